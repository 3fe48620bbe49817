// Stand-in part of the document engine behind com.caltemex.showpdf (see DJContentView): one opened
// document file. The engine's formats (aip, ofd) are the vendor's own and can't be read here, so
// the stand-in keeps the file's bytes unchanged (saving writes them back out) and shows one page
// naming the file instead of its content.
package com.caltemex.showpdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

class DJDocument {
  /** A page's size in points (A4) when the caller gives none. */
  static final int PAGE_WIDTH = 595;
  static final int PAGE_HEIGHT = 842;

  final String path;
  private final byte[] bytes;

  private DJDocument(String path, byte[] bytes) {
    this.path = path;
    this.bytes = bytes;
  }

  /** The document in the file, or null if it can't be read. */
  static DJDocument open(String path) {
    if (path == null) {
      return null;
    }
    try {
      return new DJDocument(path, Files.readAllBytes(new File(path).toPath()));
    } catch (IOException | RuntimeException e) {
      return null;
    }
  }

  int getPageCount() {
    return 1;
  }

  /** Writes the document to the file: 1 on success, 0 on failure. */
  int save(String target) {
    if (target == null || target.isEmpty()) {
      return 0;
    }
    File file = new File(target);
    if (file.getParentFile() != null) {
      file.getParentFile().mkdirs();
    }
    try (OutputStream out = new FileOutputStream(file)) {
      out.write(bytes);
      return 1;
    } catch (IOException e) {
      return 0;
    }
  }

  /** Draws the page: white, with the file's name and a note that it can't be shown here. */
  void drawPage(Canvas canvas, int width, int height) {
    canvas.drawColor(Color.WHITE);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.DKGRAY);
    paint.setTextSize(Math.max(12, width / 30f));
    paint.setTextAlign(Paint.Align.CENTER);
    canvas.drawText(new File(path).getName(), width / 2f, height / 3f, paint);
    paint.setColor(Color.GRAY);
    canvas.drawText("文档引擎不可用，无法显示内容", width / 2f, height / 3f + paint.getTextSize() * 2,
        paint);
  }

  Bitmap renderPage(int width, int height) {
    int w = width > 0 ? width : PAGE_WIDTH;
    int h = height > 0 ? height : PAGE_HEIGHT;
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    drawPage(new Canvas(bitmap), w, h);
    return bitmap;
  }
}
