// Stand-in for RichText (com.zzhoujay.richtext, not served by Maven Central here): the settings of
// one rendering (the HTML source and the link listener) and their builder.
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnUrlClickListener;

public class RichTextConfig {
  final String source;
  final OnUrlClickListener urlClickListener;

  private RichTextConfig(RichTextConfigBuild build) {
    this.source = build.source == null ? "" : build.source;
    this.urlClickListener = build.urlClickListener;
  }

  public static class RichTextConfigBuild {
    private final String source;
    private OnUrlClickListener urlClickListener;

    RichTextConfigBuild(String source) {
      this.source = source;
    }

    public RichTextConfigBuild urlClick(OnUrlClickListener listener) {
      this.urlClickListener = listener;
      return this;
    }

    /** Renders the text into the view now. */
    public RichText into(TextView textView) {
      RichText richText = new RichText(new RichTextConfig(this));
      richText.render(textView);
      return richText;
    }
  }
}
