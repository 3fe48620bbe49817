/*
 * Connects FilePickerActivity's view fields to views looked up in source and sends clicks on the
 * count text, the title and the back layout to target.onClick. The constructor must run before the
 * activity uses those fields, and unbind undoes all of it and may be called only once.
 */
package com.quabetor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class FilePickerActivity_ViewBinding implements Unbinder {
  private FilePickerActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view7f0902ff;

  private View view7f09032e;

  private View view7f09025a;

  @UiThread
  public FilePickerActivity_ViewBinding(final FilePickerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message; the fields are filled in the order shown.
    target.viewPagerFilePickerType = Utils.findRequiredViewAsType(source, R.id.viewPager_file_picker_type, "field 'viewPagerFilePickerType'", ViewPager.class);
    target.textViewSelectedFileSize = Utils.findRequiredViewAsType(source, R.id.textView_selected_file_size, "field 'textViewSelectedFileSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textView_file_picker_count, "field 'textViewFilePickerCount' and method 'onClick'");
    target.textViewFilePickerCount = Utils.castView(view, R.id.textView_file_picker_count, "field 'textViewFilePickerCount'", TextView.class);
    view7f0902ff = view;
    // DebouncingOnClickListener suppresses a further click that arrives right after one it has
    // just passed on, then forwards to the shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.topTextView, "field 'topTextView' and method 'onClick'");
    target.topTextView = Utils.castView(view, R.id.topTextView, "field 'topTextView'", TextView.class);
    view7f09032e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.topimg = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right_menu, "field 'topimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack' and method 'onClick'");
    target.relativeLayoutActionbarBack = Utils.castView(view, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack'", RelativeLayout.class);
    view7f09025a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilePickerActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerFilePickerType = null;
    target.textViewSelectedFileSize = null;
    target.textViewFilePickerCount = null;
    target.topTextView = null;
    target.topimg = null;
    target.relativeLayoutActionbarBack = null;

    // Each listener holds the activity through the captured target, so detaching them stops the
    // views from referencing it after unbind.
    view7f0902ff.setOnClickListener(null);
    view7f0902ff = null;
    view7f09032e.setOnClickListener(null);
    view7f09032e = null;
    view7f09025a.setOnClickListener(null);
    view7f09025a = null;
  }
}
