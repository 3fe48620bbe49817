/*
 * Draws a 3x3 grid of dots and turns a finger path across them into a digit string. Touches are
 * ignored until startWork sets the result callback. Each down starts a new path, and each down or
 * move adds at most one nearby dot not yet used. Release hands the path to finishGesture, which
 * either returns the digits or compares them with the old pattern. The dot centres and radius
 * computed in onSizeChanged are shared by drawing and hit testing.
 */
package com.solraren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码盘：3x3 的点，按顺序连成的点的编号（1-9）组成密码。
 * 没有旧密码时，画完把图案交给 GetPwd；设置了旧密码（setOldPwd）后，画完交出 "true"（与旧密码一致）或 "false"。
 */
public class PwdGestureView extends View {
    /**
     * Fewest dots a stored pattern may have. A drawn path shorter than this is returned as raw
     * digits even when an old pattern is set.
     */
    private static final int MIN_POINTS = 4;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] centerX = new float[9];
    private final float[] centerY = new float[9];
    /**
     * Indices 0-8 of the dots in the order they were reached, numbered row by row from the top
     * left.
     */
    private final List<Integer> selected = new ArrayList<>();
    private float radius;
    private float touchX;
    private float touchY;
    private boolean drawing;
    private String oldPwd;
    private GetPwd getPwd;

    public PwdGestureView(Context context) {
        this(context, null);
    }

    public PwdGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        circlePaint.setColor(0xFFB0B0B0);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(0xFF1E6FD9);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setColor(0xFF1E6FD9);
    }

    /**
     * 开始接收手势，结果交给 getPwd
     */
    public void startWork(GetPwd getPwd) {
        this.getPwd = getPwd;
        selected.clear();
        invalidate();
    }

    /**
     * 设置要比对的旧密码；少于4个点的图案不能作为密码，被忽略
     */
    public void setOldPwd(String oldPwd) {
        // null clears the old pattern; a non-null value shorter than four is ignored and the
        // previous value stays.
        if (oldPwd != null && oldPwd.length() < MIN_POINTS) {
            return;
        }
        this.oldPwd = oldPwd;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is a square as large as the smaller content side, centred along the other side.
        // Example: 600x800 with no padding gives size 600, cell 200, radius 40 and top 100, so dot
        // 4 (the middle) sits at (300, 400).
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float cell = size / 3f;
        radius = cell / 5f;
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < 9; i++) {
            centerX[i] = left + cell * (i % 3) + cell / 2f;
            centerY[i] = top + cell * (i / 3) + cell / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < 9; i++) {
            canvas.drawCircle(centerX[i], centerY[i], radius, circlePaint);
            if (selected.contains(i)) {
                canvas.drawCircle(centerX[i], centerY[i], radius / 2f, selectedPaint);
            }
        }
        // Segments join consecutive selected dots. While the finger is down, an extra line follows
        // it from the last dot.
        for (int i = 1; i < selected.size(); i++) {
            int a = selected.get(i - 1);
            int b = selected.get(i);
            canvas.drawLine(centerX[a], centerY[a], centerX[b], centerY[b], linePaint);
        }
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX[last], centerY[last], touchX, touchY, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until startWork is called, the view does not consume touches.
        if (getPwd == null) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                drawing = true;
                selectPointAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                selectPointAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                // Cancel ends the path without a result. The path is cleared either way, so the
                // dots vanish after release.
                if (!selected.isEmpty() && event.getAction() == MotionEvent.ACTION_UP) {
                    finishGesture();
                }
                selected.clear();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void selectPointAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX[i];
            float dy = y - centerY[i];
            // The hit area is 1.5 times the dot radius (2.25 is 1.5 squared), which is 60 px
            // around a dot of radius 40. The loop stops at the first hit, so one event adds one
            // dot at most.
            if (dx * dx + dy * dy <= radius * radius * 2.25f && !selected.contains(i)) {
                selected.add(i);
                return;
            }
        }
    }

    private void finishGesture() {
        StringBuilder pattern = new StringBuilder();
        for (int index : selected) {
            // Indices become the digits 1-9: the path [0, 4, 8, 5] gives "1596".
            pattern.append(index + 1);
        }
        String pwd = pattern.toString();
        // A path of fewer than four dots reaches the callback as raw digits even when an old
        // pattern is set.
        if (TextUtils.isEmpty(oldPwd) || pwd.length() < MIN_POINTS) {
            getPwd.onGetPwd(pwd);
        } else {
            getPwd.onGetPwd(TextUtils.equals(oldPwd, pwd) ? "true" : "false");
        }
    }

    /**
     * 手势结果
     */
    public interface GetPwd {
        void onGetPwd(String pwd);
    }
}
