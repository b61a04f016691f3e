/*
 * A Button that turns raw touch events into press, short press, long press, long press ended and
 * cancel callbacks on an OnCustomLongClickListener. A down event records the button's bounds,
 * reports onPressed and starts a thread that sleeps one second, then posts onLongPressed to the UI
 * thread. Up, cancel, or a move outside the recorded bounds interrupts that thread and clears
 * longClickSensor. The bCompletedLogic and bLongPress flags then pick which closing callback
 * fires. The constructor's context is cast to Activity when the delay elapses, so it has to be
 * one.
 */
package com.bratevo.hcmandroid.normaldevice.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class OtherButton extends Button implements View.OnTouchListener {
    private Context context;

    /**
     * Non-null from a down event until the press ends; its identity is also what the posted UI
     * runnable compares against to drop a timer from an earlier press.
     */
    private Thread longClickSensor;

    private OnCustomLongClickListener mSetOnLongPressListener;

    public boolean bGif = false;
    /**
     * Set on the UI thread once onLongPressed has fired for the current press, and reset on each
     * down event, so up and cancel can tell a long press from a short one.
     */
    private boolean bCompletedLogic = false;
    /**
     * Button bounds in parent coordinates, captured on down and compared against later move
     * events.
     */
    private Rect rect;
    /**
     * True between onLongPressed and the matching onLongPressEnded, so a move outside the bounds
     * ends a long press instead of cancelling it.
     */
    private boolean bLongPress = false;

    public OtherButton(Context context) {
        super(context);
        this.context = context;

        init();
    }

    public OtherButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init();
    }

    private void init() {
        this.setOnTouchListener(this);
    }

    public void setOnCustomLongClickListener(OnCustomLongClickListener listener) {
        this.mSetOnLongPressListener = listener;
    }

    /**
     * Check whether the touch point left the bounds recorded on press
     *
     * @param buttonView
     * @param motionEvent
     * @return true if the point is outside the bounds
     */
    private boolean moveOutsideBounds(View buttonView, MotionEvent motionEvent) {
        // Event coordinates are relative to the view, so the view's left and top offsets put them
        // into the same parent coordinates as rect. With left 100 and width 80, a touch at x 90
        // becomes 190, which is outside 100 to 180. Rect.contains excludes the right and bottom
        // edges.
        int x = buttonView.getLeft() + (int) motionEvent.getX();
        int y = buttonView.getTop() + (int) motionEvent.getY();

        if (!rect.contains(x, y)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouch(View buttonView, MotionEvent event) {
        final int action = event.getAction();
        // Masking drops the pointer index bits, so multi-touch down and up variants still compare
        // by their base action.
        final int actionCode = action & MotionEvent.ACTION_MASK;

        // A second down while a sensor thread is live is ignored, so only one timer runs per
        // press.
        if ((actionCode == MotionEvent.ACTION_DOWN) && (longClickSensor == null)) {
            rect = new Rect(buttonView.getLeft(),
                    buttonView.getTop(),
                    buttonView.getRight(),
                    buttonView.getBottom());

            if (mSetOnLongPressListener != null) {
                mSetOnLongPressListener.onPressed(buttonView);
            }

            bCompletedLogic = false;
            longClickSensor = new Thread(new MyDelayedAction(buttonView));
            longClickSensor.start();
        } else if ((actionCode == MotionEvent.ACTION_UP) && (longClickSensor != null)) {
            if (bCompletedLogic) {
                if (mSetOnLongPressListener != null) {
                    mSetOnLongPressListener.onLongPressEnded(buttonView);
                    bLongPress = false;
                }
            } else {
                if (mSetOnLongPressListener != null) {
                    mSetOnLongPressListener.onShortPressed(buttonView);
                }
            }

            // Interrupting wakes the sleep, and the thread leaves through the catch without
            // posting. If the post already happened, the identity check in the posted runnable
            // skips it because the field is cleared here.
            longClickSensor.interrupt();
            longClickSensor = null;
        } else if ((actionCode == MotionEvent.ACTION_MOVE) && (longClickSensor != null)) {
            if (moveOutsideBounds(buttonView, event)) {
                if (mSetOnLongPressListener != null) {
                    if (bLongPress) {
                        mSetOnLongPressListener.onLongPressEnded(buttonView);
                        bLongPress = false;
                    } else {
                        mSetOnLongPressListener.onCanceled(buttonView);
                    }
                }

                longClickSensor.interrupt();
                longClickSensor = null;
            }
        } else if ((actionCode == MotionEvent.ACTION_CANCEL) && (longClickSensor != null)) {
            if (bCompletedLogic) {
                if (mSetOnLongPressListener != null) {
                    mSetOnLongPressListener.onLongPressEnded(buttonView);
                    bLongPress = false;
                }
            } else {
                if (mSetOnLongPressListener != null) {
                    mSetOnLongPressListener.onCanceled(buttonView);
                }
            }

            longClickSensor.interrupt();
            longClickSensor = null;
        }
        // Returning false leaves the event to Button's own handling, so normal click and
        // pressed-state behaviour still happen.
        return false;
    }

    private class MyDelayedAction implements Runnable {
        public View view;
        private final long delayMs = 1000;

        public MyDelayedAction(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            try {
                // An interrupt during this sleep goes straight to the catch, so doBusinessLogic
                // runs only if the press lasted the full second.
                Thread.sleep(delayMs);
                doBusinessLogic();
            } catch (InterruptedException ignored) {
            }
        }

        /**
         * Do business logic
         */
        private void doBusinessLogic() {
            // Captured on the worker thread so the UI runnable can check that this thread is still
            // the active sensor.
            final Thread sensor = Thread.currentThread();
            if (mSetOnLongPressListener != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skip if this press already ended before this ran on the UI thread.
                        if (longClickSensor != sensor) {
                            return;
                        }
                        // Set on the UI thread together with onLongPressed.
                        bCompletedLogic = true;
                        mSetOnLongPressListener.onLongPressed(view);
                        bLongPress = true;
                    }
                });
            }
        }
    }

    /**
     * Custom on long click listener
     * onShortPressed: click event
     * onLongPressed: long click occurred
     * onCanceled: long click is canceled
     */
    public interface OnCustomLongClickListener {
        void onPressed(View view);

        void onShortPressed(View view);

        void onLongPressed(View view);

        void onLongPressEnded(View view);

        void onCanceled(View view);
    }
}
