/*
 * Lays out four stacked children (a header, a face view, an input view and a tab area) and lets a
 * vertical drag or fling slide them together between an expanded state and a collapsed one where
 * the tab area sits just below the status and action bars. onMeasure gathers child heights,
 * onLayout places the children for the current state, and move shifts all four, each within its
 * own limits. Touches are claimed in onInterceptTouchEvent and followed in onTouchEvent. On
 * release, startScroll settles the layout with a ScrollerCompat that computeScroll steps frame by
 * frame; computeScroll also sets type and notifies the OnScrollListener.
 */
package com.solraren.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;
import androidx.viewpager.widget.ViewPager;

import com.lib.saitronlib.log.Logger;
import com.lib.saitronlib.view.XListView;

import java.util.LinkedList;

public class ExpandFrameLayout extends FrameLayout {


    // 头部
    private View headView;
    // 表情
    private View faceView;
    // 输入评论的view
    private View noticeView;
    // 悬梁挂角Tab viewPager对应的View
    private View tabView;


    private int mHeaderHeight; // 头部高度
    private int mFaceHeight; // 表情高度

    /**
     * Full measured height of faceView when it is a GridView; mFaceHeight is twice the height of
     * its first cell, so only two rows show unless isFaceOpen.
     */
    private int mFaceTotalHeight; // 表情高度度

    private int mNoticeHeight; // 输入评论的高度
    private int statusBarHeight; // 状态栏高度
    private float actionbarHeight; // toolbar高度


    private boolean isSlide; // 是否是滑动状态
    private OnScrollListener mOnScrollListener;
    private float mMaxVelocity;
    private int lastPointX;
    private int lastPointY;
    /**
     * Scroller Y already applied by computeScroll, so each frame moves only the difference; reset
     * to 0 when no scroll is running.
     */
    private int oldY;

    /**
     * 1 when the tab area sat exactly at its collapsed top (statusBarHeight + actionbarHeight) at
     * the last ACTION_DOWN or idle computeScroll, otherwise 0; onLayout and onInterceptTouchEvent
     * branch on it.
     */
    public int type;


    /**
     * Pointer id from ACTION_DOWN, used to read that pointer's velocity on release.
     */
    private int activitPotionerId;
    private VelocityTracker mVelocityTracker;
    private ScrollerCompat mScroller;

