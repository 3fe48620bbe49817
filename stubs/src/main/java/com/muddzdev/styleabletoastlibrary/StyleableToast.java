// Stand-in for the StyleableToast library (com.muddzdev:styleabletoast, not served by Maven Central
// here), with the project's own addition showLocation(gravity, x, y). It really shows a platform
// Toast: the message in the given text colour on a rounded background of the given colour, for the
// given duration (Toast.LENGTH_SHORT or LENGTH_LONG), at the given gravity and offsets.
package com.muddzdev.styleabletoastlibrary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast {
  private final Builder builder;

  private StyleableToast(Builder builder) {
    this.builder = builder;
  }

  /** Shows the toast at the given gravity, shifted by x and y pixels. */
  @SuppressWarnings("deprecation")
  public void showLocation(int gravity, int x, int y) {
    Context context = builder.context;
    float density = context.getResources().getDisplayMetrics().density;
    TextView text = new TextView(context);
    text.setText(builder.text);
    text.setTextColor(builder.textColor);
    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    int padH = (int) (16 * density);
    int padV = (int) (10 * density);
    text.setPadding(padH, padV, padH, padV);
    GradientDrawable background = new GradientDrawable();
    background.setColor(builder.backgroundColor);
    background.setCornerRadius(20 * density);
    text.setBackground(background);

    Toast toast = new Toast(context);
    toast.setView(text);
    toast.setDuration(builder.duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    toast.setGravity(gravity, x, y);
    toast.show();
  }

  public static class Builder {
    private final Context context;
    private final String text;
    private int backgroundColor = 0xFF555555;
    private int textColor = 0xFFFFFFFF;
    private int duration = Toast.LENGTH_SHORT;

    public Builder(Context context, String text) {
      this.context = context;
      this.text = text;
    }

    public Builder withBackgroundColor(int color) {
      this.backgroundColor = color;
      return this;
    }

    public Builder withTextColor(int color) {
      this.textColor = color;
      return this;
    }

    public Builder withDuration(int duration) {
      this.duration = duration;
      return this;
    }

    public StyleableToast build() {
      return new StyleableToast(this);
    }
  }
}
