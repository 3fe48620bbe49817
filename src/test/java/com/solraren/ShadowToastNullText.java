package com.solraren;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The platform's Toast.makeText takes a null text (the app makes its toasts so and sets the text
 * afterwards); Robolectric's shadow does not. This one takes it as the platform does.
 */
@Implements(Toast.class)
public class ShadowToastNullText extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
