// Stand-in for Android-PickerView (com.contrarywind, not served by Maven Central here): called
// with the chosen positions (options2 and options3 are 0 for a one-wheel picker) when the user
// confirms an options picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
  void onOptionsSelect(int options1, int options2, int options3, View v);
}
