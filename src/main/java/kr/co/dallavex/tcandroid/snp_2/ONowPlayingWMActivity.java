/*
 * Drives the Windows Media now-playing screen for the NowPlayingWMActivity that constructs it,
 * passing lifecycle callbacks to the base class and keeping pMain's top-activity references
 * pointed at this screen. Taps are turned into play-control command bytes, and shuffle and repeat
 * pick their byte from the current status values. Each command runs one at a time on the inherited
 * thTCPCmd thread and reports failure through pMain.m_Ret.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.NowPlayingWMActivity;

import java.util.ArrayList;

import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_WIM;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class ONowPlayingWMActivity extends ONowPlayingBaseActivity implements InterfaceOTKP {
	/**
	 * The host activity, taken from the constructor's context, so the cast requires a
	 * NowPlayingWMActivity.
	 */
	private NowPlayingWMActivity ubActivity = null;
	
	public ONowPlayingWMActivity(Context context) {
    	super(context);
		ubActivity = (NowPlayingWMActivity) context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		Util.Log("ONowPlayingWMActivity::onCreate()");
		
		// Registered with pMain.pm here and removed again in onDestroy.
		pMain.pm.add(ubActivity);
		pMain.topActivity = ubActivity;
		pMain.toposActivity = this;
	}

	@Override
	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		
		Util.Log("ONowPlayingWMActivity::onConfigurationChanged()");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		
		Util.Log("ONowPlayingWMActivity::onRestart()");
	}

	@Override
	public void onStart() {
		super.onStart();
		
		Util.Log("ONowPlayingWMActivity::onStart()");
	}

	@Override
	public void onResume() {
		super.onResume();

		Util.Log("ONowPlayingWMActivity::onResume()");

		pMain.bIsChildResumed = true;
		pMain.topActivity = ubActivity;
		pMain.toposActivity = this;
	}

	@Override
	public void onPause() {
		super.onPause();
		
		Util.Log("ONowPlayingWMActivity::onPause()");
		
		pMain.bIsChildResumed = false;
		
		// A shutdown flagged on pMain.m_pMain is acted on at pause time through exit, which
		// finishes the host.
		if(pMain.m_pMain.m_bFinishSNP)
		{
			Util.Log("ONowPlayingMyMusicActivity::onPause() RC 메인에서 finish 했으므로.. 종료로직을 태우자!");
			this.exit();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Util.Log("ONowPlayingWMActivity::onStop()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Util.Log("ONowPlayingWMActivity::onDestroy()");
		
		pMain.pm.remove(ubActivity);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Util.Log("ONowPlayingWMActivity::onBackPressed()");
	}

	@Override
	public void exit() {
		super.exit();
		Util.Log("ONowPlayingWMActivity::exit()");
		
		ubActivity.finish();
	}

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
    }
	
	public void onTouch(View v, MotionEvent event)
	{
		final int vID = v.getId();
        final int vAction = event.getAction();

        super.onTouch(vID, vAction);

        Util.Log("ONowPlayingWMActivity::onTouch()");

		if(vAction == MotionEvent.ACTION_UP)
		{
			if(vID == R.id.ibtn_status2)	// Shuffle
			{
				// The byte depends on the last status read into g_statInfo: an nSuffle of 0 sends
				// byte 0, and any other value sends byte 1.
				if(pMain.g_statInfo.nSuffle == 0)
				{
					SetPlayControl((byte) 0);
				}
				else
				{
					SetPlayControl((byte) 1);
				}
			}
			else if(vID == R.id.ibtn_status1)	// Repeat
			{
				// Picks the byte from the current repeat value: 0 sends 3, 1 sends 4, and any
				// other value, such as 2, sends 2.
				if(pMain.g_statInfo.nRepeat == 0)
				{
					SetPlayControl((byte) 3);
				}
				else if(pMain.g_statInfo.nRepeat == 1)
				{
					SetPlayControl((byte) 4);
				}
				else
				{
					SetPlayControl((byte) 2);
				}
			}
			else if(vID == R.id.ibtn_skip_back)
			{
				SetPlayControl((byte) 5);	// previous
			}
			else if(vID == R.id.ibtn_pause)
			{
				SetPlayControl((byte) 7);	// pause
			}
			else if(vID == R.id.ibtn_play || vID == R.id.img_status_paused || vID == R.id.img_status_stop)
			{
				SetPlayControl((byte) 6);	// play
			}
			else if(vID == R.id.ibtn_stop)
			{
				SetPlayControl((byte) 8);	// stop
			}
			else if(vID == R.id.ibtn_skip_ahead)
			{
				SetPlayControl((byte) 9);	// next
			}
		}
	}
	
	private void SetPlayControl(final byte btCmdId)
	{
		Util.Log("ONowPlayingWMActivity::SetPlayControl() : " + btCmdId);

		// Drops the tap while a previous command thread is still running, so commands are never
		// queued.
		if(isThreadAlive() == true)
		{
			Util.Log("this.isThreadAlive() == true then return!!");
			return;
		}

		thTCPCmd = new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				try
				{
					// Status is read inside the worker at send time; the cast assumes authDatas
					// holds Windows Media status, whose device and item ids go out with the
					// command byte.
					SNP2_STATUS_INFO_WIM info = (SNP2_STATUS_INFO_WIM) pMain.g_statInfo.authDatas;
					pMain.m_msWindowsMeidaComm.NowPlayingSetControl(btCmdId, info.strStorageDeviceId, info.strItemId);
					if(pMain.m_Ret.bIsError)
					{
						pMain.ShowNotiTCPRevError();
					}
				}
				catch (Exception e)
				{
					Util.Log("SetPlayControl() Error : " + e);
					pMain.ShowNotiPage(e.getMessage(), true);
				}
				finally 
				{
					// In finally, so the indicator shown before start is dismissed after errors
					// and exceptions too.
					ubActivity.HideWaiting();
				}
			}
		});

		pMain.playBeep();
		ubActivity.ShowWaiting();
		thTCPCmd.start();
	}

	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
	}

	@Override
	public ArrayList<?> setArrayData() {
		return null;
	}

	@Override
	public Object setData() {
		return null;
	}
}
