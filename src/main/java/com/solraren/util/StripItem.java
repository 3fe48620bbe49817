/*
 * FrameLayout that wraps a single TextView, created by its public constructors and reached through
 * getmText and setText.
 */
package com.solraren.util;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StripItem extends FrameLayout{

	static {
		Color.argb(255, 190, 190, 190);
		Color.argb(155, 211, 211, 211);
	}

	/**
	 * Created and added as the only child by each public constructor; setText writes straight to
	 * it.
	 */
	private TextView mText;

	public TextView getmText() {
		return mText;
	}

	public void setText(CharSequence text) {
		this.mText.setText(text);
	}

	protected StripItem() {
		super(null);
	}

	public StripItem(Context context) {
		super(context);
		mText = new TextView(context);
		addView(mText);
	}

	public StripItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mText = new TextView(context);
		addView(mText);
	}

}
