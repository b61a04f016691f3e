/*
 * Shows a now-playing screen built by NowPlayingBaseActivity and passes lifecycle, click, focus,
 * touch and back events on to the osActivity helper. init and registerEvent only defer to the base
 * class. A configuration change queues a rebuild that reruns them, notifies the helper, calls
 * showLauncher and then accepts touches again.
 */
package com.bratevo.tcandroid.snp_2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceTKP;

import kr.co.dallavex.tcandroid.snp_2.ONowPlayingDeezerActivity;

/**
 * This activity is used to navigate to Deezer now playing screen
 * 
 */
public class NowPlayingDeezerActivity extends NowPlayingBaseActivity implements InterfaceTKP,
        View.OnTouchListener {

    private ONowPlayingDeezerActivity osActivity = null;

    private Runnable mRunnable = new Runnable() {
        @Override public void run() {
            onConfigurationChanged();
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        registerEvent();
        osActivity = new ONowPlayingDeezerActivity(this);
        osActivity.onCreate();
    }

    /**
     * Rebuild run from mRunnable; isConfigurationChanged is cleared only after showLauncher, so
     * touches stay blocked until the whole rebuild is done.
     */
    @Override public void onConfigurationChanged() {
        super.onConfigurationChanged();
        init();
        registerEvent();
        osActivity.onConfigurationChanged();
        showLauncher();
        isConfigurationChanged = false;
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        // The flag is raised first, the base class handles the change, and then any pending
        // rebuild is dropped and a single new one is queued.
        isConfigurationChanged = true;
        super.onConfigurationChanged(newConfig);
        rotationHandler.removeCallbacks(mRunnable);
        rotationHandler.postDelayed(mRunnable, 0L);
    }

    @Override protected void onStart() {
        super.onStart();
        osActivity.onStart();
    }

    @Override protected void onResume() {
        super.onResume();
        osActivity.onResume();
    }

    /**
     * This method is initializing UI object and UI Plan
     */
    @Override public void init() {
        super.init();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        osActivity.onDestroy();
    }

    @Override protected void onStop() {
        super.onStop();
        osActivity.onStop();
    }

    @Override protected void onPause() {
        super.onPause();
        osActivity.onPause();
    }

    /**
     * This method is register UI object event
     */
    @Override public void registerEvent() {
        super.registerEvent();
    }

    /**
     * exit goes only to the base class, not to the helper.
     */
    @Override public void exit() {
        super.exit();
    }

    /**
     * Returns true on every path, including while a rebuild is pending and when handling throws,
     * so the event always counts as consumed.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        try {
            if ( isConfigurationChanged ) {
                return true;
            }
            int id = v.getId();
            int action = event.getAction();
            super.onTouch(v, event);
            ImageButton button = null;
            if ( v instanceof ImageButton ) {
                button = (ImageButton)v;
            }

            // Only when mTypeNowPlaying is 10 and ibtn_status1 is touched does the indicator image
            // change; button is set only for ImageButton views, so any other view with that id
            // throws, and the empty catch swallows the exception.
            if ( mTypeNowPlaying == 10 ) {
                if ( id == R.id.ibtn_status1 ) {
                    if ( action == MotionEvent.ACTION_DOWN ) {
                        button.setImageResource(R.drawable.indicator_dont_press);
                    } else if ( MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action ) {
                        button.setImageResource(R.drawable.indicator_dont_normal);
                    }
                }
            }
            // The helper sees the touch after the indicator update, and is skipped if an earlier
            // step threw.
            osActivity.onTouch(v, event);
        } catch (Exception e) {
        }
        return true;
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        osActivity.onClick(v);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        osActivity.onWindowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event reaches the helper before normal dispatch; only super's result is returned.
        osActivity.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override public void onBackPressed() {
        // Back is left to the helper; super.onBackPressed is not called.
        osActivity.onBackPressed();
    }

}
