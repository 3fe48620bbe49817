// Stand-in for the app's own one-wheel options picker in a dialog fragment, on top of
// Android-PickerView (not in the first commit). Arguments: "dataList" (ArrayList<String>) and
// "index" (the first selection; -1 for none, which starts on the first item). It really shows the
// items on a platform NumberPicker with cancel/submit; submit reports the chosen position to the
// OnOptionsSelectListener (options2 and options3 are 0) and closes the dialog.
package com.bigkoo.pickerview.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.saitron.art.R;

import java.util.ArrayList;

public class OptionsPickerDialogFragment extends DialogFragment {
  private OnOptionsSelectListener listener;

  public static OptionsPickerDialogFragment newInstance(Bundle args,
      OnOptionsSelectListener listener) {
    OptionsPickerDialogFragment fragment = new OptionsPickerDialogFragment();
    fragment.setArguments(args);
    fragment.listener = listener;
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Bundle args = getArguments() != null ? getArguments() : new Bundle();
    ArrayList<String> data = args.getStringArrayList("dataList");
    if (data == null) {
      data = new ArrayList<>();
    }
    float density = getResources().getDisplayMetrics().density;
    int pad = (int) (16 * density);

    final NumberPicker wheel = new NumberPicker(getContext());
    wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    wheel.setWrapSelectorWheel(false);
    wheel.setMinValue(0);
    wheel.setMaxValue(Math.max(0, data.size() - 1));
    wheel.setDisplayedValues(data.isEmpty() ? null : data.toArray(new String[0]));
    wheel.setValue(Math.max(0, Math.min(data.size() - 1, args.getInt("index", 0))));
    final boolean empty = data.isEmpty();

    LinearLayout bar = new LinearLayout(getContext());
    bar.setOrientation(LinearLayout.HORIZONTAL);
    bar.setGravity(Gravity.CENTER_VERTICAL);
    bar.setBackgroundColor(0xFFF5F5F5);
    TextView cancel = new TextView(getContext());
    cancel.setText(R.string.pickerview_cancel);
    cancel.setTextColor(0xFF057DFF);
    cancel.setTextSize(16);
    cancel.setPadding(pad, pad / 2, pad, pad / 2);
    cancel.setOnClickListener(v -> dismiss());
    TextView submit = new TextView(getContext());
    submit.setText(R.string.pickerview_submit);
    submit.setTextColor(0xFF057DFF);
    submit.setTextSize(16);
    submit.setPadding(pad, pad / 2, pad, pad / 2);
    submit.setOnClickListener(v -> {
      if (listener != null && !empty) {
        listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
      }
      dismiss();
    });
    bar.addView(cancel);
    bar.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1));
    bar.addView(submit);

    LinearLayout content = new LinearLayout(getContext());
    content.setOrientation(LinearLayout.VERTICAL);
    content.setBackgroundColor(Color.WHITE);
    content.addView(bar, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    content.addView(wheel, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return content;
  }
}
