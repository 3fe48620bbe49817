/*
 * Draws a repeated text watermark over the layout's children. onMeasure records the measured size,
 * and onDraw builds fourteen parallel straight paths tilted 5 degrees (PI/36) upward to the right,
 * then writes the builder's text along each one with Canvas.drawTextOnPath. Rows sit 160 px apart
 * along the line's normal, and each row's start offset grows by 200 px, so the copies form a
 * staggered diagonal pattern. The paint, text builder and paths are package-private fields that
 * onDraw reads without null checks, so they must be assigned before the first draw.
 */
package com.solraren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.LinearLayout;

import com.lib.saitronlib.log.Logger;

public class WaterMarkLinearLayout extends LinearLayout {
    /**
     * Last measured size in pixels, copied in onMeasure and read by onDraw. Both stay 0 until the
     * first measure pass, and then every row line collapses to a single point.
     */
    private int width;
    private int height;
    /**
     * Shared drawing state: paint styles the text, builder supplies the string written on every
     * row, and mpath through mpath13 are the fourteen row lines, reused on each draw rather than
     * allocated there.
     */
    Paint paint;
    StringBuilder builder;
    Path mpath, mpath1, mpath2, mpath3, mpath4, mpath5, mpath6, mpath7, mpath8, mpath9, mpath10, mpath11, mpath12, mpath13;

    protected WaterMarkLinearLayout() {
        super(null);
    }

    public WaterMarkLinearLayout(Context context) {
        super(context);
    }

    public WaterMarkLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.d("WaterMarkLinearLayout","width==="+width);
        Logger.d("WaterMarkLinearLayout","height==="+height);
        // cx, cy is the bottom-left corner (0, height) projected onto the 5-degree line through
        // the origin, so cx = -sin·cos·height and cy = tan·|cx| = sin²·height. For height 1920
        // that gives about (-166.7, 14.6).
        float cx = -(float) (Math.sin(Math.PI / 36) * (Math.cos(Math.PI / 36) * height));
        Logger.d("WaterMarkLinearLayout","cx==="+cx);
        float cy = (float) (Math.tan(Math.PI / 36) * Math.abs(cx));
        Logger.d("WaterMarkLinearLayout","cy==="+cy);

        // Path accumulates contours, so each path is cleared before reuse; without this, every
        // redraw would stack another segment on the old ones.
        mpath.reset();
        mpath1.reset();
        mpath2.reset();
        mpath3.reset();
        mpath4.reset();
        mpath5.reset();
        mpath6.reset();
        mpath7.reset();
        mpath8.reset();
        mpath9.reset();
        mpath10.reset();
        mpath11.reset();
        mpath12.reset();
        mpath13.reset();
        mpath.moveTo(cx, cy);
        // ox, oy is the top-right corner (width, 0) projected onto the same line, so the base row
        // spans the whole view. For width 1080 that is about (1071.8, -93.8), slightly above the
        // top edge.
        float ox = (float) (Math.cos(Math.PI / 36) * (Math.cos(Math.PI / 36) * width));
        float oy = -(float) (Math.tan(Math.PI / 36) * ox);
        mpath.lineTo(ox, oy);
        // The third argument moves the text start along the path, and the vertical offset of 0
        // keeps the baseline on the line itself.
        canvas.drawTextOnPath(builder.toString(), mpath, 0, 0, paint);

