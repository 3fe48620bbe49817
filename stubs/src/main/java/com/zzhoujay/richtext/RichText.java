// Stand-in for RichText (com.zzhoujay.richtext, not served by Maven Central here). It really
// renders the HTML text (android.text.Html) into the TextView, with its links clickable: a tap
// goes to the OnUrlClickListener given to urlClick, and if that does not handle it, the platform
// opens the link.
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnUrlClickListener;
import com.zzhoujay.richtext.ext.LongClickableLinkMovementMethod;

public class RichText {
  private final RichTextConfig config;

  RichText(RichTextConfig config) {
    this.config = config;
  }

  public static RichTextConfig.RichTextConfigBuild from(String source) {
    return new RichTextConfig.RichTextConfigBuild(source);
  }

  void render(TextView textView) {
    SpannableStringBuilder text = new SpannableStringBuilder(
        Html.fromHtml(config.source, Html.FROM_HTML_MODE_LEGACY));
    final OnUrlClickListener listener = config.urlClickListener;
    for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
      int start = text.getSpanStart(span);
      int end = text.getSpanEnd(span);
      int flags = text.getSpanFlags(span);
      text.removeSpan(span);
      text.setSpan(new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          if (listener == null || !listener.urlClicked(span.getURL())) {
            span.onClick(widget);
          }
        }
      }, start, end, flags);
    }
    textView.setText(text, TextView.BufferType.SPANNABLE);
    textView.setMovementMethod(new LongClickableLinkMovementMethod());
  }
}
