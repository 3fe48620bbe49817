/*
 * Image view that draws a filled circle behind its image and enlarges it as the finger approaches.
 * onMeasure sets the base radius from the width. setDistance turns a distance ratio from the
 * recording layout into extra radius. setSelected switches the fill between a selected color
 * resource and the styled background color, and each of these redraws the view.
 */
package com.solraren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lib.saitronlib.log.Logger;
import com.saitron.art.R;

public class AuditionButton extends AppCompatImageView {
    private static final float STROKE_WIDTH = 2f;
    private static final int COLOR_DEFAULT_BG = Color.parseColor("#FB4846");
    private int colorBackground;
    private final Context mContext;
    private final Paint mPaint;
    /**
     * Extra radius added in onDraw, from 0 up to 0.6 of mRadius.
     */
    private float expandValue = 0;//圆形需要变大的值
    private int mWidth, mHeight, mCenterX, mCenterY;
    private double mRadius;
    private boolean isSelected = false;

    public AuditionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(STROKE_WIDTH);
        mPaint.setStyle(Paint.Style.FILL);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.solraren.art.R$styleable.AuditionButton);
        // 第一个属性为背景颜色
        colorBackground = typedArray.getColor(0, COLOR_DEFAULT_BG);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        post(new Runnable() {
            @Override
            public void run() {
                int width = getDrawable().getBounds().width();
                int height = getDrawable().getBounds().height();
                Logger.d("AuditionButton", "with=====" + mWidth + "=====mRadius=====" + mRadius);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mWidth = width;
        mHeight = height;
        // Half the width with integer division, minus 30: width 200 gives radius 70, and widths
        // under 60 give a negative radius.
        mRadius = mWidth / 2 - (30);
        Logger.d("AuditionButton", "mWidth===" + width);
        Logger.d("AuditionButton", "height===" + height);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mCenterX = getMeasuredWidth() / 2;
        mCenterY = getMeasuredHeight() / 2;
        // The circle is drawn before super.onDraw so the image sits on top of it, with
        // STROKE_WIDTH taken off the radius.
        if (isSelected) {
            int color = mContext.getResources().getColor(R.color.audition_button_stroke_selected);
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mCenterX, mCenterY, (float) mRadius - STROKE_WIDTH + expandValue, mPaint);
        } else {
            int colorStroke = mContext.getResources().getColor(R.color.audition_button_stroke);
            mPaint.setColor(colorStroke);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(colorBackground);
            canvas.drawCircle(mCenterX, mCenterY, (float) mRadius - STROKE_WIDTH + expandValue, mPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setSelected(boolean selected) {
        // Stores the flag that onDraw reads without calling the inherited setSelected, then
        // redraws.
        isSelected = selected;
        if (isSelected) {
            mPaint.setStyle(Paint.Style.FILL);
        } else
            mPaint.setStyle(Paint.Style.STROKE);
        invalidate();
    }

    public void setDistance(double d) {
        Logger.d("AuditionButton", "distance=====" + d);
        double distance = d;
        // A ratio above 1 means the finger is farther away than at the start, so growth is
        // removed. Otherwise growth is (1 - ratio) capped at 0.6, times mRadius: ratio 0.7 with
        // radius 70 gives 0.3 * 70 = 21 px.
        if (d > 1) {
            expandValue = 0;
            invalidate();
            return;
        }
        distance = 1 - distance;
        if (distance > 0.6f) {
            distance = 0.6f;
        }

        float temp = (float) mRadius;
        Logger.d("AuditionButton", "temp=====" + temp);
        expandValue = (float) (distance * temp);
        Logger.d("AuditionButton", "expandValue=====" + expandValue);
        invalidate();
    }


}
