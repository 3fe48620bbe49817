/*
 * A frame layout that folds a month calendar and its title bar as the list area beneath is dragged
 * up, and opens them again when it is dragged down. It expects three children in order: the
 * calendar, a title holding a month-year row and a week row, and the bottom tab area.
 * onInterceptTouchEvent claims vertical drags unless a list in the folded tab area should scroll,
 * and onTouchEvent moves all three parts by each drag delta through move(), which clamps each part
 * to its own range. On release it opens or folds by fling speed or by the halfway point, and
 * ScrollerCompat drives computeScroll, which moves the parts frame by frame and then sets type and
 * notifies the listener. While that animation runs, isSilde is true and touches are taken and
 * ignored.
 */
package com.solraren.art.work.richengguanli.view;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;
import androidx.viewpager.widget.ViewPager;

import com.aigestudio.datepicker.views.MonthView;
import com.lib.saitronlib.log.Logger;

import java.util.LinkedList;

public class ScrollFrameLayout extends FrameLayout {

    static {
        Interpolator sInterpolator = new Interpolator() {
            public float getInterpolation(float t) {
                t -= 1.0f;
                return t * t * t * t * t + 1;
            }
        };
    }

    private static final String TAG = "ScrollFrameLayout";
    private ScrollerCompat mScroller;

    public int type;//0默认状态  1列表显示状态
    private RelativeLayout mCalendarView;//上下滑动的
    /**
     * The pointer id recorded on ACTION_DOWN, used to read that pointer's vertical velocity on
     * release.
     */
    private int activitPotionerId;
    private int lastPointX;
    private int lastPointY;
    private int mTitleViewHeight, tabViewTopHeight;
    /**
     * True while a scroller animation is moving the parts; reset in computeScroll once it stops.
     */
    private boolean isSilde;

    private VelocityTracker mVelocityTracker;//速率追踪者
    private float mMaxVelocity;//最大的速率
    /**
     * How far the tab area travels between its open top and its folded top.
     */
    private int maxDistance;

    private OnOpenFlodListener mlistener;
    private LinearLayout mTitleView;
    private int monthYearHeight, monthItemHeight;//月份日历高度,日期Item的高度
    private MonthView mMonthView;
    private LinearLayout mMonthYearView;//标题的年月
    private LinearLayout mWeekView;
    /**
     * The scroller's last Y value, so each frame applies only the change since the previous frame;
     * it starts each scroll at 0.
     */
    private int oldY;

    /**
     * Number of calendar rows, above the row kept in view, that move up out of sight when the
     * calendar folds.
     */
    private int calendarLine;
    private LinearLayout mTabView;//底部fragmentRoot

    protected ScrollFrameLayout() {
        super(null);
    }

