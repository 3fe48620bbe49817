/*
 * A GridView that draws thin vertical lines in the gaps between its cells. Color and padding come
 * from styled attributes when the view is built. Each measure pass rebuilds the list of line
 * positions from the current children, and onDraw strokes that list with a single shared paint.
 */
package com.solraren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.solraren.art.R$styleable;

import java.util.ArrayList;

public class HorizontalDividerGridView extends GridView {

    private int mHorizontalDividerColor;
    private float mDividerPadding;
    private Paint mPaint;
    private final ArrayList<Rect> mRectList = new ArrayList<>();

    public HorizontalDividerGridView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initPoint(context,attrs);
    }

    void initPoint(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.HorizontalDividerGridView);
        // Attribute index 1 is the line color, black by default. Index 0 is the padding, 10 pixels
        // by default. The padding is trimmed from both the top and bottom of each line.
        mHorizontalDividerColor = typedArray.getColor(1, Color.BLACK);
        mDividerPadding = typedArray.getDimension(0,10);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setColor(mHorizontalDividerColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs after super so that getMeasuredHeight already holds this pass's height when
        // the line ends are computed.
        getRectList();
    }

    private void getRectList() {
        // The list is rebuilt on every measure, so old positions must be dropped or lines would
        // pile up.
        if (mRectList.size() > 0) {
            mRectList.clear();
        }
        // The gap between columns is used to centre each line inside it.
        int verticalSpacing = getHorizontalSpacing();
        int count = getChildCount();
        int measuredHeight = this.getMeasuredHeight();
        for  (int i = 0; i < count; i++) {
            View cellView = getChildAt(i);
            Rect rect = new Rect();
            // The result is the child's visible area in its own coordinates, so rect.right is the
            // cell's visible width when its left edge is at 0.
            cellView.getLocalVisibleRect(rect);
            // Each line sits at the middle of the gap after cell i. For example, with width 100
            // and spacing 10, i=0 gives 100+5+0=105 and i=1 gives 100+5+110=215.
            rect.left = rect.right + verticalSpacing / 2 + (rect.right + verticalSpacing) * i;
            // Setting left and right equal makes the rect zero width, so drawLine draws a vertical
            // stroke.
            rect.right = rect.left;
            rect.top = (int) mDividerPadding;
            rect.bottom = (int) (measuredHeight - mDividerPadding);
            // The last child gets no line, so count children give count-1 lines.
            if  (i < count - 1) {
                mRectList.add(rect);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas);
    }

    private void drawLines(Canvas canvas) {
        // Uses the list from the last measure pass. If it is empty, nothing is drawn.
        for (Rect rect : mRectList) {
            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, mPaint);
        }
    }

    public void setmHorizontalDividerColor(int mHorizontalDividerColor) {
        this.mHorizontalDividerColor = mHorizontalDividerColor;
    }

}
