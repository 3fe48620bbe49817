// Stand-in for Android-PickerView (com.contrarywind, not served by Maven Central here): the shell
// of every picker. It really shows the picker: either at the bottom of the activity's window over
// a dimmed backdrop (a tap on the backdrop cancels), or, in dialog mode, in a platform Dialog.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.saitron.art.R;

public class BasePickerView {
  protected final Context context;
  private final boolean dialogMode;
  private final FrameLayout contentContainer;
  private FrameLayout rootView;
  private Dialog dialog;
  private boolean showing;

  protected BasePickerView(Context context, boolean dialogMode) {
    this.context = context;
    this.dialogMode = dialogMode;
    contentContainer = new FrameLayout(context);
    contentContainer.setClickable(true);
    if (dialogMode) {
      FrameLayout dialogRoot = new FrameLayout(context);
      dialogRoot.addView(contentContainer, new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
          Gravity.CENTER));
      dialog = new Dialog(context);
      dialog.setCanceledOnTouchOutside(true);
      dialog.setContentView(dialogRoot);
      dialog.setOnDismissListener(d -> showing = false);
    } else {
      rootView = new FrameLayout(context);
      rootView.setBackgroundColor(0x60000000);
      rootView.setOnClickListener(v -> dismiss());
      rootView.addView(contentContainer, new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
          Gravity.BOTTOM));
    }
  }

  /** Puts the picker's own view into the container. */
  protected void setContentView(View content) {
    contentContainer.removeAllViews();
    contentContainer.addView(content);
  }

  /** A title bar: cancel on the left, the title, submit on the right. */
  protected LinearLayout titleBar(String title, int titleColor, int titleBgColor, int cancelColor,
      int submitColor, View.OnClickListener onCancel, View.OnClickListener onSubmit) {
    float density = context.getResources().getDisplayMetrics().density;
    LinearLayout bar = new LinearLayout(context);
    bar.setOrientation(LinearLayout.HORIZONTAL);
    bar.setGravity(Gravity.CENTER_VERTICAL);
    bar.setBackgroundColor(titleBgColor);
    int pad = (int) (16 * density);
    TextView cancel = new TextView(context);
    cancel.setText(R.string.pickerview_cancel);
    cancel.setTextColor(cancelColor);
    cancel.setTextSize(16);
    cancel.setPadding(pad, pad / 2, pad, pad / 2);
    cancel.setOnClickListener(onCancel);
    TextView titleView = new TextView(context);
    titleView.setText(title);
    titleView.setTextColor(titleColor);
    titleView.setTextSize(17);
    titleView.setGravity(Gravity.CENTER);
    TextView submit = new TextView(context);
    submit.setText(R.string.pickerview_submit);
    submit.setTextColor(submitColor);
    submit.setTextSize(16);
    submit.setPadding(pad, pad / 2, pad, pad / 2);
    submit.setOnClickListener(onSubmit);
    bar.addView(cancel);
    bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    bar.addView(submit);
    return bar;
  }

  public void show() {
    show(true);
  }

  public void show(boolean withAnim) {
    if (isShowing()) {
      return;
    }
    showing = true;
    if (dialogMode) {
      dialog.show();
      return;
    }
    ViewGroup decor = ((Activity) context).findViewById(android.R.id.content);
    decor.addView(rootView, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    if (withAnim) {
      TranslateAnimation in = new TranslateAnimation(
          TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
          TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
      in.setDuration(250);
      contentContainer.startAnimation(in);
    }
  }

  public boolean isShowing() {
    return dialogMode ? dialog.isShowing() : showing;
  }

  /**
   * The picker is taken off the screen at once, with no slide-out, unlike Android-PickerView,
   * whose dismiss() first plays its out animation and removes the view only when that ends.
   */
  public void dismiss() {
    if (dialogMode) {
      dialog.dismiss();
    } else if (rootView.getParent() != null) {
      ((ViewGroup) rootView.getParent()).removeView(rootView);
    }
    showing = false;
  }

  /** The dialog in dialog mode, otherwise null. */
  public Dialog getDialog() {
    return dialog;
  }

  /** The container of the picker's view (its parent is a FrameLayout). */
  public ViewGroup getDialogContainerLayout() {
    return contentContainer;
  }

  public View findViewById(int id) {
    return contentContainer.findViewById(id);
  }
}
