package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when a fling has come to rest. startScrollerTask (called on
 * touch release) polls the scroll position and fires once it stays the same between two polls.
 */
public class CustomScrollView extends ScrollView {

    private static final int CHECK_DELAY = 100;

    private OnScrollStoppedListener onScrollStoppedListener;
    private int initialPosition;
    private Runnable scrollerTask;

    public interface OnScrollStoppedListener {
        void onScrollStopped();
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        scrollerTask = new Runnable() {
            @Override
            public void run() {
                int newPosition = getScrollY();
                if (initialPosition - newPosition == 0) {
                    if (onScrollStoppedListener != null)
                        onScrollStoppedListener.onScrollStopped();
                } else {
                    initialPosition = getScrollY();
                    postDelayed(scrollerTask, CHECK_DELAY);
                }
            }
        };
    }

    public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
        onScrollStoppedListener = listener;
    }

    public void startScrollerTask() {
        removeCallbacks(scrollerTask);
        initialPosition = getScrollY();
        postDelayed(scrollerTask, CHECK_DELAY);
    }
}
