/*
 * ImageView that draws a dashed vertical baseline onto every bitmap it is given and hands all
 * touch events to a DJContentView; the remaining fields are only stored and returned for callers.
 */
package com.caltemex.showpdf;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DJImageView extends ImageView
{

	// 是否使用手指书写。
	private boolean		isUseFingerWrite;
	private DJContentView mContentView;
	private int currAction;/* 当前的手写类型 */
	private int oldAction;
	/**
	 * Fraction of the bitmap width: 0.5 on an 800-pixel-wide bitmap puts the line at x = 400.
	 */
	private float baseLinePosition;/*页面的基线坐标(百分比)*/
	private boolean toolTypeSensitive;

	public boolean isUseFingerWrite()
	{
		return isUseFingerWrite;
	}

	public void setUseFingerWrite(boolean isUseFingerWrite)
	{
		this.isUseFingerWrite = isUseFingerWrite;
	}

	public DJContentView getContentView()
	{
		return mContentView;
	}

	public void setContentView(DJContentView mContentView)
	{
		this.mContentView = mContentView;
	}

	public int getCurrAction() {
		return currAction;
	}

	public void setCurrAction(int currAction) {
		this.currAction = currAction;
	}

	public int getOldAction() {
		return oldAction;
	}

	public void setOldAction(int oldAction) {
		this.oldAction = oldAction;
	}

	public float getBaseLinePosition() {
		return baseLinePosition;
	}

	public void setBaseLinePosition(float baseLinePosition) {
		this.baseLinePosition = baseLinePosition;
	}

	public boolean isToolTypeSensitive() {
		return toolTypeSensitive;
	}

	public void setToolTypeSensitive(boolean toolTypeSensitive) {
		this.toolTypeSensitive = toolTypeSensitive;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap)
	{
		// Draws straight onto the bitmap that is passed in, so it must be mutable and the caller's
		// bitmap is changed.
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();

		// 设置画笔颜色
		paint.setColor(Color.BLACK);
		// 设置画笔宽度
		paint.setStrokeWidth(1);

		// 开始绘制-- 放大查询，基线（虚线：画5像素，空5像素）
		for (int i = 0; bitmap.getHeight() - i > 5; i += 10)
		{
			canvas.drawLine(bitmap.getWidth()*baseLinePosition, i, bitmap.getWidth()*baseLinePosition, i + 5, paint);
		}

		super.setImageBitmap(bitmap);
	}


	/**
	 * mContentView must be set through setContentView before any touch arrives; its return value
	 * decides whether the event is consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// 调用DJContentView进行处理
		return mContentView.onTouchEvent_gt( event );
	}

	protected DJImageView()
	{
		super(null);
	}

	public DJImageView(Context context)
	{
		super(context);
	}

	public DJImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
