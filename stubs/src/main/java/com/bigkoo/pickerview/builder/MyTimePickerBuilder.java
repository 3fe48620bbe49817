// Stand-in for the app's own time picker builder on top of Android-PickerView (not in the first
// commit): like TimePickerBuilder, plus the wheel-change listener, and it builds the
// MyTimePickerView with its feedback row and own buttons.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.MyTimePickerView;

public class MyTimePickerBuilder {
  public final Context context;
  public final OnTimeSelectListener timeSelectListener;
  public OnTimeSelectChangeListener timeSelectChangeListener;
  public boolean[] type = {true, true, true, false, false, false};
  public String[] labels;
  public boolean isDialog;

  public MyTimePickerBuilder(Context context, OnTimeSelectListener listener) {
    this.context = context;
    this.timeSelectListener = listener;
  }

  public MyTimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
    this.timeSelectChangeListener = listener;
    return this;
  }

  public MyTimePickerBuilder setType(boolean[] type) {
    this.type = type;
    return this;
  }

  public MyTimePickerBuilder setLabel(String year, String month, String day, String hours,
      String mins, String seconds) {
    this.labels = new String[] {year, month, day, hours, mins, seconds};
    return this;
  }

  public MyTimePickerBuilder isDialog(boolean isDialog) {
    this.isDialog = isDialog;
    return this;
  }

  public MyTimePickerView build() {
    return new MyTimePickerView(this);
  }
}
