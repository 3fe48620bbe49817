/*
 * Draws a square view that either paints a placeholder image stretched to its size or hands a list
 * of bitmaps to JoinSectorBitmaps to compose onto the canvas. onMeasure makes the view square by
 * taking the smaller measured side, and onSizeChanged stores the resulting size. onDraw and
 * getSectorBitmap then read that size together with the bitmap list, source rect, bit width and
 * paint. The width and height setters can overwrite the stored size until the next size change.
 */
package com.solraren.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lib.saitronlib.log.Logger;

import java.util.ArrayList;

public class SectorBitmapView extends View {

    private int totalSize;
    private Rect mSrcRect;
    private Paint mBitPaint;
    protected ArrayList<Bitmap> bmps;


    private int mBitWidth;
    private int mTotalWidth;
    private int mTotalHeight;
    private int placeHolderSrc;

    public SectorBitmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnLoadCompleteListener {
    }

    public void setOnCompleteListener(OnLoadCompleteListener onLoadCompleteListener) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The placeholder is shown while the view has no positive size or the bitmap list is
        // empty.
        if (mTotalWidth <= 0 || mTotalHeight <= 0 || bmps.size() <= 0) {
            // decodeResource returns null when the resource cannot be decoded, and then nothing is
            // drawn.
            Bitmap bmSrc = BitmapFactory.decodeResource(getResources(), placeHolderSrc);
            if (bmSrc != null) {
                bmSrc = resetBitmapSize(bmSrc);
                canvas.drawBitmap(bmSrc, 0, 0, mBitPaint);
            }
        } else {
            // mTotalWidth is passed for both dimensions, relying on onMeasure having requested a
            // square size.
            JoinSectorBitmaps.join(canvas, totalSize, bmps, mSrcRect, mTotalWidth, mTotalWidth, mBitWidth, mBitPaint);
        }
    }

    /**
     * Scales x and y independently, so aspect ratio is not kept: a 100x50 bitmap in a 200x200 view
     * gets factors 2.0 and 4.0 and comes out 200x200; the true flag enables filtering.
     */
    public Bitmap resetBitmapSize(Bitmap bitmap) {
        //重设 bitmap 大小
        int bmWidth = bitmap.getWidth();
        int bmHeight = bitmap.getHeight();
        float scaleWidth = ((float) mTotalWidth) / bmWidth;
        float scaleHeight = ((float) mTotalHeight) / bmHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bmWidth, bmHeight, matrix, true);
    }

    /**
     * 获取View的Bitmap
     */
    public Bitmap getSectorBitmap() {
        // Renders the same composition as onDraw off screen into a new square bitmap of side
        // mTotalWidth, with no placeholder fallback; createBitmap throws when that width is not
        // positive.
        Bitmap bitmap = Bitmap.createBitmap(mTotalWidth, mTotalWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        JoinSectorBitmaps.join(canvas, totalSize, bmps, mSrcRect, mTotalWidth, mTotalWidth, mBitWidth, mBitPaint);
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        Logger.d("SectorBitmapView", "width===" + measuredWidth);
        Logger.d("SectorBitmapView", "height===" + measuredHeight);
        // The smaller side wins, so a measured 720x1280 becomes 720x720.
        int min = Math.min(measuredWidth, measuredHeight);
        Logger.d("SectorBitmapView", "dimen===" + min);
        setMeasuredDimension(min, min);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //当前控件的宽和高
        mTotalWidth = w;
        mTotalHeight = h;
        Logger.d("SectorBitmapView", "mTotalWidth=====" + mTotalWidth);
        Logger.d("SectorBitmapView", "mTotalHeight=====" + mTotalHeight);
    }

    public int getmTotalWidth() {
        return mTotalWidth;
    }

    public void setmTotalWidth(int mTotalWidth) {
        this.mTotalWidth = mTotalWidth;
    }

    public int getmTotalHeight() {
        return mTotalHeight;
    }

    public void setmTotalHeight(int mTotalHeight) {
        this.mTotalHeight = mTotalHeight;
    }
}
