// Stand-in for Android-PickerView's options picker builder (com.contrarywind, not served by Maven
// Central here): collects the title, colours, text size and first selection, and builds the
// OptionsPickerView. The divider colour, restore-item and centre-label settings are kept but the
// platform wheel has no such options.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
  public final Context context;
  public final OnOptionsSelectListener optionsSelectListener;
  public String titleText = "";
  public int contentTextSize = 18;
  public int dividerColor = Color.LTGRAY;
  public int option1;
  public int bgColor = Color.WHITE;
  public int titleBgColor = 0xFFF5F5F5;
  public int titleColor = Color.BLACK;
  public int cancelColor = 0xFF057DFF;
  public int submitColor = 0xFF057DFF;
  public int textColorCenter = 0xFF2A2A2A;
  public boolean restoreItem;
  public boolean centerLabel = true;

  public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
    this.context = context;
    this.optionsSelectListener = listener;
  }

  public OptionsPickerBuilder setTitleText(String text) {
    this.titleText = text;
    return this;
  }

  public OptionsPickerBuilder setContentTextSize(int size) {
    this.contentTextSize = size;
    return this;
  }

  public OptionsPickerBuilder setDividerColor(int color) {
    this.dividerColor = color;
    return this;
  }

  /** The first selection; only the first wheel's is used (a one-wheel picker). */
  public OptionsPickerBuilder setSelectOptions(int... options) {
    this.option1 = options.length > 0 ? options[0] : 0;
    return this;
  }

  public OptionsPickerBuilder setBgColor(int color) {
    this.bgColor = color;
    return this;
  }

  public OptionsPickerBuilder setTitleBgColor(int color) {
    this.titleBgColor = color;
    return this;
  }

  public OptionsPickerBuilder setTitleColor(int color) {
    this.titleColor = color;
    return this;
  }

  public OptionsPickerBuilder setCancelColor(int color) {
    this.cancelColor = color;
    return this;
  }

  public OptionsPickerBuilder setSubmitColor(int color) {
    this.submitColor = color;
    return this;
  }

  public OptionsPickerBuilder setTextColorCenter(int color) {
    this.textColorCenter = color;
    return this;
  }

  public OptionsPickerBuilder isRestoreItem(boolean restore) {
    this.restoreItem = restore;
    return this;
  }

  public OptionsPickerBuilder isCenterLabel(boolean center) {
    this.centerLabel = center;
    return this;
  }

  public <T> OptionsPickerView<T> build() {
    return new OptionsPickerView<>(this);
  }
}
