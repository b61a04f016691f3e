package com.bratevo.hcmandroid.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

public class ViewUnbindHelper {

    /**
     * Attempt to unbind views from views themselves and it's parent s.t. the
     * garbage collector is more likely to catch the hierarchy. (call following
     * onDestroy() )
     *
     * @param view
     *            The root view of a hierarchy to attempt to unbind
     */
    public static void unbindReferences(View view) {

        try {
            if (view != null) {
                unbindViewReferences(view);
                if (view instanceof ViewGroup)
                {
                    unbindViewGroupReferences((ViewGroup) view);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing if resId is not found in the activity's current layout.
     */
    public static void unbindReferences(Activity activity, int resId) {

        try {

            final View view = activity.findViewById(resId);
            if (view != null) {
                unbindViewReferences(view);
                if(view instanceof ViewGroup){
                    unbindViewGroupReferences((ViewGroup) view);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Attempt to unbind views from themselves and if a view group is provided,
     * attempts to unbind children from the ViewGroup (call following onDestroy
     * for Activity )
     *
     * @param viewGroup
     *            The ViewGroup to unbind and traverse children of
     */
    private static void unbindViewGroupReferences(ViewGroup viewGroup) {
        // Children are counted once and removed only after the loop, so the indexes stay valid
        // during traversal.
        int nrOfChildren = viewGroup.getChildCount();

        // depth-first traversal
        for (int i = 0; i < nrOfChildren; i++) {

            final View view = viewGroup.getChildAt(i);
            unbindViewReferences(view);

            if (view instanceof ViewGroup) {
                unbindViewGroupReferences((ViewGroup) view);
            }
        }

        // remove all children of the group
        try {
            // Runs after every child subtree has been unbound. Each level is therefore emptied
            // bottom-up.
            viewGroup.removeAllViews();
        } catch (Exception e) {
        }

    }

    /**
     * Attempt to unbind all known view properties (call following onDestroy for
     * Activity )
     *
     * @param view
     *            The view to unbind, if possible
     */
    private static void unbindViewReferences(View view) {

        // set all listeners and callbacks/observers to null
        try {
            view.setOnClickListener(null);
        } catch (Exception e) {
        }

        try {
            view.setOnCreateContextMenuListener(null);
        } catch (Exception e) {
        }

        try {
            view.setOnFocusChangeListener(null);
        } catch (Exception e) {
        }

        try {
            view.setOnKeyListener(null);
        } catch (Exception e) {
        }

        try {
            view.setOnLongClickListener(null);
        } catch (Exception e) {
        }

        try {
            view.setOnClickListener(null);
        } catch (Exception e) {
        }

        try {
            view.setTouchDelegate(null);
        } catch (Exception e) {
        }

        // Clearing the callback stops the background drawable from keeping a reference to this
        // view.
        final Drawable background = view.getBackground();
        if (background != null) {
            try {
                background.setCallback(null);
            } catch (Exception e) {
            }
        }

        // This branch is not wrapped in try. An exception here skips the remaining steps for this
        // view and ends the whole traversal at the public method's catch.
        if (view instanceof ImageView) {
            ImageView iv = ((ImageView) view);

            Drawable drawable = iv.getDrawable();
            if(drawable != null)
                drawable.setCallback(null);
            iv.setImageDrawable(null);
        }

        else if (view instanceof WebView) {

            WebView web = (WebView) view;

            web.destroyDrawingCache();
            // After destroy the WebView cannot be used again. Call this only once the view is
            // being discarded.
            web.destroy();
        }

        // Unset the view's background after the drawables above are unbound
        try {
            view.setBackgroundDrawable(null);
        } catch (Exception e) {
        }

        try {
            view.setAnimation(null);
        } catch (Exception e) {
        }

        try {
            view.setContentDescription(null);
        } catch (Exception e) {
        }

        try {
            // Clearing the tag also drops the SparseArray that ViewHolder stores there.
            view.setTag(null);
        } catch (Exception e) {
        }
    }
}
