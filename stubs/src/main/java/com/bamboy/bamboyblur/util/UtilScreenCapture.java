// Stand-in for the BamboyBlur library's screen capture (not served by Maven Central here). It
// really draws the activity's window content into a bitmap; null if the window has no size yet.
package com.bamboy.bamboyblur.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class UtilScreenCapture {

  public static Bitmap getDrawing(Activity activity) {
    View decor = activity.getWindow().getDecorView();
    int width = decor.getWidth();
    int height = decor.getHeight();
    if (width <= 0 || height <= 0) {
      return null;
    }
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    return bitmap;
  }
}
