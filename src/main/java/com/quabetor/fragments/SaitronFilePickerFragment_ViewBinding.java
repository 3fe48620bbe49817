/*
 * Binds the file list, empty view and empty-text view of SaitronFilePickerFragment. The
 * constructor looks each up by id in source and fails if one is missing or of the wrong type.
 * unbind nulls all three fields and the target, and a second call throws IllegalStateException.
 */
package com.quabetor.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabetor.widget.EmptyRecyclerView;
import com.saitron.art.R;

public class SaitronFilePickerFragment_ViewBinding implements Unbinder {
  private SaitronFilePickerFragment target;

  public SaitronFilePickerFragment_ViewBinding(SaitronFilePickerFragment target, View source) {
    this.target = target;

    target.recyclerviewPickerFileList = Utils.findRequiredViewAsType(source, R.id.recyclerview_picker_file_list, "field 'recyclerviewPickerFileList'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    SaitronFilePickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewPickerFileList = null;
    target.emptyView = null;
    target.tvEmpty = null;
  }
}
