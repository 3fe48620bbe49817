// Stand-in for RichText (com.zzhoujay.richtext, not served by Maven Central here): told of a tap on
// a link in rendered text; true if it handled the tap, false to let the platform open the link.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {
  boolean urlClicked(String url);
}
