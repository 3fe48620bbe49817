// Stand-in part of Android-PickerView (see BasePickerView): the time wheels. One platform
// NumberPicker for each of year, month, day, hour, minute and second that the type flags show,
// each followed by its label; the day wheel follows the chosen month's length.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

class WheelTime {
  interface ChangeListener {
    void onChanged(Date date);
  }

  private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
      Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
  private static final int START_YEAR = 1900;
  private static final int END_YEAR = 2100;

  private final LinearLayout view;
  private final NumberPicker[] wheels = new NumberPicker[6];
  private final Calendar calendar = Calendar.getInstance();
  private ChangeListener listener;

  WheelTime(Context context, boolean[] type, String[] labels) {
    calendar.set(Calendar.MILLISECOND, 0);
    view = new LinearLayout(context);
    view.setOrientation(LinearLayout.HORIZONTAL);
    view.setGravity(Gravity.CENTER);
    for (int i = 0; i < 6; i++) {
      boolean shown = type == null || (i < type.length && type[i]);
      if (!shown) {
        continue;
      }
      // This platform NumberPicker wraps round by default (minute 59 runs on to 0), while
      // Android-PickerView's time wheels are not cyclic unless the builder asks for it.
      NumberPicker wheel = new NumberPicker(context);
      wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
      final int index = i;
      wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(index, newVal));
      wheels[i] = wheel;
      view.addView(wheel, new LinearLayout.LayoutParams(0,
          LinearLayout.LayoutParams.WRAP_CONTENT, 1));
      if (labels != null && i < labels.length && labels[i] != null) {
        TextView label = new TextView(context);
        label.setText(labels[i]);
        view.addView(label);
      }
    }
    refresh();
  }

  LinearLayout getView() {
    return view;
  }

  void setChangeListener(ChangeListener listener) {
    this.listener = listener;
  }

  /**
   * Below API 29 this stub changes nothing, since NumberPicker has no setTextSize there, whereas
   * the library's own wheels take a text size on every API level.
   */
  void setTextSize(float sp) {
    if (android.os.Build.VERSION.SDK_INT >= 29) {
      float px = sp * view.getResources().getDisplayMetrics().scaledDensity;
      for (NumberPicker wheel : wheels) {
        if (wheel != null) {
          wheel.setTextSize(px);
        }
      }
    }
  }

  /**
   * Likewise a no-op below API 29, where NumberPicker has no setTextColor.
   */
  void setTextColor(int color) {
    if (android.os.Build.VERSION.SDK_INT >= 29) {
      for (NumberPicker wheel : wheels) {
        if (wheel != null) {
          wheel.setTextColor(color);
        }
      }
    }
  }

  void setDate(Calendar date) {
    calendar.setTimeInMillis(date.getTimeInMillis());
    refresh();
  }

  Date getDate() {
    return calendar.getTime();
  }

  private void onWheel(int index, int value) {
    if (index == 0 || index == 1) {
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      calendar.set(Calendar.DAY_OF_MONTH, 1);
      calendar.set(FIELDS[index], index == 1 ? value - 1 : value);
      calendar.set(Calendar.DAY_OF_MONTH,
          Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    } else {
      calendar.set(FIELDS[index], value);
    }
    refresh();
    if (listener != null) {
      listener.onChanged(getDate());
    }
  }

  private void refresh() {
    setRange(0, START_YEAR, END_YEAR, calendar.get(Calendar.YEAR));
    setRange(1, 1, 12, calendar.get(Calendar.MONTH) + 1);
    setRange(2, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
        calendar.get(Calendar.DAY_OF_MONTH));
    setRange(3, 0, 23, calendar.get(Calendar.HOUR_OF_DAY));
    setRange(4, 0, 59, calendar.get(Calendar.MINUTE));
    setRange(5, 0, 59, calendar.get(Calendar.SECOND));
  }

  private void setRange(int index, int min, int max, int value) {
    NumberPicker wheel = wheels[index];
    if (wheel == null) {
      return;
    }
    if (wheel.getMaxValue() < min) {
      wheel.setMaxValue(max);
      wheel.setMinValue(min);
    } else {
      wheel.setMinValue(min);
      wheel.setMaxValue(max);
    }
    wheel.setValue(Math.max(min, Math.min(max, value)));
  }
}
