/*
 * Drives a "more options" screen for the MoreOptionActivity passed in as its context, and keeps
 * the shared pMain state pointed at that screen while it is created or resumed. Touch releases are
 * routed by the activity's m_nOptionType. Some items open a browser page directly. Others start
 * the single command thread thTCPCmd, which calls a service communicator on pMain, reads
 * pMain.m_Ret for the outcome and shows a notification page. Button presses and timeouts on those
 * notifications come back through m_NotiHandler, which dispatches on pMain.nNotiPage. Every thread
 * entry point returns early while a previous command thread is alive, shows the waiting indicator
 * before starting, and hides it in the thread's finally block.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.MoreOptionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import kr.co.dallavex.tcandroid.snp_2.logic.CommandFormat;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_MYM;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_PAN;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

/**
 * setArrayData and setData from InterfaceOTKP return null here, so this screen supplies no list or
 * data object through that interface.
 */
public class OMoreOptionActivity extends OBaseActivity implements InterfaceOTKP{

	///////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////// Property
	///////////////////////////////////////////////////////////////////////////////

	private MoreOptionActivity ubActivity = null;


	///////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////// Initialize
	///////////////////////////////////////////////////////////////////////////////

	public OMoreOptionActivity(Context context) {
		super(context);
		// The cast throws ClassCastException unless the context really is a MoreOptionActivity;
		// ubActivity is the object later finished, shown waiting and read for m_nOptionType.
		ubActivity = (MoreOptionActivity)context;
	}


	///////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////// Activity Control
	///////////////////////////////////////////////////////////////////////////////

	@Override
	public void onCreate() {
		super.onCreate();
		Util.Log("OMoreOptionActivity::onCreate()");

		// Registering with pm pairs with the remove in onDestroy, and setting NotiHandler makes
		// notification clicks arrive in m_NotiHandler below.
		pMain.pm.add(ubActivity);
		pMain.topActivity = ubActivity;
		pMain.toposActivity = this;
		pMain.NotiHandler = m_NotiHandler;
	}