    // 表情 或者 键盘是否展开的标记
    boolean isFaceOpen = false;


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are picked by index, so the layout needs at least four children in this order:
        // face, input, tab, header; the header, as the last child, is drawn on top.
        headView = getChildAt(3);
        faceView = getChildAt(0);
        noticeView = getChildAt(1);
        tabView = getChildAt(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeaderHeight = headView.getMeasuredHeight();
        mNoticeHeight = noticeView.getMeasuredHeight();

        // mFaceHeight only changes once the grid has a first cell, so before that it keeps its
        // previous value, 0 at the start.
        if (faceView instanceof GridView) {
            mFaceTotalHeight = faceView.getMeasuredHeight();
            View gridChildView1 = ((GridView) faceView).getChildAt(0);
            if (gridChildView1 != null) {
                int gridChildViewHeight = gridChildView1.getMeasuredHeight();
                mFaceHeight = gridChildViewHeight * 2;
            }
        }

        // The tab area is measured again to the full height minus both bars, so in the collapsed
        // state it exactly fills the space below them.
        tabView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) - (int) (statusBarHeight + actionbarHeight), MeasureSpec.EXACTLY));

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);


        // FrameLayout places every child at the top, so these offsets move each view from y=0 to
        // its place. When collapsed, the header's bottom meets the bars' lower edge and the face
        // and input views sit above the tab area.
        if (type == 1) { // 是否在头部
            headView.offsetTopAndBottom((int) (statusBarHeight + actionbarHeight - mHeaderHeight));
            // 判断键盘是否展开
            faceView.offsetTopAndBottom((int) (statusBarHeight + actionbarHeight - (isFaceOpen ? mFaceTotalHeight : mFaceHeight) - mNoticeHeight ));

            if(isFaceOpen) {
                noticeView.offsetTopAndBottom((int) (statusBarHeight + actionbarHeight - mNoticeHeight - mFaceHeight));
                tabView.offsetTopAndBottom((int) (statusBarHeight + actionbarHeight - mFaceHeight));
            }else{
                noticeView.offsetTopAndBottom((int) (statusBarHeight + actionbarHeight - mNoticeHeight));
                tabView.offsetTopAndBottom((int) (statusBarHeight + actionbarHeight));
            }

        } else {
            // 判断是否存在头部
            faceView.offsetTopAndBottom(mHeaderHeight );
            // 判断键盘是否展开
            noticeView.offsetTopAndBottom(mHeaderHeight + (isFaceOpen?mFaceTotalHeight - mFaceHeight:mFaceHeight));
            tabView.offsetTopAndBottom(mHeaderHeight + (isFaceOpen?mFaceTotalHeight - mFaceHeight:mFaceHeight) + mNoticeHeight);
        }
    }

    /**
     * Breadth-first search under rootView, so the shallowest ListView wins and is returned as an
     * XListView. For a ViewPager it also queues the non-decor page whose horizontal span holds
     * scrollX plus left padding, so the current page's list is reached. Returns null when nothing
     * is found or rootView is not a ViewGroup.
     */
    private XListView traversalTabView(View rootView) {
        if (rootView == null)
            return null;

        if (rootView instanceof ViewGroup) {
            ViewGroup view = (ViewGroup) rootView;
            LinkedList<ViewGroup> queue = new LinkedList<>();
            queue.add(view);
            while (!queue.isEmpty()) {
                ViewGroup viewGroup = queue.removeFirst();
                if(viewGroup instanceof ViewPager){
                    ViewPager viewPager = (ViewPager) viewGroup;
                    View pagerItem = null;
                    int pagerX = viewPager.getScrollX() + viewPager.getPaddingLeft();
                    for (int i = 0; i < viewPager.getChildCount(); ++i) {
                        View child = viewPager.getChildAt(i);
                        if (!((ViewPager.LayoutParams) child.getLayoutParams()).isDecor
                                && child.getLeft() <= pagerX && pagerX < child.getRight()) {
                            pagerItem = child;
                        }
                    }
                    if(pagerItem instanceof ViewGroup){
                        queue.addLast((ViewGroup)pagerItem);
                    }

                }

                if (viewGroup instanceof ListView) {
                    return (XListView) viewGroup;
                }else{
                    for(int i = 0; i < viewGroup.getChildCount(); ++i){
                        if(viewGroup.getChildAt(i) instanceof ViewGroup){
                            queue.addLast((ViewGroup)viewGroup.getChildAt(i));
                        }
                    }
                }
            }
        }

        return null;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastPointX = (int) ev.getX();
                lastPointY = (int) ev.getY();
                cancel();
                activitPotionerId = ev.getPointerId(0);
                // Compares the float getY exactly with the summed bar heights, so type is 1 only
                // when the tab area sits precisely at the collapsed position.
                if (tabView.getY() == statusBarHeight + actionbarHeight) { // 是否在头部
                    type = 1;
                } else {
                    type = 0;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = ev.getY();
                float currentX = ev.getX();
                // lastPointY is not updated on moves here, so the distance is measured from the
                // ACTION_DOWN point.
                float dis_y = currentY - lastPointY;
                float dis_x = currentX - lastPointX;

                // Steals a mostly vertical drag longer than 5 px. When collapsed, it leaves an
                // upward finger move (dis_y < 0) to the children, and also any drag while the list
                // is not at its first item. E.g. collapsed, list at top, finger 20 px down:
                // intercepted, so the layout can expand.
                if (Math.abs(dis_y) > 5 && Math.abs(dis_y) > Math.abs(dis_x)) {
                    intercept = true;
                    XListView absListView = traversalTabView(tabView);

                    if (type == 1 && dis_y < 0) { // 向下滑 不能拦截
                        intercept = false;
                    }

                    if (type == 1 && absListView != null && absListView.getFirstVisiblePosition() != 0) { // 不是头部不拦截
                        intercept = false;
                    }
                }
                break;
        }
        return intercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // Created lazily because cancel() recycles it on every ACTION_DOWN interception and after
        // each release.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastPointX = (int) event.getX();
                lastPointY = (int) event.getY();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // While a settle scroll driven by computeScroll runs, drags are consumed without
                // moving the views.
                if (isSlide) { // 滑动中直接return true
                    return true;
                }
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                // Despite its name this is the vertical delta since the previous event.
                int dis_x = moveY - lastPointY;

                // Alpha is computed before move, so it reflects the position from the previous
                // event.
                float alpha = computeAlpha();
                if (mOnScrollListener != null) {
                    mOnScrollListener.updateAlpha(alpha);
                }

                // 移动
                move(dis_x);
                lastPointY = moveY;
                break;
            }

            case MotionEvent.ACTION_UP: {

                if (isSlide) {
                    cancel();
                    return true;
                }
                int id = activitPotionerId;
                VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity in pixels per second, capped at the system maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                float yVelocity = VelocityTrackerCompat.getYVelocity(velocityTracker, id);

                // A fling faster than 2000 px/s is decided by direction alone: positive (finger
                // moving down) expands, negative collapses, whatever the position.
                if (Math.abs(yVelocity) > 2000) { // 快速滑动
                    if (yVelocity > 0) { // 快速向下划
                        expand();
                    } else {
                        shrink();
                    }
                    cancel();
                    return true;
                }

                // Otherwise position decides: a tab top within 400 px of y=0 collapses, a lower
                // one expands; e.g. getY() 350 shrinks, 450 expands.
                if (Math.abs(tabView.getY()) < 400) { // tabView位置小于400就收起
                    shrink();
                } else { // 否则展开
                    expand();
                }
                cancel();
                break;

            }
        }
        // Always true, so once this layout receives a gesture it keeps all of it.
        return true;
    }

    // 计算滑动过程中的透明度  透明度渐变效果
    private float computeAlpha() {

        // Ratio of the tab area's distance below its collapsed top to its full travel: 0
        // collapsed, 1 expanded. E.g. bars 200 px, header 300, face 200, input 100: travel 600 -
        // 200 = 400; tab at y 400 gives 200 / 400 = 0.5.
        float top = tabView.getY() - actionbarHeight - statusBarHeight;
        float totalY = (isFaceOpen?mFaceTotalHeight: mFaceHeight) + mHeaderHeight  + mNoticeHeight - actionbarHeight - statusBarHeight;
        Logger.d("ExpandFrameLayout","top:" + top + "===total:" + totalY);
        return top / totalY; // 随着向下滑动 透明度逐渐增大  最大值为1
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        // Called on each draw pass; while the scroller is active it applies only the new part of
        // its Y and posts another invalidate for the next frame.
        if (mScroller.computeScrollOffset()) {
            // 正在滑动中
            int currentOffsetY = mScroller.getCurrY();
            isSlide = true;
            int dy = currentOffsetY - oldY;
            move(dy);

            float alpha = computeAlpha();
            if (mOnScrollListener != null) {
                mOnScrollListener.updateAlpha(alpha);
            }

            oldY = currentOffsetY;
            postInvalidate();
        } else {
            oldY = 0;
            isSlide = false;
            if (tabView.getY() == statusBarHeight + actionbarHeight) { // 已经收起
                type = 1; // 在头部
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollShrink();
                }
            } else {
                type = 0;
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollExpand();
                }
            }
        }


    }

    // 回收速度跟踪器
    public void cancel() {
        // Does nothing when the tracker is already null; after recycling, the next onTouchEvent
        // obtains a fresh one.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    // 滑动处理
    private void move(int y) {

        Logger.d("ExpandFrameLayout","dy:" + y);

        // getHitRect gives the view's current bounds in this layout's coordinates, so top includes
        // earlier offsets.
        Rect ret = new Rect();
        tabView.getHitRect(ret);
        Logger.d("ExpandFrameLayout","top:" + ret.top + "===dy:" + y);
        // The tab area moves between its collapsed top (the bar heights) and the top just below
        // the header, face and input views.
        int targetHeight = isFaceOpen?mHeaderHeight + mFaceTotalHeight + mNoticeHeight : mHeaderHeight + mFaceHeight + mNoticeHeight;
        int mTabY = getAreaValue(ret.top, y, (int) (statusBarHeight + actionbarHeight), targetHeight);
        if (mTabY != 0) {
            ViewCompat.offsetTopAndBottom(tabView, mTabY);
        }


        // 移动头部的view
        Rect headRet = new Rect();
        headView.getHitRect(headRet);
        // Each child gets its own limits for the same dy, so a view that reaches its bound stops
        // while the others keep moving; the header ranges from just above the bars' lower edge
        // down to y=0.
        int headY = getAreaValue(headRet.top, y, (int) (statusBarHeight + actionbarHeight - mHeaderHeight), 0);
        ViewCompat.offsetTopAndBottom(headView, headY);


        // 移动faceView的view
        Rect faceRet = new Rect();
        faceView.getHitRect(faceRet);
        int faceY = getAreaValue(faceRet.top, y, (int) (isFaceOpen ? statusBarHeight + actionbarHeight - mFaceTotalHeight - mNoticeHeight : statusBarHeight + actionbarHeight - mFaceHeight - mNoticeHeight), mHeaderHeight);
        ViewCompat.offsetTopAndBottom(faceView, faceY);


        // 移动输入view
        Rect noticeRet = new Rect();
        noticeView.getHitRect(noticeRet);
        int noticeY = getAreaValue(noticeRet.top, y, (int) (statusBarHeight + actionbarHeight - mNoticeHeight), isFaceOpen ? mHeaderHeight + mFaceTotalHeight : mHeaderHeight + mFaceHeight);
        ViewCompat.offsetTopAndBottom(noticeView, noticeY);
    }

    // 达到极限值时 控制tabView不再移动
    private int getAreaValue(int currentHeight, int dy, int minHeight, int maxHeight) {

        Logger.d("ExpandFrameLayout","top:" + currentHeight + "===dy:" + dy);

        if (currentHeight + dy < minHeight) {
            return -currentHeight + minHeight;
        } else if (currentHeight + dy > maxHeight) {
            return -currentHeight + maxHeight;
        } else {
            return dy;
        }
    }

    public void expand() {
        Logger.d("ExpandFrameLayout","top::::" + tabView.getTop());
        Logger.d("ExpandFrameLayout","endy::::" + (mHeaderHeight + mFaceHeight + mNoticeHeight));

        // Expanded target: below the header, the face view (full height when isFaceOpen) and the
        // input view.
        startScroll((int) tabView.getY(),
                mHeaderHeight + (isFaceOpen?mFaceTotalHeight:mFaceHeight) + mNoticeHeight);
    }

    public void shrink() {

        startScroll((int) tabView.getY(), (int) (statusBarHeight + actionbarHeight));
    }

    // 滑动处理
    private void startScroll(int starty, int endy) {
        // The scroller runs from 0 to this distance and computeScroll turns its progress into
        // per-frame deltas; starty is taken as its absolute value.
        float distance = endy - Math.abs(starty); // 剩余距离


        // Duration scales with the share of the two-row span still to travel, 600 ms for a full
        // span; e.g. 200 px left of a 600 px span gives 200 ms.
        int targetHeight = mHeaderHeight + mFaceHeight + mNoticeHeight;

        /**
         * duration = distance / (mHeaderHeight+mFaceHeight+mNoticeHeight) * 基础时间
         * 剩余距离/固定高度 为滑动比例  moveScale
         * 基础时间 * moveScale = 实际需要使用的时间
         */
        float fraction = distance / (targetHeight);
        float duration = Math.abs(fraction) * 600;
        mScroller.startScroll(0, 0, 0, (int) distance, (int) duration);

        // The redraw makes computeScroll start stepping the scroller.
        postInvalidate();
    }


    public void setOnScrollListener(OnScrollListener OnScrollListener) {
        mOnScrollListener = OnScrollListener;
    }

    protected ExpandFrameLayout() {
        super(null);
    }

    public ExpandFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Settle scrolls use the ease-out interpolator defined below.
        mScroller = ScrollerCompat.create(context, sInterpolator);
        mMaxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }


    /**
     * updateAlpha receives the computeAlpha ratio on each drag move and scroll frame;
     * onScrollExpand and onScrollShrink are called from computeScroll whenever no scroll is
     * running.
     */
    public interface OnScrollListener {
        void updateAlpha(float alpha);

        void onScrollExpand();

        void onScrollShrink();

    }


    /**
     * Quintic ease-out, (t-1)^5 + 1: 0 at t=0, 1 at t=1 and already about 0.97 at t=0.5, so a
     * scroll starts fast and slows toward its end.
     */
    static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };


}
