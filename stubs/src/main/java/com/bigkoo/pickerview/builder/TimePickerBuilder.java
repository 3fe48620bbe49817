// Stand-in for Android-PickerView's time picker builder (com.contrarywind, not served by Maven
// Central here): collects the wheels to show (year, month, day, hour, minute, second), their
// labels and the dialog mode, and builds the TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
  public final Context context;
  public final OnTimeSelectListener timeSelectListener;
  public boolean[] type = {true, true, true, false, false, false};
  public String[] labels;
  public boolean isDialog;

  public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
    this.context = context;
    this.timeSelectListener = listener;
  }

  public TimePickerBuilder setType(boolean[] type) {
    this.type = type;
    return this;
  }

  public TimePickerBuilder setLabel(String year, String month, String day, String hours,
      String mins, String seconds) {
    this.labels = new String[] {year, month, day, hours, mins, seconds};
    return this;
  }

  public TimePickerBuilder isDialog(boolean isDialog) {
    this.isDialog = isDialog;
    return this;
  }

  public TimePickerView build() {
    return new TimePickerView(this);
  }
}
