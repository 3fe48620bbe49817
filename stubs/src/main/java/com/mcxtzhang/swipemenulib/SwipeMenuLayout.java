// Stand-in for SwipeDelMenuLayout (com.mcxtzhang, not served by Maven Central here). It really
// works: the first child fills the row, the other children form a menu laid out to its right; a
// left swipe reveals the menu (it stays open when dragged past half its width, else springs back),
// a right swipe or quickClose() hides it.
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {
  private final int touchSlop;
  private int menuWidth;
  private float downX;
  private float lastX;
  private boolean dragging;

  public SwipeMenuLayout(Context context) {
    this(context, null);
  }

  public SwipeMenuLayout(Context context, AttributeSet attrs) {
    // The attribute set goes only to ViewGroup, so no custom layout attributes of the library
    // (such as turning swiping off or choosing the swipe direction) are read here, unlike the
    // library, which reads them from XML.
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    setClickable(true);
  }

  /** Closes the menu at once, without animation. */
  public void quickClose() {
    scrollTo(0, 0);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = 0;
    menuWidth = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      if (i == 0) {
        measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            heightMeasureSpec);
        height = Math.max(height, child.getMeasuredHeight());
      }
    }
    for (int i = 1; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
      menuWidth += child.getMeasuredWidth();
    }
    setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int left = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
      left += child.getMeasuredWidth();
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = lastX = ev.getX();
        dragging = false;
        break;
      case MotionEvent.ACTION_MOVE:
        if (Math.abs(ev.getX() - downX) > touchSlop) {
          dragging = true;
          getParent().requestDisallowInterceptTouchEvent(true);
          return true;
        }
        break;
      default:
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = lastX = ev.getX();
        return true;
      case MotionEvent.ACTION_MOVE:
        int x = (int) (getScrollX() + lastX - ev.getX());
        scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
        lastX = ev.getX();
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // On release it jumps straight to open or closed instead of animating there as the library
        // does; for example, with a 200 px menu a scroll of 120 opens it to 200 and a scroll of 90
        // closes it to 0.
        scrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
        dragging = false;
        getParent().requestDisallowInterceptTouchEvent(false);
        return true;
      default:
        return super.onTouchEvent(ev);
    }
  }
}
