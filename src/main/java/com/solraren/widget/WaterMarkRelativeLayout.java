/*
 * Lays a tiled watermark built from two caller-set texts over a RelativeLayout's content. Each
 * setter stores its text, rebuilds the drawn string in generateBuilderStr and calls invalidate, so
 * the next onDraw picks up the change. onMeasure keeps the measured size, and onDraw uses it to
 * place fourteen parallel lines tilted 5 degrees upward. It then writes the string along those
 * lines with staggered start offsets.
 */
package com.solraren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public class WaterMarkRelativeLayout extends RelativeLayout {
    /**
     * Measured size taken in onMeasure; both are 0 before the first measure pass.
     */
    private int width;
    private int height;
    /**
     * The builders are made with the view; paint and every path must be non-null before onDraw
     * runs.
     */
    Paint paint;
    /**
     * builder holds two copies of the text pair and is the string onDraw writes; builder1 holds
     * one copy.
     */
    StringBuilder builder = new StringBuilder(), builder1 = new StringBuilder();
    Path mpath, mpath1, mpath2, mpath3, mpath4, mpath5, mpath6, mpath7, mpath8, mpath9, mpath10, mpath11, mpath12, mpath13;

    /**
     * Null until their setters run; read only by generateBuilderStr and the getters.
     */
    private String watermarktext1, watermarktext2;

    protected WaterMarkRelativeLayout() {
        super(null);
    }

    public WaterMarkRelativeLayout(Context context) {
        super(context);
    }

    public WaterMarkRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Composes each string as text1, thirteen spaces, text2 and thirteen spaces, repeated twice
     * for builder and once for builder1. For texts "A" and "B", builder gets length 2·(1+13+1+13)
     * = 56. A text not yet set is appended as the four characters null by StringBuilder.append.
     */
    private void generateBuilderStr() {
        // rebuild from scratch so earlier texts are not kept
        builder.setLength(0);
        builder1.setLength(0);
        for (int i = 0; i < 2; i++) {
            // Two repetitions make each row's string longer, so one drawTextOnPath call covers
            // more of the line.
            builder.append(watermarktext1).append("             ").append(watermarktext2).append("             ");
        }
        for (int i = 0; i < 1; i++) {
            builder1.append(watermarktext1).append("             ").append(watermarktext2).append("             ");
        }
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
        // The start point is the bottom-left corner (0, height) projected onto the line through
        // the origin at -5 degrees, giving (-sin·cos·height, sin²·height). With height 2000 that
        // is about (-173.6, 15.2).
        float cx = -(float) (Math.sin(Math.PI / 36) * (Math.cos(Math.PI / 36) * height));
        float cy = (float) (Math.tan(Math.PI / 36) * Math.abs(cx));
        // Reset comes first because moveTo and lineTo append to whatever the path already holds,
        // and these paths persist across draws.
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
        // The end point is the top-right corner (width, 0) projected onto that line, giving
        // (cos²·width, -sin·cos·width). With width 720 that is about (714.5, -62.5).
        float ox = (float) (Math.cos(Math.PI / 36) * (Math.cos(Math.PI / 36) * width));
        float oy = -(float) (Math.tan(Math.PI / 36) * ox);
        mpath.lineTo(ox, oy);
        canvas.drawTextOnPath(builder.toString(), mpath, 0, 0, paint);

        // Row n adds n·160 px along the line's normal (sin, cos) to both ends, so 160 px shifts by
        // about (13.9, 159.4). This keeps every row parallel and evenly spaced down the view.
        mpath1.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 160), cy + (float) (Math.cos(Math.PI / 36) * 160));
        mpath1.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 160), oy + (float) (Math.cos(Math.PI / 36) * 160));
        // The start offset rises 200 px per row, so each row's text begins further along than the
        // row above.
        canvas.drawTextOnPath(builder.toString(), mpath1, 200, 0, paint);

        mpath2.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 320), cy + (float) (Math.cos(Math.PI / 36) * 320));
        mpath2.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 320), oy + (float) (Math.cos(Math.PI / 36) * 320));
        canvas.drawTextOnPath(builder.toString(), mpath2, 400, 0, paint);
        // A second copy 1600 px before the first (400 - 1600 = -1200) repeats the text further
        // back on the same row.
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
        // Rows 10 and 11 keep the 1600 px gap but wrap the offset: 400 and 600 are the offsets
        // 2000 and 2200 less 1600, paired with -1200 and -1000.
        canvas.drawTextOnPath(builder.toString(), mpath10, -1200, 0, paint);
        canvas.drawTextOnPath(builder.toString(), mpath10, 400, 0, paint);

        mpath11.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 1760), cy + (float) (Math.cos(Math.PI / 36) * 1760));
        mpath11.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 1760), oy + (float) (Math.cos(Math.PI / 36) * 1760));
        canvas.drawTextOnPath(builder.toString(), mpath11, -1000, 0, paint);
        canvas.drawTextOnPath(builder.toString(), mpath11, 600, 0, paint);

        mpath12.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 1920), cy + (float) (Math.cos(Math.PI / 36) * 1920));
        mpath12.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 1920), oy + (float) (Math.cos(Math.PI / 36) * 1920));
        // Rows 12 and 13 draw one copy each, at offsets 0 and 200.
        canvas.drawTextOnPath(builder.toString(), mpath12, 0, 0, paint);

        mpath13.moveTo(cx + (float) (Math.sin(Math.PI / 36) * 2080), cy + (float) (Math.cos(Math.PI / 36) * 2080));
        mpath13.lineTo(ox + (float) (Math.sin(Math.PI / 36) * 2080), oy + (float) (Math.cos(Math.PI / 36) * 2080));
        canvas.drawTextOnPath(builder.toString(), mpath13, 200, 0, paint);
    }

    public String getWatermarktext1() {
        return watermarktext1;
    }

    /**
     * Changing either text rebuilds the whole string from both fields, then invalidate schedules a
     * redraw so onDraw writes the new string.
     */
    public void setWatermarktext1(String watermarktext) {
        this.watermarktext1 = watermarktext;
        generateBuilderStr();
        invalidate();
    }

    public String getWatermarktext2() {
        return watermarktext2;
    }

    /**
     * Setting only one text still embeds the other's current value, so setting text2 alone puts
     * null where text1 goes.
     */
    public void setWatermarktext2(String watermarktext) {
        this.watermarktext2 = watermarktext;
        generateBuilderStr();
        invalidate();
    }
}
