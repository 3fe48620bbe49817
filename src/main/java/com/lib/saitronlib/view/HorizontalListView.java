/*
 * Lays out every adapter item in one horizontal row and moves them left or right by a scroll
 * offset. Gestures and scrollTo only change the requested offset mNextX or start the Scroller,
 * then request a layout; onLayout advances the scroller, clamps the offset to between 0 and the
 * overflow width, and places the children. While a scroll or fling is running, onLayout posts
 * another layout request, and that repeated layout drives the animation. Adapter changes rebuild
 * all children on the next layout.
 */
package com.lib.saitronlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.lib.saitronlib.R$styleable;

/**
 * 横向列表（如通讯录的层级导航）。条目从左到右排列，可左右拖动和快速滑动，
 * 点击条目回调OnItemClickListener。scrollTo(x)把内容滚动到横向偏移x处（超出范围时取边界值）。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private boolean mScrollable = true;
    /**
     * The offset applied by the last layout; children are shifted left by this many pixels.
     */
    private int mCurrentX;
    /**
     * The offset asked for by gestures, scrollTo or the scroller; it may go out of range until
     * onLayout clamps it.
     */
    private int mNextX;
    /**
     * Largest allowed offset: total child width minus the inner width, or 0 when everything fits.
     */
    private int mMaxX = 0;
    /**
     * Set when the children must be rebuilt from the adapter at the next layout.
     */
    private boolean mDataChanged = true;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    private final Rect mHitRect = new Rect();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A content change keeps the current scroll position and only rebuilds the children.
            mDataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidated data also drops the scroll position back to the start.
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.horizontalListView);
            mScrollable = a.getBoolean(R$styleable.horizontalListView_scrollable, true);
            a.recycle();
        }
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, mOnGesture);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its later changes no longer trigger rebuilds here.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Returns to the start with no children, so the next layout rebuilds everything from the
     * adapter.
     */
    private synchronized void reset() {
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = 0;
        mDataChanged = true;
        mScroller.forceFinished(true);
        removeAllViewsInLayout();
        requestLayout();
    }

    /**
     * 滚动到横向偏移x处
     */
    public synchronized void scrollTo(int x) {
        mScroller.forceFinished(true);
        // The scroll starts from the requested offset; a target out of range is clamped during
        // layout, so scrollTo(500) with mMaxX 190 stops at 190.
        mScroller.startScroll(mNextX, 0, x - mNextX, 0);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a wrap_content or unspecified height, the height is taken from the first item
        // alone.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            // 高度自适应：取第一个条目的高度
            View child = mAdapter.getView(0, null, this);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // With AT_MOST, the height from the first item cannot go past the limit given by
                // the parent.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // Children are rebuilt on a data change and whenever the view's bounds change.
        if (mDataChanged || changed) {
            removeAllViewsInLayout();
            int count = mAdapter.getCount();
            int childHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            for (int i = 0; i < count; i++) {
                // Each item is made with a null convertView and all items are created, not only
                // the visible ones, so no views are recycled.
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
                // Each child's width is its own wish; its height is forced to the inner height of
                // this view.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
            mDataChanged = false;
        }

        // Takes the scroller's current position while a scroll or fling is running.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }

        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // Example: children 120, 150 and 200 wide give 470; a 300-wide view with 10 px padding
        // each side shows 280, so mMaxX is 190.
        mMaxX = Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        // Reaching either bound stops any running fling so it cannot push past the edge.
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }
        mCurrentX = mNextX;

        // Children are placed in adapter order, starting left of the padding by the current
        // offset.
        int childLeft = getPaddingLeft() - mCurrentX;
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(childLeft, childTop, childLeft + w, childTop + child.getMeasuredHeight());
            childLeft += w;
        }

        // A scroll that is still running asks for another layout on the next loop pass, and those
        // repeated layouts drive the animation.
        if (!mScroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children handle the event first; the gesture detector still sees every event, so
        // dragging over a clickable item still scrolls.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    private final GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops any fling; returning true makes this view claim the rest of the
            // gesture.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!mScrollable) {
                return false;
            }
            synchronized (HorizontalListView.this) {
                // The velocity is negated so a leftward swipe raises the offset, and the fling
                // stays within 0 to mMaxX.
                mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!mScrollable) {
                return false;
            }
            synchronized (HorizontalListView.this) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // moves the content left.
                mNextX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The hit rect is in this view's coordinates, the same frame as the event's x and
                // y.
                child.getHitRect(mHitRect);
                if (mHitRect.contains((int) e.getX(), (int) e.getY())) {
                    OnItemClickListener listener = getOnItemClickListener();
                    if (listener != null) {
                        // Child index i equals the adapter position, because every item is added
                        // in order.
                        listener.onItemClick(HorizontalListView.this, child, i, mAdapter.getItemId(i));
                    }
                    return true;
                }
            }
            return false;
        }
    };
}
