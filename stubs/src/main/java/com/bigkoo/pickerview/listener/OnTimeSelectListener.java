// Stand-in for Android-PickerView (com.contrarywind, not served by Maven Central here): called
// with the chosen time when the user confirms a time picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
  void onTimeSelect(Date date, View v);
}
