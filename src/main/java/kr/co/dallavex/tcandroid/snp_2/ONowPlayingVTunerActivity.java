/*
 * Drives the vTuner now-playing screen for the NowPlayingVTunerActivity that constructs it,
 * passing lifecycle callbacks to the base class and keeping the shared pMain state pointed at this
 * screen. Taps are mapped to play-control command bytes, an add-to-favorites request, or
 * navigation to other browser pages. Network commands run one at a time on the inherited thTCPCmd
 * thread: each starter checks isThreadAlive, plays a beep, shows the waiting indicator and starts
 * the thread, whose finally block hides the indicator again. Results come back through
 * pMain.m_Ret, and errors are shown as notification pages.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.NowPlayingVTunerActivity;

import java.util.ArrayList;
import java.util.Arrays;

import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_VTU;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class ONowPlayingVTunerActivity extends ONowPlayingBaseActivity implements InterfaceOTKP {
	/**
	 * The hosting activity, taken by casting the constructor's context, so that context must be a
	 * NowPlayingVTunerActivity or the cast throws ClassCastException.
	 */
	private NowPlayingVTunerActivity ubActivity = null;
	
	public ONowPlayingVTunerActivity(Context context) {
    	super(context);
		ubActivity = (NowPlayingVTunerActivity) context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		Util.Log("ONowPlayingVTunerActivity::onCreate()");
		
		// Registers the host with pMain.pm so that onDestroy can remove it later; the assignments
		// after it make this screen the target for shared UI and notification callbacks.
		pMain.pm.add(ubActivity);
		pMain.topActivity = ubActivity;
		pMain.toposActivity = this;
		pMain.NotiHandler = m_NotiHandler;
	}

	@Override
	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		
		Util.Log("ONowPlayingVTunerActivity::onConfigurationChanged()");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		
		Util.Log("ONowPlayingVTunerActivity::onRestart()");
	}

	@Override
	public void onStart() {
		super.onStart();
		
		Util.Log("ONowPlayingVTunerActivity::onStart()");
	}

	@Override
	public void onResume() {
		super.onResume();

		Util.Log("ONowPlayingVTunerActivity::onResume()");

		// Takes back topActivity, toposActivity and NotiHandler on every resume, because another
		// screen may have claimed them while this one was in the background.
		pMain.bIsChildResumed = true;
		pMain.topActivity = ubActivity;
		pMain.toposActivity = this;
		pMain.NotiHandler = m_NotiHandler;
	}

	@Override
	public void onPause() {
		super.onPause();
		
		Util.Log("ONowPlayingVTunerActivity::onPause()");
		
		pMain.bIsChildResumed = false;
		
		// A shutdown flagged on pMain.m_pMain is noticed at pause time, and exit then finishes the
		// host activity.
		if(pMain.m_pMain.m_bFinishSNP)
		{
			Util.Log("ONowPlayingVTunerActivity::onPause() RC 메인에서 finish 했으므로.. 종료로직을 태우자!");
			this.exit();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		
		Util.Log("ONowPlayingVTunerActivity::onStop()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		Util.Log("ONowPlayingVTunerActivity::onDestroy()");
		
		pMain.pm.remove(ubActivity);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		Util.Log("ONowPlayingVTunerActivity::onBackPressed()");
	}

	@Override
	public void exit() {
		super.exit();
		
		Util.Log("ONowPlayingVTunerActivity::exit()");
		
		// Finishes the host only after the base cleanup has run, which leads to onDestroy and
		// removal from pMain.pm.
		ubActivity.finish();
	}

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
    }
	
	/**
	 * Sends one play-control command for the vTuner source on a background thread; a tap that
	 * arrives while the previous command thread is still running is dropped, not queued.
	 */
	private void SetPlayControl(final byte btCmdId)
	{
		Util.Log("ONowPlayingVTunerActivity::SetPlayControl() : " + btCmdId);
		
		if(this.isThreadAlive() == true)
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
					// now-playing type offset of the vTuner pages
					int ePlayState = ubActivity.mTypeNowPlaying - 7;
					// Example: an mTypeNowPlaying of 9 sends a state of 2 along with the command
					// byte.
					pMain.m_msVTunerComm.NowPlayingSetControl(ePlayState, btCmdId);
					// The comm call reports failure through the shared pMain.m_Ret instead of
					// throwing, so it is checked straight after the call.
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
					// Runs after success, a reported error or an exception, so the indicator shown
					// before start is dismissed in each case.
					ubActivity.HideWaiting();
				}
			}
		});
		
		// The beep and the waiting indicator happen on the calling thread before start, so
		// HideWaiting in finally cannot run ahead of ShowWaiting.
		pMain.playBeep();
		ubActivity.ShowWaiting();
		thTCPCmd.start();
	}
	
	private void AddToFavorites()
	{
		Util.Log("ONowPlayingVTunerActivity::AddToFavorites()");
		
		if(this.isThreadAlive() == true)
		{
			Util.Log("this.isThreadAlive() == true then return!!");
			return;
		}
		
		// Read on the calling thread and captured as final for the worker; the cast assumes the
		// current track's authDatas holds vTuner status.
		final SNP2_STATUS_INFO_VTU info = (SNP2_STATUS_INFO_VTU) pMain.g_trackInfo.statInfo.authDatas;
		thTCPCmd = new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				try
				{
					String strFavName = "";
					SNP2_ITEM_LIST favItem = new SNP2_ITEM_LIST();
					// Mode 0 copies the station fields; any other mode copies the on-demand show
					// and episode fields, and the name shown to the user changes to match.
					if(info.NowPlayingModeType == 0)
					{
						favItem.strStationId = info.strStationId;
						favItem.strStreamURL = info.strStreamURL;
						favItem.strStationName = info.strStationName;
						favItem.strTitleLocation = info.strTitleLocation;
						favItem.strShowName = info.strShowName;
						strFavName = info.strStationName;
					}
					else
					{
						favItem.strShowOnDemandId = info.strShowOnDemandId;
						favItem.strShowOnDemandName = info.strShowOnDemandName;
						favItem.strShowEpisodeId = info.strShowEpisodeId;
						favItem.strShowEpisodeName = info.strShowEpisodeName;
						favItem.strStreamURL = info.strStreamURL;
						strFavName = info.strShowEpisodeName;
					}
					
					// Logo, MIME type and quality come from the current track info in both modes.
					favItem.strStreamLogo = pMain.g_trackInfo.strAlbumArtworkURL;
					favItem.strStreamMime = pMain.g_trackInfo.strFileFormatType;
					favItem.strStreamQuality = pMain.g_trackInfo.strAudioQuality;
					
					pMain.m_msVTunerComm.playVTunerHold(favItem, null, 1, info.NowPlayingModeType);
					if(pMain.m_Ret.bIsError) 
					{
						// An error code equal to the already-existing-favorite code gets its own
						// notice naming the item; any other error falls back to the generic TCP
						// error page.
						if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_ALREADY_EXIST_ITEM_FAVORITE, pMain.m_Ret.Code)) 
						{
							pMain.ShowVTunerNotiPage(403, strFavName);
						}
						else
						{
							pMain.ShowNotiTCPRevError();
						}
					} 
					else 
					{
						pMain.ShowVTunerNotiPage(402, String.format("%s\nhas been added to your Favorites List.", strFavName));
					}
				}
				catch (Exception e)
				{
					Util.Log("AddToFavorites() Error : " + e);
					pMain.ShowNotiPage(e.getMessage(), true);
				}
				finally 
				{
					ubActivity.HideWaiting();
				}
			}
		});
		
		pMain.playBeep();
		ubActivity.ShowWaiting();
		thTCPCmd.start();
	}
	
	/**
	 * Opens a favorites browser page on the calling thread with no worker thread, but it is still
	 * refused while a command thread is alive.
	 */
	private void StationInfo()
	{
		Util.Log("ONowPlayingVTunerActivity::StationInfo()");
		
		if(this.isThreadAlive() == true)
		{
			Util.Log("this.isThreadAlive() == true then return!!");
			return;
		}
		
		try
		{
			pMain.playBeep();
			pMain.nBeforePage = 10;	// 뒤로가기 위한.
			pMain.ShowFavoritesBrowserPage(402);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}
	
	@Override
	public ArrayList<?> setArrayData() {
		return null;
	}

	@Override
	public Object setData() {
		return null;
	}


	public void onTouch(View v, MotionEvent event)
	{
		final int vID = v.getId();
        final int vAction = event.getAction();

        // The base class sees every action first; only ACTION_UP below triggers work, so a press
        // and release gives one command.
        super.onTouch(vID, vAction);

        Util.Log("ONowPlayingVTunerActivity::onTouch()");

		if(vAction == MotionEvent.ACTION_UP)
		{
			if(vID == R.id.ibtn_rewind)
			{
				SetPlayControl((byte) 10);	// rewind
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
			else if(vID == R.id.ibtn_stop_1)
			{
				SetPlayControl((byte) 8);	// stop
			}
			else if(vID == R.id.ibtn_forward)
			{
				SetPlayControl((byte) 11);	// fast forward
			}
			else if(vID == R.integer.img_btn_ctrl_add_to_fav ||
					vID == R.integer.img_btn_ctrl_add_to_fav_1 ||
					vID == R.integer.img_btn_ctrl_add_to_fav_2 ||
					vID == R.integer.img_btn_ctrl_add_to_fav_3 ||
					vID == R.integer.img_btn_ctrl_add_to_fav_4 ||
					vID == R.integer.img_btn_ctrl_add_to_fav_5)
			{
				AddToFavorites();
			}
			else if(vID == R.integer.img_btn_ctrl_station_info)
			{
				StationInfo();
			}
			else if(vID == R.integer.img_btn_ctrl_similar_stations)
			{
				pMain.playBeep();
				pMain.nBeforePage = 10;	// 뒤로가기 위한.
				pMain.ShowPopupBrowserPage(409); // Similar Stations
			}
			else if(vID == R.integer.img_btn_ctrl_vtuner_fav ||
					vID == R.integer.img_btn_ctrl_vtuner_fav_1)
			{
				pMain.playBeep();
				pMain.ShowFavoritesBrowserPage(400); // Favorites
			}
		}
	}
	
	/**
	 * Installed into pMain.NotiHandler in onCreate and onResume, so notification taps reach this
	 * screen while it is on top.
	 */
	public ONotificationListActivity.OnNotiListener m_NotiHandler = new ONotificationListActivity.OnNotiListener() {
		public void onNotiClicked(int nID) {
			Util.Log(String.format("ONowPlayingVTunerActivity::onNotiClicked(%d)", nID));
			
			try {
				// On either of the two timer pages, the tapped id is passed on as the new timeout
				// value; any other notice page is dismissed by finishing the notification list
				// page.
				if(pMain.nNotiPage == 111 || pMain.nNotiPage == 503) // Timer 관련 알림: Timeout 변경.
				{
					pMain.SetInactivityTimeout(nID);
				}
				else
				{
					pMain.playBeep();
					pMain.pm.finishPage("snp_2.NotificationListActivity");
				}
			}
			catch (Exception e)
			{
				Util.Log("ONowPlayingVTunerActivity::onNotiClicked() error : " + e);
			}
			finally
			{
				Util.Log(String.format("ONowPlayingVTunerActivity::onNotiClicked(%d) - end", nID));
			}
		}
		
		public void onNotiCloseTimeOut() {
			Util.Log("ONowPlayingVTunerActivity::onNotiCloseTimeOut()");
		}
	};
}
