/*
 * Turns the web view's vertical scroll offset into a fade fraction from 0 to 1 and passes it to a
 * callback. After inflation it posts a 0 so that the listener starts fully transparent.
 */
package com.solraren.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class ScrollWebView extends WebView {
	public interface OnAlphaChangeCallback {
		void onAlphaChange(float alpha);
	}

	private OnAlphaChangeCallback mOnAlphaChangeCallback;

	public ScrollWebView(Context context, AttributeSet atts) {
		super(context, atts);
	}

	public void setOnAlphaChangeCallback(
			OnAlphaChangeCallback onAlphaChangeCallback) {
		this.mOnAlphaChangeCallback = onAlphaChangeCallback;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		post(() -> {
			if (mOnAlphaChangeCallback != null) {
				mOnAlphaChangeCallback.onAlphaChange(0);
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		float alpha = getTransAlpha(t);
		if (mOnAlphaChangeCallback != null) {
			// The 0..255 value is divided to give the 0..1 range that the callback receives.
			mOnAlphaChangeCallback.onAlphaChange(alpha / 255f);
		}
	}

	private float getTransAlpha(float top) {

		float alpha;
		// The ramp is linear between offsets 50 and 300. Example: top 175 gives (125 / 250) * 255
		// = 127.5, which is reported as 0.5.
		if (top <= 50) {
			alpha = 0;
		} else if (top >= 300) {
			alpha = 255;
		} else {
			alpha = (top - 50) / 250 * 255;
		}

		return alpha;
	}

}
