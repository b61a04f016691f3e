/*
 * Limits the text to two lines by trimming a copy of the original text one character at a time and
 * showing it with a trailing "..." until the measured line count fits.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomExtendedTextView extends TextView {
	CharSequence origText;
	int maxLines = 2;

	public CustomExtendedTextView(Context context) {
		super(context);
	}

	public CustomExtendedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomExtendedTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// Keeps the untrimmed text so each measure pass starts again from the full string.
		origText = text;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		CharSequence text = origText;
		onPreDraw();
		while (getLineCount() > maxLines && text.length() > 0) {
			text = text.subSequence(0, text.length() - 1);
			// Goes through super.setText so the trimmed copy does not replace origText; a caption
			// that wraps to three lines loses one character per pass until getLineCount() is 2 or
			// less, or the text is empty.
			super.setText(text + "...", BufferType.NORMAL);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			onPreDraw();
		}
	}
}
