// Stand-in for the app's fork of the AigeStudio DatePicker month view (not served by Maven Central
// here; only the unused ScrollFrameLayout refers to it). It is a plain view that draws its
// background mask at the alpha set through setBgmAlpha (0 clear, 1 opaque).
package com.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MonthView extends View {
  private float bgmAlpha;

  public MonthView(Context context) {
    super(context);
  }

  public MonthView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setBgmAlpha(float alpha) {
    this.bgmAlpha = Math.max(0f, Math.min(1f, alpha));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawColor(Color.argb(Math.round(bgmAlpha * 255), 0, 0, 0));
  }
}
