/*
 * Combines up to JoinLayout.max() bitmaps on one canvas as round thumbnails. Each bitmap is scaled
 * to thumbSize, then by sizes[0], moved to the offset JoinLayout gives for its index, and clipped
 * to a circle. Except when its angle is 360, createMaskBitmap also bites a second circle out of
 * it, turned by the rotation JoinLayout gives for that index.
 */
package com.solraren.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.List;

/**
 * 这是一个拼接图片的工具类
 *
 */
public class JoinBitmaps {

    public JoinBitmaps() {
    }

    /**
     * 拼接图片主方法，设置头像的大小，拼接的方式
     *
     * @param canvas
     * @param thumbSize
     * @param bitmaps
     * @param scale
     */
    public static final void join(Canvas canvas, int thumbSize, List<Bitmap> bitmaps, float scale) {
        if (bitmaps == null) {
            return;
        }

        // Caps the count at the layout's limit, which decides the sizes, offsets and rotations.
        int thumbCount = Math.min(bitmaps.size(), JoinLayout.max());
        float[] sizes = JoinLayout.size(thumbCount);
        join(canvas, thumbSize, bitmaps, thumbCount, sizes, scale);
    }

    /**
     * 已知数据
     *
     * @param canvas
     * @param thumbSize
     * @param bitmaps
     * @param thumbCount
     * @param sizes
     */
    public static final void join(Canvas canvas, int thumbSize, List<Bitmap> bitmaps, int thumbCount, float[] sizes, float scale) {
        if (bitmaps == null) {
            return;
        }

        float[] angleAry = JoinLayout.rotation(thumbCount);
        Bitmap circleBitmap;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Matrix sizeMatrix = new Matrix();
        // Every thumbnail gets the same extra scale, sizes[0].
        sizeMatrix.postScale(sizes[0], sizes[0]);
        canvas.save();

        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            Matrix scaleMatrix = new Matrix();
            // The scale is non-uniform, so any aspect ratio ends up thumbSize square. For example,
            // with thumbSize 100, a 200x50 bitmap scales by 0.5 and 2.
            scaleMatrix.postScale((float)thumbSize / (float)bitmap.getWidth(), (float)thumbSize / (float)bitmap.getHeight());
            // Saving and restoring around each bitmap keeps one thumbnail's translate from moving
            // the next.
            canvas.save();
            scaleMatrix.postConcat(sizeMatrix);
            float[] offset = JoinLayout.offset(thumbCount, i, (float)thumbSize, sizes);
            canvas.translate(offset[0], offset[1]);
            circleBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
            // The float angle is truncated to an int before masking.
            Bitmap maskBitmap = createMaskBitmap(circleBitmap, circleBitmap.getWidth(), circleBitmap.getHeight(), (int)angleAry[i], scale);
            canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, paint);
            canvas.restore();
        }
        canvas.restore();
    }


    /**
     * 制作蒙版并拼接 内环
     *
     * @param src
     * @param diameter
     * @param height
     * @param angle
     * @param scale
     * @return
     */
    public static final Bitmap createMaskBitmap(Bitmap src, int diameter, int height, int angle, float scale) {
        Bitmap target = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // r is half the diameter, rounded. The opaque circle drawn at (r, r) becomes the keep-area
        // for SRC_IN.
        float r = Math.round((float)diameter / 2.0F);
        canvas.drawCircle(r, r, r, paint);
        // SRC_IN keeps the source only where the circle was painted, so the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0.0F, 0.0F, paint);
        // An angle of 360 means a whole circle with no bite taken out.
        if (angle != 360) {
            Matrix matrix = new Matrix();
            // The rotation turns about the bitmap centre, which is the only use of height.
            matrix.setRotate((float)angle, (float)(diameter / 2), (float)(height / 2));
            canvas.setMatrix(matrix);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // CLEAR erases a circle of radius r centred at diameter*(1.5-scale) on x. For example,
            // diameter 100 and scale 0.5 centre it at x=100, the right edge, and the rotation then
            // moves that bite around.
            canvas.drawCircle((float)diameter * (1.5F - scale), r, r, paint);
        }

        return target;
    }
}
