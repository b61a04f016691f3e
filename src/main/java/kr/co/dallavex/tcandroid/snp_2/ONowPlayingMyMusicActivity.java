/*
 * Drives a now-playing screen for the My Music source by wrapping a NowPlayingMyMusicActivity and
 * turning button releases into requests sent through pMain.m_msMyMusicComm. During onCreate and
 * onResume it points pMain at this screen and at m_NotiHandler. Playback buttons become a single
 * byte passed to SetPlayControl, and the favorites button runs addToFavorites. Both methods run
 * their request on the inherited thTCPCmd thread, are skipped while isThreadAlive reports true,
 * and bracket the request with ShowWaiting and HideWaiting. Clicks on notification pages come back
 * through m_NotiHandler, which reads pMain.nNotiPage to decide what a button means.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.NowPlayingMyMusicActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import kr.co.dallavex.tcandroid.snp_2.logic.MyMusicArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.MyMusicComm;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_MYM;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class ONowPlayingMyMusicActivity extends ONowPlayingBaseActivity implements InterfaceOTKP {

	/**
	 * The Context given to the constructor, cast once; used for finish, the waiting indicator and
	 * the pMain.pm calls.
	 */
	private NowPlayingMyMusicActivity ubActivity = null; 
	
	private boolean	m_bLoaded	= false;

	/** 생성자
	 * @param activity
	 */
	public ONowPlayingMyMusicActivity(Context activity) {
		super(activity);
		// The cast throws ClassCastException for any other kind of Context, so this wrapper can
		// only be built for a NowPlayingMyMusicActivity.
		ubActivity = (NowPlayingMyMusicActivity) activity;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Util.Log("ONowPlayingMyMusicActivity::onCreate()");
		// Paired with pMain.pm.remove in onDestroy; the next lines make pMain point at this screen
		// and route notification clicks to m_NotiHandler.
		pMain.pm.add(ubActivity);
		pMain.topActivity = ubActivity;
		pMain.toposActivity = this;
		pMain.NotiHandler = m_NotiHandler;
	}
	
	@Override
	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		Util.Log("ONowPlayingMyMusicActivity::onConfigurationChanged()");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Util.Log("ONowPlayingMyMusicActivity::onRestart()");
	}

	@Override
	public void onStart() {
		super.onStart();
		Util.Log("ONowPlayingMyMusicActivity::onStart()");
	}

	@Override
	public void onResume() {
		super.onResume();
		Util.Log("ONowPlayingMyMusicActivity::onResume()");
		// Repeats the assignments from onCreate so pMain points back at this screen and its
		// handler each time it resumes; onPause clears bIsChildResumed again.
		pMain.bIsChildResumed = true;
		pMain.topActivity = ubActivity;
		pMain.toposActivity = this;
		pMain.NotiHandler = m_NotiHandler;
	}

	@Override
	public void onPause() {
		super.onPause();
		Util.Log("ONowPlayingMyMusicActivity::onPause()");
		pMain.bIsChildResumed = false;
		// When pMain.m_pMain.m_bFinishSNP is true, pausing also runs exit, which ends the wrapped
		// activity through finish.
		if (pMain.m_pMain.m_bFinishSNP == true)
		{
			Util.Log("ONowPlayingMyMusicActivity::onPause() RC 메인에서 finish 했으므로.. 종료로직을 태우자!");
			exit();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Util.Log("ONowPlayingMyMusicActivity::onStop()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Util.Log("ONowPlayingMyMusicActivity::onDestroy()");
		pMain.pm.remove(ubActivity);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Util.Log("ONowPlayingMyMusicActivity::onBackPressed()");
	}

	@Override
	public void exit() {
		super.exit();
		Util.Log("ONowPlayingMyMusicActivity::exit()");
		// Runs after the base exit, so the base class's exit work happens before the activity is
		// finished.
		ubActivity.finish();
	}

	@Override
	public void dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
	}

	/**
	 * Passes the view id and action to the base onTouch first, then acts only on ACTION_UP, so
	 * nothing happens until the finger lifts; at most one branch below runs per event.
	 */
	public void onTouch(View v, MotionEvent event) {
		int nID		= v.getId();
		int nAction = event.getAction();
		super.onTouch(nID, nAction);
		
		Util.Log("ONowPlayingMyMusicActivity::onTouch()");
		
		if(nAction == MotionEvent.ACTION_UP ){
		//*************************************************************************************************************************************
		//*************************************************************************************************************************************
		// for Play Control (ONowPlayingBaseActivity)
		//*************************************************************************************************************************************
		//*************************************************************************************************************************************
			//Shuffle Action
			if( nID == R.id.ibtn_status2 ) {
				//suffleButton
				if( pMain.g_statInfo.nSuffle == 0 ) {
					SetPlayControl( (byte) 0 );
				} else {
					SetPlayControl( (byte) 1 );
				}
			}
			//Repeat Action
			else if( nID == R.id.ibtn_status1 ) {
				// Maps the last known repeat state to a command: nRepeat 0 sends 3, 1 sends 4, and
				// any other value, such as 2 or -1, sends 2.
				if( pMain.g_statInfo.nRepeat == 0) {
					SetPlayControl( (byte) 3 );
				} else if( pMain.g_statInfo.nRepeat == 1) {
					SetPlayControl( (byte) 4 );
				} else {
					SetPlayControl( (byte) 2 );
				}
			}
			//Skip Previous Action
			else if( nID == R.id.ibtn_skip_back) {
				SetPlayControl( (byte) 5 );
			}
			//Play/Pause Action
			else if( nID == R.id.ibtn_pause) {
				SetPlayControl( (byte) 7 );
			}
			else if( nID == R.id.ibtn_play || nID == R.id.img_status_paused || nID == R.id.img_status_stop ) {
				SetPlayControl( (byte) 6 );
			}
			//Stop Action
			else if( nID == R.id.ibtn_stop) {
				SetPlayControl( (byte) 8 );
			}
			//Skip Ahead Action
			else if( nID == R.id.ibtn_skip_ahead) {
				SetPlayControl( (byte) 9 );
			}
		//*************************************************************************************************************************************
		//*************************************************************************************************************************************
		// for More Option (OMoreOptionActivity)
		//*************************************************************************************************************************************
		//*************************************************************************************************************************************
			//Favorites Action
			else if( nID == R.integer.img_btn_ctrl_added_to_fav ) {
				// Favorites beeps and shows the waiting indicator inside addToFavorites, while the
				// other option buttons beep here and open a page through pMain directly.
				addToFavorites();
			}
			else if( nID == R.integer.img_btn_ctrl_add_to_playlist || nID == R.integer.img_btn_ctrl_add_to_playlist_1 || 
					 nID == R.integer.img_btn_ctrl_add_to_playlist_2 || nID == R.integer.img_btn_ctrl_add_to_playlist_3 ||
					 nID == R.integer.img_btn_ctrl_add_to_playlist_4 || nID == R.integer.img_btn_ctrl_add_to_playlist_5 ){
				pMain.playBeep();
				// 201 is the value m_NotiHandler compares with pMain.nNotiPage before treating
				// buttons 1 and 2 as track and album choices.
				pMain.ShowNotiPage( 201 );
			}
			else if( nID == R.integer.img_btn_ctrl_fling ) {
				pMain.playBeep();
				pMain.ShowMoreOptionPage(true);
			}
			else if( nID == R.integer.img_btn_ctrl_more_options || nID == R.integer.img_btn_ctrl_more_options_1) {
				pMain.playBeep();
				pMain.ShowMoreOptionPage(false);
			}
		}
	}

	/**
	 * Returns at once, with no beep or waiting indicator, when isThreadAlive is true, so a tap
	 * during a pending request is dropped rather than queued.
	 */
	private void SetPlayControl( final byte btCmdId ) {
		Util.Log("ONowPlayingMyMusicActivity::SetPlayControl() : " + btCmdId);
		
		if(this.isThreadAlive()) {
			Util.Log("this.isThreadAlive() == true then return!!");
			return;
		}
		thTCPCmd = new Thread(new Runnable() {
			public void run() {
				try{
					// The track id is read when the worker runs, not at tap time; status data of
					// another type throws ClassCastException, which the catch shows as a notice.
					SNP2_STATUS_INFO_MYM stat = (SNP2_STATUS_INFO_MYM) pMain.g_statInfo.authDatas;
					pMain.m_msMyMusicComm.NowPlayingSetControl(btCmdId, stat.nTrackId);
					// Errors are detected through the shared pMain.m_Ret.bIsError flag rather than
					// a return value.
					if(pMain.m_Ret.bIsError) {
						pMain.ShowNotiTCPRevError();
					}
				} catch (Exception e) {
					Util.Log("SetPlayControl() Error : " + e);
					pMain.ShowNotiPage(e.getMessage(), true);
				} finally {
					// In finally so the indicator is hidden after success, a reported error or an
					// exception alike.
					ubActivity.HideWaiting();
				}
			}
		});
		// Beep and ShowWaiting come before start, so the worker's HideWaiting can never run before
		// the indicator is shown.
		pMain.playBeep();
		ubActivity.ShowWaiting();
		thTCPCmd.start();
	}

	
	
	/**
	 * Sends AddToFavorites with first argument 0 and the current track id, then picks a notice
	 * from the reply's result type; same guard and indicator handling as SetPlayControl.
	 */
	private void addToFavorites() {
		Util.Log("ONowPlayingMyMusicActivity::addToFavorites()");
		
		if(this.isThreadAlive()) {
			Util.Log("this.isThreadAlive() == true then return!!");
			return;
		}
		thTCPCmd = new Thread(new Runnable() {
			public void run() {
				try{
					SNP2_STATUS_INFO_MYM stat = (SNP2_STATUS_INFO_MYM) pMain.g_statInfo.authDatas;
					// An inner-class instance created through pMain.m_msMyMusicComm; it is passed
					// to AddToFavorites and its ResultType and strPlaylistName are read
					// afterwards.
					MyMusicComm.ReturnDataAddToFavorites result = pMain.m_msMyMusicComm.new ReturnDataAddToFavorites();
					pMain.m_msMyMusicComm.AddToFavorites((byte) 0, stat.nTrackId, result);
					
					if(pMain.m_Ret.bIsError) {
						pMain.ShowNotiTCPRevError();
					}else{
						// Resets nNotiPage to 0, away from 201, the value for which m_NotiHandler
						// treats buttons as track and album choices.
						pMain.nNotiPage = 0;
						// ResultType is an array compared by content with Arrays.equals, not by
						// reference; the known types are tried in order.
						if( Arrays.equals(result.ResultType, MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_SUCCESS)) {
							Hashtable<String, Object> ht = new Hashtable<String, Object>();
							// Success notice uses nTimeOut 3000 and notiType 11 with no btn1; a
							// null playlist name is formatted as "null".
							ht.put("nTimeOut", 3000);
							ht.put("notiType", 11 );
							ht.put("title", "Confirmation:");
							ht.put("content", String.format("%s playlist\nhas been added to your Favorites list.", result.strPlaylistName));
							pMain.ShowNotiPage(ht);
						}
						else if( Arrays.equals(result.ResultType, MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_PLAYLIST_NOT_PLAYING)) {
							// The three refusal notices share notiType 1, an OK button and
							// nTimeOut 3000, differing only in title and text.
							Hashtable<String, Object> ht = new Hashtable<String, Object>();
							ht.put("nTimeOut", 3000);
							ht.put("notiType", 1 );
							ht.put("title", "Can Not Add To Favorites");
							ht.put("content", "Only playlists can be added to favorites.");
							ht.put("btn1", "OK");
							pMain.ShowNotiPage(ht);
						}
						else if( Arrays.equals(result.ResultType, MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_PLAYLIST_ALREADY_ADDED_FAVORTITES)) {
							String str = String.format("%s playlist\nis already in your Favorites List.", result.strPlaylistName);
							Hashtable<String, Object> ht = new Hashtable<String, Object>();
							ht.put("nTimeOut", 3000);
							ht.put("notiType", 1 );
							ht.put("title", "Notification");
							ht.put("content", str);
							ht.put("btn1", "OK");
							pMain.ShowNotiPage(ht);
						}
						else if( Arrays.equals(result.ResultType, MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_PLAYLIST_ITEM_FULL)) {
							Hashtable<String, Object> ht = new Hashtable<String, Object>();
							ht.put("nTimeOut", 3000);
							ht.put("notiType", 1 );
							ht.put("title", "Notification:");
							ht.put("content", "Playlist is Not Add to Favorites – Item Full");
							ht.put("btn1", "OK");
							pMain.ShowNotiPage(ht);
						}
						else if( Arrays.equals(result.ResultType, MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_ERROR)) {
							// An error-type reply shows "Error" with flag false, unlike the catch
							// below, which passes true.
							pMain.ShowNotiPage("Error", false);
						}
						else {
							// Any unrecognised ResultType, including a null one, is thrown so the
							// catch shows "Another Error" as a notice.
							throw new Exception("Another Error");
						}
					}
				} catch (Exception e) {
					Util.Log("addToFavorites() Error : " + e);
					pMain.ShowNotiPage(e.getMessage(), true);
				} finally {
					ubActivity.HideWaiting();
				}
			}
		});
		pMain.playBeep();
		ubActivity.ShowWaiting();
		thTCPCmd.start();
	}
	
	@Override
	public ArrayList<?> setArrayData() {
		// This screen supplies no list or data object through setArrayData or setData.
		return null;
	}

	@Override
	public Object setData() {
		return null;
	}

	/** 노티 핸들러
	 */
	public ONotificationListActivity.OnNotiListener m_NotiHandler = new ONotificationListActivity.OnNotiListener() {
		
		@Override
		public void onNotiClicked(int button_id) {
			Util.Log(String.format("ONowPlayingMyMusicActivity::onNotiClicked(%d)", button_id ));
			try{
				
				// add-to-playlist notification page
				if( pMain.nNotiPage == 201 ) {
					
					
					pMain.playBeep();
					
					// Reads the ids from pMain.g_playInfo.statInfo.authDatas, a different path
					// from the g_statInfo.authDatas used by the command methods.
					SNP2_STATUS_INFO_MYM stat = (SNP2_STATUS_INFO_MYM) pMain.g_playInfo.statInfo.authDatas;
					int nTrackId = stat.nTrackId;
					int nAlbumId = stat.nAlbumId;
					
					// Buttons 1 and 2 share list type 5, nGoBackPage 4 and detail page 317,
					// differing only in the id and btAddPlaylistType 0 or 1; e.g. track id 42 is
					// stored as "42".
					switch( button_id  ) {
					case 1:
						//Track Click
						pMain.pm.finishPage("snp_2.NotificationListActivity");
						pMain.pList.nSelectType = 0;	//this item
						pMain.pList.strGetItemId = String.format("%d", nTrackId);
						pMain.pList.btListType = 5;
						pMain.pList.btAddPlaylistType = 0;
						pMain.pList.nGoBackPage = 4;
						
						pMain.pList.nPageDetail = 317;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						break;
					case 2:
						//Album Click
						pMain.pm.finishPage("snp_2.NotificationListActivity");
						pMain.pList.nSelectType = 0;	//this item
						pMain.pList.strGetItemId = String.format("%d", nAlbumId);
						pMain.pList.btListType = 5;
						pMain.pList.btAddPlaylistType = 1;
						pMain.pList.nGoBackPage = 4;

						pMain.pList.nPageDetail = 317;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						break;
					default:
						//Close Click
						pMain.pm.finishPage("snp_2.NotificationListActivity");
						break;
					}
					
					
				}
				else {
					// For any other page number the click only beeps and closes the notification
					// list page, whatever button_id is.
					pMain.playBeep();
					pMain.pm.finishPage("snp_2.NotificationListActivity");
				}
				
				
				
			} catch(Exception e) {
				// Failures are only logged; finishPage is skipped if the failure came before it.
				Util.Log("ONowPlayingMyMusicActivity::onNotiClicked() error : " + e);
			} finally {
				Util.Log(String.format("ONowPlayingMyMusicActivity::onNotiClicked(%d) - end", button_id ));
			}
		}
		
		@Override
		public void onNotiCloseTimeOut() {
			// A timeout only logs; nothing on pMain is changed.
			Util.Log("ONowPlayingMyMusicActivity::onNotiCloseTimeOut()");
		}
	};
}
