/*
 * Draws the image as a centre-cropped circle that fits the shorter side, with up to two rings of
 * equal thickness around it and an optional fill behind it. Each ring, and the fill, is drawn only
 * when its colour is non-zero, and each drawn ring makes the picture smaller by one thickness.
 * Non-bitmap drawables are drawn into a new bitmap on each draw so they can be used as a shader.
 */
package com.lib.saitronlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lib.saitronlib.R$styleable;

/**
 * 圆形图片（头像），可带内外两圈边框；边框颜色为0时不画该圈
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Width in pixels of each ring; 0 means no ring is drawn, though the image radius still counts
     * the set colours.
     */
    private int mBorderThickness = 0;
    private int mBorderInsideColor = 0;
    private int mBorderOutsideColor = 0;
    /**
     * Colour filled under the image circle; 0 means no fill.
     */
    private int mInternalCircleColor = 0;

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.roundedimageview);
            mBorderThickness = a.getDimensionPixelSize(R$styleable.roundedimageview_border_thickness, 0);
            mBorderInsideColor = a.getColor(R$styleable.roundedimageview_border_inside_color, 0);
            mBorderOutsideColor = a.getColor(R$styleable.roundedimageview_border_outside_color, 0);
            mInternalCircleColor = a.getColor(R$styleable.roundedimageview_internal_circle_color, 0);
            a.recycle();
        }
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn until there is an image and the view has a size.
        if (drawable == null || width == 0 || height == 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap == null) {
            // When no bitmap can be made, the plain ImageView drawing is used.
            super.onDraw(canvas);
            return;
        }
        int borders = 0;
        if (mBorderInsideColor != 0) {
            borders++;
        }
        if (mBorderOutsideColor != 0) {
            borders++;
        }
        float cx = width / 2f;
        float cy = height / 2f;
        float outerRadius = Math.min(width, height) / 2f;
        // Example: a 100x80 view with both rings of thickness 4 has outer radius 40 and image
        // radius 32.
        float radius = outerRadius - borders * mBorderThickness;

        if (mInternalCircleColor != 0) {
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setColor(mInternalCircleColor);
            canvas.drawCircle(cx, cy, radius, fill);
        }

        // 图片按中心裁剪方式缩放到圆内
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Taking the larger scale covers the circle fully: a 200x100 bitmap at radius 32 scales by
        // max(0.32, 0.64) = 0.64 to 128x64.
        float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
        mMatrix.reset();
        mMatrix.setScale(scale, scale);
        // After scaling, the bitmap is moved so its centre sits on the circle's centre, cropping
        // the longer side equally on both ends.
        mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        shader.setLocalMatrix(mMatrix);
        mBitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, mBitmapPaint);

        if (mBorderThickness > 0) {
            mBorderPaint.setStrokeWidth(mBorderThickness);
            // Strokes are centred on their radius, so with radius 32 and thickness 4 the inner
            // ring sits at 34, covering 32 to 36, and the outer ring at 38, covering 36 to 40.
            float r = radius + mBorderThickness / 2f;
            if (mBorderInsideColor != 0) {
                mBorderPaint.setColor(mBorderInsideColor);
                canvas.drawCircle(cx, cy, r, mBorderPaint);
                r += mBorderThickness;
            }
            if (mBorderOutsideColor != 0) {
                mBorderPaint.setColor(mBorderOutsideColor);
                canvas.drawCircle(cx, cy, r, mBorderPaint);
            }
        }
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is used directly, without a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as plain colours, are drawn at the view's size
        // instead.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
