/*
 * SiriusXM now-playing screen: it forwards lifecycle, click, focus and touch events to an
 * ONowPlayingSiriusXMActivity. It also swaps pressed and released images itself on two status
 * buttons. After a rotation, the rebuild is posted through rotationHandler, and
 * isConfigurationChanged keeps touches from reaching anything until the rebuild finishes.
 */
package com.bratevo.tcandroid.snp_2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceTKP;

import kr.co.dallavex.tcandroid.snp_2.ONowPlayingSiriusXMActivity;

public class NowPlayingSiriusXMActivity extends NowPlayingBaseActivity implements InterfaceTKP, View.OnTouchListener {
	/**
	 * Null until onCreate, so each forwarding method needs onCreate to have run first.
	 */
	private ONowPlayingSiriusXMActivity osActivity = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		registerEvent();
		
		osActivity = new ONowPlayingSiriusXMActivity(this);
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
		super.onConfigurationChanged();

		init();
		registerEvent();
		
		// Called after the base views are rebound, so the companion works on the new layout.
		osActivity.onConfigurationChanged();

		showLauncher();
		
		// Cleared last, so the touch guard stays on for the whole rebuild.
		isConfigurationChanged = false;
	}

	// call when orientation change
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		isConfigurationChanged = true;
	    super.onConfigurationChanged(newConfig);
		
		// Only one rebuild is left pending, however many rotations arrive before it runs.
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
	
	@Override
	public void registerEvent() {
		super.registerEvent();
	}
	
	@Override
	public void exit() {
		super.exit();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			// Returning here also skips the companion call after the try block.
			if( isConfigurationChanged )			// 회전전환 중이면 처리 안해
				return true;
			
			int id = v.getId();
			int action = event.getAction();
			
			super.onTouch(v, event);
			
			// Stays null when the touched view is not an ImageButton, and the image swaps below
			// rely on it being set.
			ImageButton ibtn = null;
			if (v instanceof ImageButton) {
				ibtn = (ImageButton) v;
			}
			// Status1 shows its "on" image from ACTION_DOWN and goes back to "off" on ACTION_UP or
			// ACTION_CANCEL, so a drag off the button still resets it.
			if( id == R.id.ibtn_status1) {
				if(action == MotionEvent.ACTION_DOWN) {
					ibtn.setImageResource(R.drawable.indicator_categorieson);
                }
				else if (MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action) {
					ibtn.setImageResource(R.drawable.indicator_categoriesoff);
                }
			} else if( id == R.id.ibtn_status2 && osActivity.pMain.g_playInfo.statInfo.nLiveOff == 1) {
				// Status2 changes its look only while nLiveOff is 1; for any other value its image
				// is left as it is.
				if(action == MotionEvent.ACTION_DOWN) {
					ibtn.setImageResource(R.drawable.indicator_gotolive_press);
                }
				else if (MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action) {
					ibtn.setImageResource(R.drawable.indicator_gotolive);
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
		// Outside the try, so the companion gets the touch even when an image swap threw; only the
		// rotation guard stops it.
		osActivity.onTouch(v, event);
		
		// Always consumed, so the view's own touch handling does not run.
		return true;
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
		// The companion sees every event before the view tree does.
		osActivity.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void onBackPressed()
	{
		// The base Back behaviour is bypassed; only the companion reacts.
		osActivity.onBackPressed();
	}
}
