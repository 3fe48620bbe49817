/*
 * Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime /
 * databinding-adapters, not served by Maven Central; databinding-common is used as served).
 * Only the members the project's generated bindings call, working as the runtime does.
 */
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

/** Sets a TextView's text only when it differs, so an unchanged text keeps its cursor and spans. */
public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        boolean oldEmpty = oldText == null || oldText.length() == 0;
        if (text == null ? oldEmpty : TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}
