// Stand-in for the document engine's file interface behind com.caltemex.showpdf (the vendor's
// native aip/ofd/pdf engine, which can't be had here). It really opens a file (keeps its bytes),
// saves it back out unchanged and draws its one page as DJDocument does (file name, no content).
// Merging joins the documents' bytes one after the other into the target, the stand-in's format
// having no structure of its own to join.
package com.caltemex.showpdf;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

public class DJSOInterface {
  private DJDocument document;

  public DJSOInterface() {
  }

  /** 1 if the file was opened, 0 if not. */
  public int openTempFile(String path) {
    document = DJDocument.open(path);
    return document != null ? 1 : 0;
  }

  public int openFile(String path) {
    return openTempFile(path);
  }

  public int getPageCount() {
    return document != null ? document.getPageCount() : 0;
  }

  public Bitmap getBitmap(int page, int width, int height, float scale, int flags) {
    if (document == null || page < 0 || page >= document.getPageCount()) {
      return null;
    }
    int w = Math.round((width > 0 ? width : DJDocument.PAGE_WIDTH) * scale);
    int h = Math.round((height > 0 ? height : DJDocument.PAGE_HEIGHT) * scale);
    return document.renderPage(w, h);
  }

  public int saveFile(String path) {
    return document != null ? document.save(path) : 0;
  }

  /** Writes the documents, in order, into the target: false if one can't be read. */
  public boolean mergeFile(List<String> files, String target, String fontDir) throws IOException {
    ByteArrayOutputStream merged = new ByteArrayOutputStream();
    for (String file : files) {
      if (DJDocument.open(file) == null) {
        return false;
      }
      merged.write(Files.readAllBytes(new File(file).toPath()));
    }
    File out = new File(target);
    if (out.getParentFile() != null) {
      out.getParentFile().mkdirs();
    }
    Files.write(out.toPath(), merged.toByteArray());
    return true;
  }
}