	@Override
	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		Util.Log("OMoreOptionActivity::onConfigurationChanged()");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Util.Log("OMoreOptionActivity::onRestart()");
	}

	@Override
	public void onStart() {
		super.onStart();
		Util.Log("OMoreOptionActivity::onStart()");
	}

	@Override
	public void onResume() {
		super.onResume();
		Util.Log("OMoreOptionActivity::onResume()");

		// Repeated on every resume, not only in onCreate, so these shared fields point at this
		// screen whenever it is in front; onPause clears only the resumed flag.
		pMain.bIsChildResumed = true;
		pMain.topActivity = ubActivity;
		pMain.toposActivity = this;
		pMain.NotiHandler = m_NotiHandler;
	}

	@Override
	public void onPause() {
		super.onPause();
		Util.Log("OMoreOptionActivity::onPause()");
		pMain.bIsChildResumed = false;

		// When the main side has set m_bFinishSNP, pausing this screen also runs exit, so the
		// activity finishes instead of staying in the background.
		if(pMain.m_pMain.m_bFinishSNP) {
			Util.Log("OBrowserMenuImgOneTextActivity::onPause() RC 메인에서 finish 했으므로.. 종료로직을 태우자!");
			exit();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Util.Log("OMoreOptionActivity::onStop()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Util.Log("OMoreOptionActivity::onDestroy()");

		pMain.pm.remove(ubActivity);
	}

	@Override
	public void onBackPressed() {
		Util.Log("OMoreOptionActivity::onBackPressed()");
		// Back goes through exit so the base class teardown runs before the activity is finished.
		exit();
	}

	@Override
	public void exit() {
		super.exit();
		Util.Log("OMoreOptionActivity::exit()");

		ubActivity.finish();
	}


	///////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////// Event/Method
	///////////////////////////////////////////////////////////////////////////////



	@Override
	public void dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
	}


	@Override
	public ArrayList<?> setArrayData() {
		return null;
	}

	@Override
	public Object setData() {
		return null;
	}

	public void onTouch(View v, MotionEvent ev) {
		int action = ev.getAction();
		// Only the finger-up event acts, so a single tap triggers one action and down or move
		// events are ignored.
		if(action != MotionEvent.ACTION_UP) {
			return;
		}

		int nId = v.getId();
		// The go-back button is checked before the option-type switch, so it works for every
		// option type, including unknown ones.
		if(nId == R.id.ibtn_go_back) {
			pMain.playBeep();
			exit();
			return;
		}

		// Each item has a text view id and an image button id that lead to the same action. Option
		// types other than 0, 4 and 101 do nothing here beyond go-back.
		switch(ubActivity.m_nOptionType) {
		case 0:
			// The cast runs for any touch in type 0, before the item id is known. Note it reads
			// g_trackInfo.statInfo, while SetMyMusicPlayOption reads g_statInfo.
			SNP2_STATUS_INFO_MYM mymData = (SNP2_STATUS_INFO_MYM)pMain.g_trackInfo.statInfo.authDatas;

			if(nId == R.id.tv_item1_1 || nId == R.id.ibtn_item1_1) {
				// Ids 0 to 3 become btCmdId; SetMyMusicPlayOption picks a message for 0, 1 and 2
				// only, so 3 starts with an empty message.
				SetMyMusicPlayOption((byte)0);
			}
			else if(nId == R.id.tv_item1_2 || nId == R.id.ibtn_item1_2) {
				SetMyMusicPlayOption((byte)1);
			}
			else if(nId == R.id.tv_item1_3 || nId == R.id.ibtn_item1_3) {
				SetMyMusicPlayOption((byte)2);
			}
			else if(nId == R.id.tv_item1_4 || nId == R.id.ibtn_item1_4) {
				SetMyMusicPlayOption((byte)3);
			}
			else if(nId == R.id.tv_item2_1 || nId == R.id.ibtn_item2_1) {
				// SetSearchListPointer is called first, so the fields below are written into
				// whichever list it leaves in pMain.pList. Artist browsing uses list type 1 and
				// page 308; album browsing, below, uses type 2 and page 309. Both return to page
				// 4.
				pMain.playBeep();
				pMain.SetSearchListPointer();
				pMain.pList.btListType = 1;
				pMain.pList.nSelectType = 0;
				pMain.pList.strGetItemId = "";
				pMain.pList.strLeftTitle = pMain.g_trackInfo.strArtistName;
				pMain.pList.nCurrentItemIndex = 0;
				pMain.pList.nArtistId = mymData.nArtistId;
				pMain.pList.nPageDetail = 308;
				pMain.pList.nGoBackPage = 4;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
			}
			else if(nId == R.id.tv_item2_2 || nId == R.id.ibtn_item2_2) {
				pMain.playBeep();
				pMain.SetSearchListPointer();
				pMain.pList.btListType = 2;
				pMain.pList.nSelectType = 0;
				pMain.pList.strGetItemId = "";
				pMain.pList.strLeftTitle = pMain.g_trackInfo.strAlbumName;
				pMain.pList.nCurrentItemIndex = 0;
				pMain.pList.nAlbumId = mymData.nAlbumId;
				pMain.pList.nPageDetail = 309;
				pMain.pList.nGoBackPage = 4;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
			}
			break;
		case 4:
			if(nId == R.id.tv_item1_1 || nId == R.id.ibtn_item1_1) {
				// Command ids 5, 6 and 7 are the cases handled in SetPandoraPlayOption.
				SetPandoraPlayOption((byte)5);
			}
			else if(nId == R.id.tv_item1_2 || nId == R.id.ibtn_item1_2) {
				SetPandoraPlayOption((byte)6);
			}
			else if(nId == R.id.tv_item1_3 || nId == R.id.ibtn_item1_3) {
				SetPandoraPlayOption((byte)7);
			}
			break;
		case 101:
			// These page numbers are the cases m_NotiHandler sends to menuMyMusicOther, where the
			// button the user picks decides what is searched.
			if(nId == R.id.tv_item1_1 || nId == R.id.ibtn_item1_1) {
				pMain.playBeep();
				pMain.ShowNotiPage(206);
			}
			else if(nId == R.id.tv_item1_2 || nId == R.id.ibtn_item1_2) {
				pMain.playBeep();
				pMain.ShowNotiPage(207);
			}
			else if(nId == R.id.tv_item1_3 || nId == R.id.ibtn_item1_3) {
				pMain.playBeep();
				pMain.ShowNotiPage(208);
			}
			break;
		}
	}

	// Pandora
	private void SetPandoraPlayOption(final byte btCmdId) {
		Util.Log("OMoreOptionActivity::SetPandoraPlayOption() : " + btCmdId);

		// Only one command thread may run; a tap while one is alive is logged and dropped, with no
		// beep or waiting indicator.
		if(this.isThreadAlive()) {
			Util.Log("this.isThreadAlive() == true then return!!");
			return;
		}

		this.thTCPCmd = new Thread(new Runnable() {
			public void run() {
				try {

					Hashtable<String, Object> hs = null;
					// The cast is inside the try, so a wrong authDatas type is caught below and
					// its message shown.
					SNP2_STATUS_INFO_PAN panData = (SNP2_STATUS_INFO_PAN)pMain.g_statInfo.authDatas;

					switch(btCmdId) {
					case 5:	// I'm Tired of This Track
						// Passing null means no text is wanted back. Success is read from
						// pMain.m_Ret, which the call leaves behind, not from a return value.
						pMain.m_msPandoraComm.NowPlayingOption(btCmdId, panData.strTrackToken, null);
						if(!pMain.m_Ret.bIsError) {
							// nNotiPage is set before showing the page so m_NotiHandler knows
							// which notification its click or timeout belongs to.
							pMain.nNotiPage = 104;
							hs = new Hashtable<String, Object>();
							hs.put("nTimeOut", 3000);
							hs.put("notiType", 1);		
							hs.put("title", "I'm Tired of This Track");
							hs.put("content", "This track will not be played for one month.");
							hs.put("btn1", "OK");
							pMain.ShowNotiPage(hs);
							exit();
						}
						else {
							pMain.ShowNotiTCPRevError();
						}
						break;
					case 6:	// Why Is This Track Playing?
						// rs receives the text the call fills into mReturnString, which becomes
						// the notification content. Its timeout, 30000, is ten times the 3000 used
						// in case 5.
						CommandFormat.ReturnString rs = new CommandFormat.ReturnString(null, 0);

						pMain.m_msPandoraComm.NowPlayingOption(btCmdId, panData.strTrackToken, rs);
						if(!pMain.m_Ret.bIsError) {
							pMain.nNotiPage = 105;
							hs = new Hashtable<String, Object>();
							hs.put("nTimeOut", 30000);
							hs.put("notiType", 1);		
							hs.put("title", "Why Is This Track Playing?");
							hs.put("content", rs.mReturnString);
							hs.put("btn1", "OK");
							pMain.ShowNotiPage(hs);
						}
						else {
							pMain.ShowNotiTCPRevError();
						}
						break;
					case 7:	// ask for confirmation first
						// Case 7 only asks for confirmation. The command itself is sent from
						// menuPandoraOther when button 1 of page 110 is pressed, and it uses the
						// station token, not the track token.
						pMain.ShowNotiPage(110);
						break;
					}
				}
				catch (Exception e) {
					Util.Log("SetPandoraPlayOption() Error : " + e);
					// Any exception's message is shown as an error notification; the finally block
					// still hides the waiting indicator.
					pMain.ShowNotiPage(e.getMessage(), true);
				}
				finally {
					ubActivity.HideWaiting();
				}
			}
		});
		// The ShowWaiting here is matched by HideWaiting in the thread's finally block, so the
		// indicator closes whether the command succeeds, fails or throws.
		pMain.playBeep();
		ubActivity.ShowWaiting();
		this.thTCPCmd.start();
	}

	// MyMusic
	private void SetMyMusicPlayOption(final byte btCmdId) {
		Util.Log("OMoreOptionActivity::SetMyMusicPlayOption() : " + btCmdId);

		if(this.isThreadAlive()) {
			Util.Log("this.isThreadAlive() == true then return!!");
			return;
		}

		this.thTCPCmd = new Thread(new Runnable() {
			public void run() {
				try {
					SNP2_STATUS_INFO_MYM mymData = (SNP2_STATUS_INFO_MYM)pMain.g_statInfo.authDatas;
					// Without a case, for btCmdId 3, the message stays empty unless the server
					// returns an artist name.
					String strMsg = "";
					switch(btCmdId) {
					case 0:
						strMsg = "Now shuffling all tracks.";
						break;
					case 1:
						strMsg = String.format("Now shuffling %s.", pMain.g_trackInfo.strArtistName);
						break;
					case 2:
						strMsg = String.format("Now shuffling %s\nby %s", 
							pMain.g_trackInfo.strAlbumName, pMain.g_trackInfo.strArtistName);
						break;
					}
					// A non-empty name from the server replaces the message. For example, a
					// returned "X" gives "Now shuffling X." whatever btCmdId was.
					String strArtistName = pMain.m_msMyMusicComm.NowPlayingMoreOptionSuffle(btCmdId, mymData.nTrackId);

					if(!pMain.m_Ret.bIsError) {
						if(strArtistName.length() > 0) {
							strMsg = String.format("Now shuffling %s.", strArtistName);
						}
						pMain.ShowNotiPage(strMsg, false);
						// The screen closes only on success; on a TCP error it stays open behind
						// the error notification.
						exit();
					}
					else {
						pMain.ShowNotiTCPRevError();
					}
				}
				catch (Exception e) {
					Util.Log("SetMyMusicPlayOption() Error : " + e);
					pMain.ShowNotiPage(e.getMessage(), true);
				}
				finally {
					ubActivity.HideWaiting();
				}
			}
		});
		pMain.playBeep();
		ubActivity.ShowWaiting();
		this.thTCPCmd.start();
	}

	// Search vTuner by the current album name
	private void FlingvTuner() {
		Util.Log("OMoreOptionActivity::FlingvTuner()");

		if(this.isThreadAlive()) {
			Util.Log("this.isThreadAlive() == true then return!!");
			return;
		}

		this.thTCPCmd = new Thread(new Runnable() {
			public void run() {
				try {
					pMain.ShowNotiPage(2, "Flinging to vTuner.");
					// Results go into m_list directly, not through SetSearchListPointer, and clear
					// drops earlier results before the album name is searched on page 401.
					pMain.pList = pMain.m_list;
					pMain.pList.clear();

					// current play info search
					pMain.pList.nSelectType = 0;
					pMain.pList.strSearchKeyword = pMain.g_trackInfo.strAlbumName;
					pMain.pList.btListType = 0;
					pMain.pList.strLeftTitle = "Search Results";
					pMain.pList.nPageDetail = 401;
					pMain.m_msVTunerComm.GetListInfo(pMain.pList);

					if(!pMain.m_Ret.bIsError) {
						// A total of zero gives the no-match message; otherwise the result page
						// opens with go-back page 4. In both cases the notification list, which
						// shows the progress message from above, is then closed.
						if(pMain.pList.nListTotalCount == 0) {
							pMain.ShowNotiPage("A match cannot be found\nbased on what has been entered.", false);
						}
						else {
							pMain.pList.nGoBackPage = 4;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						pMain.pm.finishPage("snp_2.NotificationListActivity");
					}
					else {
						pMain.ShowNotiTCPRevError();
					}
				}
				catch (Exception e) {
					Util.Log("SetMyMusicPlayOption() Error : " + e);
					pMain.ShowNotiPage(e.getMessage(), true);
				}
				finally {
					ubActivity.HideWaiting();
				}
			}
		});
		pMain.playBeep();
		ubActivity.ShowWaiting();
		this.thTCPCmd.start();
	}

	// MyMusic , Pandora Partner Service Menu
	public ONotificationListActivity.OnNotiListener m_NotiHandler = new ONotificationListActivity.OnNotiListener() {
		@Override
		public void onNotiClicked(final int nButtonNo) {
			Util.Log(String.format("OMoreOptionActivity::onNotiClicked(%d)", nButtonNo));

			try {
				if(isThreadAlive()) {
					Util.Log("this.isThreadAlive() == true then return!!");
					return;
				}

				thTCPCmd = new Thread(new Runnable() {
					public void run() {
						try {
							// Pages 206 to 208 run a fling search and then close this screen.
							// Pages 104, 105, 106 and 110 go to menuPandoraOther. Pages 111 and
							// 503 pass the button number to SetInactivityTimeout. Any other page
							// value does nothing.
							switch(pMain.nNotiPage) {
							case 206:	// MyMusic	(Send Flinging Command and result)
							case 207:
							case 208:
								menuMyMusicOther(nButtonNo);
								exit();
								break;
							case 104:	// Pandora	(Track Token Service : Ban)
							case 105:
							case 106:
							case 110:
								menuPandoraOther(nButtonNo);
								break;
							case 111:
							case 503:
								pMain.SetInactivityTimeout(nButtonNo);
								break;
							}
						}
						catch (Exception e) {
							Util.Log("menuMyMusicOther() Error : " + e);

							ubActivity.HideWaiting();
							pMain.ShowNotiPage(e.getMessage(), true);
						}
						finally {
							ubActivity.HideWaiting();
						}
					}
				});
				pMain.playBeep();
				// The notification list is closed before the work starts, so later notifications
				// shown by the thread are not mixed with the one that was clicked.
				pMain.pm.finishPage("snp_2.NotificationListActivity");
				ubActivity.ShowWaiting();
				thTCPCmd.start();
			}
			catch (Exception e) {
				Util.Log("OMoreOptionActivity::onNotiClicked() error : " + e);
			}
			finally {
				Util.Log(String.format("OMoreOptionActivity::onNotiClicked(%d) - end", nButtonNo));
			}
		}

		@Override
		public void onNotiCloseTimeOut() {
			Util.Log("OMoreOptionActivity::onNotiCloseTimeOut()");

			try {
				// Pages 104 and 105 just close the screen. Page 106 first clears m_list and opens
				// browser page 100.
				switch(pMain.nNotiPage) {
				case 104:
					exit();
					break;
				case 105:
					exit();
					break;
				case 106:
					pMain.m_list.clear();
					pMain.ShowMenuBrowserPage(100);
					exit();
					break;
				}
			}
			catch (Exception e) {
				Util.Log("OMoreOptionActivity::onNotiCloseTimeOut() error : " + e);
			}
			finally {
				// Resetting nNotiPage to 0 in finally keeps a later click or timeout from reusing
				// the old page id.
				pMain.nNotiPage = 0;
				Util.Log("OMoreOptionActivity::onNotiCloseTimeOut()-end");
			}
		}
	};

	/**
	 * Exceptions are logged and rethrown, so the catch in onNotiClicked's thread shows the message
	 * and hides the waiting indicator.
	 */
	private void menuPandoraOther(int nButtonNo) throws Exception {
		Util.Log(String.format("OMoreOptionActivity::menuPandoraOther(%d)", nButtonNo));

		try {
			switch(pMain.nNotiPage) {
			case 104:
				// On page 104 only button 1 closes the screen; on 105 any button does. Page 106
				// has no case here.
				if(nButtonNo == 1) {
					exit();
				}
				break;
			case 105:
				exit();
				break;
			case 110:
				// Button 1 closes the confirmation and sends command 7 with the station token.
				// Button 2 only closes it, and other buttons do nothing.
				switch(nButtonNo) {
				case 1:
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					SNP2_STATUS_INFO_PAN panData = (SNP2_STATUS_INFO_PAN)pMain.g_statInfo.authDatas;
					pMain.m_msPandoraComm.NowPlayingOption((byte)7, panData.strStationToken, null);
					if (pMain.m_Ret.bIsError) {
						pMain.ShowNotiTCPRevError();
					}
					break;
				case 2:
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				}
				break;
			}
		}
		catch (Exception e) {
			Util.Log("OMoreOptionActivity::menuPandoraOther() error : " + e);
			throw e;
		}
		finally {
			Util.Log(String.format("OMoreOptionActivity::menuPandoraOther(%d) - end", nButtonNo));
		}
	}

	private void menuMyMusicOther(int nButtonNo) throws Exception {
		Util.Log(String.format("OMoreOptionActivity::menuMyMusicOther(%d)", nButtonNo));

		try {
			switch(pMain.nNotiPage) {
			case 206:	// MyMusic	(Send Flinging Command and result)
				// Page 206 accepts buttons 1 and 2; pages 207 and 208 accept 1 to 3. Any other
				// button leaves everything unchanged.
				if(nButtonNo==1 || nButtonNo==2) {
					pMain.ShowNotiPage(2, "Flinging to Pandora.");	// New Message

					// The thread pauses 500 ms after showing the progress notification, before the
					// search begins. nSearchCategory is set before SetSearchListPointer is called.
					Thread.sleep(500);

					pMain.nSearchCategory = 2;
					pMain.SetSearchListPointer();

					// Button 1 searches by track name with fling type 1; button 2 searches by
					// artist name with fling type 0.
					if(nButtonNo == 1) {
						pMain.pList.strSearchKeyword = pMain.g_trackInfo.strTrackName;
						pMain.pList.btFlingSearchType = 1;
					}
					else {
						pMain.pList.strSearchKeyword = pMain.g_trackInfo.strArtistName;
						pMain.pList.btFlingSearchType = 0;
					}
					pMain.m_msPandoraComm.GetFlingFromMyMusicListInfo(pMain.pList);

					if(!pMain.m_Ret.bIsError) {
						if(pMain.pList.nListTotalCount == 0) {
							pMain.ShowNotiPage("A match cannot be found\nbased on what has been entered.", false);
						}
						else {
							// Here the notification list is closed only when there are results.
							// Pages 207 and 208 close it for both the empty and non-empty
							// outcomes.
							pMain.pList.nGoBackPage = 4;
							pMain.ShowMenuBrowserPage(101);
							pMain.pm.finishPage("snp_2.NotificationListActivity");
						}
					}
					else {
						// The error code bytes are compared with Arrays.equals, so only an exact
						// not-logged-in code gets the activation message; every other error gets
						// the generic TCP error page.
						if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN, pMain.m_Ret.Code)) {
							pMain.ShowNotiPage("Account has not been activated.", false);
						}
						else {
							pMain.ShowNotiTCPRevError();
						}
					}
				}
				break;
			case 207:	// MyMusic	(Send Flinging Command and result)
				if(nButtonNo==1 || nButtonNo==2 || nButtonNo==3) {
					pMain.ShowNotiPage(2, "Flinging to Napster.");	// New Message

					Thread.sleep(500);

					pMain.nSearchCategory = 3;
					pMain.SetSearchListPointer();

					pMain.pList.nSelectType = 0;

					// Button to search mapping: 1 uses the track name, list type 2 and page 203; 2
					// uses the artist name, type 0 and page 201; 3 uses the album name, type 1 and
					// page 202.
					if(nButtonNo == 1) {
						pMain.pList.strSearchKeyword = pMain.g_trackInfo.strTrackName;
						pMain.pList.btListType = 2;
						pMain.pList.strLeftTitle = "Tracks";
						pMain.pList.nPageDetail = 203;
					}
					else if(nButtonNo == 2) {
						pMain.pList.strSearchKeyword = pMain.g_trackInfo.strArtistName;
						pMain.pList.btListType = 0;
						pMain.pList.strLeftTitle = "Artists";
						pMain.pList.nPageDetail = 201;
					}
					else {
						pMain.pList.strSearchKeyword = pMain.g_trackInfo.strAlbumName;
						pMain.pList.btListType = 1;
						pMain.pList.strLeftTitle = "Albums";
						pMain.pList.nPageDetail = 202;
					}

					pMain.m_msRhapsodyComm.GetSearchListInfo(pMain.pList);

					if(!pMain.m_Ret.bIsError) {
						if(pMain.pList.nListTotalCount == 0) {
							pMain.ShowNotiPage("A match cannot be found\nbased on what has been entered.", false);
						}
						else {
							pMain.pList.nGoBackPage = 4;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						pMain.pm.finishPage("snp_2.NotificationListActivity");
					}
					else {
						if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN, pMain.m_Ret.Code)) {
							pMain.ShowNotiPage("Account has not been activated.", false);
						}
						else {
							pMain.ShowNotiTCPRevError();
						}
					}
				}
				break;
			case 208:	// MyMusic	(Send Flinging Command and result)
				if(nButtonNo==1 || nButtonNo==2 || nButtonNo==3) {
					pMain.ShowNotiPage(2, "Flinging to Deezer.");	// New Message

					Thread.sleep(500);

					pMain.nSearchCategory = 7;
					pMain.SetSearchListPointer();

					pMain.pList.nSelectType = 0;

					// Same button mapping as page 207, with category 7, pages 903, 901 and 902,
					// and two-line titles.
					if(nButtonNo == 1) {
						pMain.pList.strSearchKeyword = pMain.g_trackInfo.strTrackName;
						pMain.pList.btListType = 2;
						pMain.pList.strLeftTitle = "Search Result\nTracks";
						pMain.pList.nPageDetail = 903;
					}
					else if(nButtonNo == 2) {
						pMain.pList.strSearchKeyword = pMain.g_trackInfo.strArtistName;
						pMain.pList.btListType = 0;
						pMain.pList.strLeftTitle = "Search Result\nArtists";
						pMain.pList.nPageDetail = 901;
					}
					else {
						pMain.pList.strSearchKeyword = pMain.g_trackInfo.strAlbumName;
						pMain.pList.btListType = 1;
						pMain.pList.strLeftTitle = "Search Result\nAlbums";
						pMain.pList.nPageDetail = 902;
					}

					pMain.m_msDeezerComm.GetSearchListInfo(pMain.pList);

					if(!pMain.m_Ret.bIsError) {
						if(pMain.pList.nListTotalCount == 0) {
							pMain.ShowNotiPage("A match cannot be found\nbased on what has been entered.", false);
						}
						else {
							pMain.pList.nGoBackPage = 4;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						pMain.pm.finishPage("snp_2.NotificationListActivity");
					}
					else {
						if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN, pMain.m_Ret.Code)) {
							pMain.ShowNotiPage("Account has not been activated.", false);
						}
						else {
							pMain.ShowNotiTCPRevError();
						}
					}
				}
				break;
			}
		}
		catch (Exception e) {
			// The log tag names another class, but these lines run in menuMyMusicOther here. The
			// exception is rethrown to the caller's catch.
			Util.Log("OBrowserMenuImgOneTextActivity::menuMyMusicOther() error : " + e);
			throw e;
		}
		finally {
			Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuMyMusicOther(%d) - end", nButtonNo));
		}
	}
}
