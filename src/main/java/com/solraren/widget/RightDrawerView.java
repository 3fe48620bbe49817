/*
 * Slides its first child, a FrameLayout, in from the right by scrolling this view's content with a
 * Scroller. After inflation, a posted task reads the child's size and scrolls right by its width,
 * so the drawer starts closed. onRopeClick flips isOpen, starts a 600 ms scroll and runs an
 * animation on a button view. computeScroll then moves the content each frame. The listener is
 * told when the drawer ends up closed. Touches are consumed while the drawer is open, and some up
 * events toggle it.
 */
package com.solraren.widget;

import android.util.AttributeSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.lib.saitronlib.log.Logger;
import com.saitron.art.R;

public class RightDrawerView extends RelativeLayout implements
		Animation.AnimationListener {
	private String TAG;

	private Scroller mScroller;

	private Context mContext;

	private OnDrawerListener listener;

	private int mScreenWidth;
	private int mScreenHeigh;

	private FrameLayout mFrameLayout;

	private Paint mAlphaPaint;

	private int dx;
	private int mContentWidth;
	private int mContentHeight;

	public boolean isOpen = false;

	public interface OnDrawerListener {
		void onClose();
	}

	protected RightDrawerView() {
		super(null);
	}

	public RightDrawerView(Context context) {
		super(context);
	}

	public RightDrawerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	private void initView() {
		View view = getRootView();
		mScroller = new Scroller(getContext());
		mFrameLayout = (FrameLayout) getChildAt(0);
		// Posting defers the size read until after layout, because getWidth returns 0 before the
		// child is laid out.
		view.post(() -> {
			mContentWidth = mFrameLayout.getWidth();
			mContentHeight = mFrameLayout.getHeight();
			scrollTo(-mContentWidth, 0);
			invalidate();
		});

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				float x = event.getRawX();

				return isOpen;

			case MotionEvent.ACTION_MOVE:
				return isOpen;

			case MotionEvent.ACTION_UP:
				// Because && binds tighter than ||, an up event above or below the centred content
				// band toggles the drawer even when it is closed. Example: content 400x600 on a
				// 1080x1920 screen gives the band y 660..1260, and an open drawer also closes on x
				// < 680.
				if (isOpen && event.getRawX() < mScreenWidth - mContentWidth
						|| event.getRawY() < (mScreenHeigh - mContentHeight) / 2
						|| event.getRawY() > (mScreenHeigh + mContentHeight) / 2) {
					onRopeClick();
					return true;
				} else {
					return false;
				}
			default:
				break;
		}
		return false;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// computeScrollOffset stays true until the scroll has run its duration, and each
		// invalidate schedules the next frame.
		if (mScroller.computeScrollOffset()) {
			int x = mScroller.getCurrX();
			int y = mScroller.getCurrY();
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			invalidate();
			// isFinished turns true on the last step, so a closing scroll reports onClose once it
			// reaches its end.
			if (mScroller.isFinished() && !isOpen && listener != null) listener.onClose();
		}
	}

	/**
	 * 启动一个移动的动画
	 */
	public void startMoveAnim(int startX, int dx, int duration) {
		// The scroll runs from startX to startX + dx. Example: opening goes from -w by +w to 0. dx
		// is kept so that onDraw can scale alpha by it.
		mScroller.startScroll(startX, 0, dx, 0, duration);
		this.dx = dx;
		invalidate();
	}

	public void onRopeClick() {
		if (isOpen) {
			startMoveAnim(0, -mContentWidth, 600);
			startButtonAnim(R.anim.right_drawer_button_show);
		} else {
			startMoveAnim(-mContentWidth, mContentWidth, 600);
			startButtonAnim(R.anim.right_drawer_button_hide);
		}
		// The flag flips after the animations start, so the completion checks in computeScroll and
		// onAnimationEnd see the new state.
		isOpen = !isOpen;
	}

	private void startButtonAnim(int anim) {
		if (textViewButton != null) {
			// 防止被隐藏后触发隐藏动画
			if (textViewButton.getVisibility() != View.VISIBLE) {
				textViewButton.setVisibility(View.VISIBLE);
			}
			Animation animation = AnimationUtils.loadAnimation(mContext, anim);
			// Fill-after keeps the button at the animation's final state instead of snapping back.
			animation.setFillAfter(true);
			animation.setAnimationListener(this);
			textViewButton.startAnimation(animation);
		}
	}

	public void setOnDrawerListner(OnDrawerListener l) {
		listener = l;
	}

	private TextView textViewButton;

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Logger.d(TAG,"isopen========="+isOpen);
        // onClose can also be called from computeScroll, so a listener may get both calls for one
        // close.
        if (!isOpen && listener != null) listener.onClose();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (Math.abs(mScroller.getCurrX()) > 0) {
			// Alpha fades with scroll progress. Example: dx = -400 and currX = -300 give 255 * (1
			// - 0.75) = 63. Values of 150 and above leave the paint's previous alpha unchanged.
			int alpha = (int) (255 * (1 - Math.abs(mScroller.getCurrX())
					/ Math.abs((double) dx)));
			if (alpha < 150) {
				mAlphaPaint.setAlpha(alpha);
			}
		}
		canvas.drawPaint(mAlphaPaint);
	}
}
