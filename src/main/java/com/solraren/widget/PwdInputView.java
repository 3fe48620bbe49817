/*
 * Edit box for a numeric PIN of up to six digits that shows boxes and dots in place of the text.
 * The input type and a length filter keep entries numeric and at most six long. Selection changes
 * are pushed back to the end, so digits are only added or removed there.
 */
package com.solraren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 6位数字密码输入框：画6个格子，每输入一位在格子中画一个圆点，不显示明文
 */
public class PwdInputView extends AppCompatEditText {
    private static final int PWD_LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float density;

    public PwdInputView(Context context) {
        this(context, null);
    }

    public PwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        density = getResources().getDisplayMetrics().density;
        // A number-password input type plus a LengthFilter caps the text at PWD_LENGTH digits. The
        // cursor, long press and text selection are turned off because the text itself is never
        // drawn.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        setBackgroundColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(0xFFCCCCCC);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(0xFF333333);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // the cursor always stays at the end
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            // Any other selection is replaced by a caret at the end, and super is skipped for it.
            // The setSelection call comes back here with the end position and then reaches super.
            setSelection(getText().length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the boxes and dots appear. Example: 600x100 content
        // gives cells of 100 and a dot radius of 100/6 ≈ 16.7; with three digits typed, the first
        // three boxes get dots.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cell = width / PWD_LENGTH;
        int length = getText() == null ? 0 : getText().length();
        float radius = Math.min(cell, height) / 6f;
        for (int i = 0; i < PWD_LENGTH; i++) {
            float left = getPaddingLeft() + i * cell;
            // Each box is inset by one stroke width (density) on every side, so the borders of
            // neighbouring boxes do not touch.
            rect.set(left + density, getPaddingTop() + density, left + cell - density, getPaddingTop() + height - density);
            canvas.drawRect(rect, borderPaint);
            if (i < length) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, dotPaint);
            }
        }
    }
}