        // Each row shifts both ends by d·(sin, cos), the unit normal of the base line, so rows
        // stay parallel and exactly d apart. With the sizes above, d = 160 gives a start near
        // (-152.8, 174.0).
        mpath1.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 160), cy + (float) (Math.cos(Math.PI / 36) * 160));
        mpath1.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 160), oy + (float) (Math.cos(Math.PI / 36) * 160));
        // Row k starts its text 200·k px along its line, which staggers successive rows into a
        // diagonal pattern.
        canvas.drawTextOnPath(builder.toString(), mpath1, 200, 0, paint);

        mpath2.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 320), cy + (float) (Math.cos(Math.PI / 36) * 320));
        mpath2.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 320), oy + (float) (Math.cos(Math.PI / 36) * 320));
        canvas.drawTextOnPath(builder.toString(), mpath2, 400, 0, paint);
        // From row 2 on, a second copy sits 1600 px before the first on the same row (400 - 1600 =
        // -1200).
        canvas.drawTextOnPath(builder.toString(), mpath2, -1200, 0, paint);


        mpath3.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 480), cy + (float) (Math.cos(Math.PI / 36) * 480));
        mpath3.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 480), oy + (float) (Math.cos(Math.PI / 36) * 480));
        canvas.drawTextOnPath(builder.toString(), mpath3, 600, 0, paint);
        canvas.drawTextOnPath(builder.toString(), mpath3, -1000, 0, paint);

        mpath4.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 640), cy + (float) (Math.cos(Math.PI / 36) * 640));
        mpath4.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 640), oy + (float) (Math.cos(Math.PI / 36) * 640));
        canvas.drawTextOnPath(builder.toString(), mpath4, 800, 0, paint);
        canvas.drawTextOnPath(builder.toString(), mpath4, -800, 0, paint);

        mpath5.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 800), cy + (float) (Math.cos(Math.PI / 36) * 800));
        mpath5.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 800), oy + (float) (Math.cos(Math.PI / 36) * 800));
        canvas.drawTextOnPath(builder.toString(), mpath5, 1000, 0, paint);
        canvas.drawTextOnPath(builder.toString(), mpath5, -600, 0, paint);

        mpath6.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 960), cy + (float) (Math.cos(Math.PI / 36) * 960));
        mpath6.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 960), oy + (float) (Math.cos(Math.PI / 36) * 960));
        canvas.drawTextOnPath(builder.toString(), mpath6, 1200, 0, paint);
        canvas.drawTextOnPath(builder.toString(), mpath6, -400, 0, paint);

        mpath7.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 1120), cy + (float) (Math.cos(Math.PI / 36) * 1120));
        mpath7.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 1120), oy + (float) (Math.cos(Math.PI / 36) * 1120));
        canvas.drawTextOnPath(builder.toString(), mpath7, 1400, 0, paint);
        canvas.drawTextOnPath(builder.toString(), mpath7, -200, 0, paint);

        mpath8.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 1280), cy + (float) (Math.cos(Math.PI / 36) * 1280));
        mpath8.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 1280), oy + (float) (Math.cos(Math.PI / 36) * 1280));
        canvas.drawTextOnPath(builder.toString(), mpath8, 1600, 0, paint);
        canvas.drawTextOnPath(builder.toString(), mpath8, 0, 0, paint);

        mpath9.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 1440), cy + (float) (Math.cos(Math.PI / 36) * 1440));
        mpath9.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 1440), oy + (float) (Math.cos(Math.PI / 36) * 1440));
        canvas.drawTextOnPath(builder.toString(), mpath9, 1800, 0, paint);
        canvas.drawTextOnPath(builder.toString(), mpath9, 200, 0, paint);

        mpath10.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 1600), cy + (float) (Math.cos(Math.PI / 36) * 1600));
        mpath10.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 1600), oy + (float) (Math.cos(Math.PI / 36) * 1600));
        // Past row 9 the base offset wraps back by 1600, so 2000 becomes 400, and the earlier copy
        // is drawn first.
        canvas.drawTextOnPath(builder.toString(), mpath10, -1200, 0, paint);
        canvas.drawTextOnPath(builder.toString(), mpath10, 400, 0, paint);

        mpath11.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 1760), cy + (float) (Math.cos(Math.PI / 36) * 1760));
        mpath11.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 1760), oy + (float) (Math.cos(Math.PI / 36) * 1760));
        canvas.drawTextOnPath(builder.toString(), mpath11, -1000, 0, paint);
        canvas.drawTextOnPath(builder.toString(), mpath11, 600, 0, paint);

        mpath12.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 1920), cy + (float) (Math.cos(Math.PI / 36) * 1920));
        mpath12.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 1920), oy + (float) (Math.cos(Math.PI / 36) * 1920));
        // The last two rows draw a single copy each, at 0 and 200.
        canvas.drawTextOnPath(builder.toString(), mpath12, 0, 0, paint);

        mpath13.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 2080), cy + (float) (Math.cos(Math.PI / 36) * 2080));
        mpath13.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 2080), oy + (float) (Math.cos(Math.PI / 36) * 2080));
        canvas.drawTextOnPath(builder.toString(), mpath13, 200, 0, paint);
    }

}
