// Stand-in for the app's own time picker on top of Android-PickerView (not in the first commit):
// the reply-deadline picker of a dispatch. It really shows the layout pickerview_my_time (a
// "feedback" check row, the time wheels in R.id.timepicker, shown while it is checked, and
// cancel/ok buttons the caller wires up); each turn of a wheel reports the time to the builder's
// OnTimeSelectChangeListener.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.MyTimePickerBuilder;
import com.saitron.art.R;

public class MyTimePickerView extends BasePickerView {

  public MyTimePickerView(MyTimePickerBuilder builder) {
    super(builder.context, builder.isDialog);
    View content = LayoutInflater.from(builder.context).inflate(R.layout.pickerview_my_time, null);
    WheelTime wheelTime = new WheelTime(builder.context, builder.type, builder.labels);
    wheelTime.setChangeListener(date -> {
      if (builder.timeSelectChangeListener != null) {
        builder.timeSelectChangeListener.onTimeSelectChanged(date);
      }
    });
    ((LinearLayout) content.findViewById(R.id.timepicker)).addView(wheelTime.getView());
    setContentView(content);
  }
}
