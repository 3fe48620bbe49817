// Stand-in for RichText's link movement method (com.zzhoujay.richtext, not served by Maven Central
// here): the platform's LinkMovementMethod, which makes taps on links in the text call their spans.
package com.zzhoujay.richtext.ext;

import android.text.method.LinkMovementMethod;

public class LongClickableLinkMovementMethod extends LinkMovementMethod {
}
