/*
 * An image button that turns raw touch events into pressed, short-press, long-press,
 * long-press-ended and cancelled callbacks. On ACTION_DOWN it starts a worker thread that sleeps
 * for 400 ms. Up, cancel or moving out of bounds interrupts that thread and reports the result. If
 * the sleep finishes, the long-press callback is posted to the UI thread, and it runs only if that
 * thread is still the current gesture's sensor. longClickSensor, bCompletedLogic and bLongPress
 * carry the gesture's state between these events. The context must be an Activity.
 */
package com.bratevo.hcmandroid.settings.launcherview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public class LauncherButton extends ImageButton implements View.OnTouchListener {
	
	private Context context;
	private Thread longClickSensor;
	/**
	 * Set to true on the UI thread once the 400 ms delay has finished for the current gesture. It
	 * is cleared on each new ACTION_DOWN.
	 */
	private boolean bCompletedLogic = false;
	private OnCustomLongClickListener mSetOnLongPressListener;
	private Rect rect;
	public boolean bGif = false;
	/**
	 * True between onLongPressed and the onLongPressEnded that closes it, so that a move out of
	 * bounds reports the end of the long press instead of a cancel.
	 */
	private boolean bLongPress = false;

	public LauncherButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LauncherButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
    	setOnTouchListener(this);
    }
    
    public void setOnCustomLongClickListener(OnCustomLongClickListener longClickListener) {
    	mSetOnLongPressListener = longClickListener;
    }
    
	public interface OnCustomLongClickListener {
		void onPressed(View view);
		void onLongPressed(View view);
		void onLongPressEnded(View view);
		void onShortPressed(View view);
		void onCanceled(View view);
	}
	
	private boolean moveOutsideBounds(View v, MotionEvent e) {
        // rect holds the view's bounds in its parent's coordinates, taken on ACTION_DOWN, so the
        // touch point is shifted by the view's left and top. Example: a view spanning 100 to 150
        // on the x axis with a touch at x = 60 checks x = 160, which is outside.
        return !rect.contains(v.getLeft() + (int) e.getX(), v.getTop() + (int) e.getY());
    }
	
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		final int action = e.getAction() & MotionEvent.ACTION_MASK;
		// A new gesture begins only when no sensor thread is active, so a second DOWN during a
		// gesture is ignored.
		if (action == MotionEvent.ACTION_DOWN && longClickSensor == null) {
			rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			if(mSetOnLongPressListener != null) mSetOnLongPressListener.onPressed(v);
			bCompletedLogic = false;
			longClickSensor = new Thread(new MyDelayedAction(v));
			longClickSensor.start();

		} else if (action == MotionEvent.ACTION_UP && longClickSensor != null) {
			// The interrupt breaks the worker's sleep, so a release before 400 ms never fires
			// onLongPressed. Setting the field to null also makes any long-press runnable already
			// posted skip itself.
			longClickSensor.interrupt();
			longClickSensor = null;
			if(bCompletedLogic) {
				if(mSetOnLongPressListener != null) {
					mSetOnLongPressListener.onLongPressEnded(v);
					bLongPress = false;
				}
			} else {
				if(mSetOnLongPressListener != null) mSetOnLongPressListener.onShortPressed(v);
			}
		} else if (action == MotionEvent.ACTION_MOVE && longClickSensor != null) {
			// Leaving the bounds ends the gesture for good. Later MOVE and UP events see a null
			// sensor and are ignored.
			if( moveOutsideBounds(v, e) ) {
	            if(mSetOnLongPressListener != null) {
					if(bLongPress) {
						mSetOnLongPressListener.onLongPressEnded(v);
						bLongPress = false;
					} else {
						mSetOnLongPressListener.onCanceled(v);
					}
				}
	            longClickSensor.interrupt();
	            longClickSensor = null;
	        }
		} else if (action == MotionEvent.ACTION_CANCEL && longClickSensor != null) {
			// A cancel ends a finished long press, or reports a plain cancel if the delay had not
			// yet passed.
			if(bCompletedLogic) {
				if(mSetOnLongPressListener != null) {
					mSetOnLongPressListener.onLongPressEnded(v);
					bLongPress = false;
				}
			} 
			else {
				if(mSetOnLongPressListener != null) mSetOnLongPressListener.onCanceled(v);
			}
			longClickSensor.interrupt();
			longClickSensor = null;
			
		}
	    // Returns false so the ImageButton's own touch handling, such as its pressed state and
	    // clicks, still runs.
	    return false;
	}
	
	public class MyDelayedAction implements Runnable{
	    public View view;
	    private final long delayMs = 400L;
	    
	    public MyDelayedAction(View v){
	    	this.view = v;
	    }
	  
	    @Override
	    public void run() {
	        try {
	            // This runs off the UI thread. An interrupt during the sleep is how a gesture
	            // stops the long press, so the empty catch is intended.
	            Thread.sleep(delayMs);
	            doBusinessLogic();
	        } catch (InterruptedException e) {
	        }
	    }
	  
	    private void doBusinessLogic(){
	    	// The worker thread is captured here so that the UI-thread check can compare it with
	    	// longClickSensor at the moment the runnable runs.
	    	final Thread sensor = Thread.currentThread();
	    	if(mSetOnLongPressListener != null) {
	    		((Activity) context).runOnUiThread(new Runnable() {
					
					@Override
		            public void run() {
						// Skip if this gesture already ended or a newer one started.
						if (longClickSensor != sensor) return;
						bCompletedLogic = true;
						mSetOnLongPressListener.onLongPressed(MyDelayedAction.this.view);
						bLongPress = true;
		            }
		        });
	    	}
	    }
	}
}
