/*
 * A RecyclerView for the step list. When built from XML, it prepares a paint in the step-line
 * colour with a 5 px stroke. It also registers a layout listener that finds the first child's
 * step-number label and takes half its width. Scroll-state changes read the visible positions when
 * a LinearLayoutManager is set, and drawing and measuring defer to RecyclerView.
 */
package com.solraren.art.work.gongwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.saitron.art.R;

public class StepRecyclerView extends RecyclerView {
    private Paint mPaint;

    /**
     * LayoutInflater calls this two-argument form for an XML tag; there is no context-only
     * constructor.
     */
    public StepRecyclerView(Context context, AttributeSet attr) {
        super(context, attr);
        String clazz = getClass().getName();

        initLinePaint(context);
    }

    /**
     * 添加间隔线
     * @param context
     */
    private void initLinePaint(Context context) {
        mPaint = new Paint();
        mPaint.setColor(context.getResources().getColor(R.color.color_gongwen_detail_buzhou_line));
        mPaint.setStrokeWidth(5);
        // The listener is never removed, so it runs on every global layout pass of the tree, not
        // just the first.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            RecyclerView.Adapter adapter = getAdapter();
            if (adapter != null) {
                int count = adapter.getItemCount();
                // These checks skip the lookup when there is no adapter, no items, or no child
                // laid out yet.
                if (count > 0) {
                    View view = getChildAt(0);
                    if (view != null) {
                        // Requires the item layout to hold a TextView with id
                        // tv_qianpibuzhou_stepnum; a different view type under that id throws
                        // ClassCastException.
                        TextView sexText = (TextView) getChildViewHolder(view).itemView.findViewById(R.id.tv_qianpibuzhou_stepnum);
                        //x
                        sexText.getRight();
                        // Half the label width: a 48 px label gives 24.
                        int xCenter = sexText.getWidth() / 2;
                        // y
                        sexText.getBottom();
                        int yCenter = sexText.getWidth() / 2;
                    }
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            // 获取最后一个可见的ItemPosition
            int lastVisibleItem = manager.findLastVisibleItemPosition();
            // Both this and the last-visible lookup return RecyclerView.NO_POSITION (-1) when
            // nothing is visible.
            int firstVisibleItem = manager.findFirstVisibleItemPosition();

        }
    }


}
