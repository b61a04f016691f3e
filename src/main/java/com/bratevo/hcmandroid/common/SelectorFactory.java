package com.bratevo.hcmandroid.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds the two-state drawables of the buttons: the pressed image while pressed, the normal one
 * otherwise.
 */
public class SelectorFactory {

    public static Drawable getSelector(Context context, int normalRes, int pressedRes) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(pressedRes));
        selector.addState(new int[]{}, context.getResources().getDrawable(normalRes));
        return selector;
    }
}
