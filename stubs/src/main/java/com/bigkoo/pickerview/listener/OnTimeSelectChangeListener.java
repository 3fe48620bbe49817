// Stand-in for Android-PickerView (com.contrarywind, not served by Maven Central here): called
// with the time shown each time the user turns one of the time wheels.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
  void onTimeSelectChanged(Date date);
}
