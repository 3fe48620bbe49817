// Stand-in for Android-PickerView's time picker (com.contrarywind, not served by Maven Central
// here). It really shows the time wheels the builder asked for under a cancel/submit title bar;
// submit reports the chosen time to the builder's OnTimeSelectListener and closes the picker.
package com.bigkoo.pickerview.view;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
  private final WheelTime wheelTime;

  public TimePickerView(TimePickerBuilder builder) {
    super(builder.context, builder.isDialog);
    wheelTime = new WheelTime(builder.context, builder.type, builder.labels);
    LinearLayout content = new LinearLayout(builder.context);
    content.setOrientation(LinearLayout.VERTICAL);
    content.setBackgroundColor(Color.WHITE);
    content.addView(titleBar("", Color.BLACK, 0xFFF5F5F5, 0xFF057DFF, 0xFF057DFF,
        v -> dismiss(),
        v -> {
          if (builder.timeSelectListener != null) {
            builder.timeSelectListener.onTimeSelect(wheelTime.getDate(), v);
          }
          dismiss();
        }));
    content.addView(wheelTime.getView());
    setContentView(content);
  }

  public void setDate(Calendar date) {
    wheelTime.setDate(date);
  }
}
