/*
 * Shows a now-playing screen built by NowPlayingBaseActivity and passes lifecycle, click, focus,
 * touch and back events on to the osActivity helper after the base class has handled them. Touch
 * handling adds no artwork of its own. It blocks input while a configuration change is pending and
 * otherwise defers to the base class and the helper.
 */
package com.bratevo.tcandroid.snp_2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.bratevo.hcmandroid.common.InterfaceTKP;

import kr.co.dallavex.tcandroid.snp_2.ONowPlayingMyMusicActivity;

/**
 * This activity is used to navigate to play music screen
 * 
 */
public class NowPlayingMyMusicActivity extends NowPlayingBaseActivity implements InterfaceTKP,
        View.OnTouchListener {

    private ONowPlayingMyMusicActivity osActivity = null;

	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			onConfigurationChanged();
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        registerEvent();
        osActivity = new ONowPlayingMyMusicActivity(this);
        osActivity.onCreate();
    }

	@Override
	public void onConfigurationChanged() {
		// Queued rebuild: reruns the base class's change handling, init and registerEvent, tells
		// the helper, calls showLauncher and only then clears isConfigurationChanged to accept
		// touches again.
		super.onConfigurationChanged();
		init();
		registerEvent();
		osActivity.onConfigurationChanged();
		showLauncher();
		isConfigurationChanged = false;
	}

    /**
     * Called when the device configuration changed.
     * 
     * @param newConfig
     *            The new device configuration.
     */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Raised before anything else so onTouch ignores touches; removing the pending runnable
		// before posting means rapid changes queue only one rebuild.
		isConfigurationChanged = true;
		super.onConfigurationChanged(newConfig);
		rotationHandler.removeCallbacks(mRunnable);
		rotationHandler.postDelayed(mRunnable, 0L);
	}

    @Override
    protected void onStart() {
        super.onStart();
        osActivity.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        osActivity.onResume();
    }

    /**
     * This method is initializing UI object and UI Plan
     */
    @Override
    public void init() {
        super.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        osActivity.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        osActivity.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        osActivity.onPause();
    }

    /**
     * This method is register UI object event
     */
    @Override
    public void registerEvent() {
        super.registerEvent();
    }

    @Override
    public void exit() {
        // exit goes only to the base class, not to the helper.
        super.exit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if ( isConfigurationChanged ) {
                return true;
            }
            super.onTouch(v, event);
            // A view that is not an ImageButton throws ClassCastException here; the catch swallows
            // it and the method returns false, so the event is not consumed and the helper never
            // sees it.
            ImageButton button = (ImageButton)v;
            osActivity.onTouch(button, event);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        osActivity.onClick(v);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        osActivity.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event reaches the helper before normal dispatch; only super's result is returned.
        osActivity.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back is left to the helper alone; super.onBackPressed is not called.
        osActivity.onBackPressed();
    }

}
