/*
 * Shows text with an adjustable gap between characters by inserting non-breaking spaces and
 * shrinking each one with a horizontal scale span. setText stores the caller's text unchanged, and
 * getText returns it, so callers never see the inserted spaces. Both setText and setSpacing
 * rebuild the displayed spannable through applySpacing.
 */
package com.solraren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class SpaceTextView extends AppCompatTextView {
    private CharSequence originalText;
    private float spacing;

    protected SpaceTextView() {
        super(null);
    }

    public SpaceTextView(Context context) {
        super(context);
    }

    public SpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getSpacing() {
		return spacing;
	}

	public void setSpacing(float spacing) {
		this.spacing = spacing;
		applySpacing();
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// The BufferType argument is ignored, and the text is always displayed as SPANNABLE.
		originalText = text;
		applySpacing();
	}
	@Override
	public CharSequence getText() {
		return originalText;
	}
	
    private void applySpacing() {
        if (originalText == null){
        	return;
        }
        StringBuilder builder = new StringBuilder();
        // The builder is at most 2n-1 long, so any index it records fits in 2n slots.
        boolean[] inserted = new boolean[originalText.length() * 2];
        // insert a non-breaking space between characters, except between two English letters
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            // For "ab中" the result is a, b, space, 中: no space goes between the letters, but one
            // goes after b.
            if ((i + 1) < originalText.length() && !(isEnglish(""+originalText.charAt(i))&&isEnglish(""+originalText.charAt(i+1)))) {
                // The space is about to occupy the current builder length, so that index is
                // flagged.
                inserted[builder.length()] = true;
                builder.append("\u00A0");
            }
        } 
        SpannableString finalText = new SpannableString(builder.toString());
        int length = builder.toString().length();
        // Index 0 always holds an original character, so the loop starts at 1.
        if(length > 1) {
        	// Each inserted space is narrowed by (spacing+1)/10: spacing 0 gives 0.1 width, spacing 9
        	// full width.
        	for (int i = 1; i < builder.toString().length(); i++) if (inserted[i]) finalText.setSpan(new ScaleXSpan((spacing+1)/10), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Calling super bypasses the override, so originalText keeps the unspaced text.
        super.setText(finalText, TextView.BufferType.SPANNABLE);
    }
    public static boolean isEnglish(String charaString){
        // Because of the * quantifier an empty string also matches; for a single character only
        // ASCII letters match.
        return charaString.matches("^[a-zA-Z]*");
  }
}
