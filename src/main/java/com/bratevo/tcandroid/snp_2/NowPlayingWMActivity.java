/*
 * WM now-playing screen: it delegates lifecycle, touch, click, focus and back events to an
 * ONowPlayingWMActivity. On rotation it marks isConfigurationChanged and defers the rebuild to
 * rotationHandler. The deferred rebuild reruns init and registerEvent, refreshes the companion,
 * shows the launcher and clears the flag, and touches are ignored until then.
 */
package com.bratevo.tcandroid.snp_2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.common.InterfaceTKP;

import kr.co.dallavex.tcandroid.snp_2.ONowPlayingWMActivity;

public class NowPlayingWMActivity extends NowPlayingBaseActivity implements InterfaceTKP, View.OnTouchListener {

	/**
	 * Assigned in onCreate; until then any forwarding call would have no companion to reach.
	 */
	private ONowPlayingWMActivity osActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		registerEvent();
		
		// Built once the base init and registerEvent are done, then started with its own onCreate.
		osActivity = new ONowPlayingWMActivity(this);
		osActivity.onCreate();
	}

	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			onConfigurationChanged();
		}
	};

	// 화면전환
	@Override
	public void onConfigurationChanged() {
		// Reached only through mRunnable after a rotation, never directly from the system
		// callback.
		super.onConfigurationChanged();

		init();
		registerEvent();
		
		osActivity.onConfigurationChanged();
		
		showLauncher();
		
		// Clearing the flag last reopens touch handling only after every refresh step has run.
		isConfigurationChanged = false;
	}

	// call when orientation change
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Raised before super so that no touch is processed while the change is under way.
		isConfigurationChanged = true;
		
		super.onConfigurationChanged(newConfig);
		// Removing any queued rebuild first means a burst of rotations triggers one rebuild.
		rotationHandler.removeCallbacks(mRunnable);
		rotationHandler.postDelayed(mRunnable, 0); 
	}

	@Override
	protected void onStart() {
		super.onStart();
		osActivity.onStart();
	}

	@Override
    protected void onResume() {
        super.onResume(); // Always call the superclass method first
        osActivity.onResume();
    }
	
	@Override
	public void init() {
		super.init();
	}
	
	@Override
    protected void onPause() {
        super.onPause(); // Always call the superclass method first
        osActivity.onPause();
    }
	
	@Override
	protected void onStop() {
		super.onStop();
		osActivity.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		osActivity.onDestroy();
	}
	

	@Override
	public void registerEvent() {
		super.registerEvent();
	}
	
	@Override
	public void exit() {
		super.exit();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		osActivity.onWindowFocusChanged(hasFocus);
	}	
	
	@Override
    public boolean onTouch(View v, MotionEvent event) {
		try {
        	if( isConfigurationChanged )			// 회전전환 중이면 처리 안해
        		return true;
        	
	        int id = v.getId();
	        int action = event.getAction();
	        
	        super.onTouch(v, event);
	        
	        // The companion receives the touch only after the rotation guard and the base handler.
	        osActivity.onTouch(v, event);
		} catch(Exception e) {
    	}
		
		// Reported as handled even when the forwarding threw, so the view's own touch logic does
		// not run.
		return true;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		osActivity.onClick(v);
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The companion observes each event ahead of the view tree; the base result decides
        // consumption.
        osActivity.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is skipped, so Back does exactly what the companion does.
		osActivity.onBackPressed();
	}
}
