/*
 * A custom View that draws a round check box whose look comes from one progress value between 0
 * and 1. setChecked updates the checked flag at once, then either jumps progress to its end value
 * or animates it there. onDraw derives everything from progress: the ring colour blends from the
 * stroke colour to the checked colour, a checked-colour disc grows from the centre, and the tick
 * fades in during the second half. The checked state is saved and restored in a Bundle that wraps
 * the superclass state.
 */
package com.quabetor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.solraren.art.R$styleable;

/**
 * 圆形复选框：选中时填充为圆并画对勾，可带动画切换。
 * 属性（R$styleable.SmoothCheckBox，按顺序）：color_checked, color_tick, color_unchecked,
 * color_unchecked_stroke, duration, stroke_width。
 */
public class SmoothCheckBox extends View {

    /**
     * The superclass state is stored under this key, and the checked flag under the key with
     * _checked appended.
     */
    private static final String KEY_INSTANCE_STATE = "InstanceState";
    /**
     * Milliseconds.
     */
    private static final int DEF_ANIM_DURATION = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The path is reused and reset on each draw, so onDraw allocates nothing.
     */
    private final Path mTickPath = new Path();

    private int mCheckedColor;
    private int mUnCheckedColor;
    private int mStrokeColor;
    private int mTickColor;
    private int mAnimDuration;
    private float mStrokeWidth;

    private boolean mChecked;
    /** 0 未选中 … 1 完全选中，动画过程中变化 */
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mListener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mCheckedColor = Color.parseColor("#FB4846");
        mTickColor = Color.WHITE;
        mUnCheckedColor = Color.WHITE;
        mStrokeColor = Color.parseColor("#DFDFDF");
        mAnimDuration = DEF_ANIM_DURATION;
        // The default stroke is 1.5 dp; for example, it is 3 px at density 2.
        mStrokeWidth = 1.5f * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.SmoothCheckBox);
            // Attributes are read by index, so the indices must follow the order of the styleable
            // array. If that order changes, these calls read the wrong attributes.
            mCheckedColor = a.getColor(0, mCheckedColor);
            mTickColor = a.getColor(1, mTickColor);
            mUnCheckedColor = a.getColor(2, mUnCheckedColor);
            mStrokeColor = a.getColor(3, mStrokeColor);
            // A duration of 0 or less turns animation off, because setChecked then jumps straight
            // to the target.
            mAnimDuration = a.getInt(4, mAnimDuration);
            mStrokeWidth = a.getDimension(5, mStrokeWidth);
            a.recycle();
        }
        mPaint.setStyle(Paint.Style.FILL);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putBoolean(KEY_INSTANCE_STATE + "_checked", mChecked);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Restoring goes through the no-animation setChecked. A listener that is already set
            // is therefore notified when the restored value differs from the current one.
            setChecked(bundle.getBoolean(KEY_INSTANCE_STATE + "_checked"));
            super.onRestoreInstanceState(bundle.getParcelable(KEY_INSTANCE_STATE));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void toggle() {
        setChecked(!isChecked());
    }

    /**
     * 无动画地设置选中状态
     */
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * 设置选中状态，animate为true时以动画过渡；状态改变时回调监听
     */
    public void setChecked(boolean checked, boolean animate) {
        if (mAnimator != null) {
            // Cancelling first means a quick second toggle starts from wherever mProgress stopped,
            // and two animators never write progress at once.
            mAnimator.cancel();
            mAnimator = null;
        }
        // changed must be computed before mChecked is overwritten.
        boolean changed = mChecked != checked;
        mChecked = checked;
        float target = checked ? 1f : 0f;
        // Animation runs only on a real change. A call with the same state snaps progress to its
        // target; for example, after a cancelled animation is left at 0.6 while checked, it jumps
        // to 1.
        if (animate && changed && mAnimDuration > 0) {
            // Starts from the current progress. For example, unchecking at 0.6 animates 0.6 to 0
            // over the full duration.
            mAnimator = ValueAnimator.ofFloat(mProgress, target);
            mAnimator.setDuration(mAnimDuration);
            mAnimator.addUpdateListener(animation -> {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mProgress = target;
            invalidate();
        }
        // The listener fires right away with the new state, not when the animation ends.
        if (changed && mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 25 dp. resolveSize honours exact sizes and caps this default by
        // AT_MOST limits; for example, at density 2 inside a 40 px AT_MOST limit the result is 40
        // rather than 50.
        int def = (int) (25 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getMeasuredWidth();
        float h = getMeasuredHeight();
        float cx = w / 2f;
        float cy = h / 2f;
        // Taking away the stroke width keeps the ring inside the view. For example, a 50 px view
        // with a 3 px stroke gets radius 22, and the stroke's outer edge sits at 23.5, which is
        // within 25.
        float radius = Math.min(w, h) / 2f - mStrokeWidth;

        // 外圈：未选中时为边框色，选中过程中渐变为选中色
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        // The blend ratio is the progress, so the ring shows the stroke colour at 0 and the
        // checked colour at 1.
        mStrokePaint.setColor(blend(mStrokeColor, mCheckedColor, mProgress));
        canvas.drawCircle(cx, cy, radius, mStrokePaint);

        // 内部：未选中色之上按进度画出选中色的圆
        mPaint.setColor(mUnCheckedColor);
        canvas.drawCircle(cx, cy, radius, mPaint);
        if (mProgress > 0) {
            mPaint.setColor(mCheckedColor);
            // The disc radius grows with progress; for example, at 0.5 it covers half the radius.
            canvas.drawCircle(cx, cy, radius * mProgress, mPaint);
        }

        // 对勾
        if (mProgress > 0.5f) {
            mTickPaint.setColor(mTickColor);
            // The tick is never thinner than the ring. At radius 22 and a 3 px stroke, a sixth of
            // the radius is about 3.67, so 3.67 is used.
            mTickPaint.setStrokeWidth(Math.max(mStrokeWidth, radius / 6f));
            // setAlpha must come after setColor, because setColor also sets the alpha. Progress
            // 0.75 gives alpha 127, and progress 1 gives 255.
            mTickPaint.setAlpha((int) (255 * (mProgress - 0.5f) * 2));
            mTickPath.reset();
            // The tick points are offsets scaled by the radius, so the tick keeps its shape at any
            // view size.
            mTickPath.moveTo(cx - radius * 0.45f, cy);
            mTickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            mTickPath.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            canvas.drawPath(mTickPath, mTickPaint);
        }
    }

    /**
     * Interpolates each ARGB channel in a straight line. For example, a red channel going from 223
     * to 251 at ratio 0.5 gives 237.
     */
    private static int blend(int from, int to, float ratio) {
        float inverse = 1 - ratio;
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        this.mListener = l;
    }

    /**
     * Called from setChecked whenever the state actually changes, including during state restore.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
