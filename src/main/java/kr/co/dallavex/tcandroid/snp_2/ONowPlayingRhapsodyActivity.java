/*
 * Controls a now-playing screen for a streaming music service. It wraps the host
 * NowPlayingRhapsodyActivity taken from the Context and points the shared pMain state at itself on
 * create and resume. When a button is released, it sends a one-byte play command or opens a
 * notification page. Clicks on that page come back through m_NotiHandler, which picks an action
 * from pMain.nNotiPage. Each network call runs on the shared thTCPCmd thread and is skipped while
 * isThreadAlive() is true, so only one runs at a time. Results are read from pMain.m_Ret after
 * each call.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.NowPlayingRhapsodyActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_RHA;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class ONowPlayingRhapsodyActivity extends ONowPlayingBaseActivity
	implements InterfaceOTKP {
	/**
	 * Host activity cast from the constructor's Context. A Context of any other type throws
	 * ClassCastException at construction. It is used to finish the screen, show and hide the
	 * waiting indicator, and read mTypeNowPlaying.
	 */
	private NowPlayingRhapsodyActivity ubActivity = null;

	/*******************************************************************
	 * Controller Implement
	 *******************************************************************/
	public ONowPlayingRhapsodyActivity(Context pContext) {		
		super(pContext);
		ubActivity = (NowPlayingRhapsodyActivity)pContext;
	}

	public void onCreate() {
		super.onCreate();
		Util.Log("ONowPlayingRhapsodyActivity::onCreate()");
		// Registers the host with the page manager, which onDestroy undoes. Then points
		// topActivity, toposActivity and NotiHandler here, so notification clicks reach
		// m_NotiHandler.
		pMain.pm.add(ubActivity);
		pMain.topActivity = ubActivity;		
		pMain.toposActivity = this;
		pMain.NotiHandler = m_NotiHandler;
	}
	
	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		Util.Log("ONowPlayingRhapsodyActivity::onConfigurationChanged()");
	}
	
	public void onRestart() {
		super.onRestart();
		Util.Log("ONowPlayingRhapsodyActivity::onRestart()");
	}
	
	public void onStart() {
		super.onStart();
		Util.Log("ONowPlayingRhapsodyActivity::onStart()");
	}
	
	public void onResume() {
		super.onResume();
		Util.Log("ONowPlayingRhapsodyActivity::onResume()");
		pMain.bIsChildResumed = true;
		// The same pointers are set again on resume because another screen may have replaced them
		// while this one was in the background.
		pMain.topActivity = ubActivity;		
		pMain.toposActivity = this;	
		pMain.NotiHandler = m_NotiHandler;
	}
	
	public void onPause() {
		super.onPause();
		Util.Log("ONowPlayingRhapsodyActivity::onPause()");
		pMain.bIsChildResumed = false;
		// If the main screen has already asked the whole feature to finish, exit() ends this
		// screen as soon as it pauses.
		if(pMain.m_pMain.m_bFinishSNP){
			Util.Log("ONowPlayingMyMusicActivity::onPause() RC 메인에서 finish 했으므로.. 종료로직을 태우자!");
			exit();
		}
	}
	
	public void onStop() {
		super.onStop();
		Util.Log("ONowPlayingRhapsodyActivity::onStop()");
	}
	
	public void onDestroy() {
		super.onDestroy();
		Util.Log("ONowPlayingRhapsodyActivity::onDestroy()");
		pMain.pm.remove(ubActivity);	
	}	
	
	public void onBackPressed() {
		super.onBackPressed();
		Util.Log("ONowPlayingRhapsodyActivity::onBackPressed()");
	}

	public void exit() {
		super.exit();
		Util.Log("ONowPlayingRhapsodyActivity::exit()");
		// Base exit runs first, then the host activity is finished.
		ubActivity.finish();
	}
	
	public void dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
	}
	
	public void onTouch(View v, MotionEvent e) {
		int id = v.getId();
		int event = e.getAction();
		// The base handler sees every touch event, but the buttons below act only on ACTION_UP, so
		// each press sends one command.
		super.onTouch(id, event);
		Util.Log("ONowPlayingRhapsodyActivity::onTouch()");

		if (event == MotionEvent.ACTION_UP) {
			if (id == R.id.ibtn_status2) {
				// Shuffle button
				if (pMain.g_statInfo.nSuffle == 0) {
					SetPlayControl((byte) 0);
					
				} else {
					SetPlayControl((byte) 1);
				}
			} else if (id == R.id.ibtn_status1) {
				// Repeat button: the command depends on the current repeat mode
				if (pMain.g_statInfo.nRepeat == 0) {
					SetPlayControl((byte) 3);
					
				} else if (pMain.g_statInfo.nRepeat == 1) {
					SetPlayControl((byte) 4);
					
				} else {
					SetPlayControl((byte) 2);
				}
			} else if (id == R.id.ibtn_skip_back) {
				SetPlayControl((byte) 5);
				
			} else if (id == R.id.ibtn_pause) {
				SetPlayControl((byte) 7);
				
			} else if (id == R.id.ibtn_play || id == R.id.img_status_paused
					|| id == R.id.img_status_stop) {
				SetPlayControl((byte) 6);
				
			} else if (id == R.id.ibtn_stop || id == R.id.ibtn_stop_1) {
				SetPlayControl((byte) 8);
				
			} else if (id == R.id.ibtn_skip_ahead) {
				SetPlayControl((byte) 9);
				
			} else if (id == R.integer.img_btn_ctrl_add_to_fav
					|| id == R.integer.img_btn_ctrl_add_to_fav_1
					|| id == R.integer.img_btn_ctrl_add_to_fav_2
					|| id == R.integer.img_btn_ctrl_add_to_fav_3
					|| id == R.integer.img_btn_ctrl_add_to_fav_4
					|| id == R.integer.img_btn_ctrl_add_to_fav_5) {
				/** 즐겨찾기 ! */				
				AddToFavorites();
				
			} else if (id == R.integer.img_btn_ctrl_add_to_playlist
					|| id == R.integer.img_btn_ctrl_add_to_playlist_1
					|| id == R.integer.img_btn_ctrl_add_to_playlist_2
					|| id == R.integer.img_btn_ctrl_add_to_playlist_3
					|| id == R.integer.img_btn_ctrl_add_to_playlist_4
					|| id == R.integer.img_btn_ctrl_add_to_playlist_5) {
				/** 플레이 리스트에 추가 [add to playlist] */				
				pMain.playBeep();
				// Opens notification page 320. Its button number comes back to m_NotiHandler,
				// where 1 and 2 call AddToPlaylist.
				pMain.ShowRhapsodyNotiPage(320);
				
			} else if (id == R.integer.img_btn_ctrl_add_to_lib
					|| id == R.integer.img_btn_ctrl_add_to_lib_1
					|| id == R.integer.img_btn_ctrl_add_to_lib_2) {
				/** 라이브러리에 추가 [add to library] */				
				pMain.playBeep();
				// The page depends on mTypeNowPlaying: 2 opens 321 (track or album) and 3 opens
				// 322, which adds a station option. Any other type only beeps.
				if(ubActivity.mTypeNowPlaying == 2){
					pMain.ShowRhapsodyNotiPage(321);
				}else if(ubActivity.mTypeNowPlaying == 3){
					pMain.ShowRhapsodyNotiPage(322);
				}
			} else if (id == R.integer.img_btn_ctrl_more_artist
					|| id == R.integer.img_btn_ctrl_more_artist_1
					|| id == R.integer.img_btn_ctrl_more_artist_2
					|| id == R.integer.img_btn_ctrl_more_artist_3
					|| id == R.integer.img_btn_ctrl_more_artist_4) {
				/** More from [artist] */
				pMain.playBeep();
				// Runs on the UI thread with no worker thread or waiting indicator.
				MoreFromArtist();
			}
		}
	}

	/** Noti 창 클릭 시 핸들러 */
	public ONotificationListActivity.OnNotiListener m_NotiHandler = new ONotificationListActivity.OnNotiListener() {
		public void onNotiClicked(int nButtonNo) {
			Util.Log(String.format("ONowPlayingRhapsodyActivity::onNotiClicked(%d)", nButtonNo));

			Util.Log("*--- pMain.nNotiPage = " + pMain.nNotiPage);

			// Drops the click while an earlier command is still running, so the button is lost
			// rather than queued.
			if (ONowPlayingRhapsodyActivity.this.isThreadAlive()) {
				Util.Log("this.isThreadAlive() == true then return!!");
				return;
			}

			thTCPCmd = new Thread(new Runnable() {
				public void run() {
					try {
						// pMain.nNotiPage is read inside the worker when it runs, not at the
						// moment of the click.
						switch (pMain.nNotiPage) {
						// Pages 111 and 503 both pass the pressed button number straight to
						// SetInactivityTimeout.
						case 111:

							pMain.SetInactivityTimeout(nButtonNo);

							break;
						case 503:

							pMain.SetInactivityTimeout(nButtonNo);

							break;
						case 310:
							
							// Button 1 calls KeepPlay and button 2 sends control 8, the same
							// command as the stop buttons. Success closes the notification list
							// and an error shows the TCP error notice. Other buttons leave the
							// page open.
							if (nButtonNo == 1) {
								pMain.m_msRhapsodyComm.KeepPlay();
								
								if (pMain.m_Ret.bIsError) {
									pMain.ShowNotiTCPRevError();
								} else {
									// Success
									pMain.pm.finishPage("snp_2.NotificationListActivity");
								}
							} else if(nButtonNo == 2) {
								pMain.m_msRhapsodyComm.NowPlayingSetControl((byte) 8);
								
								if (pMain.m_Ret.bIsError) {
									pMain.ShowNotiTCPRevError();
								} else {
									// Success
									pMain.pm.finishPage("snp_2.NotificationListActivity");
								}								
							}
							break;
						case 320:
							switch (nButtonNo) {
							case 1: // New Playlist
								// AddToPlaylist runs here on the worker thread, so its page change
								// and finishPage are also made from this thread.
								AddToPlaylist((byte) 0);
								break;
							case 2: // Album Playlist
								AddToPlaylist((byte) 1);
								break;
							case 3: // Cancel
								pMain.pm
										.finishPage("snp_2.NotificationListActivity");
								break;
							}
							break;
						// Button 1 adds the track (type 2) and button 2 adds the album (type 1).
						// AddToLibrary runs synchronously inside this worker.
						case 321:
							switch (nButtonNo) {
							case 1: // Add Track
								AddToLibrary((byte) 2);
								break;
							case 2: // Add Album
								AddToLibrary((byte) 1);
								break;
							case 3: // Cancel
								pMain.pm
										.finishPage("snp_2.NotificationListActivity");
								break;
							}
							break;
						// Same as 321, with button 3 adding the station (type 0), so Cancel moves
						// to button 4.
						case 322:
							switch (nButtonNo) {
							case 1: // Add Track
								AddToLibrary((byte) 2);
								break;
							case 2: // Add Album
								AddToLibrary((byte) 1);
								break;
							case 3: // Add Radio Station
								AddToLibrary((byte) 0);
								break;
							case 4: // Cancel
								pMain.pm
										.finishPage("snp_2.NotificationListActivity");
								break;
							}
							break;
						// Any other page just closes the notification list.
						default:
							pMain.pm.finishPage("snp_2.NotificationListActivity");
							break;
						}
						
					} catch (Exception err) {
						Util.Log("ONowPlayingRhapsodyActivity::onNotiClicked() error : " + err);
						pMain.ShowNotiPage(err.getMessage(), true);
					} finally {
						Util.Log(String.format("ONowPlayingRhapsodyActivity::onNotiClicked(%d) - end", nButtonNo));
						// Runs on every path, including exceptions, balancing the ShowWaiting call
						// made before start.
						ubActivity.HideWaiting();
					}
				}
			});

			pMain.playBeep();
			// The indicator is shown before the thread starts, so the worker's HideWaiting can
			// never run before it.
			ubActivity.ShowWaiting();
			thTCPCmd.start();

		}

		/** 알림창 타임아웃시 콜백 */
		public void onNotiCloseTimeOut() {
			// Only logs; a timed-out notice triggers no action.
			Util.Log("ONowPlayingRhapsodyActivity::onNotiCloseTimeOut()");
		}

	};

	/*******************************************************************
	 * Sends a Now Playing control command (used by onTouch)
	 *******************************************************************/
	private void SetPlayControl(final byte btCmdId) {
		Util.Log("ONowPlayingRhapsodyActivity::SetPlayControl() : " + btCmdId);		

		if (ONowPlayingRhapsodyActivity.this.isThreadAlive()) {
			Util.Log("this.isThreadAlive() == true then return!!");
			return;
		}

		thTCPCmd = new Thread(new Runnable() {
			public void run() {
				int nTimeout = 0;

				try {
					// Now Playing Set Control
					nTimeout = pMain.m_msRhapsodyComm.NowPlayingSetControl(btCmdId);

					if (pMain.m_Ret.bIsError) {
					// Error					
					pMain.ShowNotiTCPRevError();
					
					} else {
						// Success ,
						if(nTimeout > 0){
							String messseage = String.format("The skip limit has been reached and will return\nafter %d minutes.", nTimeout);
							Hashtable<String, Object> map = new Hashtable<String, Object>();
							map.put("nTimeOut", 3000);
							map.put("notiType", 11);
							map.put("title", "Skip Limit Reached");
							map.put("content", messseage);								
						    pMain.ShowNotiPage(map);
						}

					}
				} catch (Exception err) {
					Util.Log("SetPlayControl() Error : " + err);
					// Any exception from the call becomes an error notice carrying its message,
					// and the finally still hides the indicator.
					pMain.ShowNotiPage(err.getMessage(), true);
				} finally {
					ubActivity.HideWaiting();					
				}
			
			}
		});

		pMain.playBeep();
		ubActivity.ShowWaiting();
		thTCPCmd.start();

	}	

	/*******************************************************************
	 * 현재 트랙을 즐겨찾기로 ADD
	 *******************************************************************/
	private void AddToFavorites() {
		Util.Log("ONowPlayingRhapsodyActivity::AddToFavorites()");
		if (ONowPlayingRhapsodyActivity.this.isThreadAlive()) {
			Util.Log("this.isThreadAlive() == true then return!!");
			return;
		}

		thTCPCmd = new Thread(new Runnable() {
			public void run() {				
			
				try {
					// 이미 저장된 StationID + Location 을 이용해서, Favorites 등록함.
					SNP2_STATUS_INFO_RHA rhaplayinfo = (SNP2_STATUS_INFO_RHA)pMain.g_trackInfo.statInfo.authDatas;
					SNP2_ITEM_LIST itemList = new SNP2_ITEM_LIST();
					itemList.btListType = 1;
					itemList.strGetItemId = rhaplayinfo.strStationId;
					itemList.strLeftTitle = pMain.g_trackInfo.statInfo.strLocName;
					
					pMain.m_msRhapsodyComm.RadioListHold(itemList, (byte) 3); // Add to Favorites

					if (pMain.m_Ret.bIsError) {						
						// Favorite Failed
						if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_ALREADY_EXIST_ITEM_FAVORITE, pMain.m_Ret.Code)){
							String message = pMain.g_trackInfo.statInfo.strLocName
							+ "\nis already in your Favorites List.";
							pMain.ShowNotiPage(message, false);
						}else {
							// Error
							pMain.ShowNotiTCPRevError();
						}

					} else {
						// Success							
						Hashtable<String, Object> map = new Hashtable<String, Object>();
				        map.put("nTimeOut", 3000);
				        map.put("notiType", 11);
				        map.put("title", "Confirmation");
				        map.put("content", "This station has been added\nto your favorites.");
					    pMain.ShowNotiPage(map);
						// Returning from inside try still runs the finally, so the indicator is
						// hidden on success too.
						return;
					}
				} catch (Exception err) {
					Util.Log("AddToFavorites() Error : " + err);
					pMain.ShowNotiPage(err.getMessage(), true);
				} finally {					
					ubActivity.HideWaiting();
					Util.Log("ONowPlayingRhapsodyActivity::AddToFavorites()-end");
				}
			
			}
		});

		pMain.playBeep();
		ubActivity.ShowWaiting();
		thTCPCmd.start();
	}

	/** More From Artist 버튼 클릭 처리 부분 */
	public void MoreFromArtist() {
		// Resets the shared list state, stores the current artist id and clears the item id, then
		// opens browser page 204.
		pMain.pList.nTopListItemNo = 0;
		pMain.pList.btListType = 0;
		pMain.pList.nSelectType = 0;
		// Artist ID 가져옴
		SNP2_STATUS_INFO_RHA rhaplayinfo = (SNP2_STATUS_INFO_RHA)pMain.g_trackInfo.statInfo.authDatas;
		pMain.pList.strArtistId = rhaplayinfo.strArtistId;
		pMain.pList.strLeftTitle = "??";
		pMain.pList.strGetItemId = "";
		pMain.pList.nCurrentItemIndex = 0;
		pMain.pList.nPageDetail = 204;
		pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
	}

	/** Add Playlist 버튼 클릭 처리 부분 */
	public void AddToPlaylist(byte btListType) {
		pMain.pList.btListType = btListType;
		// IDs of the currently playing track
		SNP2_STATUS_INFO_RHA rhaplayinfo = (SNP2_STATUS_INFO_RHA)pMain.g_trackInfo.statInfo.authDatas;
		
		switch (pMain.pList.btListType) {
		case 0: // New Playlist
			pMain.pList.strGetItemId = rhaplayinfo.strTrackId;			
			break;
		case 1: // Album Playlist		
			pMain.pList.strGetItemId = rhaplayinfo.strAlbumId;
			break;
		}

		// Opens browser page 212 with back page 4, then closes the notification list that led
		// here.
		pMain.pList.nTopListItemNo = 3;
		pMain.pList.nSelectType = 0;
		pMain.pList.nCurrentItemIndex = 0;
		pMain.pList.nPageDetail = 212;
		pMain.pList.nGoBackPage = 4;
		pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
		
		pMain.pm.finishPage("snp_2.NotificationListActivity");
	}

	
	// Add to Library 버튼 클릭 처리
	public void AddToLibrary(byte btListType) {
		Util.Log(String.format("ONowPlayingRhapsodyActivity::AddToLibrary(%d)", btListType));
		try{			
						// Add to Library 할 item 준비	
						
						SNP2_STATUS_INFO_RHA playinfo = (SNP2_STATUS_INFO_RHA) pMain.g_trackInfo.statInfo.authDatas;
						SNP2_ITEM_LIST snpInfo = new SNP2_ITEM_LIST();						
						snpInfo.btListType = btListType;
						
						String message = "";
						switch(snpInfo.btListType){
							case 0:
								snpInfo.strGetItemId  = playinfo.strStationId;								
								message = "Station has been added\nto your library.";
								break;
							case 1:
								snpInfo.strGetItemId  = playinfo.strAlbumId;
								message = "Album has been added\nto your library.";
								break;
							case 2:
								snpInfo.strGetItemId  = playinfo.strTrackId;
								message = "Track has been added\nto your library.";
								break;
							default:
								break;
						}
						// Add to library			
						pMain.m_msRhapsodyComm.AddToLibrary(snpInfo);			
		
						if (pMain.m_Ret.bIsError) {						
							// Error					
							pMain.ShowNotiTCPRevError();					
						
					} else {
						// Success							
						Hashtable<String, Object> map = new Hashtable<String, Object>();
				        map.put("nTimeOut", 3000);
				        map.put("notiType", 11);
				        map.put("title", "Confirmation");
				        map.put("content", message);
					    pMain.ShowNotiPage(map);
					}
					
		} catch (Exception err) {
			Util.Log("SetPlayControl() Error : " + err);
			pMain.ShowNotiPage(err.getMessage(), true);
		} finally {
			
			Util.Log(String.format("ONowPlayingRhapsodyActivity::AddToLibrary(%d)- end", btListType));
		}
	}


	/**
	 * Returns null; this controller supplies no object data.
	 */
	public Object setData() {
		return null;
	}

	/**
	 * Returns null; this controller supplies no list data.
	 */
	public ArrayList<?> setArrayData() {
		return null;
	}

}
