/*
 * Draws a filled circle centred in the view, as large as the shorter side allows, with optional
 * centred text on top. Colours and text come from XML attributes, with a blue circle and white
 * text by default; setCircleText changes the text later and triggers a redraw. Text size is
 * recomputed from the radius on every draw, so it scales with the view.
 */
package com.lib.saitronlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lib.saitronlib.R$styleable;

/**
 * 圆形背景中间显示文字的View（如人名的后两个字做头像）
 */
public class CircleTextView extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null: the constructor replaces it only when the attribute exists, and the setter maps
     * null to "".
     */
    private String mCircleText = "";

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int circleColor = Color.parseColor("#3F8CF2");
        int textColor = Color.WHITE;
        // Views created in code pass null attrs and keep the default colours and empty text.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.CircleTextView);
            circleColor = a.getColor(R$styleable.CircleTextView_circleColor, circleColor);
            String text = a.getString(R$styleable.CircleTextView_circleText);
            if (text != null) {
                mCircleText = text;
            }
            textColor = a.getColor(R$styleable.CircleTextView_circleTextColor, textColor);
            a.recycle();
        }
        mCirclePaint.setColor(circleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(textColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCircleText(String text) {
        mCircleText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Example: a 120x80 view gets radius 40, centred at (60, 40).
        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(w / 2f, h / 2f, radius, mCirclePaint);
        if (mCircleText.length() > 0) {
            // 两个字占直径的大约70%
            mTextPaint.setTextSize(radius * 0.7f);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // The ascent is negative and the descent positive, so with ascent -28 and descent 8 at
            // h = 100 the baseline is 50 + 10 = 60, which centres the glyphs vertically.
            float baseline = h / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mCircleText, w / 2f, baseline, mTextPaint);
        }
    }
}
