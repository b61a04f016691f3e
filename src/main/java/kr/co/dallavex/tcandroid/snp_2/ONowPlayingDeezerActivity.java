/*
 * Runs the Deezer now-playing screen as a helper around the NowPlayingDeezerActivity it receives
 * as context. It forwards that activity's lifecycle calls and turns button touches into player
 * commands or notification pages. Button presses on those pages come back through m_NotiHandler,
 * which dispatches to AddToPlaylist or AddToLibrary. Network work runs on the base class's single
 * thTCPCmd thread: each entry point returns early while that thread is alive, shows the waiting
 * indicator, then starts the thread and hides the indicator in finally. State is shared through
 * pMain: current track info, browse state in pList, and m_Ret.bIsError, which is checked after
 * each comm call.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.NowPlayingDeezerActivity;

import java.util.ArrayList;
import java.util.Hashtable;

import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_DEZ;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class ONowPlayingDeezerActivity extends ONowPlayingBaseActivity implements InterfaceOTKP  {

	/**
	 * Set only by the constructor's cast; every UI action here (waiting indicator, finish) goes
	 * through it.
	 */
	private NowPlayingDeezerActivity ubActivity = null;


	/**
	 * Installed as pMain.NotiHandler in onCreate and onResume. The current notification page
	 * number, pMain.nNotiPage, decides what each button number means. Pages 915 and 916 come from
	 * the add-to-playlist button, and 917, 918, 919 and 91 from the add-to-library button. On each
	 * of these pages the last button closes the notification list, and an unknown page always
	 * closes it.
	 */
	public ONotificationListActivity.OnNotiListener m_NotiHandler = new ONotificationListActivity.OnNotiListener() {
		public void onNotiClicked(final int nButtonNo) {
			Util.Log(String.format("ONowPlayingDeezerActivity::onNotiClicked(%d)", nButtonNo));
			Util.Log("*--- pMain.nNotiPage = " + pMain.nNotiPage);
			// A press while a command is still running is dropped, not queued.
			if(isThreadAlive()) {
				Util.Log("this.isThreadAlive() == true then return!!");
				return;
			}	
			// Example: page 917, button 2 runs AddToLibrary(2), which adds the current artist.
			thTCPCmd = new Thread(new Runnable() {
				public void run() {
					try {
						switch(pMain.nNotiPage) {
						case 915:
							switch(nButtonNo) {
							case 1: 
								// AddToPlaylist runs on this worker thread, so its page changes
								// and finishPage call happen off the UI thread.
								AddToPlaylist((byte)0);  //Add current track
								break;
							case 2: 
								AddToPlaylist((byte)1);  //Add current album
								break;
							case 3:
								pMain.pm.finishPage("snp_2.NotificationListActivity");
								break;
							}
							break;
						case 916:
							switch(nButtonNo) {
							case 1: 
								AddToPlaylist((byte)0);
								break;
							case 2: 
								pMain.pm.finishPage("snp_2.NotificationListActivity");
								break;
							}
							break;
						case 917:
							switch(nButtonNo) {
							case 1: 
								AddToLibrary((byte)4);  //Current Playlist
								break;
							case 2: 
								AddToLibrary((byte)2);  //Current Artist
								break;
							case 3: 
								AddToLibrary((byte)1);  //Current Album 
								break;
							case 4: 
								AddToLibrary((byte)0);  //Current track 
								break;
							case 5:
								pMain.pm.finishPage("snp_2.NotificationListActivity");
								break;
							}
							break;
						case 918:
							switch(nButtonNo) {
							case 1:
								AddToLibrary((byte)2);  //current artist 
								break;
							case 2:
								AddToLibrary((byte)1);  //current album 
								break;
							case 3:
								AddToLibrary((byte)0);  //current track 
								break;
							case 4:
								AddToLibrary((byte)3);  //current station
								break;
							case 5:
								pMain.pm.finishPage("snp_2.NotificationListActivity");
								break;
							}
							break;
						case 919:
							switch(nButtonNo) {
							case 1:
								AddToLibrary((byte)2); //current artist 
								break;
							case 2:
								AddToLibrary((byte)1); //current album 
								break;
							case 3:
								AddToLibrary((byte)0); //current track 
								break;
							case 4:
								pMain.pm.finishPage("snp_2.NotificationListActivity");
								break;
							}
							break;
						// Page 91 is shown for a track whose id parses as negative, so only the
						// track itself can be added.
						case 91:
							switch(nButtonNo) {
							case 1: 
								AddToLibrary((byte)0);  //Current Track 
								break;
							case 2:
								pMain.pm.finishPage("snp_2.NotificationListActivity");
								break;
							}
							break;
						default:
							pMain.pm.finishPage("snp_2.NotificationListActivity");
							break;
						}
					}
					catch(Exception e) {
						Util.Log("ONowPlayingDeezerActivity::onNotiClicked() error : " + e); 
						pMain.ShowNotiPage(e.getMessage(), true);
					}
					finally {
						Util.Log(String.format("ONowPlayingDeezerActivity::onNotiClicked(%d) - end", nButtonNo));				
						ubActivity.HideWaiting();
					}
				}
			});

			// The waiting indicator must be shown before the thread starts so that the HideWaiting
			// in finally always follows it.
			pMain.playBeep();
			ubActivity.ShowWaiting();
			thTCPCmd.start();

		}

		// The timeout is only logged; no state changes.
		public void onNotiCloseTimeOut() {
			Util.Log("ONowPlayingDeezerActivity::onNotiCloseTimeOut()");
		}
	};


	public ONowPlayingDeezerActivity(Context context) {
		super(context);
		// Throws ClassCastException if the context is not a NowPlayingDeezerActivity.
		ubActivity = (NowPlayingDeezerActivity) context;
	}

	public void onCreate() {
		super.onCreate();
		Util.Log("ONowPlayingDeezerActivity::onCreate()");

		// The activity is added to the page manager here and removed again in onDestroy.
		pMain.pm.add(ubActivity);
		pMain.topActivity = ubActivity;
		pMain.toposActivity = this;
		pMain.NotiHandler = m_NotiHandler;

		Util.Log("*--- this.pMain.pList.nPageDetail = " + pMain.pList.nPageDetail);
		// Page 999 is the add-to-playlist browser page; step back from it
		if(pMain.pList.nPageDetail == 999) {
			pMain.pList.GoBackPageNoSearch();
		}		
	}

	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		Util.Log("ONowPlayingDeezerActivity::onConfigurationChanged()");
	}

	public void onRestart() {
		super.onRestart();
		Util.Log("ONowPlayingDeezerActivity::onRestart()");
	}

	public void onStart() {
		super.onStart();
		Util.Log("ONowPlayingDeezerActivity::onStart()");				
	}

	public void onResume() {
		super.onResume();
		Util.Log("ONowPlayingDeezerActivity::onResume()");

		// topActivity, toposActivity and NotiHandler are shared pMain fields, so they are
		// reclaimed on every resume, not only on create.
		pMain.bIsChildResumed = true;
		pMain.topActivity = ubActivity;
		pMain.toposActivity = this;
		pMain.NotiHandler = m_NotiHandler;
	}

	public void onPause() {
		super.onPause();
		Util.Log("ONowPlayingDeezerActivity::onPause()");
		pMain.bIsChildResumed = false;
		
		// When the main screen has flagged m_bFinishSNP, pausing runs exit, which also finishes
		// the wrapped activity.
		if(pMain.m_pMain.m_bFinishSNP) {
			Util.Log("ONowPlayingMyMusicActivity::onPause() RC 메인에서 finish 했으므로.. 종료로직을 태우자!");
			exit();
		}

	}

	public void onStop() {
		super.onStop();
		Util.Log("ONowPlayingDeezerActivity::onStop()");
	}

	public void onDestroy() {
		super.onDestroy();
		Util.Log("ONowPlayingDeezerActivity::onDestroy()");
		pMain.pm.remove(ubActivity);
	}


	public void onBackPressed() {
		super.onBackPressed();
		Util.Log("ONowPlayingDeezerActivity::onBackPressed()");
	}

	public void exit() {
		super.exit();
		Util.Log("ONowPlayingDeezerActivity::exit()");
		ubActivity.finish();
	}


	/**
	 * Both hooks return null, so this screen hands no list or item data to the base class.
	 */
	@Override
	public ArrayList<?> setArrayData() {
		return null;
	}

	@Override
	public Object setData() {
		return null;
	}


	public void dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);

	}


	/**
	 * The base class sees every touch first; the actions here fire only on ACTION_UP.
	 */
	public void onTouch(View view, MotionEvent event) {
		int id = view.getId();
		int opt = event.getAction();
		super.onTouch(id,opt);


		Util.Log("ONowPlayingDeezerActivity::onTouch()");

		if(opt==MotionEvent.ACTION_UP) {
			//Button Control
			if(id == R.id.ibtn_status2) { 
				// The command sent depends on the current state: nSuffle 0 sends 0 and any other
				// value sends 1.
				if(pMain.g_statInfo.nSuffle == 0) {
					SetPlayControl((byte)0); //Shuffle      
				} 
				else {
					SetPlayControl((byte)1); //Sequence
				}
			}
			else if(id == R.id.ibtn_status1) { 
				// Only types 9 and 10 react to this button; any other now-playing type sends
				// nothing.
				if(ubActivity.mTypeNowPlaying == 9) {
					// nRepeat 0 sends 3, 1 sends 4, and any other value sends 2.
					if(pMain.g_statInfo.nRepeat == 0) {
						SetPlayControl((byte)3); //Repeat Off     
					} 
					else if(pMain.g_statInfo.nRepeat == 1) {
						SetPlayControl((byte)4); //Repeat One
					}
					else  {
						SetPlayControl((byte)2); //Repeat All
					}
				} 
				else if(ubActivity.mTypeNowPlaying == 10) {
					SetPlayControl((byte)10); //Thumb UP 
				}
			} 
			else if(id == R.id.ibtn_skip_back) { 
				SetPlayControl((byte)5); //Prev Control Command           		
			} 
			else if(id == R.id.ibtn_pause) {
				SetPlayControl((byte)7); //Pause Control Command
			} 
			else if(id == R.id.ibtn_play || id == R.id.img_status_paused || id == R.id.img_status_stop) {
				SetPlayControl((byte)6); //Play Control Command				
			} 
			else if(id == R.id.ibtn_stop || id == R.id.ibtn_stop_1) {  
				SetPlayControl((byte)8); //Stop Control Command				
			} 
			else if(id == R.id.ibtn_skip_ahead) { 
				SetPlayControl((byte)9); //Next Control Command
			} 
			//Buttons Related to Context Menu
			else if (id == R.integer.img_btn_ctrl_add_to_fav ||
					id == R.integer.img_btn_ctrl_add_to_fav_1 || 
					id == R.integer.img_btn_ctrl_add_to_fav_2 
					|| id == R.integer.img_btn_ctrl_add_to_fav_3
					|| id == R.integer.img_btn_ctrl_add_to_fav_4
					|| id == R.integer.img_btn_ctrl_add_to_fav_5
					|| id == R.integer.img_btn_ctrl_add_to_fav_6
					) {
				AddToFavorites();

			} else if (id == R.integer.img_btn_ctrl_add_to_lib || 
					id == R.integer.img_btn_ctrl_add_to_lib_1 || 
					id == R.integer.img_btn_ctrl_add_to_lib_2 
					|| id == R.integer.img_btn_ctrl_add_to_lib_3
					) {
				pMain.playBeep();	
				// This cast is outside any try, so status data of another type throws on the UI
				// thread. Play type 1, 3 or 4 opens page 918, type 2 opens page 917, and any other
				// type is handled as a track.
				SNP2_STATUS_INFO_DEZ nowplayingDezModel = (SNP2_STATUS_INFO_DEZ) pMain.g_trackInfo.statInfo.authDatas; 
				switch (nowplayingDezModel.NowPlayingPlayType) {
				case 1: //Station
					pMain.ShowDeezerNotiPage(918);
					break;
				case 2: //PlayList
					pMain.ShowDeezerNotiPage(917);
					break;
				case 3:  //Podcast
				case 4:  //Livestream
					pMain.ShowDeezerNotiPage(918);
					break;
				default: //Track
					// parseLong throws on a non-numeric id, and nothing here catches it. Example:
					// id "-5" opens page 91, while "12" opens page 919.
					if(Long.parseLong(((SNP2_STATUS_INFO_DEZ)pMain.g_trackInfo.statInfo.authDatas).strTrackId) < 0 ) 
						pMain.ShowDeezerNotiPage(91);  
					else
						pMain.ShowDeezerNotiPage(919);
					break;
				}

			} else if (id == R.integer.img_btn_ctrl_add_to_playlist || 
					id == R.integer.img_btn_ctrl_add_to_playlist_1 || 
					id == R.integer.img_btn_ctrl_add_to_playlist_2 
					|| id == R.integer.img_btn_ctrl_add_to_playlist_3
					|| id == R.integer.img_btn_ctrl_add_to_playlist_4
					|| id == R.integer.img_btn_ctrl_add_to_playlist_5
					|| id == R.integer.img_btn_ctrl_add_to_playlist_6
					) {
				pMain.playBeep();	
				SNP2_STATUS_INFO_DEZ nowplayingDezModel = (SNP2_STATUS_INFO_DEZ) pMain.g_trackInfo.statInfo.authDatas; 
				// A negative track id opens page 916, which offers only the track; otherwise page
				// 915 offers the track or the album.
				if(Long.parseLong(nowplayingDezModel.strTrackId) < 0 ) 
					pMain.ShowDeezerNotiPage(916);
				else
					pMain.ShowDeezerNotiPage(915);  //Track

			} else if(id == R.integer.img_btn_ctrl_artist_page) {
				pMain.playBeep();
				SNP2_STATUS_INFO_DEZ nowplayingDezModel = (SNP2_STATUS_INFO_DEZ)pMain.g_trackInfo.statInfo.authDatas;
				// These lines prepare the browse state for the current artist before opening
				// browser page 906; the left title is taken from the location name.
				pMain.pList.btListType = 0;
				pMain.pList.nSelectType = 0;
				pMain.pList.strArtistId = nowplayingDezModel.strArtistId;
				pMain.pList.strGetItemId = nowplayingDezModel.strArtistId;
				pMain.pList.strLeftTitle = pMain.g_trackInfo.statInfo.strLocName;
				pMain.pList.nPageDetail = 906;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
			}
		}
	}


	/**
	 * Sends a single control byte through m_msDeezerComm on the worker thread, then checks
	 * m_Ret.bIsError for a reply error. Uses the same busy guard and waiting indicator as the
	 * other commands.
	 */
	private void SetPlayControl(byte btCmdId)
	{
		Util.Log("ONowPlayingDeezerActivity::SetPlayControl() : " + btCmdId);


		if(isThreadAlive()) {
			Util.Log("this.isThreadAlive() == true then return!!");
			return;
		}	


		thTCPCmd = new Thread(new Runnable() { 
			public void run() {
				try {
					// TCP Command 보냄
					pMain.m_msDeezerComm.NowPlayingSetControl(btCmdId);

					if(pMain.m_Ret.bIsError) pMain.ShowNotiTCPRevError();
				}
				catch(Exception e) {
					Util.Log("SetPlayControl() Error : " + e);	

					pMain.ShowNotiPage(e.getMessage(), true);
				}
				finally{
					// TCP Command 대기창 숨김처리
					ubActivity.HideWaiting();
				}
			}

		});

		pMain.playBeep();
		ubActivity.ShowWaiting();
		thTCPCmd.start();

	}

	/**
	 * Builds an SNP2_ITEM_LIST from the play type: a station gives list type 0 with the station
	 * id, a playlist gives 1 with the playlist id, and a podcast gives 2, also with the station
	 * id. For live streams and tracks it returns before sending anything, and finally still hides
	 * the waiting indicator.
	 */
	private void AddToFavorites()
	{
		Util.Log("ONowPlayingDeezerActivity::AddToFavorites()");


		if(isThreadAlive()) {
			Util.Log("this.isThreadAlive() == true then return!!");
			return;
		}	


		thTCPCmd = new Thread(new Runnable() { 
			public void run() {
				try {
					// TCP Command 보냄
					SNP2_ITEM_LIST pItem = new SNP2_ITEM_LIST();					
					SNP2_STATUS_INFO_DEZ nowplayingDezModel = (SNP2_STATUS_INFO_DEZ) pMain.g_trackInfo.statInfo.authDatas;
					String strAddedText = pMain.g_trackInfo.statInfo.strLocName;
					// The confirmation names the current location, not the item id.
					strAddedText += "\nhas been added to your Favorites List.";
					String strConfirmText = pMain.g_trackInfo.statInfo.strLocName;					

					switch (nowplayingDezModel.NowPlayingPlayType) {
					case 1: //Station
						pItem.btListType = 0;
						pItem.strGetItemId = nowplayingDezModel.strStationId;
						pItem.strGetItemName = pMain.g_trackInfo.statInfo.strLocName;
						break;
					case 2: //PlayList
						pItem.btListType = 1;
						pItem.strGetItemId = nowplayingDezModel.strPlaylistId;
						pItem.strGetItemName = pMain.g_trackInfo.statInfo.strLocName;
						break;
					case 3:  //Podcast
						pItem.btListType = 2;
						pItem.strGetItemId = nowplayingDezModel.strStationId;
						pItem.strGetItemName = pMain.g_trackInfo.statInfo.strLocName;
						break;
					case 4:  //Live stream
						return;
					default: //Track						
						return;
					}

					pMain.m_msDeezerComm.AddToFavorites(pItem);
					if(!pMain.m_Ret.bIsError){
						Hashtable<String, Object> map = new Hashtable<String, Object>();
						// The confirmation popup uses a timeout value of 3000 and notiType 11, the
						// same settings AddToLibrary uses.
						map.put("nTimeOut", 3000);
						map.put("notiType", 11);
						map.put("title", "Confirmation");
						map.put("content", strAddedText);						
						pMain.ShowNotiPage(map);
					} else {
						pMain.ShowNotiTCPRevError();
					}
				}
				catch(Exception e) {
					Util.Log("AddToFavorites() Error : " + e);	
					pMain.ShowNotiPage(e.getMessage(), true);
				}
				finally{
					// TCP Command 대기창 숨김처리
					ubActivity.HideWaiting();
					Util.Log("ONowPlayingDeezerActivity::AddToFavorites()-end");
				}
			}

		});

		pMain.playBeep();
		ubActivity.ShowWaiting();
		thTCPCmd.start();

	}



	/**
	 * Sets pList to open browser page 999 with nGoBackPage 4, carrying the track or album id and
	 * name to add. Division type 2 keeps whatever id and name pList already held. It then opens
	 * the browser and closes the notification list.
	 */
	public void AddToPlaylist(byte btDivisionType) {
		pMain.pList.btListType = btDivisionType; 
		SNP2_STATUS_INFO_DEZ nowplayingDezModel = (SNP2_STATUS_INFO_DEZ) pMain.g_trackInfo.statInfo.authDatas; 
		switch (pMain.pList.btListType) {
		case 0: //Add current track to playlist
			pMain.pList.strGetItemId = nowplayingDezModel.strTrackId;
			pMain.pList.strGetItemName = pMain.g_trackInfo.strTrackName;
			break;
		case 1: //Add current album to playlist 
			pMain.pList.strGetItemId = nowplayingDezModel.strAlbumId;
			pMain.pList.strGetItemName = pMain.g_trackInfo.strAlbumName;
			break;
		case 2:  
			break;
		}

		// The selection state is reset so the browser starts from its first item.
		pMain.pList.nSelectType = 0;
		pMain.pList.nCurrentItemIndex = 0;
		pMain.pList.nPageDetail = 999;
		pMain.pList.nGoBackPage = 4;
		pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
		pMain.pm.finishPage("snp_2.NotificationListActivity");
	}


	/**
	 * Runs synchronously on the caller's thread (the worker thread when called from
	 * m_NotiHandler). It sends option 2 together with the option type and an item whose list type
	 * is copied from the play type. On success it shows a confirmation whose text matches the
	 * option type.
	 */
	public void AddToLibrary(byte btOptionType) {
		Util.Log(String.format("ONowPlayingDeezerActivity::AddToLibrary(%d)", btOptionType));

		try {
			byte btNowPlayingOption = 2;
			String logcatText = "";
			SNP2_STATUS_INFO_DEZ nowplayingDezModel = (SNP2_STATUS_INFO_DEZ) pMain.g_trackInfo.statInfo.authDatas; 
			SNP2_ITEM_LIST pItem = new SNP2_ITEM_LIST();
			pItem.btListType = (byte)nowplayingDezModel.NowPlayingPlayType;

			switch (btOptionType) {
			case 0: //Add current track
				logcatText = "This Track has been Added to your Deezer library.";				
				pItem.strGetItemId = nowplayingDezModel.strTrackId;
				pItem.strGetItemName = pMain.g_trackInfo.strTrackName;
				break;
			case 1: //Add current album 
				logcatText = "This Album has been Added to your Deezer library.";
				pItem.strGetItemId = nowplayingDezModel.strAlbumId;
				pItem.strGetItemName = pMain.g_trackInfo.strAlbumName;
				break;
			case 2:  //Add current artist
				logcatText = "This Artist has been Added to your Deezer library.";
				pItem.strGetItemId = nowplayingDezModel.strArtistId;
				pItem.strGetItemName = pMain.g_trackInfo.strArtistName;
				break;
			case 3:  //Add current station
				logcatText = "This Station has been Added to your Deezer library.";
				// When the play type is 3, the station is identified by the artist id and name;
				// otherwise the station id and location name are used.
				if(pItem.btListType == 3) {
					pItem.strGetItemId = nowplayingDezModel.strArtistId;
					pItem.strGetItemName = pMain.g_trackInfo.strArtistName;
				}
				else {
					pItem.strGetItemId = nowplayingDezModel.strStationId;
					pItem.strGetItemName = pMain.g_trackInfo.statInfo.strLocName;
				}
				break;
			case 4:  //Add current Playlist
				logcatText = "This Playlist has been Added to your Deezer library.";
				pItem.strGetItemId = nowplayingDezModel.strPlaylistId;
				pItem.strGetItemName = pMain.g_trackInfo.statInfo.strLocName;
				break;
			}

			// For an option type outside 0–4, the item carries only its list type and the
			// confirmation text stays empty.
			pMain.m_msDeezerComm.NowPlayingSetOption(btNowPlayingOption, btOptionType, pItem);
			if(!pMain.m_Ret.bIsError){
				Hashtable<String, Object> map = new Hashtable<String, Object>();
				map.put("nTimeOut", 3000);
				map.put("notiType", 11);
				map.put("title", "Confirmation");
				map.put("content", logcatText);				
				pMain.ShowNotiPage(map);
			} else {
				// A reply error shows the shared TCP error notification instead of the
				// confirmation.
				pMain.ShowNotiTCPRevError();
			}
		}
		catch(Exception e) {
			Util.Log("SetPlayControl() Error : " + e);	
			pMain.ShowNotiPage(e.getMessage(), true);
		}
		finally{
			Util.Log(String.format("ONowPlayingDeezerActivity::AddToLibrary(%d)- end", btOptionType));
		}

	}


}
