// Stand-in for the BamboyBlur library's bitmap blur (not served by Maven Central here). It really
// blurs: the image view's current bitmap is scaled down, box-blurred (three passes, close to a
// Gaussian) with the given radius, scaled back, covered with the given ARGB tint, and shown in the
// view.
package com.bamboy.bamboyblur.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class UtilBitmap {
  private static final int SCALE = 8;

  public static void blurImageView(Context context, ImageView imageView, float radius, int color) {
    Drawable drawable = imageView.getDrawable();
    if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
      imageView.setBackgroundColor(color);
      return;
    }
    Bitmap source = ((BitmapDrawable) drawable).getBitmap();
    int w = Math.max(1, source.getWidth() / SCALE);
    int h = Math.max(1, source.getHeight() / SCALE);
    Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
    int r = Math.max(1, Math.round(radius / SCALE * 2));
    int[] pixels = new int[w * h];
    small.getPixels(pixels, 0, w, 0, 0, w, h);
    for (int pass = 0; pass < 3; pass++) {
      boxBlur(pixels, w, h, r, true);
      boxBlur(pixels, w, h, r, false);
    }
    small.setPixels(pixels, 0, w, 0, 0, w, h);
    Bitmap blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true)
        .copy(Bitmap.Config.ARGB_8888, true);
    new Canvas(blurred).drawColor(color);
    imageView.setImageBitmap(blurred);
  }

  /** One box-blur pass along rows (horizontal) or columns. */
  private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
    int lines = horizontal ? h : w;
    int len = horizontal ? w : h;
    int[] out = new int[len];
    for (int line = 0; line < lines; line++) {
      for (int i = 0; i < len; i++) {
        int a = 0, red = 0, g = 0, b = 0, n = 0;
        for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
          int c = px[horizontal ? line * w + k : k * w + line];
          a += c >>> 24;
          red += (c >> 16) & 0xff;
          g += (c >> 8) & 0xff;
          b += c & 0xff;
          n++;
        }
        out[i] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
      }
      for (int i = 0; i < len; i++) {
        px[horizontal ? line * w + i : i * w + line] = out[i];
      }
    }
  }
}
