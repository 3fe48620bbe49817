/*
 * Draws, as this layout's own content, a coloured layer with a rounded-rectangle hole and, when
 * enabled, a circular hole. onDraw fills a screen-sized offscreen bitmap with the background
 * colour, clears the shapes with a CLEAR-mode paint, then draws the bitmap at the view's origin.
 * The constructor reads attributes and init fills in the defaults and creates the bitmap and
 * paint.
 */
package com.solraren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solraren.art.R$styleable;
import com.solraren.util.AllScreenUtil;

public class FrameLayoutWithHole extends FrameLayout {
    private Paint mEraser; // 用于擦除背景的Paint
    private Bitmap mEraserBitmap; // 用于裁剪的背景
    private Canvas mEraserCanvas; // 用于绘制裁剪背景的画布
    private int mBackgroundColor; // 背景色
    private Context mContext;
    private float mDensity;

    private RectF mRectF; // 裁剪的矩形

    private float mRadius;
    private float mRx;
    private float mRy;
    private boolean mDrawCircle = false;

    public FrameLayoutWithHole(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Styleable entries are read by index: 0 colour, 1 radius, 2 and 3 the circle centre.
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.FrameLayoutWithHole);
        mBackgroundColor = a.getColor(0, Color.WHITE); // 默认白色
        mRadius = a.getFloat(1, (float)0); // 默认150dp
        mRx = a.getFloat(2, (float)0); // 默认屏幕宽度/2
        mRy = a.getFloat(3, (float)0); // 默认屏幕高度/2
        init(null, 0);
        a.recycle();
    }

    private void init(AttributeSet attrs, int defStyle) {
        setWillNotDraw(false);
        mDensity = mContext.getResources().getDisplayMetrics().density;
        // Small placeholder rectangle until setmRectF supplies a real one.
        mRectF = new RectF(0, 0, 10, 10); // 矩形默认大小
        Point point = new Point();
        // 宽度
        point.x = mContext.getResources().getDisplayMetrics().widthPixels;
        // The bitmap height comes from AllScreenUtil, through a different call when a navigation
        // bar is reported.
        if(AllScreenUtil.checkDeviceHasNavigationBar(mContext)){
            point.y = AllScreenUtil.getHasVirtualKey(mContext);
        }else{
            point.y = AllScreenUtil.getRealHight(mContext);
        }

        // 如果用户没有设置，默认中心位置
        mRx = mRx == 0? point.x/2:mRx;
        mRy = mRy == 0? point.y/2:mRy;
        mRadius = (mRadius == 0? 150:mRadius)*mDensity;

        // 设置默认值
        mBackgroundColor = mBackgroundColor == -1?
                Color.parseColor("#55000000"):mBackgroundColor;

        // The bitmap has screen size, not view size.
        mEraserBitmap = Bitmap.createBitmap(point.x, point.y, Bitmap.Config.ARGB_8888);
        mEraserCanvas = new Canvas(mEraserBitmap);
        mEraser = new Paint();
        mEraser.setColor(0xFFFFFFFF);
        // CLEAR mode makes any shape drawn with this paint fully transparent, which cuts the
        // holes.
        PorterDuffXfermode porterDufferXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mEraser.setXfermode(porterDufferXfermode);
        mEraser.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 清空为透明
        mEraserBitmap.eraseColor(0x00000000);
        // 设置背景色
        mEraserCanvas.drawColor(mBackgroundColor);
        // 裁剪矩形  参数含义  矩形  Rx Ry  画笔
        mEraserCanvas.drawRoundRect(mRectF, 5, 5, mEraser);
        // 裁剪圆
        if(mDrawCircle)
            mEraserCanvas.drawCircle(mRx, mRy, mRadius, mEraser);
        // 将裁剪背景显示再画布上
        canvas.drawBitmap(mEraserBitmap, 0, 0, null);
    }


    /**
     * None of these setters invalidates, so a change shows only at the next redraw.
     */
    public void setmDrawCircle(boolean mDrawCircle) {
        this.mDrawCircle = mDrawCircle;
    }

    public void setmRectF(RectF mRectF) {
        this.mRectF = mRectF;
    }


    public void setmRx(float mRx) {
        this.mRx = mRx;
    }

    public void setmRy(float mRy) {
        this.mRy = mRy;
    }

    /**
     * Used as given, in pixels; density scaling happens only in init.
     */
    public void setmRadius(float mRadius) {
        this.mRadius = mRadius;
    }
}
