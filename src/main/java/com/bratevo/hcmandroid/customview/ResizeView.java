/*
 * On each layout, shrinks the first child TextView's font until its text fits the space inside the
 * padding. It starts at the solutions_view_max_font_size dimension and steps down 0.1 px at a
 * time. Each step measures the child at the inner width, and stops once the text fits the inner
 * height or the size falls below minSize. A refit only happens when the layout changed or the
 * child's text differs from the text last fitted.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;

public class ResizeView extends LinearLayout   {

	/**
	 * Lower bound in pixels. The size is applied before the check, so the last size set can be
	 * just under 10.
	 */
	int minSize = 10;
	private CharSequence fittedText;
	public ResizeView(Context context) {
		super(context);
	}
	
	public ResizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The height limit is the measured height minus top and bottom padding.
		int usableHeight =getMeasuredHeight()  - this.getPaddingBottom() - this.getPaddingTop();
		int viewHeight = this.getMeasuredHeight();
		int viewPadL = this.getPaddingLeft();
		int viewPadR =  this.getPaddingRight();

	    // The first child must be a TextView, or the cast fails.
	    TextView tv=(TextView)this.getChildAt(0);
	    int targetWidth =  getMeasuredWidth() - viewPadL - viewPadR;
	    // Skipping unchanged text stops repeated layout passes from refitting the same string.
	    if (!changed && TextUtils.equals(tv.getText(), fittedText))
	    	return;
	    fittedText = tv.getText().toString();
	    
	    float textSizePx = getResources().getDimensionPixelSize(R.dimen.solutions_view_max_font_size);
	    // Starting at Integer.MAX_VALUE forces at least one measuring pass.
	    int measuredHeight = Integer.MAX_VALUE;
	    while(measuredHeight  > usableHeight ) {
	        // Max size font
	        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizePx);
	        if(textSizePx < minSize)
	        	break;
		    // A height spec of 0 is UNSPECIFIED mode, so the child reports the height its text
		    // needs at the exact inner width.
		    tv.measure(MeasureSpec.makeMeasureSpec(
	    			targetWidth, MeasureSpec.EXACTLY), 0);
	        measuredHeight = tv.getMeasuredHeight();
	        textSizePx-=0.1f;
	           
	    }
	}
	
	
}
