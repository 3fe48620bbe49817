/*
 * Draws the scanning overlay: a mask around a centred frame, green corner marks, a scan line that
 * moves down the frame and loops, and a tip below the frame. The frame rect is computed lazily
 * from the view size and the configured size and top padding, then cached. setFrame and
 * onSizeChanged drop the cache so the next draw recomputes it. onDraw advances the line and
 * reschedules itself for the frame area, so the animation keeps running while the view is drawn.
 */
package com.example.qrcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.example.qrcode.R$color;
import com.example.qrcode.R$dimen;
import com.example.qrcode.R$string;

/**
 * 扫描框：框外半透明遮罩，四角绿色边角，框内上下移动的扫描线，框下方提示文字
 */
public class ScannerView extends View {

    /**
     * Redraw delay in milliseconds, about 60 frames per second.
     */
    private static final long ANIMATION_DELAY = 16L;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int cornerThick;
    private final int cornerWidth;
    private final int lineThick;
    private final int tipTop;
    private final String tipText;

    /**
     * These default to a 200dp square placed 100dp from the top, converted to pixels with the
     * density in the constructor.
     */
    private int frameWidth;
    private int frameHeight;
    private int frameTopPadding;
    private Rect frameRect;
    /**
     * Distance of the scan line from frame.top, advanced on each draw.
     */
    private int lineOffset;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        // Colours and sizes are read from resources once, here.
        maskPaint.setColor(res.getColor(R$color.scan_view_bg));
        cornerPaint.setColor(res.getColor(R$color.scan_frame_green_color));
        linePaint.setColor(res.getColor(R$color.scan_line_color));
        tipPaint.setColor(res.getColor(R$color.scan_view_tip_color));
        tipPaint.setTextSize(res.getDimension(R$dimen.scanner_view_tip_size));
        tipPaint.setTextAlign(Paint.Align.CENTER);
        cornerThick = res.getDimensionPixelSize(R$dimen.scanner_view_corner_thick);
        cornerWidth = res.getDimensionPixelSize(R$dimen.scanner_view_corner_width);
        lineThick = res.getDimensionPixelSize(R$dimen.scanner_view_focus_line_thick);
        tipTop = res.getDimensionPixelSize(R$dimen.scanner_view_tip_top);
        tipText = res.getString(R$string.scanner_view_tip_text);
        float density = res.getDisplayMetrics().density;
        // At a density of 3.0 this gives a frame 600px wide and high, with 300px of top padding.
        frameWidth = (int) (200 * density);
        frameHeight = (int) (200 * density);
        frameTopPadding = (int) (100 * density);
    }

    /**
     * 扫描框大小和距顶部的距离（px）；小于等于0的值保持默认
     */
    public void setFrame(int width, int height, int topPadding) {
        // Width and height must be positive to apply, while a topPadding of 0 is accepted, so the
        // frame can sit at the very top.
        if (width > 0) {
            frameWidth = width;
        }
        if (height > 0) {
            frameHeight = height;
        }
        if (topPadding >= 0) {
            frameTopPadding = topPadding;
        }
        // Clearing the cache forces getFrameRect to rebuild the rect with the new values.
        frameRect = null;
        invalidate();
    }

    /**
     * 扫描框在本View中的位置；View尚未布局时为null
     */
    public Rect getFrameRect() {
        // getWidth() is 0 before layout, so null is returned until then. For example, a 1080x1920
        // view with a 600x600 frame and 300px padding gives left 240 and top 300, so the rect is
        // (240,300,840,900).
        if (frameRect == null && getWidth() > 0) {
            // The frame is shrunk to fit inside the view.
            int w = Math.min(frameWidth, getWidth());
            int h = Math.min(frameHeight, getHeight());
            int left = (getWidth() - w) / 2;
            // The top is clamped so the frame's bottom stays inside the view.
            int top = Math.min(frameTopPadding, getHeight() - h);
            frameRect = new Rect(left, top, left + w, top + h);
        }
        return frameRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cache is dropped so the next draw rebuilds the frame for the new size.
        frameRect = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFrameRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Four rects cover the areas above, left of, right of and below the frame, leaving the
        // frame itself uncovered.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        // 四个角
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerThick, cornerPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerThick, frame.top + cornerWidth, cornerPaint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerThick, cornerPaint);
        canvas.drawRect(frame.right - cornerThick, frame.top, frame.right, frame.top + cornerWidth, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - cornerThick, frame.left + cornerWidth, frame.bottom, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerThick, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerThick, frame.right, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - cornerThick, frame.bottom - cornerWidth, frame.right, frame.bottom, cornerPaint);

        // 扫描线
        int lineTop = frame.top + lineOffset;
        // The line is inset by cornerThick on each side so it stays inside the corner bars.
        canvas.drawRect(frame.left + cornerThick, lineTop, frame.right - cornerThick, lineTop + lineThick, linePaint);
        // The step is 1/120 of the frame height, and at least 1px. A 600px frame moves 5px per
        // draw and crosses in about 120 draws, roughly two seconds at 16ms each.
        lineOffset += Math.max(1, frame.height() / 120);
        // The line wraps to the top once it would pass the bottom edge.
        if (lineOffset > frame.height() - lineThick) {
            lineOffset = 0;
        }

        // The text is centred horizontally by Align.CENTER, with its baseline tipTop below the
        // frame.
        canvas.drawText(tipText, width / 2f, frame.bottom + tipTop, tipPaint);

        // Only the frame area is invalidated, since the mask, corners and tip do not change
        // between frames.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