    public ScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = ScrollerCompat.create(context);
        mMaxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    public interface OnOpenFlodListener {
        void onOpen();

        void onFlod();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The casts throw if the children are not in this order and of these types.
        mCalendarView = (RelativeLayout) getChildAt(0);
        mTitleView = (LinearLayout) getChildAt(1);
        if (mTitleView != null) {
            mMonthYearView = (LinearLayout) mTitleView.getChildAt(0);
            mWeekView = (LinearLayout) mTitleView.getChildAt(1);
        }
        mTabView = (LinearLayout) getChildAt(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mTitleViewHeight = mTitleView.getMeasuredHeight();
        monthYearHeight = mMonthYearView.getMeasuredHeight();

        int mCalendarViewHeight = mCalendarView.getMeasuredHeight();//日历的总高度
        // The calendar is taken to show six equal rows.
        monthItemHeight = mCalendarViewHeight / 6;
        tabViewTopHeight = mTitleViewHeight + mCalendarViewHeight;
        // This works out to calendar height minus one row plus the month-year height: with title
        // 100, month-year 50 and calendar 600, rows are 100, the open tab top is 700 and
        // maxDistance is 550, so the folded tab top is 150.
        maxDistance = tabViewTopHeight - monthItemHeight - (mTitleViewHeight) + monthYearHeight;//全部折叠的最大距离
        // The tab area is made as tall as the space below the folded header, so it fills the
        // screen when folded; with a height of 1000 and the numbers above it gets 1000 - 100 - 50
        // = 850.
        mTabView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec
                .getSize(heightMeasureSpec) - monthItemHeight - ((mTitleViewHeight) - monthYearHeight), MeasureSpec.EXACTLY));
    }

    /**
     * 遍历当前TabView，查找其中的ListView
     */
    private ListView traversalTabView(View mTabView) {
        // Gives null when there is no view, when the view is not a ViewGroup, or when no ListView
        // is found.
        if (null == mTabView) {
            return null;
        }

        if (mTabView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mTabView;
            LinkedList<ViewGroup> list = new LinkedList<ViewGroup>();// 广度遍历
            list.add(viewGroup);
            while (!list.isEmpty()) {
                ViewGroup poll = list.removeFirst();// 移除表头
                if (poll instanceof ViewPager) {
                    ViewPager vp = (ViewPager) poll;
                    // The page currently shown is queued ahead of the pager's regular
                    // children, so its list is found first.
                    View childAt = currentPage(vp);
                    if (childAt instanceof ViewGroup) {
                        list.addLast((ViewGroup) childAt);
                    }
                }
                // A ListView is returned as soon as it comes off the queue, and its own children
                // are not searched.
                if (poll instanceof ListView) {
                    ListView mList = ((ListView) poll);
                    return mList;
                } else {
                    for (int i = 0; i < poll.getChildCount(); i++) {
                        if (poll.getChildAt(i) instanceof ViewGroup) {
                            list.addLast((ViewGroup) poll.getChildAt(i));
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Finds the non-decor page whose horizontal span holds the pager's scroll position plus left
     * padding; with 1080-pixel pages and scrollX 1080 the x is 1080, which picks the page spanning
     * 1080 to 2160. Returns null if none matches.
     */
    private View currentPage(ViewPager vp) {
        int x = vp.getScrollX() + vp.getPaddingLeft();
        for (int i = 0; i < vp.getChildCount(); i++) {
            View child = vp.getChildAt(i);
            if (!((ViewPager.LayoutParams) child.getLayoutParams()).isDecor
                    && child.getLeft() <= x && x < child.getRight()) {
                return child;
            }
        }
        return null;
    }

    /**
     * 纵向滑动时决定是否拦截事件，折叠状态下列表未滚动到顶部时交给列表处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean interceptd = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // lastPointX and lastPointY are set only on ACTION_DOWN here, so dx and dy measure
                // the whole movement since the finger went down.
                float curX = ev.getX();
                float dx = curX - lastPointX;

                float curY = ev.getY();
                float dy = curY - lastPointY;
                // A drag counts as vertical once it passes 5 pixels and exceeds the horizontal
                // movement.
                if (Math.abs(dy) > 5 && Math.abs(dy) > Math.abs(dx)) { //x,y轴滑动的距离
                    ListView listView = traversalTabView(mTabView);
                    interceptd = true;

                    // Drags that start outside the tab area are always taken; only ones starting
                    // on it may be left to the list.
                    if (isClickBottomView) {
                        if (dy > 0) {
                            if (type == 1 && listView != null) {
                                View childAt = listView.getChildAt(0);
                                if (childAt != null) {
                                    Rect currentTopVisibleItemViewRect = new Rect();
                                    childAt.getLocalVisibleRect(currentTopVisibleItemViewRect);
                                    // The list keeps a downward drag unless it shows position 0
                                    // with its first row unclipped at the top, that is, it is
                                    // already scrolled to the top.
                                    if (listView.getFirstVisiblePosition() != 0 || currentTopVisibleItemViewRect.top != 0) {
                                        interceptd = false;
                                    }
                                }
                            }
                        } else {
                            // In the folded state an upward drag always goes to the list.
                            if (type == 1) {
                                interceptd = false;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastPointX = (int) ev.getX();
                lastPointY = (int) ev.getY();

                isClickBottomView = isClickView(mTabView, ev);//是否点击在View之上
                // A fresh gesture drops any velocity tracker left from an earlier one.
                cancel();
                activitPotionerId = ev.getPointerId(0);

                //释放相对于屏幕的Y轴值应该是上面的距离
                if (mTabView.getTop() < tabViewTopHeight) {
                    // A tab area above its open position counts as folded.
                    type = 1;
                } else {
                    type = 0;
                }
                break;
        }
        // During an animation every event is intercepted, so onTouchEvent can swallow it.
        return isSilde ? true : (interceptd ? true : super.onInterceptTouchEvent(ev));
    }

    /**
     * Lazily obtains a velocity tracker and always returns true, so once this view handles a
     * gesture it receives the rest of it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastPointX = (int) ev.getX();
                lastPointY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags are ignored while an animation is moving the parts.
                if (isSilde)
                    return true;
                int curX = (int) ev.getX();
                int curY = (int) ev.getY();
                int dy = curY - lastPointY;
                updateAlpha(dy);
                move(dy);

                // Updating lastPointY on each move makes every move() call apply only the step
                // since the previous event.
                lastPointY = curY;
                break;
            case MotionEvent.ACTION_UP:
                float median = 0;
                if (isSilde) {//折叠
                    cancel();
                    return true;
                } else {
                    // Velocity is computed in pixels per second and capped at the system's maximum
                    // fling velocity.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);//计算速率
                    /**滑动速度 垂直 像素/秒*/
                    median = VelocityTrackerCompat.getYVelocity(mVelocityTracker, activitPotionerId);
                    // A fast fling decides at once: positive, downward speed opens and negative,
                    // upward speed folds.
                    if (Math.abs(median) > 2000) {/**大于每秒2000像素*/
                        if (median > 0) {
                            open();
                        } else {
                            flod();
                        }
                        cancel();
                        return true;
                    }
                }
                /**滑动最大距离的一半*/
                if (Math.abs(mTabView.getTop() - tabViewTopHeight) < maxDistance / 2) {
                    // Otherwise the layout opens when the tab area is less than half of
                    // maxDistance from its open top; with maxDistance 550, a top of 500 is 200
                    // away, under 275, so it opens.
                    open();
                } else {
                    flod();
                }
                cancel();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
        }
        return true;
    }

    public void setMonthView(MonthView mMonthView) {
        this.mMonthView = mMonthView;
    }

    //根据滑动的距离计算对应的透明度
    private void updateAlpha(int dy) {
        // The ratio is 1 when fully open and falls as the tab area rises; with the numbers above,
        // a folded top of 150 gives 150 / 700 and an alpha of about 0.086.
        float radio = mTabView.getTop() / (float) tabViewTopHeight;
        if (mMonthView != null) {
            mMonthView.setBgmAlpha(0.4f * radio);
            mMonthView.invalidate();
        }
    }

    boolean isClickBottomView;

    /**
     * 计算的应该偏移的值:
     * (1) 标题+日历
     * (2) 日历    到制定的位置后停止滑动
     * (3) 主体部分
     */
    private void move(int dy) {
        //１,计算上滑动,下滑动的距离
        Rect forestRect = new Rect();
        mWeekView.getHitRect(forestRect);/** 相对与相对父Viewd的位置*/
        // The title may rise only until its week row reaches the top of this layout, which pushes
        // the month-year row out of view.
        int titleDy = getAreaValue(mTitleView.getTop(), dy, -forestRect.top, 0);
        if (titleDy != 0) {
            ViewCompat.offsetTopAndBottom(mTitleView, titleDy);
        }
        //calendartop计算滑动后的距离
        int calendarDy = getAreaValue(mCalendarView.getTop() - mTitleViewHeight, dy, -monthItemHeight * (calendarLine + 1) +
                (monthItemHeight - monthYearHeight), 0);
        // The calendar's offset from below the title is kept between 0 and minus (calendarLine
        // rows plus the month-year height), which keeps row calendarLine just under the week row.
        if (calendarDy != 0) {
            ViewCompat.offsetTopAndBottom(mCalendarView, calendarDy);
        }
        //计算主体部分的距离
        int bottomdy = getAreaValue(mTabView.getTop() - tabViewTopHeight, dy, -(tabViewTopHeight - (monthItemHeight) -
                (mTitleViewHeight - monthYearHeight)), 0);
        Logger.d(TAG, "bottomdy=====" + bottomdy);
        // The tab area's offset from its open top is kept between 0 and minus maxDistance.
        if (bottomdy != 0) {
            ViewCompat.offsetTopAndBottom(mTabView, bottomdy);
        }
    }

    /**
     * The hit rect is in this layout's coordinates, the same space as the event, provided mView is
     * a direct child.
     */
    public boolean isClickView(View mView, MotionEvent ev) {
        Rect rect = new Rect();
        mView.getHitRect(rect);/** 相对与相对父Viewd的位置*/
        if (rect.contains((int) ev.getX(), (int) ev.getY())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param curTop 当前的偏移量
     * @param diff   本次滑动的距离
     * @param min    最小的偏移量
     * @param max    最大的偏移量
     */
    private int getAreaValue(int curTop, int diff, int min, int max) {
        // With curTop -500, diff -100, min -550 and max 0 the sum -600 is below min, so -50 is
        // returned and the part stops exactly at -550.
        int afterDiff = curTop + diff;
        if (afterDiff < min) {
            return min - curTop;
        } else if (afterDiff > max) {
            return max - curTop;
        }

        return diff;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The offsets below move each child from the place FrameLayout gave it to where the
        // current type needs it, so a new layout pass keeps the open or folded state.
        super.onLayout(changed, l, t, r, b);
        /*即时的改变original值*/
        if (type == 1) {
            // Folded: the title hides its month-year row, the calendar sits at the same folded
            // offset move() allows, and the tab area sits at its folded top.
            mTitleView.offsetTopAndBottom(-monthYearHeight);//要偏移的值
            mCalendarView.offsetTopAndBottom(-(monthItemHeight * calendarLine) + (mTitleViewHeight - monthYearHeight));
            mTabView.offsetTopAndBottom((mTitleViewHeight - monthYearHeight) + monthItemHeight);
        } else {
            // Open: the calendar sits under the title and the tab area under the calendar.
            mCalendarView.offsetTopAndBottom(mTitleViewHeight);//要偏移的值
            mTabView.offsetTopAndBottom(tabViewTopHeight);
        }
    }

    public void open() {
        // Animates the tab area back to its open top.
        startScroll(mTabView.getTop(), tabViewTopHeight);
    }

    public void flod() {
        // Animates the tab area to its folded top, maxDistance above the open top.
        startScroll(mTabView.getTop(), tabViewTopHeight - maxDistance);
    }

    private void startScroll(int currentY, int destY) {
        int dy = destY - currentY;
        // Duration grows with the share of maxDistance to cover, 600 ms for the full distance;
        // moving 275 of 550 takes 300 ms.
        float duration = ((float) dy / (float) maxDistance) * 600;//将时间放到600
        // The scroll starts from 0, matching oldY, so computeScroll reads the scroller's Y as a
        // running total to turn into deltas.
        mScroller.startScroll(0, 0, 0, destY - currentY, (int) Math.abs(duration));
        postInvalidate();
    }

    /**
     * 滚动未结束时按偏移量移动各部分并继续刷新，结束后通知打开或折叠
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {//如果动画没有静止
            // Setting isSilde here makes touch handling ignore drags until the animation ends.
            isSilde = true;
            int curY = mScroller.getCurrY();
            int dy = curY - oldY;
            updateAlpha(dy);
            move(dy);
            oldY = curY;
            postInvalidate();
        } else {  //如果静止了
            // oldY goes back to 0 so the next scroll, which also starts at 0, produces correct
            // deltas.
            oldY = 0;
            if (isSilde) {
                isSilde = false;
                // Landing exactly on the open top means open; any other resting place is treated
                // as folded.
                if (mTabView.getTop() == tabViewTopHeight)
                {
                    type = 0;
                    if (mlistener != null) {
                        mlistener.onOpen();
                    }
                } else {
                    type = 1;
                    if (mlistener != null) {
                        mlistener.onFlod();
                    }
                }
            }
        }
    }

    //释放追踪器
    public void cancel() {
        // Releases the tracker for reuse; once it is null, further calls do nothing.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public void setCalendarLine(int calendarLine) {
        this.calendarLine = calendarLine;
    }

    public void setOnOnpenFlodListener(OnOpenFlodListener mlistener) {
        this.mlistener = mlistener;
    }


}
