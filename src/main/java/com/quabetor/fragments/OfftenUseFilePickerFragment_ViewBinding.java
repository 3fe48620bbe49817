/*
 * Binds the tab strip and pager of OfftenUseFilePickerFragment. The constructor looks each up by
 * id in source and fails if it is missing or of the wrong type. unbind nulls both fields and the
 * target, and a second call throws IllegalStateException.
 */
package com.quabetor.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.saitron.art.R;

public class OfftenUseFilePickerFragment_ViewBinding implements Unbinder {
  private OfftenUseFilePickerFragment target;

  public OfftenUseFilePickerFragment_ViewBinding(OfftenUseFilePickerFragment target,
      View source) {
    this.target = target;

    target.tabsFilePickerType = Utils.findRequiredViewAsType(source, R.id.tabs_file_picker_type, "field 'tabsFilePickerType'", TabLayout.class);
    target.viewPagerFilePickerTypeContent = Utils.findRequiredViewAsType(source, R.id.viewPager_file_picker_type_content, "field 'viewPagerFilePickerTypeContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OfftenUseFilePickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsFilePickerType = null;
    target.viewPagerFilePickerTypeContent = null;
  }
}
