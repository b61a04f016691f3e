package com.bratevo.hcmandroid.customview.autoresizetextview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The layouts' name for the served me.grantland AutofitTextView, which shrinks its text between
 * the min and max sizes until it fits.
 */
public class AutofitTextView extends me.grantland.widget.AutofitTextView {

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
