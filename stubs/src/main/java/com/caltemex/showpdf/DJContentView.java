// Stand-in for the document engine's view behind com.caltemex.showpdf (the vendor's native aip/ofd
// engine with handwriting, form fields and e-seals; it can't be had here). What it does for real:
// it opens the document file (DJDocument: its bytes are kept and saved back out unchanged), reports
// the open to the handler (message 10001, arg1 1) and page changes (10006), shows the document's
// one page as the file's name (the format can't be drawn here) and keeps the values set on it.
// Finger writing takes strokes only for a logged-in user, and no login succeeds, so it takes none
// (getNodes() is empty). The document's only form fields are the editable nodes the app names
// (setEditNodes), listed as "Page1.<name>"; a value beginning ":PROP:" sets a node's property and
// is not kept as its content. Licence: login() asks the vendor's licence server, which can't be
// reached, so it always refuses (returns 0, no user is set); verifyUc() always refuses too (0).
package com.caltemex.showpdf;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DJContentView extends View {
  public static final int MSG_OPEN = 10001;
  public static final int MSG_PAGE_CHANGED = 10006;

  /** The node the user last touched; no nodes exist here, so it stays null. */
  public String currNodeName;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Map<String, String> values = new HashMap<>();
  private Handler myHandler;
  private DJDocument document;
  private int currPage;
  private int currAction;
  private boolean lockScreen;
  private boolean fullScreenBrowse;
  private boolean saved = true;
  private String loadPrompt;
  private List<String> editNodes = new ArrayList<>();

  public DJContentView(Context context) {
    super(context);
  }

  public DJContentView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** A writing pad (no document) of the given size. */
  public DJContentView(Context context, boolean writer, int width, int height, int background,
      boolean transparent, String fileName) {
    super(context);
    setMinimumWidth(width);
    setMinimumHeight(height);
  }

  // ---- licence ----

  /** Asks the licence server, which can't be reached: always refused (0). */
  public int login(String userName, int userType, String password) {
    return 0;
  }

  /** The licence code check: always refused (0). */
  public int verifyUc(String uc) {
    return 0;
  }

  /** The logged-in user: none, since login is always refused. */
  public String getCurrUserName() {
    return "";
  }

  // ---- document ----

  public void setMyhandler(Handler handler) {
    this.myHandler = handler;
  }

  public void setLoadPrompt(String prompt) {
    this.loadPrompt = prompt;
  }

  /** Opens the file: 1 if it was read, 0 if not; the result also goes to the handler (10001). */
  public int openTempFile(String path) {
    document = DJDocument.open(path);
    currPage = 0;
    saved = true;
    final int opened = document != null ? 1 : 0;
    mainHandler.post(() -> {
      sendToHandler(MSG_OPEN, opened);
      invalidate();
    });
    return opened;
  }

  public int saveFile(String path) {
    return saveFileEx(path, 0);
  }

  /** Writes the document to the file: 1 on success, 0 on failure. */
  public int saveFileEx(String path, int finishAll) {
    if (document == null) {
      return 0;
    }
    int result = document.save(path);
    if (result == 1) {
      saved = true;
    }
    return result;
  }

  public int testSaveFileEx(String path, int flag) {
    return saveFileEx(path, flag);
  }

  /** 1 when nothing is unsaved. */
  public int isSaved() {
    return saved ? 1 : 0;
  }

  public void freshPDF() {
    invalidate();
  }

  public void disposeResource() {
    document = null;
    myHandler = null;
    invalidate();
  }

  // ---- pages (numbered from 0) ----

  public int getPageCount() {
    return document != null ? document.getPageCount() : 0;
  }

  public int getCurrPage() {
    return currPage;
  }

  public void gotoPage(int page) {
    if (page >= 0 && page < getPageCount() && page != currPage) {
      currPage = page;
      sendToHandler(MSG_PAGE_CHANGED, currPage);
      invalidate();
    }
  }

  public void changePage(int delta) {
    gotoPage(currPage + delta);
  }

  // ---- settings ----

  public int setValue(String name, String value) {
    if (value == null || !value.startsWith(":PROP:")) {
      values.put(name, value);
    }
    return 1;
  }

  public String getValue(String name) {
    String value = values.get(name != null && name.startsWith("Page") ? name.substring(name.indexOf('.') + 1) : name);
    return value != null ? value : "";
  }

  public String getValueEx(String name, int type, String param, int flag, String extra) {
    return getValue(name);
  }

  public void setCurrAction(int action) {
    this.currAction = action;
  }

  public int getCurrAction() {
    return currAction;
  }

  /** Finger writing needs a logged-in user: no strokes are taken here. */
  public void setUseFingerWrite(boolean use) {
  }

  public void setPenAttr(int width, int color) {
  }

  public void setFullScreenBrowse(boolean full) {
    this.fullScreenBrowse = full;
  }

  public void setZOrderMediaOverlay(boolean overlay) {
  }

  public boolean isLockScreen() {
    return lockScreen;
  }

  public void lockScreen() {
    lockScreen = true;
  }

  public void unLockScreen() {
    lockScreen = false;
  }

  public void setUserInfoEx(String userName, int type, int flag, String info) {
  }

  public void setEditNodes(List<String> nodes) {
    editNodes = nodes != null ? new ArrayList<>(nodes) : new ArrayList<>();
  }

  // ---- nodes and form fields: only the editable nodes, all plain text ----

  public int getNodeType(String name) {
    return 0;
  }

  public boolean isEditBoxNode(String name) {
    return false;
  }

  public boolean isDateNode(String name) {
    return false;
  }

  public boolean isComBoxNode(String name) {
    return false;
  }

  public int getComboxIndex(String name) {
    return -1;
  }

  public List<String> getComboxTexts(String name) {
    return new ArrayList<>();
  }

  public int setComboxIndex(String name, int index) {
    return 0;
  }

  public int getClickNodeX() {
    return 0;
  }

  public int getClickNodeY() {
    return 0;
  }

  public int getClickNodeWidth() {
    return 0;
  }

  public int getClickNodeHeight() {
    return 0;
  }

  public int getClickPage() {
    return currPage;
  }

  /** The strokes written on the view: none, since no login succeeds. */
  public String getNodes() {
    return "";
  }

  public List<String> getHWNodes(String user) {
    return new ArrayList<>();
  }

  public List<String> getAllNodeInfo() {
    List<String> nodes = new ArrayList<>();
    for (String node : editNodes) {
      nodes.add("Page1." + node);
    }
    return nodes;
  }

  /** Nodes can't be put into the document here: 0. */
  public int pasteNodes(String nodes) {
    return 0;
  }

  public int pasteNodesToArea(String nodes, String area) {
    return 0;
  }

  public int insertNoteByWH(String nodes, int page, int x, int y, int width, int height,
      int flag) {
    return 0;
  }

  /** Clears the strokes drawn on the view (there are none). */
  public int undoAll(boolean all) {
    return 1;
  }

  // ---- drawing and touch ----

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (document != null) {
      document.drawPage(canvas, getWidth(), getHeight());
    }
  }

  public boolean onTouchEvent_gt(MotionEvent event) {
    return onTouchEvent(event);
  }

  private void sendToHandler(int what, int arg1) {
    if (myHandler != null) {
      Message msg = Message.obtain(myHandler, what, arg1, 0);
      myHandler.sendMessage(msg);
    }
  }
}
