// Stand-in for Android-PickerView's options picker (com.contrarywind, not served by Maven Central
// here), for the one-wheel use the app makes of it. It really shows the items (their toString())
// on a platform NumberPicker under a title bar; submit reports the chosen position to the
// builder's OnOptionsSelectListener (options2 and options3 are 0) and closes the picker.
package com.bigkoo.pickerview.view;

import android.os.Build;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
  private final OptionsPickerBuilder builder;
  private final NumberPicker wheel;

  public OptionsPickerView(OptionsPickerBuilder builder) {
    super(builder.context, false);
    this.builder = builder;
    wheel = new NumberPicker(builder.context);
    wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    wheel.setWrapSelectorWheel(false);
    if (Build.VERSION.SDK_INT >= 29) {
      wheel.setTextSize(builder.contentTextSize
          * builder.context.getResources().getDisplayMetrics().scaledDensity);
      wheel.setTextColor(builder.textColorCenter);
    }
    LinearLayout content = new LinearLayout(builder.context);
    content.setOrientation(LinearLayout.VERTICAL);
    content.setBackgroundColor(builder.bgColor);
    content.addView(titleBar(builder.titleText, builder.titleColor, builder.titleBgColor,
        builder.cancelColor, builder.submitColor,
        v -> dismiss(),
        v -> {
          if (builder.optionsSelectListener != null && wheel.getDisplayedValues() != null) {
            builder.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, v);
          }
          dismiss();
        }));
    content.addView(wheel, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    setContentView(content);
  }

  public void setPicker(List<T> items) {
    String[] values = new String[items.size()];
    for (int i = 0; i < values.length; i++) {
      values[i] = String.valueOf(items.get(i));
    }
    wheel.setDisplayedValues(null);
    wheel.setMinValue(0);
    wheel.setMaxValue(Math.max(0, values.length - 1));
    wheel.setDisplayedValues(values.length == 0 ? null : values);
    setSelectOptions(builder.option1);
  }

  public void setSelectOptions(int option1) {
    wheel.setValue(Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), option1)));
  }
}
