// Stand-in for BubbleLayout (com.daasuu, not served by Maven Central here). It really draws a
// speech bubble behind its children: a rounded rectangle in the bubble colour with a small arrow
// on the left or right near the top, and keeps its children clear of the arrow.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path path = new Path();
  private final float arrowWidth;
  private final float arrowHeight;
  private final float arrowTop;
  private final float cornersRadius;
  private ArrowDirection arrowDirection = ArrowDirection.LEFT;
  private int basePadLeft;
  private int basePadRight;

  public BubbleLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = context.getResources().getDisplayMetrics().density;
    arrowWidth = 8 * density;
    arrowHeight = 8 * density;
    arrowTop = 12 * density;
    cornersRadius = 8 * density;
    paint.setColor(0xFFFFFFFF);
    setWillNotDraw(false);
    basePadLeft = getPaddingLeft();
    basePadRight = getPaddingRight();
    applyPadding();
  }

  public void setBubbleColor(int color) {
    paint.setColor(color);
    invalidate();
  }

  public void setArrowDirection(ArrowDirection direction) {
    this.arrowDirection = direction;
    applyPadding();
    invalidate();
  }

  private void applyPadding() {
    int arrow = (int) arrowWidth;
    boolean left = arrowDirection == ArrowDirection.LEFT;
    super.setPadding(basePadLeft + (left ? arrow : 0), getPaddingTop(),
        basePadRight + (left ? 0 : arrow), getPaddingBottom());
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float w = getWidth();
    float h = getHeight();
    boolean left = arrowDirection == ArrowDirection.LEFT;
    RectF body = new RectF(left ? arrowWidth : 0, 0, left ? w : w - arrowWidth, h);
    path.reset();
    path.addRoundRect(body, cornersRadius, cornersRadius, Path.Direction.CW);
    if (left) {
      path.moveTo(arrowWidth, arrowTop);
      path.lineTo(0, arrowTop + arrowHeight / 2);
      path.lineTo(arrowWidth, arrowTop + arrowHeight);
    } else {
      path.moveTo(w - arrowWidth, arrowTop);
      path.lineTo(w, arrowTop + arrowHeight / 2);
      path.lineTo(w - arrowWidth, arrowTop + arrowHeight);
    }
    path.close();
    canvas.drawPath(path, paint);
    super.onDraw(canvas);
  }
}
