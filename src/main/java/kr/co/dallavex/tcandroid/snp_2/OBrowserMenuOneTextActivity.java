/*
 * Builds and drives a browser page that shows one line of text per row. For the current page code
 * it fetches rows through the comm objects held by pMain, turns them into ClassSNP2BrowserInfo
 * rows on ubActivity, and turns taps, long presses, popup buttons and keyboard input into new page
 * requests or playback commands. Network work runs on a worker thread stored in thTCPCmd, shown
 * with ShowWaiting before start and ended with HideWaiting in a finally block; view updates are
 * posted with runOnUiThread. The pieces share state through pMain: pList holds the list request
 * and navigation history, SelectedInfo the row under a long press, nNotiPage the open popup, and
 * m_Ret the outcome of the last comm call, which each caller reads right after the call.
 * ubActivity.nPageDetail chooses the branch for list loading, clicks, long presses and GoBack,
 * while pMain.nNotiPage chooses it for popup buttons and timeouts.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuOneTextActivity;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import com.bratevo.hcmandroid.R;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import java.util.Hashtable;
import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import java.util.ArrayList;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM;
import java.util.Arrays;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;
import android.widget.AbsListView;
import kr.co.dallavex.tcandroid.snp_2.logic.MyMusicComm;

/**
 * Fills the browser list of a BrowserMenuOneTextActivity from the Rhapsody or SiriusXM list data
 * in pMain.pList, and handles picks in the Windows Media list. Fetching runs on the calling
 * thread; list display is posted to the UI thread.
 *
 * Fills and handles the one-text browser list for Deezer, vTuner and My Music pages, working
 * through the shared list state in pMain.pList.
 *
 * 한라인 텍스트 메뉴 관리
 *
 * Menu for one-text browser rows. It dispatches Rhapsody, vTuner and SiriusXM actions through
 * pMain and reads each outcome from pMain.m_Ret.
 */
public class OBrowserMenuOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP {
	
	/**
	 * Actual activity is here. It can be used at expanded class
	 *
	 * Starts null and every method here dereferences it, so it must be assigned before any of them
	 * runs.
	 *
	 * Every method dereferences this, so it must be set before any of them runs.
	 */
	//부모 액티비티
	private BrowserMenuOneTextActivity ubActivity = null;
	
	/**
	 * The context is cast to BrowserMenuOneTextActivity, so this object can only be built by that
	 * activity; any other context makes the cast throw ClassCastException.
	 */
	public OBrowserMenuOneTextActivity(Context context) {
		super(context);
		ubActivity = (BrowserMenuOneTextActivity) context;
	}
	
	@Override
    public void onCreate() {
        super.onCreate();
        Util.Log("OBrowserMenuOneTextActivity::onCreate()");

        //=========================================================
        // 메인 액티비티에 자신 Activity 추가/변경
        //=========================================================
        pMain.pm.add(ubActivity);
        // Publishing this page and its two listeners in the shared pMain fields is what routes
        // popup button presses to m_NotiHandler and keyboard Go presses to m_KeyboardHandler.
        // showList runs only after that, so the first list load starts with the routing already in
        // place.
        pMain.topActivity = ubActivity;
        pMain.toposActivity = this; 
        pMain.NotiHandler = m_NotiHandler;
        pMain.KeyboardHandler = m_KeyboardHandler;
        
        //=========================================================
        
        showList();
    }
	
	@Override
    public void onConfigurationChanged() {
		
    	super.onConfigurationChanged();
		
        Util.Log("OBrowserMenuOneTextActivity::onConfigurationChanged()");
        
        // showList runs again on rotation. Each setList method checks
        // ubActivity.isConfigurationChanged: when it is true the rows already in ubActivity.arr
        // are redrawn without a new request, and the flag is cleared after the redraw.
        showList();
    }
	
	@Override
	public void onRestart() {
		
	    super.onRestart();
	    Util.Log("OBrowserMenuOneTextActivity::onRestart()");
	}
	
	@Override
	public void onStart() {
		
	    super.onStart();
	    Util.Log("OBrowserMenuOneTextActivity::onStart()");
	}
	
	@Override
	public void onResume() {
		
	    super.onResume();
	    Util.Log("OBrowserMenuOneTextActivity::onResume()");

	    // The shared pMain fields are set again on every resume, so this page becomes the target
	    // of popup and keyboard callbacks again even if another object overwrote them while this
	    // page was hidden.
	    pMain.bIsChildResumed = true;
	    
	    //=========================================================
        // 메인 액티비티에 자신 Activity 변경
        //=========================================================
        pMain.topActivity = ubActivity;
        pMain.toposActivity = this; 
        
        pMain.NotiHandler = m_NotiHandler;
        pMain.KeyboardHandler = m_KeyboardHandler;
        
        //=========================================================
	}
	
	@Override
	public void onPause() {
		
	    super.onPause();
	    Util.Log("OBrowserMenuOneTextActivity::onPause()");

	    pMain.bIsChildResumed = false;
	    
	    // When the main screen has set m_bFinishSNP, pausing runs exit(), which ends by finishing
	    // the hosting activity.
	    if(pMain.m_pMain.m_bFinishSNP) {
			Util.Log("OBrowserMenuOneTextActivity::onPause() RC 메인에서 finish 했으므로.. 종료로직을 태우자!");
			exit();
			return;
		}
	}
	
	@Override
	public void onStop() {
		
	    super.onStop();
	    Util.Log("OBrowserMenuOneTextActivity::onStop()");
	}
	
	@Override
	public void onDestroy() {
		
	    // The superclass runs first; the activity is then removed from pMain.pm, undoing the add
	    // made in onCreate.
	    super.onDestroy();
	    Util.Log("OBrowserMenuOneTextActivity::onDestroy()");

	    //=========================================================
        // 메인 액티비티에 자신 Activity 삭제
        //=========================================================
        pMain.pm.remove(ubActivity);
        //=========================================================
	}
	
	@Override
	public void onBackPressed() {
		
	    super.onBackPressed();
	    Util.Log("OBrowserMenuOneTextActivity::onBackPressed()");
	}
	
	@Override
	public void exit() {
		
	    super.exit();
	    Util.Log("OBrowserMenuOneTextActivity::exit()");
	    // The superclass exit runs before the hosting activity is finished.
	    ubActivity.finish();
	}
	
	@Override
	public void dispatchTouchEvent(android.view.MotionEvent ev) {
		
		super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Receives only the delayed message 0 that onTouchLIstItem queues on ACTION_DOWN, so it fires
	 * only when no ACTION_UP or ACTION_CANCEL removed it within 1.8 s. It is built with the
	 * no-argument Handler constructor and so runs on the Looper of the thread that constructs this
	 * object. Each branch that opens an options popup first sets bIsOptionPopupOpen, which makes
	 * the later ACTION_UP skip the normal click. msg.obj carries the row's strValue.
	 */
	public android.os.Handler m_Handler = new android.os.Handler() {
    	@Override
		public void handleMessage(android.os.Message msg) {
			// The options popup depends on the page code; page codes not listed here, and rows
			// that a branch skips, open nothing and leave bIsOptionPopupOpen false.
			if (msg.what == 0) {
				switch(ubActivity.nPageDetail) {
				case 204:
					
					Util.Log("Clicked item no = " + pMain.SelectedInfo.nNo);
					// On page 204 only rows -1, 1 and 2 get a popup. Row -1 asks "<left title>
					// Radio?", so a left title of "Abc" gives "Abc Radio?"; rows 1 and 2 get fixed
					// titles. Any other row returns without a popup, so its release still acts as
					// a normal click.
					switch(pMain.SelectedInfo.nNo) {
					case -1:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						String strSearch = String.format("%s Radio?", pMain.pList.strLeftTitle);
						pMain.ShowRhapsodyNotiPage(302, strSearch);
						return;
					case 1:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowRhapsodyNotiPage(303, "Top Tracks");
						return;
					case 2:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowRhapsodyNotiPage(303, "Artist Sampler");
						return;
					default:
						break;
					}
					
					return;
					
				// Pages 214 and 216 open popup 317 with the row text; onNotiClicked sends 317 to
				// menuRhapsodyOther, where its five buttons play, remove, add to a playlist, show
				// more from the artist or close.
				case 214:
				case 216:
					
					bIsOptionPopupOpen = true;
					pMain.playBeep();
			    	pMain.ShowRhapsodyNotiPage(317, msg.obj);
			    	return;
					
				// These list pages open popup 203 with the row text. onNotiClicked sends 203 to
				// menuMyMusicOther, where button 1 plays the held row and button 2 closes the
				// popup.
				case 301:
				case 304:
				case 305:
				case 307:
					
					bIsOptionPopupOpen = true;
					pMain.playBeep();
			    	pMain.ShowNotiPage(203, msg.obj);
			    	return;
			    	
				// Page 309 opens popup 204, whose buttons in menuMyMusicOther play the row, open
				// popup 201 or close.
				case 309:
					
					bIsOptionPopupOpen = true;
					pMain.playBeep();
			    	pMain.ShowNotiPage(204, msg.obj);
			    	return;
			    	
				// Popup 401 is sent by onNotiClicked to menuVTunerOther, whose buttons play, add
				// to favorites or cancel.
				case 406:
					
					// 406: VTuner Options popup
					bIsOptionPopupOpen = true;
					pMain.playBeep();
			    	pMain.ShowVTunerNotiPage(401, msg.obj);
			    	
			    	return;
				
				case 504:	// SiriusXM
					
					// Only rows with btType 1 get popup 500; setListSiriusXM takes btType from the
					// row's btDevideType. Other rows open nothing, so their release is handled as
					// a click by menuSiriusXMClicked.
					if( pMain.SelectedInfo.btType == 1 ) {

						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowSiriusXMNotiPage(500, msg.obj);
					} 
					
					return;
					
				// Unlike most branches, the popup text is taken from SelectedInfo rather than
				// msg.obj; both hold the same row, because ACTION_DOWN stores the row in
				// SelectedInfo and its strValue in msg.obj.
				case 908:	// Deezer
					
					bIsOptionPopupOpen = true;
					pMain.playBeep();
			    	pMain.ShowDeezerNotiPage(905, pMain.SelectedInfo.strValue);
			    	
			    	return;

			    // On page 210 the popup follows the list type: 1 or 3 opens popup 312 and 0 opens
			    // popup 311. Any other type opens nothing, so the release is handled as a click.
			    case 210:
			    	
			    	switch(pMain.pList.btListType) {
					case 1:
					case 3:
						
						bIsOptionPopupOpen = true;
						pMain.playBeep();
				    	pMain.ShowRhapsodyNotiPage(312, pMain.SelectedInfo.strValue);
				    	return;
					case 0:
						
						bIsOptionPopupOpen = true;
						pMain.playBeep();
				    	pMain.ShowRhapsodyNotiPage(311, pMain.SelectedInfo.strValue);
				    	return;
					default:
					}
			    	
			    	return;
			    	
			    // On page 211, list type 0 opens popup 313 and type 1 opens popup 314; other types
			    // open nothing.
			    case 211:
			    	
			    	switch(pMain.pList.btListType) {
					case 0:
						
						bIsOptionPopupOpen = true;
						pMain.playBeep();
				    	pMain.ShowRhapsodyNotiPage(313, pMain.SelectedInfo.strValue);
				    	return;
					case 1:
						
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowRhapsodyNotiPage(314, pMain.SelectedInfo.strValue);
						return;
					default:
					}
			    	
			    	return;
					
				// Pages 206 to 208 always open popup 305. The break, unlike the returns above,
				// only leaves the switch, and nothing follows it.
				case 208:
				case 206:
				case 207:
					bIsOptionPopupOpen = true;
					pMain.playBeep();
			    	// A row whose nCharNo is -1 shows its plain strValue. Other rows show strEtc1,
			    	// which setListRhapsody fills with the name without the chart prefix; for
			    	// chart number 3 and name "Abc" the row reads "3. Abc" but the popup gets
			    	// "Abc".
			    	if(pMain.SelectedInfo.nCharNo==-1) {
			    		pMain.ShowRhapsodyNotiPage(305, pMain.SelectedInfo.strValue);
			    	} else {
			    		pMain.ShowRhapsodyNotiPage(305, pMain.SelectedInfo.strEtc1);
			    	}
					break;
				default:
					break;
				}
			}
		}
    };
    
    int nOffset = 0;
    int nItemIndex = 0;
    
    /**
     * Receives button presses and timeouts from the popup page. Both callbacks drop the event
     * while isThreadAlive() reports true, then do the work on a new thTCPCmd thread so the comm
     * calls stay off the thread that delivered the event.
     */
    public ONotificationListActivity.OnNotiListener m_NotiHandler = new ONotificationListActivity.OnNotiListener() {

    	@Override
		public void onNotiClicked(final int nButtonNo) {
    		
			Util.Log(String.format("OBrowserMenuOneTextActivity::onNotiClicked(%d)", nButtonNo));
			
			Util.Log("*--- pMain.nNotiPage = " + pMain.nNotiPage);

			if(isThreadAlive()) {
				Util.Log("this.isThreadAlive() == true then return!!");
				return;
			}
			
			thTCPCmd = new Thread( new Runnable () {

				@Override
				public void run() {
					
					try {

						// The popup code is copied once, so the branch stays fixed even if a
						// handler below changes pMain.nNotiPage.
						int nNotiPage = pMain.nNotiPage;

						// Codes 111 and 503 pass the button number to SetInactivityTimeout. 201,
						// 203 and 204 go to menuMyMusicOther; 302, 303, 317 and 305 to 315 go to
						// menuRhapsodyOther; 401 goes to menuVTunerOther; 500, 502 and 508 go to
						// menuSiriusXMOther; 905 goes to menuDeezerOther. Any other code only
						// closes the popup page.
						if(nNotiPage==111 ) {

							pMain.SetInactivityTimeout(nButtonNo);

						} else if (nNotiPage==503 ) {

							pMain.SetInactivityTimeout(nButtonNo);

						} else if (nNotiPage == 201 ||
								   nNotiPage == 203 ||
								   nNotiPage == 204) {

							menuMyMusicOther(nButtonNo);

						} else if (nNotiPage == 302 ||
								   nNotiPage == 303 ||
								   nNotiPage == 317) {

							menuRhapsodyOther(nButtonNo);

						} else if (nNotiPage == 305 ||
								   nNotiPage == 306 ||
								   nNotiPage == 307 ||
								   nNotiPage == 308 ||
								   nNotiPage == 309 ||
								   nNotiPage == 310 ||
								   nNotiPage == 311 ||
								   nNotiPage == 312 ||
								   nNotiPage == 313 ||
								   nNotiPage == 314 ||
								   nNotiPage == 315) {

							menuRhapsodyOther(nButtonNo);

						} else if (nNotiPage == 401) {
							menuVTunerOther(nButtonNo);
						} else if (nNotiPage == 500 ||
								   nNotiPage == 502 ||
								   nNotiPage == 508) {

							menuSiriusXMOther(nButtonNo);

						} else if (nNotiPage == 905) {

							menuDeezerOther(nButtonNo);

						} else {

							// Fallback for popup codes this page has no handler for: the popup
							// page is simply closed.
							pMain.pm.finishPage("snp_2.NotificationListActivity");
						}

					} catch (Exception e) {
		            	// Errors here are only logged. menuDeezerOther rethrows its failures, so a
		            	// Deezer failure ends here with no message to the user, while the other
		            	// handlers show their own errors.
		            	Util.Log("OBrowserMenuOneTextActivity::onNotiClicked() error : " + e);
					} finally {
						Util.Log( String.format("OBrowserMenuOneTextActivity::onNotiClicked(%d) - end", nButtonNo) );
					
						ubActivity.HideWaiting();
					}
					
				}
				
			});
			
			// The beep and ShowWaiting run before start(), so the spinner is already visible when
			// the worker's finally block calls HideWaiting, even if the worker ends at once.
			pMain.playBeep();
			
			// 화면에서는 모래시계(waiting UI)를 돌려주고.
			ubActivity.ShowWaiting(500);

            // 백그라운드에서는 TCP 응답 처리함.
			thTCPCmd.start();

		}

		// Runs when a popup closes on its own timer. The popup code decides the follow-up; codes
		// not listed do nothing beyond hiding the spinner.
		@Override
		public void onNotiCloseTimeOut() {
			
			Util.Log("OBrowserMenuOneTextActivity::onNotiCloseTimeOut()");
			
			// A timeout arriving while another worker is still running is dropped, not queued, so
			// its follow-up page change never happens.
			if(isThreadAlive()) {
				Util.Log("this.isThreadAlive() == true then return!!");
				return;
			}

			thTCPCmd = new Thread( new Runnable () {
				@Override
				public void run() {
					
					try {
						
						Util.Log("*--- pMain.nNotiPage = " + pMain.nNotiPage);
						
						int nNotiPage = pMain.nNotiPage;

						// Popups 315 and 316 clear nNotiPage and return to the page recorded
						// before the current one, restoring that page's top item number and
						// setting nSelectType to 1, the same steps GoBack uses for deeper pages.
						if(nNotiPage==315
							|| nNotiPage==316 )	{
							 
							pMain.nNotiPage = 0;

							pMain.pList.nSelectType = 1;
		            		pMain.pList.nTopListItemNo = pMain.pList.GetBeforenTopListItemNo();

		            		pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());		
						} else if(nNotiPage==318 ){
							// Popup 318 is the "Added to Playlist." confirmation shown by
							// menuRhapsodyClicked on page 212 and by the 319 branch below.
							pMain.nNotiPage = 0;

							// With nGoBackPage 4, pMain.pList is replaced by pMain.m_list and the
							// now-playing page is shown instead; the return skips the history
							// steps below.
							if (pMain.pList.nGoBackPage == 4) {
								pMain.pList = pMain.m_list;
								pMain.ShowNowPlayingPage(false);
								return;
							}

		            		pMain.pList.nSelectType = 1;
		            		pMain.pList.nTopListItemNo = pMain.pList.GetBeforenTopListItemNo();
		            		
		            		pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());

						} else if(nNotiPage==325 ) {
							
		            		// Code 325 is set by menuRhapsodyGoClicked after a playlist is
		            		// created. When it times out, the current page is dropped from the
		            		// history and the list is reloaded in place on this worker thread with
		            		// nSelectType 0.
		            		pMain.pList.CurrentPageRemoveHistory();
		            		pMain.pList.nSelectType = 0;
		            		
		            		setListRhapsody();
						
						} else if(nNotiPage==319 ) {
		            		
		            		// Popup 319 follows "Add to playlist" in menuRhapsodyGoClicked. That
		            		// path creates the playlist with AddToPlaylist mode 0; this timeout
		            		// then calls AddToPlaylist with mode 1 for pMain.pList and reports
		            		// success with popup 318, whose own timeout goes back one page.
		            		pMain.nNotiPage = 0;
		            		
		            		pMain.m_msRhapsodyComm.AddToPlaylist(pMain.pList, (byte) 1); // 해당 PLAYLIST에 현재 정보를 Add 해줌.
		            		if( pMain.m_Ret.bIsError == false ) {
		            			pMain.ShowRhapsodyNotiPage(318, "Added to Playlist.");
		            		} else {
		            			pMain.ShowNotiTCPRevError();
		            		}
								
						} else if(nNotiPage==324 ) {
		            		
		            		// Code 324 is set by RemoveFromAlbumLibraryRhapsody after an album is
		            		// removed; when it times out, the page recorded before this one is
		            		// opened again.
		            		pMain.pList.nSelectType = 1;
		            		
		            		pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
						
						} else if(nNotiPage==504 ) {
            				// A timeout of popup 504, which playSiriusXM shows on one of its error
            				// codes, is followed by popup 505.
            				pMain.ShowSiriusXMNotiPage( 505 );
            			} else if(nNotiPage==401 ) {
            				pMain.pm.finishPage("snp_2.NotificationListActivity");
                		} else if(nNotiPage==800 ) {
	
		            		// Code 800 is set by menuWindowsMedia when a folder returns no rows;
		            		// when it times out, GoBack leaves the empty folder and the popup code
		            		// is then cleared.
		            		GoBack();
		            		pMain.nNotiPage = 0;
						}
					} catch(Exception e) {
						// Unlike onNotiClicked, failures here are shown to the user with the
						// exception message.
						Util.Log("OBrowserMenuOneTextActivity::onNotiCloseTimeOut() error : " + e);
						pMain.ShowNotiPage(e.getMessage(), true );
					}
					finally {
						Util.Log("OBrowserMenuOneTextActivity::onNotiCloseTimeOut()-end" );
						ubActivity.HideWaiting();
					}
				}
			} );
			
			// 화면에서는 모래시계(waiting UI)를 돌려주고.
			ubActivity.ShowWaiting(500);

            // 백그라운드에서는 TCP 응답 처리함.
			thTCPCmd.start();
		}

	
	};
	
	/**
     * Keyboard callback
     */	
	public OKeyboardActivity.OnKeyboardListener m_KeyboardHandler = new OKeyboardActivity.OnKeyboardListener() {

		// Runs when Go is pressed on the keyboard page. The search types handled match the codes
		// this class passes to ShowKeyboardPage: 33 and 35 name a new playlist and 34 searches the
		// current list.
		@Override
		public void onGoKeyClick(final String strInputText) {
			 
			Util.Log(String.format("OBrowserMenuOneTextActivity::onGoKeyClick(%s)", strInputText ));
			
			if(isThreadAlive()) {
				Util.Log("this.isThreadAlive() == true then return!!");
				return;
			}
			
			thTCPCmd = new Thread( new Runnable () {
				@Override
				public void run() {
					
					try {
						// Only search types 33 to 35 are acted on; any other type is logged and
						// the keyboard page is still closed in finally.
						switch(pMain.nSearchType)
						{
						// RHAPSODY
						case 33:
						case 34:
						case 35:
																					
							menuRhapsodyGoClicked(strInputText);
							break;
							
						default:
							Util.Log("*---pMain.nSearchType = " + pMain.nSearchType);
							break;
						}
					} catch(Exception e) {
		            	Util.Log("onTouch() Error : " + e);
					} finally {
						// HideWaiting runs before the keyboard page is closed, and both run after
						// success, failure or an early return inside menuRhapsodyGoClicked.
						ubActivity.HideWaiting();
						
						pMain.pm.finishPage("snp_2.KeyboardActivity");
					}
				}
			} );
			
			// 화면에서는 모래시계(waiting UI)를 돌려주고.
			ubActivity.ShowWaiting(500);

            // 백그라운드에서는 TCP 응답 처리함.
			thTCPCmd.start();
		}
		
	};
	/**
	 * Pause in milliseconds between retries in the two artwork download loops; with 300, a loop
	 * that keeps failing makes about three attempts per second.
	 */
	long sleepTime = 300;
	



	/**
	 * Handles taps on title-bar and option-bar buttons. Only ACTION_UP acts, the now-playing title
	 * bar is left to the superclass, and nothing runs while bIsHold is set.
	 */
	@Override
	public void onTouch(final int id, int action) {
		super.onTouch(id, action);
		Util.Log("OBrowserMenuOneTextActivity::onTouch() : " + CUtil.EventName(action));
		if (action != MotionEvent.ACTION_UP) {
			return;
		}
		if (id == R.id.ll_title_bar_now_play) {
			return;
		}
		if(bIsHold) {
			Util.Log("super.bIsHold == true then pass~~");
			return;
		}
		// When a worker is still running the tap is not acted on; setEventMenuBtn(id) is called
		// with the button id instead.
		if(isThreadAlive()) {
			Util.Log("this.isThreadAlive() == true then return!!");
			setEventMenuBtn(id);
			return;
		}
		thTCPCmd = new Thread(new Runnable() {
			public void run() {
				try {
					// The menu button and the back button both leave the page through GoBack.
					if (id == R.id.ibtn_menu || id == R.id.ibtn_go_back) {
						GoBack();
					} else if (id == R.integer.img_btn_ctrl_add_to_playlist
							|| id == R.integer.img_btn_ctrl_add_to_playlist_1
							|| id == R.integer.img_btn_ctrl_add_to_playlist_2
							|| id == R.integer.img_btn_ctrl_add_to_playlist_3
							|| id == R.integer.img_btn_ctrl_add_to_playlist_4
							|| id == R.integer.img_btn_ctrl_add_to_playlist_5) {
						//album
						pMain.pList.nTopListItemNo = 3;
						// With top item 3 set above, this opens page 212 for the current album.
						// For page 212 under top item 3, setListRhapsody fetches with
						// GetAddToPlaylistListInfo and puts a "Create a New Playlist" row first.
						pMain.pList.nSelectType = 0;
						pMain.pList.nCurrentItemIndex = 0;
						pMain.pList.strGetItemId = pMain.pList.strAlbumId;
						pMain.pList.btListType = 1;
						pMain.pList.nPageDetail = 212;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					} else if (id == R.integer.img_btn_ctrl_add_to_lib
							|| id == R.integer.img_btn_ctrl_add_to_lib_1
							|| id == R.integer.img_btn_ctrl_add_to_lib_2) {
						//album
						SNP2_ITEM_LIST list = new SNP2_ITEM_LIST();
						// A separate SNP2_ITEM_LIST carries the album request, so the list fields
						// of pMain.pList are not changed; only the album id and list type 1 are
						// set on it.
						list.strGetItemId = pMain.pList.strAlbumId;
						list.btListType = 1;
						pMain.m_msRhapsodyComm.AddToLibrary(list);
						if (pMain.m_Ret.bIsError == false) {
							Hashtable<String, Object> params = new Hashtable<String, Object>();
							params.put("nTimeOut", 3000);
							params.put("notiType", 11);
							params.put("title", "Confirmation");
							params.put("content", "This Album has been added to your library.");
							pMain.ShowNotiPage(params);
						} else {
							pMain.ShowNotiTCPRevError();
						}
					} else if (id == R.integer.img_btn_ctrl_more_artist
							|| id == R.integer.img_btn_ctrl_more_artist_1
							|| id == R.integer.img_btn_ctrl_more_artist_2
							|| id == R.integer.img_btn_ctrl_more_artist_3
							|| id == R.integer.img_btn_ctrl_more_artist_4) {
						// Opens page 204 for the current artist under top item 0 with an empty
						// item id. The artist name becomes the left title, which m_Handler and
						// playRhapsody later format into "<name> Radio".
						pMain.pList.nTopListItemNo = 0;
						pMain.pList.btListType = 0;
						pMain.pList.nSelectType = 0;
						pMain.pList.strGetItemId = "";
						pMain.pList.strLeftTitle = pMain.pList.strArtistName;
						pMain.pList.nCurrentItemIndex = 0;
						pMain.pList.nPageDetail = 204;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					} else if (id == R.integer.img_btn_ctrl_create_new_playlist) {
						// Search type 33 sends the typed name to MyPlaylistCreatePlaylist in
						// menuRhapsodyGoClicked.
						pMain.ShowKeyboardPage(33, "Create name for new playlist:");
					} else if (id == R.integer.img_btn_ctrl_remove_playlist) {
						// On success popup 316 is shown; its timeout in onNotiCloseTimeOut goes
						// back to the page recorded before this one.
						pMain.m_msRhapsodyComm.MyPlaylistRemovePlaylist(pMain.pList.strPlaylistId);
						if (pMain.m_Ret.bIsError == false) {
							pMain.ShowRhapsodyNotiPage(316);
						} else {
							pMain.ShowNotiTCPRevError();
						}
					} else if (id == R.id.ibtn_search || id == R.id.ibtn_search_p) {
						// Search type 34 reloads the current page filtered by the typed keyword,
						// but only for list types 0 and 2; a left title of "Jazz" gives the prompt
						// "Search Jazz:".
						pMain.ShowKeyboardPage(34, String.format("Search %s:", pMain.pList.strLeftTitle));
					} else if (id == R.integer.img_btn_ctrl_remove_album) {
						// Removes the current album and shows a confirmation; the 324 code it sets
						// makes the popup's timeout go back one page.
						RemoveFromAlbumLibraryRhapsody();
					} else if (id == R.integer.img_btn_ctrl_filter) {
						pMain.ShowFavoritesBrowserPage(503);
					} else if (id == R.integer.img_btn_ctrl_add_albums_to_lib) {
						Util.Log("add album to library");
						// SetLibraryDeezer works only on pages 906 and 908; on other pages it
						// throws, and the catch below calls setEventMenuBtn and shows the message.
						SetLibraryDeezer(true);
					} else if (id == R.integer.img_btn_ctrl_remove_albums_to_lib) {
						Util.Log("remove from library");
						SetLibraryDeezer(false);
					} else if (id == R.integer.img_btn_ctrl_add_to_playlist_7) {
						//album
						pMain.pList.nSelectType = 0;
						// Opens page 999 with the current item index one past the first visible
						// row; with row 4 at the top, the index becomes 5.
						pMain.pList.nCurrentItemIndex = ubActivity.GetFirstViewItem()+1;
						pMain.pList.btListType = 1;
						pMain.pList.strGetItemId = pMain.pList.strAlbumId;
						pMain.pList.strGetItemName = pMain.pList.strLeftTitle;
						pMain.pList.nPageDetail = 999;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					}
				} catch (Exception e) {
					// On failure the button is passed to setEventMenuBtn and the exception message
					// is shown in a popup.
					Util.Log("OBrowserMenuOneTextActivity::onTouch() Error : " + e);
					setEventMenuBtn(id);
					pMain.ShowNotiPage(e.getMessage(), true);
				} finally {
					ubActivity.HideWaiting();
				}
			}
		});
		// The beep and spinner are started before the worker so that the worker's final
		// HideWaiting always follows ShowWaiting.
		pMain.playBeep();
		ubActivity.ShowWaiting(500);
		thTCPCmd.start();
	}

	// A press held for 1.8 s fires message 0 (long press); release or cancel removes it.
	public void onTouchLIstItem(View view, final int id, final ClassSNP2BrowserInfo info) {
		// Here id carries the MotionEvent action, not a view id.
		Util.Log("OBrowserMenuOneTextActivity::onTouchLIstItem() "+id);

		switch(id) {
			case MotionEvent.ACTION_DOWN:
				// A "Play All Now" row with nNo -1, as added by setListMyMusic, never gets a
				// long-press menu, so the press returns before queuing message 0. Other rows clear
				// bIsOptionPopupOpen so that a popup opened by an earlier press does not block
				// this one.
				if(info.nNo == -1 && info.strValue.startsWith("Play All Now")) return;
				bIsOptionPopupOpen = false;

				Message m1 = new Message();
				m1.what = 0;
				m1.obj = info.strValue;

				// SelectedInfo is set after queuing, but the 1.8 s delay leaves time for it to be
				// set before m_Handler reads it.
				m_Handler.sendMessageDelayed(m1, 1800);
				pMain.SelectedInfo = info;

				break;
			case MotionEvent.ACTION_CANCEL:
				m_Handler.removeMessages(0);
				break;

			case MotionEvent.ACTION_UP:
				// Removing message 0 on release cancels a long press that has not fired yet, so a
				// short tap opens no popup.
				m_Handler.removeMessages(0);
				// When the long press already opened a popup, the release does nothing else.
				if(bIsOptionPopupOpen)return;

				if(isThreadAlive()) {
					Util.Log("this.isThreadAlive() == true then return!!");
					return;
				}

				// The click itself runs on a worker thread, routed by page code; page codes not
				// listed start the thread but do nothing in it.
				thTCPCmd = new Thread(new Runnable() {
					public void run() {

						try {
							switch (ubActivity.nPageDetail) {
								// Page 102 opens page 103 with the tapped row's item id used as
								// the search keyword.
								case 102:
									pMain.pList.nSelectType = 0;
									pMain.pList.nCurrentItemIndex = info.nNo;
									pMain.pList.strSearchKeyword = info.strItemId;
									pMain.pList.nPageDetail = 103;
									pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
									break;
								//My_Music List
								case 301:
								case 304:
								case 305:
								case 307:
								case 309:
								case 313:
								case 316:
									menuMyMusicClicked(info);
									break;
								//VTM
								case 403:
								case 404:
								case 406:
								case 407:
								case 408:
									menuvTunerClicked(info);
									break;

								//Rhap
								case 201:
								case 203:
								case 204:
								case 206:
								case 207:
								case 208:
								case 209:
								case 210:
								case 211:
								case 212:
								case 214:
								case 216:
									menuRhapsodyClicked(info);
									break;
								//deezer
								case 908:
								case 911:
								case 913:
								case 915:
								case 916:
								case 918:
								case 921:
								case 923:
								case 926:
									menuDeezerClicked(info);
									break;
								case 501:
								case 503:
								case 504:
								case 505:
								case 506:
									menuSiriusXMClicked(info);
									break;
								case 600:
										// nSelectType is cleared here and set again by
										// menuWindowsMedia for folder rows.
										pMain.pList.nSelectType = 0;
										menuWindowsMedia(info);
										break;

								default:
									break;
							}
						} catch (Exception e) {
							Util.Log("onTouchLIstItem() Error : " + e);
						} finally {
							ubActivity.HideWaiting();
						}
					}
				});
				pMain.playBeep();
				ubActivity.ShowWaiting(500);
				thTCPCmd.start();
				break;
		}
	}

	/**
	 * Leaves the current page, chosen by ubActivity.nPageDetail, and is called from worker
	 * threads. For the grouped service pages, nGoBackPage 4 shows now playing and sets it to 5;
	 * depth 1 clears pList and opens that service's top page; deeper pages set nSelectType 1 and
	 * open GetBeforePageDetail(). Page codes not listed do nothing. Exceptions reach the caller.
	 */
	void GoBack() throws Exception {
		Util.Log("GoBack() ubActivity.nPageDetail : " + ubActivity.nPageDetail);
		switch (ubActivity.nPageDetail) {
			//deezer
			case 908:
			case 911:
			case 913:
			case 915:
			case 916:
			case 918:
			case 921:
			case 923:
			case 926:
				{
					// Deezer pages: depth 1 returns to page 900, deeper pages restore the previous
					// top item number before going back.
					if (pMain.pList.nGoBackPage == 4) {
						pMain.ShowNowPlayingPage(false);
						pMain.pList.nGoBackPage = 5;
					} else if (pMain.pList.nDepth == 1) {
						pMain.pList.clear();
						pMain.pList.nPageDetail = 900;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					} else {
						pMain.pList.nSelectType = 1;
						pMain.pList.nTopListItemNo = pMain.pList.GetBeforenTopListItemNo();
						pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
					}
				}
				break;

			//Rhapsody
			case 201:
			case 203:
			case 204:
			case 206:
			case 207:
			case 208:
			case 209:
			case 210:
			case 211:
			case 212:
			case 214:
			case 216:
				{
					if (pMain.pList.nGoBackPage == 4) {
						pMain.ShowNowPlayingPage(false);
						pMain.pList.nGoBackPage = 5;
					} else if (pMain.pList.nDepth == 1) {
						pMain.pList.clear();
						pMain.pList.nPageDetail = 200;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					} else {
						pMain.pList.nSelectType = 1;
						pMain.pList.nTopListItemNo = pMain.pList.GetBeforenTopListItemNo();
						pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
					}
				}
				break;
			case 600:
			{
				// Windows Media: depth 1 opens page 50; deeper levels reload the list in place
				// with nSelectType 1 instead of opening another page.
				if (pMain.pList.nDepth == 1) {
					pMain.ShowMenuBrowserPage(50);
				}
				else{
					pMain.pList.nSelectType = 1;
					setListWindowsMedia();
				}
			}
			break;

			case 102:
				{
					// Page 102 restores pList from the browser list and opens page 100 with
					// nSelectType 3.
					pMain.SetListFromBrowserlist();
					pMain.pList.nSelectType = 3;
					pMain.pList.nPageDetail = 100;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				}
				break;

			case 312:
			case 313:
			{
				// Pages 312 and 313 restore the list from the browser list, clear it and open page
				// 300.
				pMain.SetListFromBrowserlist();
				pMain.pList.clear();
				pMain.pList.nPageDetail = 300;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
			}
			break;

			case 309:
				{
					if (pMain.pList.nGoBackPage == 4) {
						pMain.ShowNowPlayingPage(false);
						pMain.pList.nGoBackPage = 5;
					} else if (pMain.pList.nDepth == 1) {
						pMain.pList.clear();
						pMain.pList.nPageDetail = 300;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					} else {
						// Unlike the Rhapsody and Deezer branches, pages 309 and the vTuner pages
						// go back without restoring the previous top item number.
						pMain.pList.nSelectType = 1;
						pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
					}
				}
				break;

			//VTM
			case 403:
			case 404:
			case 406:
			case 407:
			case 408:
				{
					if (pMain.pList.nGoBackPage == 4) {
						pMain.ShowNowPlayingPage(false);
						pMain.pList.nGoBackPage = 5;
					} else if (pMain.pList.nDepth == 1) {
						pMain.pList.clear();
						pMain.pList.nPageDetail = 400;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					} else {
						pMain.pList.nSelectType = 1;
						pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
					}
				}
				break;

			case 301:
			case 304:
			case 305:
			case 307:
			case 316:
			case 501:
			case 503:
			case 504:
			case 505:
			case 506:
			{
				// These pages always go back one history step, whatever nDepth or nGoBackPage
				// hold.
				pMain.pList.nSelectType = 1;
				pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
			}
			break;

			default:
				break;
		}
	}





	/**
	 * Loads the list for the current page code on a new thTCPCmd thread.
	 * ubActivity.InitLeftTitleAndArtwork() runs first on the calling thread.
	 */
	public void showList() {
        ubActivity.InitLeftTitleAndArtwork();
 		// Each setList method either throws Exception("0001") after already showing its own error,
 		// or lets another exception through. The catch below shows the second kind in a popup,
 		// waits and then goes back.
 		thTCPCmd = new Thread(new Runnable() {
 		@Override
		public void run() {
            try {
				switch ( ubActivity.nPageDetail ) {
					case 201:
					case 214:
					case 216:
					case 203:
					case 204:
					case 206:
					case 207:
					case 208:
					case 209:
					case 210:
					case 211:
					case 212:
						setListRhapsody();
                        // After the Rhapsody list loads, an empty result on page 211 with top item
                        // 3 and list type 0 opens popup 315, whose buttons in menuRhapsodyOther
                        // offer naming a new playlist or going back.
                        if( pMain.pList.nListTotalCount == 0 && pMain.pList.nPageDetail == 211
                                && pMain.pList.nTopListItemNo == 3 && pMain.pList.btListType == 0 ) {
							pMain.ShowRhapsodyNotiPage( 315 );
						}
						break;

					case 301:
					case 304:
					case 305:
					case 307:
					case 313:
						setListMyMusic();
						break;

					// Pages 309 and 316 also start the album artwork thread, which sets the title
					// itself.
					case 309:
					case 316:
						setListMyMusic();
						startImageDownloadThread();
						break;

					case 403:
					case 404:
					case 406:
					case 407:
					case 408:
						setListvTuner();
						break;

                    case 102 :
                        // Option bar 102 is set here and again in the finally block of
                        // setListPandoraCreateNewStation.
                        setListPandoraCreateNewStation();
                        ubActivity.SetOptionBar( 102, false );
                        break;
					case 501:
					case 503:
					case 504:
					case 505:
					case 506:
						setListSiriusXM();
						break;

					case 600:
						setListWindowsMedia();
						break;


					case 908 :
					case 911 :
					case 913 :
					case 915 :
					case 916 :
					case 918 :
					case 921 :
					case 923 :
					case 926 :
						setListDeezer();
						break;
				}
			}
			catch( Exception ex ) {
				// Page codes not in the switch load nothing, but the finally block below still
				// runs.
				Util.Log( "showList() Error : " + ex );

				try {
					// "0001" marks an error that has already been shown to the user
					if( !ex.getMessage().equals("0001") ) {
						Hashtable<String, Object> hashParam = new Hashtable<String, Object>();
						hashParam.put( "nTimeOut", -1 );
						hashParam.put( "notiType", 11 );
						hashParam.put( "title", "Error" );
						hashParam.put( "content", ex.getMessage() );
						pMain.ShowNotiPage( hashParam );
					}
					// The 3 s pause leaves the error popup on screen before GoBack leaves the
					// page; an exception from GoBack itself is only printed.
					Thread.sleep( 3000L );
					GoBack();
				}
				catch( Exception ex2 ) {
					ex2.printStackTrace();
				}
            }
            finally {
                // SetTopTitle touches views, so it is posted to the UI thread. HideWaiting and
                // bIsLauncerEnd run on this worker thread after success or failure.
                ubActivity.runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        SetTopTitle();
                    }
                } );
                ubActivity.HideWaiting();
                pMain.bIsLauncerEnd = true;
            }
		}} );

        ubActivity.ShowWaiting( 500L );
		thTCPCmd.start();
	}

	/**
	 * Fetches the current folder and copies each row into ubActivity.arr. Rows with btItemType 2
	 * are marked isTrack; menuWindowsMedia plays type 2 rows and opens types 0 and 1 as folders.
	 * On a failed fetch it shows the error, lowers pList.nDepth by one and returns without
	 * redrawing.
	 */
	private void setListWindowsMedia() throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::setListWindowsMedia()" );

		try {
            // After a rotation the rows already in ubActivity.arr are reused, so nothing is
            // fetched.
            if( !ubActivity.isConfigurationChanged ) {
                ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();

                pMain.pList.rows.clear();
                SetSelectCondition(pMain.pList);

                pMain.m_msWindowsMeidaComm.GetListInfo(pMain.pList);
                if( pMain.m_Ret.bIsError ) {
                    pMain.ShowNotiTCPRevError();
                    // The return still runs the finally block, which picks the option bar from the
                    // lowered depth.
                    pMain.pList.nDepth--;
                    return;
                }

                for(int ii = 0; ii < pMain.pList.rows.size(); ii++) {
                    SNP2_ITEM item = pMain.pList.rows.get(ii);

                    ClassSNP2BrowserInfo bItem = new ClassSNP2BrowserInfo();
                    bItem.nNo       = item.nNo;
                    bItem.strItemId = item.strItemId;
                    bItem.strValue  = item.strItemName;
                    bItem.btType    = item.btItemType;
                    // The track flag is set only for item type 2; types 0 and 1 stay folders.
                    if( bItem.btType == 2 ) bItem.isTrack = true;
                    ubActivity.arr.add(bItem);
                }
            }

            // The redraw is posted to the UI thread. isConfigurationChanged is cleared only after
            // ShowBrowserlist, so the next showList fetches again.
            ubActivity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    ubActivity.getData();

                    ubActivity.setBrowserListTitle( pMain.pList.strLeftTitle );
                    ShowBrowserlist( pMain.pList );

                    ubActivity.isConfigurationChanged = false;
                }
            });
		} 
		catch (Exception ex) {
			Util.Log("OBrowserMenuOneTextActivity() Error : " + ex);
			throw ex;
		}
		finally {
		    // At depth 1 option bar 101 is shown with true; at any deeper level it is shown with
		    // false.
		    if( pMain.pList.nDepth == 1 )
		        ubActivity.SetOptionBar( 101, true );
		    else
                ubActivity.SetOptionBar( 101, false );

			Util.Log("OBrowserMenuOneTextActivity::setListWindowsMedia() - end");
		}
	}

	/**
	 * Requests the create-new-station list with btCreateNewStationListType 3. A failed fetch
	 * throws "0001", so showList shows no second popup before going back.
	 */
	protected void setListPandoraCreateNewStation() throws Exception {
        Util.Log( "OBrowserMenuOneTextActivity::setListPandoraCreateNewStation()" );

        try {
            if( !ubActivity.isConfigurationChanged ) {
                ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();

                pMain.pList.rows.clear();
                // The list type is set before SetSelectCondition and the fetch, so both see it.
                pMain.pList.btCreateNewStationListType = 3;
                SetSelectCondition(pMain.pList);

                pMain.m_msPandoraComm.GetCreateNewStationListInfo( pMain.pList );
                if( pMain.m_Ret.bIsError ) {
                    pMain.ShowNotiTCPRevError();
                    throw new Exception("0001");
                }

                for(int ii = 0; ii < pMain.pList.rows.size(); ii++) {
                    SNP2_ITEM item = pMain.pList.rows.get(ii);

                    new ClassSNP2BrowserInfo();
                    ClassSNP2BrowserInfo bItem = new ClassSNP2BrowserInfo();
                    bItem.nNo = item.nNo;
                    bItem.strItemId = item.strItemId;
                    bItem.strValue = item.strItemName;
                    // Each row's btType comes from the item's btDevideType rather than an item
                    // type.
                    bItem.btType = item.btDevideType;
                    ubActivity.arr.add(bItem);

                    Util.Log( String.format("%d, [%s], [%s]", bItem.nNo, bItem.strItemId, bItem.strValue ) );
                }
            }

            ubActivity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    ubActivity.getData();
                    ubActivity.setDevName( pMain.pList.strTopTitle );
                    ubActivity.setBrowserListTitle( pMain.pList.strLeftTitle );
                    ShowBrowserlist(pMain.pList);

                    // While something is playing, the device name is rebuilt after the list is
                    // shown from a fixed service name and pMain.g_statInfo.strLocName, separated
                    // by a bullet.
                    if( pMain.bIsPlaying() ) {
                        pMain.pList.strTopTitle = String.format("%s • %s", "Pandora", pMain.g_statInfo.strLocName);
                        ubActivity.setDevName( pMain.pList.strTopTitle );
                    }

                    ubActivity.isConfigurationChanged = false;
                }
            } );
        }
        catch( Exception ex ) {
            Util.Log( "OBrowserMenuOneTextActivity::setListPandoraCreateNewStation() Error : " + ex );
            throw ex;
        }
        finally {
            ubActivity.SetOptionBar( 102, false );
            Util.Log( "OBrowserMenuOneTextActivity::setListPandoraCreateNewStation() - end" );
        }
    }

	/**
	 * Fetches only when pList.nSelectType is 1, as GoBack sets it. Otherwise ubActivity.arr is
	 * rebuilt from the rows already in pMain.pList.rows, which menuvTunerClicked fetched with
	 * nSelectType 0 before switching page.
	 */
	private void setListvTuner() throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::setListvTuner() " + ubActivity.nPageDetail );

		try {
            if( !ubActivity.isConfigurationChanged ) {
                ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();

                if( pMain.pList.nSelectType == 1 ) {
                    pMain.pList.rows.clear();
                    SetSelectCondition(pMain.pList);

                    // Pages 403 and 404 force list types 17 and 18 before fetching; other pages
                    // keep the list type chosen when the page was opened.
                    switch ( ubActivity.nPageDetail ) {
                        case 403: pMain.pList.btListType = 17; break;
                        case 404: pMain.pList.btListType = 18; break;
                    }
                    pMain.m_msVTunerComm.GetListInfo(pMain.pList);
                    // A failed fetch shows the error and returns without throwing, so showList
                    // shows no error popup and does not go back; the finally block still sets the
                    // option bar.
                    if( pMain.m_Ret.bIsError ) {
                        pMain.ShowNotiTCPRevError();
                        return;
                    }
                }

                for(int ii = 0; ii < pMain.pList.rows.size(); ii++) {
                    SNP2_ITEM item = pMain.pList.rows.get(ii);

                    ClassSNP2BrowserInfo bItem = new ClassSNP2BrowserInfo();
                    // The station id and name become the row's item id and label. The same fields
                    // are also copied under their own names for the play request that
                    // menuVTunerOther sends with SelectedInfo.
                    bItem.nNo = item.nNo;
                    bItem.strItemId = item.strStationId;
                    bItem.strValue = item.strStationName;

                    bItem.strStationId   = item.strStationId;
                    bItem.strStationName = item.strStationName;

                    bItem.strShowEpisodeId   = item.strShowEpisodeId;
                    bItem.strShowEpisodeName = item.strShowEpisodeName;

                    bItem.strStreamStation = item.strStreamStation;
                    bItem.strStreamLogo    = item.strStreamLogo;
                    bItem.strStreamURL     = item.strStreamURL;
                    bItem.strStreamMime    = item.strStreamMime;
                    bItem.strStreamQuality = item.strStreamQuality;

                    // The parent item id and name are kept in strEtc1 and strEtc2; on pages 407
                    // and 408 menuvTunerClicked reads them back as the selected item URL and
                    // backup URL.
                    bItem.strEtc1 = item.strParentItemId;
                    bItem.strEtc2 = item.strParentItemName;

                    bItem.btType =  pMain.pList.btListType;
                    // Only page 406 marks its rows as tracks.
                    if( ubActivity.nPageDetail == 406 ) bItem.isTrack = true;
                    ubActivity.arr.add( bItem );

                }
            }
			// The prefix is added only when missing, so a second load after rotation does not
			// stack it: "Abc" becomes "Episodes\nAvailable for:\nAbc" and then stays so.
			if ( ubActivity.nPageDetail == 406 ) {
				if( !pMain.pList.strLeftTitle.contains( "Episodes\nAvailable for:\n" ) )
					pMain.pList.strLeftTitle = "Episodes\nAvailable for:\n" + pMain.pList.strLeftTitle;

				// Page 406 loads artwork on its own thread; Thread_downLoadThumnail sets the title
				// as well, which is why the UI post below skips setBrowserListTitle for 406.
				startImageDownloadThread();
			}

            ubActivity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    ubActivity.getData();

                    // Pages other than 406 get the left title here.
                    if( ubActivity.nPageDetail != 406 ) {
                        ubActivity.setBrowserListTitle( pMain.pList.strLeftTitle );
                    }

                    ShowBrowserlist( pMain.pList );

                    ubActivity.isConfigurationChanged = false;
                }
            });
        }
        catch( Exception ex ) {
            Util.Log( "OBrowserMenuOneTextActivity() setListvTuner Error : " + ex );
            ex.printStackTrace();
            throw ex;
        }
        finally {
            Util.Log( "this.pMain.pList.nDepth = " + pMain.pList.nDepth );
            // At depth 1 option bar 101 is shown with true unless the page is 309; deeper levels
            // use false.
            if( pMain.pList.nDepth == 1 ) {
                if( ubActivity.nPageDetail != 309 )
                    ubActivity.SetOptionBar( 101, true );
                else
                    ubActivity.SetOptionBar( 101, false );
            }
            else
                ubActivity.SetOptionBar( 101, false );

            Util.Log( "OBrowserMenuOneTextActivity::setListvTuner() - end" );
        }
	}

	/**
	 * Loads the My Music list: page 313 uses the search request and every other page the plain
	 * list request. A failed fetch throws "0001", so showList goes back without a second popup.
	 */
	private void setListMyMusic() throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::setListMyMusic()" );

		try {
            if( !ubActivity.isConfigurationChanged ) {
                ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();

                pMain.pList.rows.clear();
                SetSelectCondition(pMain.pList);

                if( this.ubActivity.nPageDetail != 313 )
                    pMain.m_msMyMusicComm.GetListInfo(pMain.pList);
                else
                    pMain.m_msMyMusicComm.GetSearchListInfo(pMain.pList);
                if( pMain.m_Ret.bIsError ) {
                    pMain.ShowNotiTCPRevError();
                    throw( new Exception("0001") );
                }

				// On pages 307, 309 and 316 a "Play All Now" row with nNo -1 is put first, but
				// only when the fetch returned rows and the first one has nNo 0.
				// menuMyMusicClicked plays on nNo -1 for page 307, and ACTION_DOWN gives this row
				// no long-press menu.
				if( pMain.pList.rows.size() > 0 && pMain.pList.rows.get(0).nNo == 0 &&
                        (  ubActivity.nPageDetail == 307 || ubActivity.nPageDetail == 309 || ubActivity.nPageDetail == 316 )
                    )
				{
                    ClassSNP2BrowserInfo bItem = new ClassSNP2BrowserInfo();
                    bItem.nNo = -1;
                    bItem.strItemId = "-1";
                    bItem.strValue = "Play All Now";
                    bItem.nLocalPath = R.drawable.play_all_now;
                    ubActivity.arr.add(bItem);
                }

                // Every fetched row takes the list's btListType as its type.
                for(int ii = 0; ii < pMain.pList.rows.size(); ii++) {
                    SNP2_ITEM item = pMain.pList.rows.get(ii);

                    ClassSNP2BrowserInfo bItem = new ClassSNP2BrowserInfo();
                    bItem.nNo = item.nNo;
                    bItem.strItemId = item.strItemId;
                    bItem.strValue = item.strItemName;
                    bItem.btType = pMain.pList.btListType;
                    ubActivity.arr.add(bItem);

                }
            }

            ubActivity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    // When btAlphaIndexFlag is 1 the index bar is shown with the per-letter counts
                    // from arrAlphaIndexCharsCnt; any other value hides it.
                    if( pMain.pList.btAlphaIndexFlag == 1 ) {
                        ubActivity.mbIsShowIndexBar = true;
                        ubActivity.arrAlphaInt = pMain.pList.arrAlphaIndexCharsCnt;
                    }
                    else
                        ubActivity.mbIsShowIndexBar = false;

                    ubActivity.getData();

                    // Pages 309 and 316 get their title from the artwork thread.
                    if( ubActivity.nPageDetail != 309 && ubActivity.nPageDetail != 316 )
                        ubActivity.setBrowserListTitle( pMain.pList.strLeftTitle );

                    ShowBrowserlist( pMain.pList );

                    ubActivity.isConfigurationChanged = false;
                }
            });
        }
		catch (Exception ex) {
			Util.Log("OBrowserMenuOneTextActivity() Error : " + ex);
			throw ex;
		}
		finally {
			Util.Log("this.pMain.pList.nDepth = " + pMain.pList.nDepth);
			// At depth 1, page 309 uses option bar 101 with false, page 313 uses bar 102 with
			// false, and other pages use bar 101 with true; deeper levels always use 101 with
			// false.
			if( pMain.pList.nDepth == 1 ) {
			    switch( this.ubActivity.nPageDetail ) {
                    case 309:
                        ubActivity.SetOptionBar( 101, false );
                        break;
                    case 313:
                        ubActivity.SetOptionBar( 102, false );
                        break;
                    default:
                        ubActivity.SetOptionBar( 101, true );
                        break;
                }
            }
			else
				ubActivity.SetOptionBar( 101, false );

			Util.Log( "OBrowserMenuOneTextActivity::setListMyMusic() - end" );
		}
	}



    /**
     * Chooses the request by pList.nTopListItemNo and, for top item 0, by page code, copies the
     * rows into ubActivity.arr with chart labels and section dividers, then redraws on the UI
     * thread. A failed request throws "0001" after showing the error.
     */
    private void setListRhapsody() throws Exception
    {
        Util.Log("OBrowserMenuOneTextActivity::setListRhapsody()");
        try
        {
            // After a rotation nothing is fetched; only the page-specific artwork and the redraw
            // below run.
            if( ubActivity.isConfigurationChanged == false )
            {
                ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();

                Util.Log("*--- pMain.pList.nTopListItemNo = " + pMain.pList.nTopListItemNo);
                Util.Log("*--- ubActivity.nPageDetail = " + ubActivity.nPageDetail);

                // Top item 0 on pages 201 and 203 with nSelectType 0 sends no request and only
                // sets the device name; the rows already in pMain.pList.rows are shown. With any
                // other nSelectType a search is fetched.
                switch (pMain.pList.nTopListItemNo)
                {
                    case 0:
                        {
                            switch(ubActivity.nPageDetail)
                            {
                                case 201:
                                case 203:
                                    {
                                        // The break inside this block leaves the page switch, so
                                        // no request is sent.
                                        if (pMain.pList.nSelectType == 0)
                                        {
                                            ubActivity.setDevName("Napster");
                                            break;

                                        }
                                        else
                                        {
                                            pMain.pList.rows.clear();
                                            SetSelectCondition(pMain.pList);
                                            pMain.m_msRhapsodyComm.GetSearchListInfo(pMain.pList);
                                        }
                                    }
                                    break;
                                case 204:
                                case 206:
                                case 207:
                                case 208:
                                case 209:
                                    {
                                        // Pages 204 and 206 to 209 fetch the library list under
                                        // top item 0.
                                        pMain.pList.rows.clear();
                                        SetSelectCondition(pMain.pList);
                                        pMain.m_msRhapsodyComm.GetLibraryListInfo(pMain.pList);
                                    }
                                    break;
                            }
                        }
                        break;
                    case 1:
                        // Top items 1 and 2 fetch their lists whatever the page code.
                        pMain.pList.rows.clear();
                        SetSelectCondition(pMain.pList);
                        pMain.m_msRhapsodyComm.GetMusicGuideListInfo(pMain.pList);
                        break;
                    case 2:
                        pMain.pList.rows.clear();
                        SetSelectCondition(pMain.pList);
                        pMain.m_msRhapsodyComm.GetRadioListInfo(pMain.pList);
                        break;
                    case 3:
                    {
                        pMain.pList.rows.clear();
                        SetSelectCondition(pMain.pList);

                        // Top item 3 fetches the user's playlists, except on page 212, which
                        // fetches the add-to-playlist list instead.
                        if (ubActivity.nPageDetail != 212)
                        {
                            pMain.m_msRhapsodyComm.GetMyPlaylistsListInfo(pMain
                                    .pList);

                            // An empty playlist result, marked by the no-data error code, opens
                            // popup 315 and returns; the finally block still sets the option bar,
                            // but no rows are drawn.
                            if (pMain.m_Ret.bIsError
                                    && Arrays.equals(
                                    ReturnArgumentsDefine.SNP_RES_ERROR_CODE_RHAPSODY_INTERNET_NO_DATA,
                                    pMain.m_Ret.Code))
                            {
                                pMain.ShowRhapsodyNotiPage(315);
                                return;
                            }

                        }
                        else
                        {
                            pMain.m_msRhapsodyComm
                                    .GetAddToPlaylistListInfo(pMain.pList);
                        }
                    }
                        break;
                    case 4:
                        pMain.pList.rows.clear();
                        SetSelectCondition(pMain.pList);
                        // Top item 4 with an empty keyword fetches the whole library; any keyword
                        // fetches the searched library.
                        if (pMain.pList.strSearchKeyword.length() == 0)
                            pMain.m_msRhapsodyComm
                                    .GetMyLibraryListInfo(pMain.pList);
                        else
                            pMain.m_msRhapsodyComm
                                    .GetSearchMyLibraryListInfo(pMain.pList);

                        break;
                }

                // The left title is set before throwing, so the page keeps a title while showList
                // shows the error path and goes back.
                if (pMain.m_Ret.bIsError)
                {
                    pMain.ShowNotiTCPRevError();
                    ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
                    throw new Exception("0001");
                }

                // This row with nNo -2 comes first on page 212; menuRhapsodyClicked opens keyboard
                // 35 to name a new playlist when it is tapped.
                if (ubActivity.nPageDetail == 212) // Add to Playlist 이면 아래코드 추가
                {
                    ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
                    info.nNo = -2;
                    info.strItemId = "-2";
                    info.strValue = "Create a New Playlist";
                    info.nLocalPath = R.drawable.list_addcreate;

                    ubActivity.arr.add(info);
                }

                Util.Log("*-------------List Cnt = " + pMain.pList.rows.size());

                // lastDevideType starts at 0xFF, so the first row always tries for a divider, and
                // it moves on only when a divider was added. On page 209 with divide types 0, 0, 1
                // this gives a "Contemporaries" row before the first row and an "Influences" row
                // before the third.
                byte lastDevideType = (byte) 0xFF;
                for (int i = 0; i < pMain.pList.rows.size(); i++)
                {
                    SNP2_ITEM r = pMain.pList.rows.get(i);
                    if (lastDevideType != r.btDevideType)
                    {
                        if (addRhapsodySimilarArtistsDivider(r) == 1) // 구분선 추가
                            lastDevideType = r.btDevideType;
                    }

                    ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
                    info.nNo = r.nNo;
                    info.strItemId = r.strItemId;
                    info.strValue = r.strItemName;
                    info.strSubItemId = r.strParentItemId;
                    info.strSubValue = r.strParentItemName;
                    info.btType = pMain.pList.btListType;
                    info.nSubItemCnt = r.nSubItemCnt;

                    // A chart number above -1 is prefixed to the label and the plain name is kept
                    // in strEtc1; chart number 3 with name "Abc" shows "3. Abc", with "Abc" in
                    // strEtc1.
                    if (r.nChartNo > -1)
                    {
                        info.nCharNo = r.nChartNo;
                        info.strValue = String.format("%d. %s", r.nChartNo, r.strItemName);
                        info.strEtc1 = r.strItemName;
                    }

                    ubActivity.arr.add(info);
                }
            }

            // Pages 206 and 216 start the artwork thread. Page 204 first gives its first row the
            // play-station icon, then starts the artwork thread.
            switch (ubActivity.nPageDetail)
            {
                case 206:
                case 216:
                    startImageDownloadThread();
                    break;

                case 204:
                    ubActivity.arr.get(0).nLocalPath = R.drawable.list_playstation;
                    startImageDownloadThread();
                    break;
            }

            ubActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (pMain.pList.btAlphaIndexFlag == 1)
                    {
                        ubActivity.mbIsShowIndexBar = true;
                        ubActivity.arrAlphaInt = pMain.pList.arrAlphaIndexCharsCnt;
                    }
                    else
                    {
                        ubActivity.mbIsShowIndexBar = false;
                    }
                    ubActivity.getData();

                    // Pages 204, 206 and 216 get their title from the artwork thread, so it is not
                    // set here.
                    switch (ubActivity.nPageDetail)
                    {
                        case 204:
                        case 206:
                        case 216:
                            break;
                        default:
                            ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
                            break;
                    }

                    ShowBrowserlist(pMain.pList);
                    ubActivity.isConfigurationChanged = false;
                }
            });
        }
        catch (Exception e)
        {
            Util.Log("OBrowserMenuOneTextActivity::setListRhapsody() Error : " + e);
            throw e;
        }
        finally
        {
            Util.Log("this.pMain.pList.nDepth = " + pMain.pList.nDepth);
            // At depth 1, pages 201 to 204 use option bar 101 with false, page 212 uses 102, and
            // other pages use 101 with true.
            if (pMain.pList.nDepth == 1)
            {
                switch (ubActivity.nPageDetail)
                {
                    case 201:
                    case 202:
                    case 203:
                    case 204:
                        ubActivity.SetOptionBar(101, false);
                        break;

                    case 212: // Add to Playlist
                        ubActivity.SetOptionBar(102, false);
                        break;

                    default:
                        ubActivity.SetOptionBar(101, true);
                        break;
                }
            }
            else
            {
                // Deeper levels choose the bar by page: 211 uses 112 or 113 by list type, 206 uses
                // 114, 212 uses 102, 216 uses 116, 214 uses 101 without a keyword and 102 with
                // one, and the rest use 101 with false.
                switch (ubActivity.nPageDetail)
                {
                    case 211:
                        if (pMain.pList.btListType == 0)
                            ubActivity.SetOptionBar(112, false);
                        else if (pMain.pList.btListType == 1)
                            ubActivity.SetOptionBar(113, false);
                        break;

                    case 206:
                        ubActivity.SetOptionBar(114, false);
                        break;

                    case 212: // Add to Playlist,
                        ubActivity.SetOptionBar(102, false);
                        break;

                    case 216:
                        if (pMain.pList.strSearchKeyword.length() == 0)
                        {
                            ubActivity.SetOptionBar(116, false);
                        }
                        else
                            ubActivity.SetOptionBar(116, false);
                        break;

                    case 214: // Music Search
                        if (pMain.pList.strSearchKeyword.length() == 0)
                            ubActivity.SetOptionBar(101, false);
                        else
                            ubActivity.SetOptionBar(102, false);

                        break;

                    default:
                        ubActivity.SetOptionBar(101, false);
                        break;

                }
            }

            // The search button is shown only on pages 214 and 216, and only while no search
            // keyword is set.
            if (ubActivity.nPageDetail == 214 || ubActivity.nPageDetail == 216)
            {
                if (pMain.pList.strSearchKeyword.length() == 0)
                    ubActivity.setSearchBtnVisible(true);
                else
                    ubActivity.setSearchBtnVisible(false);
            }
            else
                ubActivity.setSearchBtnVisible(false);

            Util.Log("OBrowserMenuOneTextActivity::setListRhapsody() - end");
        }

    }


    /**
     *
     * @Desc 구분선 출력
     */
    private int addRhapsodySimilarArtistsDivider(SNP2_ITEM r)
    {
        String strSectionTitle = "";
        int ret = 0;

        // Only page 209 gets section headers; elsewhere 0 is returned, so the caller keeps
        // lastDevideType unchanged and tries again on every row.
        if(ubActivity.nPageDetail != 209)
            return ret;

        switch (r.btDevideType)
        {
            case 0:
                strSectionTitle = "Contemporaries";
                ret = 1;
                break;
            case 1:
                strSectionTitle = "Influences";
                ret = 1;
                break;
            case 2:
                strSectionTitle = "Followers";
                ret = 1;
                break;
            case 3:
                strSectionTitle = "Related Projects";
                ret = 1;
                break;
        } // end switch

        // Types 0 to 3 add a divider; any other type returns 0 with no divider.
        if(ret == 1)
        {
            ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
            // The divider's nNo is the list size when it is inserted, and its item id is the type
            // in two-digit hex, so type 2 gives "0x02" with the label "Followers".
            info.nNo = ubActivity.arr.size();
            info.strItemId = String.format("0x%02X", r.btDevideType);
            info.strValue = strSectionTitle;

            info.isDevider = true;
            ubActivity.arr.add(info);

            Util.Log(String.format("%d, [%s], [%s]", info.nNo, info.strItemId, info.strValue));

        }

        return ret;
    }

    /**
     * Loads the SiriusXM list into ubActivity.arr, adding section dividers on page 504. A failed
     * fetch throws "0001" after showing the error.
     */
    private void setListSiriusXM() throws Exception
    {
        Util.Log("OBrowserMenuOneTextActivity::setListSiriusXM()");
        try
        {
            if( ubActivity.isConfigurationChanged == false )
            {
                ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();
                pMain.pList.rows.clear();

                SetSelectCondition( pMain.pList );
                pMain.m_msSiriusXMComm.GetListInfo(pMain.pList);

                if( pMain.m_Ret.bIsError )
                {
                    pMain.ShowNotiTCPRevError();
                    throw new Exception("0001");
                }

                // lastDevideType works as in setListRhapsody: the first row always tries for a
                // divider, and later rows try again only when the type changes after a divider was
                // added.
                byte lastDevideType = (byte) 0xFF;
                for (int i = 0; i < pMain.pList.rows.size(); i++)
                {
                    SNP2_ITEM r = pMain.pList.rows.get(i);
                    if (lastDevideType != r.btDevideType)
                    {
                        if (addSiriusXMFeaturedShowsDivider(r) == 1) // 구분선 추가
                            lastDevideType = r.btDevideType;
                    }

                    ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
                    info.nNo = r.nNo;
                    info.strItemId = r.strItemId;
                    info.strValue = r.strItemName;
                    info.strSubValue = r.strParentItemName;
                    info.strSubItemId = r.strParentItemId;
                    // btType comes from the divide type. On page 504, menuSiriusXMClicked plays
                    // types 0 and 1 and opens favorites for type 2, and m_Handler gives a
                    // long-press menu only to type 1.
                    info.btType = r.btDevideType;
                    info.btArtworkType = r.btArtworkType;

                    // For show rows, playSiriusXM reads strEtc1 as the channel id and strEtc2 as
                    // the access control key.
                    info.strEtc1 = r.strEtc1;
                    info.strEtc2 = r.strEtc2;
                    ubActivity.arr.add(info);
                }
            }

            ubActivity.runOnUiThread(new Runnable(){
                @Override
                public void run()
                {
                    // The index bar follows btAlphaIndexFlag as in the other loaders. Here the
                    // title is set before getData, and on every page.
                    if(pMain.pList.btAlphaIndexFlag == 1)
                    {
                        ubActivity.mbIsShowIndexBar = true;
                        ubActivity.arrAlphaInt = pMain.pList.arrAlphaIndexCharsCnt; // A,B,C,D,..,Z
                    }
                    else
                    {
                        ubActivity.mbIsShowIndexBar = false;
                    }

                    ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);

                    ubActivity.getData();
                    ShowBrowserlist( pMain.pList );
                    ubActivity.isConfigurationChanged = false;
                }
            });
        }
        catch (Exception e)
        {
            Util.Log("OBrowserMenuOneTextActivity::setListSiriusXM() Error : "+e);
            throw e;
        }
        finally
        {
            Util.Log("OBrowserMenuOneTextActivity::setListSiriusXM() - end");

            // At depth 1 option bar 101 is shown with true; deeper, page 503 uses bar 117 and the
            // others use 101, both with false.
            if(pMain.pList.nDepth == 1) // 상위 리스트 일 때
                ubActivity.SetOptionBar(101, true);
            else
            {
                if(ubActivity.nPageDetail == 503)
                    ubActivity.SetOptionBar(117, false);
                else
                    ubActivity.SetOptionBar(101, false);
            }
        }
    }

    /**
     *
     * @Desc 구분선 출력
     */
    private int addSiriusXMFeaturedShowsDivider(SNP2_ITEM r)
    {
        String strSectionTitle = "";
        int ret = 0;

        // Only page 504 gets section headers, for types 0 to 2; type 1 gives "0x01" with the label
        // "On Demand".
        if(ubActivity.nPageDetail != 504)
        {
            Util.Log("ubActivity.nPageDetail = " + ubActivity.nPageDetail);
            return ret;
        }

        switch (r.btDevideType)
        {
            case 0:
                strSectionTitle = "Now Playing"; // Section Title
                ret = 1;
                break;
            case 1:
                strSectionTitle = "On Demand";
                ret = 1;
                break;
            case 2:
                strSectionTitle = "Upcoming";
                ret = 1;
                break;
        } // end switch

        if(ret == 1)
        {
            ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
            info.nNo = ubActivity.arr.size();
            info.strItemId = String.format("0x%02X", r.btDevideType);
            info.strValue = strSectionTitle;

            info.isDevider = true;
            ubActivity.arr.add(info);

            Util.Log(String.format("%d, [%s], [%s]", info.nNo, info.strItemId, info.strValue));

        }

        return ret;
    }

    /**
     * Handles a tap on a Windows Media row by btType. Types 0 and 1 open the folder in place on
     * this worker thread, type 2 plays the track, and other types are only logged. Exceptions are
     * shown as a popup and not passed on.
     */
    protected void menuWindowsMedia(ClassSNP2BrowserInfo tmp)
    {
        Util.Log("OBrowserMenuOneTextActivity::menuWindowsMedia()");
        try
        {
            switch( tmp.btType )
            {
                // The folder's id, name and row number are stored in pList before
                // setListWindowsMedia fetches it. No page switch happens; the same page is redrawn
                // with the folder's rows.
                case 0:
                case 1:
                {
                    pMain.pList.nSelectType = 0;
                    pMain.pList.strGetItemId = tmp.strItemId;
                    pMain.pList.strLeftTitle = tmp.strValue;
                    pMain.pList.nCurrentItemIndex = tmp.nNo;
                    setListWindowsMedia();
                    // An empty folder shows a "<name> information is not available." popup and
                    // sets code 800; onNotiCloseTimeOut then calls GoBack when that popup times
                    // out.
                    if( pMain.pList.rows.size() == 0 )
                    {
                        pMain.ShowNotiPage(tmp.strValue+ " information is not available.", true);
                        pMain.nNotiPage = 800;
                    }
                }
                break;
                // Type 2 plays the track by row number within pList's storage device and parent
                // item; on success the popup page is closed and now playing is shown.
                case 2: // Track
                {
                    pMain.ShowNotiPage(2, String.format("Starting %s.", tmp.strValue));
                    pMain.pList.nCurrentItemIndex = tmp.nNo;
                    pMain.m_msWindowsMeidaComm.PlayTrack(pMain.pList.strStorageDeviceId, pMain.pList.strParentItemId, tmp.nNo, pMain.g_trackInfo);

                    if( pMain.m_Ret.bIsError )
                    {
                        pMain.ShowNotiTCPRevError();
                        return;
                    }
                    else
                    {
                        pMain.pm.finishPage( "snp_2.NotificationListActivity" );
                        pMain.ShowNowPlayingPage( true );
                    }

                }
                break;
                default:
                {
                    // Unknown types are logged in hex, so type 5 logs "info.btType = 0x05".
                    String s = String.format("info.btType = 0x%02X", tmp.btType);
                    Util.Log(s);
                }
                break;
            }

        }
        catch (Exception e)
        {
            Util.Log("OBrowserMenuOneTextActivity::menuWindowsMedia() error : " + e);
            pMain.ShowNotiPage(e.getMessage(), true);
        }
    }



	/**
	 * Picks the Deezer request by page code, copies the rows into ubActivity.arr, and on page 908
	 * adds category dividers and starts the artwork thread. A failed request throws "0001" after
	 * showing the error and setting the title.
	 */
	private void setListDeezer() throws Exception {
		Util.Log("OBrowserMenuOneTextActivity::setListDeezer()");

		try {
			if (!ubActivity.isConfigurationChanged) {
				ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();

				Util.Log("*--- pMain.pList.nTopListItemNo = " + pMain.pList.nTopListItemNo);
				Util.Log("*--- ubActivity.nPageDetail = " + ubActivity.nPageDetail);
				// Each listed page clears the rows and applies SetSelectCondition before its own
				// request; page codes not listed send no request.
				switch (ubActivity.nPageDetail) {
					case 908:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetListInfo(pMain.pList);
						break;
					case 911:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetExploreTopListInfo(pMain.pList);
						break;
					case 913:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetExploreGenresListInfo(pMain.pList);
						break;
					case 918:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetChartTopListInfo(pMain.pList);
						break;
					case 921:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetChartGenresTopListInfo(pMain.pList);
						break;
					case 923:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetChartByGenreListInfo(pMain.pList);
						break;
					case 915:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetChartMainListInfo(pMain.pList);

						break;
					case 916:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetChartGenresListInfo(pMain.pList);
						break;
					case 926:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetRadioStationGenresListInfo(pMain.pList);
						break;
				}

				if (pMain.m_Ret.bIsError) {
					pMain.ShowNotiTCPRevError();
					ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
					throw new Exception("0001");
				}

				for (int i = 0; i < pMain.pList.rows.size(); i++) {
					SNP2_ITEM row = pMain.pList.rows.get(i);
					// Insert a divider whenever the category changes
					if (ubActivity.nPageDetail == 908 && pMain.pList.btAlbumtype != 0) {
						// On page 908 with a non-zero btAlbumtype, a divider is added whenever the
						// row's strCDName differs from strCategoryName, which then takes that
						// name; rows named "1", "1", "2" after a different stored name get
						// dividers before the first and third rows.
						if (!strCategoryName.equals(row.strCDName)) {
							addDeezerTrackDivider(ubActivity.arr, row);
							strCategoryName = row.strCDName;
						}
					}

					ClassSNP2BrowserInfo browserInfo = new ClassSNP2BrowserInfo();
					browserInfo.nNo = row.nNo;
					browserInfo.strItemId = row.strItemId;
					browserInfo.strValue = row.strItemName;
					browserInfo.strSubItemId = row.strParentItemId;
					browserInfo.strSubValue = row.strParentItemName;
					browserInfo.btType = pMain.pList.btListType;
					browserInfo.btIsReadable = row.btIsReadable;

					// Chart rows are labelled as in setListRhapsody, with the plain name kept in
					// strEtc1.
					if (row.nChartNo > -1) {
						browserInfo.nCharNo = row.nChartNo;
						browserInfo.strValue = String.format("%d. %s", row.nChartNo, row.strItemName);
						browserInfo.strEtc1 = row.strItemName;
					}

					ubActivity.arr.add(browserInfo);
				}
			}

			// Page 908 starts the artwork thread even after a rotation, when no rows were fetched.
			if (ubActivity.nPageDetail == 908) {
				startImageDownloadThread();
			}

			ubActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
					ubActivity.getData();
					ShowBrowserlist(pMain.pList);
					ubActivity.isConfigurationChanged = false;
				}
			});
		} catch (Exception e) {
			Util.Log("OBrowserMenuOneTextActivity::setListDeezer() Error : " + e);
			throw e;
		} finally {
			Util.Log("this.pMain.pList.nDepth = " + pMain.pList.nDepth);
			// At depth 1, pages 902, 903 and 906 use option bar 101 with false and other pages use
			// it with true.
			if (pMain.pList.nDepth == 1) {
				if (ubActivity.nPageDetail == 902 || ubActivity.nPageDetail == 903 || ubActivity.nPageDetail == 906) {
					ubActivity.SetOptionBar(101, false);// 리스트 옵션바 클릭
				} else {
					ubActivity.SetOptionBar(101, true);// 리스트 옵션바 클릭
				}
			} else {
				// On deeper 908 pages the bar depends on btIsExistInMyLibrary: 0 selects bar 132
				// and any other value 133. SetLibraryDeezer switches between the same two bars
				// after a change.
				if (ubActivity.nPageDetail == 908) {
					if (pMain.pList.btIsExistInMyLibrary == 0) {
						ubActivity.SetOptionBar(132, false);
					} else {
						ubActivity.SetOptionBar(133, false);
					}
				} else {
					ubActivity.SetOptionBar(101, false);// 리스트 옵션바 클릭
				}
			}
			Util.Log("OBrowserMenuOneTextActivity::setListDeezer() - end");
		}
	}

	/**
	 * Prepares pList for the next vTuner page, fetches its rows here with nSelectType 0, and then
	 * opens the page chosen by nSubListType. setListvTuner on the new page reuses these rows
	 * because nSelectType is 0. Exceptions are shown as a popup.
	 */
	private void menuvTunerClicked(ClassSNP2BrowserInfo info) {
		Util.Log("OBrowserMenuOneTextActivity::menuvTunerClicked() " + ubActivity.nPageDetail);

		try {
			pMain.pList.nSelectType = 0; //Item selected.
			pMain.pList.strGetItemId = info.strItemId;
			pMain.pList.nCurrentItemIndex = info.nNo;

			// On page 403, rows 0 to 3 set list types 4 to 7 with fixed titles; row 2, for
			// example, sets type 6 and page 407. The page set here can be replaced after the
			// fetch.
			switch (ubActivity.nPageDetail) {
				case 403: //"14.vTuner Main Menu"
					switch (info.nNo) {
						case 0: //Overall
							pMain.pList.btListType = 4; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
							pMain.pList.strLeftTitle = "Popular Stations OverAll";
							pMain.pList.nPageDetail = 402; //Station List Page
							break;
						case 1: //Countries
							pMain.pList.btListType = 5; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
							pMain.pList.strLeftTitle = "Countries Popular Stations";
							pMain.pList.nPageDetail = 407; //Country List Page
							break;
						case 2: //Genres
							pMain.pList.btListType = 6; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
							pMain.pList.strLeftTitle = "Genres Popular Stations";
							pMain.pList.nPageDetail = 407; //Genre List Page
							break;
						case 3: //Local
							pMain.pList.btListType = 7; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
							pMain.pList.strLeftTitle = "Local Popular Stations";
							pMain.pList.nPageDetail = 402; //Local List Page
							break;
					}
					break;
				case 404: //Best Of on Now
					switch (info.nNo) {
						case 0:
							pMain.pList.btListType = 8; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
							pMain.pList.strLeftTitle = "Location - Best of On Now";
							pMain.pList.nPageDetail = 407; //Best of On Now Category List Page
							break;
						case 1:
							pMain.pList.btListType = 9; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
							pMain.pList.strLeftTitle = "Genres - Best of On Now";
							pMain.pList.nPageDetail = 407; //Best of Now Country List Page
							break;
					}
					break;
				// Page 406 lists playable episodes, so a tap plays it through menuVTunerOther(1)
				// and returns before any list request.
				case 406:
				{
					menuVTunerOther(1);
				}
				return;
				case 407: //vTuner Country List(List of Countries)
				case 408: //vTuner Country List(call another List))
					// The row's strEtc1 and strEtc2, filled by setListvTuner from the parent item
					// id and name, are passed on as the selected URLs.
					pMain.pList.strSelectedItemUrl = info.strEtc1;
					pMain.pList.strSelectedItemBackupUrl = info.strEtc2;

					// nSubListType 0 picks program-list type 15 with page 405 on page 408 and
					// station-list type 14 elsewhere; nSubListType 2 always picks type 15. Other
					// values keep the current list type.
					switch (pMain.pList.nSubListType) {
						case 0: //Show vTuner Category List
							if (ubActivity.nPageDetail == 408) {
								pMain.pList.btListType = 15; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
								pMain.pList.nPageDetail = 405; //Show Program List Page
							} else {
								pMain.pList.btListType = 14; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
							}
							break;
						case 2: //Show vTuner Program List
							pMain.pList.btListType = 15; //리스트 타입. 1:My Music:Artist, 2:My Music Composer:, 3:My Music Genre:, 4:vTuner Popular Stations OverAll, 5:vTuner Popular Stations Country, 6:vTuner Popular Stations Genre, 7:vTuner Popular Stations Local, 8:vTuner Location - Best of Now, 9:vTuner Category - Best of Now, 14:vTuner 하위 Station List 15:vTuner 하위 Program List
							break;
					}

					// The last history entry is read, so arrHistory must hold at least one entry
					// here.
					pMain.pList.strLeftTitle = info.strValue;

					// The title suffix depends on the list type of the previous history entry
					byte btListType = pMain.pList.arrHistory.get(pMain.pList.arrHistory.size() - 1).btListType;

					// The previous list type sets the title suffix: for a row "Jazz", types 8 and
					// 9 give "Jazz - Best on On Now" and type 11 gives "Browse Jazz".
					switch (btListType) {
						case 8:
						case 9:
							pMain.pList.strLeftTitle += " - Best on On Now";
							break;
						case 11:
							pMain.pList.strLeftTitle = "Browse " + pMain.pList.strLeftTitle;
							break;
					}

					break;
			}

			// The fetch happens here rather than when the new page loads; a failure shows the
			// error and no page is opened.
			pMain.pList.rows.clear();
			SetSelectCondition(pMain.pList);
			pMain.m_msVTunerComm.GetListInfo(pMain.pList);

			if (pMain.m_Ret.bIsError) {
				pMain.ShowNotiTCPRevError();
				return;
			}

			// nSubListType, as it stands after the fetch, picks the page to open: 0 keeps 408 or
			// else selects 407, 1 selects 402, 2 selects 405 and 3 selects 406.
			switch (pMain.pList.nSubListType) {
				case 0:

					if (pMain.pList.nPageDetail != 408) {
						pMain.pList.nPageDetail = 407; //vTuner Country Category List
					}

					break;
				case 1:

					pMain.pList.nPageDetail = 402; //vTuner Station list
					break;
				case 2:

					pMain.pList.nPageDetail = 405; //vTuner Program List Page
					break;
				case 3:

					pMain.pList.nPageDetail = 406;
					break;
			}

			pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
		} catch (Exception e) {
			Util.Log("OBrowserMenuOneTextActivity::menuvTunerClicked() error : " + e);
			e.printStackTrace();
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}

	/**
	 * Handles a tap on a My Music row by page code, opening the next list or starting playback.
	 * Item ids are parsed with Integer.parseInt, so a non-numeric id throws NumberFormatException,
	 * which the catch shows as a popup.
	 */
	private void menuMyMusicClicked(ClassSNP2BrowserInfo info) {
		Util.Log("OBrowserMenuOneTextActivity::menuMyMusicClicked()");

		try {
			Util.Log("ubActivity.nPageDetail = " + ubActivity.nPageDetail);

			// Page 301 opens the artist's tracks on page 308, 304 opens the genre on 307, 305
			// opens the composer on 303, and 313 opens 315; 309 and 316 play the row.
			switch (ubActivity.nPageDetail) {
				case 301: // 트랙 전체 클릭

					pMain.pList.btListType = 1;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.nCurrentItemIndex = info.nNo;
					// The numeric artist id is kept next to the string id for later requests.
					pMain.pList.nArtistId = Integer.parseInt(info.strItemId);
					pMain.pList.nPageDetail = 308;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;

				case 304: //장르 클릭
					pMain.pList.btListType = 0;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.nCurrentItemIndex = info.nNo;
					pMain.pList.nGenreId = Integer.parseInt(info.strItemId);
					pMain.pList.nPageDetail = 307;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;

				case 305: //Composer 클릭
					pMain.pList.btListType = 2;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.nCurrentItemIndex = info.nNo;
					pMain.pList.nComposerId = Integer.parseInt(info.strItemId);
					pMain.pList.nPageDetail = 303;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;

				case 307: // 트랙장르 클릭(서브)

					// On page 307, the "Play All Now" row with nNo -1 plays, and any other row
					// opens that artist's tracks on page 308.
					if (info.nNo == -1) {
						playMyMusic(info);
					} else {
						pMain.pList.btListType = 1;
						pMain.pList.nSelectType = 0;
						pMain.pList.strGetItemId = info.strItemId;
						pMain.pList.strLeftTitle = info.strValue;
						pMain.pList.nCurrentItemIndex = info.nNo;
						pMain.pList.nArtistId = Integer.parseInt(info.strItemId);
						pMain.pList.nPageDetail = 308;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					}

					break;

				case 309:
				case 316:
					playMyMusic(info);
					break;

				case 313:
					pMain.pList.btListType = 1;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.nCurrentItemIndex = info.nNo;
					pMain.pList.nArtistId = Integer.parseInt(info.strItemId);
					pMain.pList.nPageDetail = 315;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;

				default:
					break;
			}
		} catch (Exception e) {
			Util.Log("OBrowserMenuOneTextActivity::menuMyMusicTopClicked() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}

	private void playMyMusic(ClassSNP2BrowserInfo info) throws Exception {
		// The "Starting" popup is shown before the request is sent; on success it is closed below
		// before now playing opens.
		pMain.ShowNotiPage(2, String.format("Starting\n%s.", info.strValue));
		pMain.pList.nCurrentItemIndex = info.nNo;
		SNP2_ITEM_LIST itemList = new SNP2_ITEM_LIST();

		// A new SNP2_ITEM_LIST carries only the id this page needs, with track "0"; pages not
		// listed, such as 309 and 316, send pMain.pList itself.
		switch (ubActivity.nPageDetail) {
			case 301: // 트랙 전체 클릭
				itemList.nArtistId = Integer.parseInt(info.strItemId);
				pMain.m_msMyMusicComm.PlayTrack(itemList, "0", pMain.g_trackInfo);
				break;

			case 304: //장르 클릭
				itemList.nGenreId = Integer.parseInt(info.strItemId);
				pMain.m_msMyMusicComm.PlayTrack(itemList, "0", pMain.g_trackInfo);
				break;

			case 305: //Composer 클릭
				itemList.nComposerId = Integer.parseInt(info.strItemId);
				pMain.m_msMyMusicComm.PlayTrack(itemList, "0", pMain.g_trackInfo);
				break;

			// Page 307 plays one artist within the genre chosen on page 304, combining the stored
			// genre id with the row's artist id.
			case 307: // 트랙장르 클릭(서브)
				itemList.nGenreId = pMain.pList.nGenreId;
				itemList.nArtistId = Integer.parseInt(info.strItemId);
				pMain.m_msMyMusicComm.PlayTrack(itemList, "0", pMain.g_trackInfo);
				break;

			case 313:
				itemList.nArtistId = Integer.parseInt(info.strItemId);
				pMain.m_msMyMusicComm.PlayTrack(itemList, "0", pMain.g_trackInfo);
				break;

			default:
				pMain.m_msMyMusicComm.PlayTrack(pMain.pList, "0", pMain.g_trackInfo);
				break;
		}

		// On failure the "Starting" popup is not closed here; ShowNotiTCPRevError reports the
		// error instead.
		if (pMain.m_Ret.bIsError) {
			pMain.ShowNotiTCPRevError();
			return;
		}
		pMain.pm.finishPage("snp_2.NotificationListActivity");
		pMain.ShowNowPlayingPage(true);
	}

	/**
	 * Runs the button chosen in popups 201, 203 and 204 for the row held in pMain.SelectedInfo.
	 * Exceptions are only logged.
	 */
	private void menuMyMusicOther(int type) {
		Util.Log(String.format("OBrowserMenuOneTextActivity::menuMyMusicOther(%d)", type));

		try {
			switch (pMain.nNotiPage) {
				case 201:
					switch (type) {
						// In popup 201, buttons 1 and 2 both open page 317 with list type 5 for
						// the held row and differ only in btAddPlaylistType, 0 or 1; any other
						// button closes the popup.
						case 1:
							pMain.pm.finishPage("snp_2.NotificationListActivity");
							pMain.pList.nSelectType = 0;
							pMain.pList.strGetItemId = pMain.SelectedInfo.strItemId;
							pMain.pList.strLeftTitle = pMain.SelectedInfo.strValue;
							pMain.pList.nCurrentItemIndex = pMain.SelectedInfo.nNo;
							pMain.pList.btListType = 5;
							pMain.pList.btAddPlaylistType = 0;
							pMain.pList.nPageDetail = 317;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
							break;
						case 2:
							pMain.pm.finishPage("snp_2.NotificationListActivity");
							pMain.pList.nSelectType = 0;
							pMain.pList.strGetItemId = pMain.SelectedInfo.strItemId;
							pMain.pList.strLeftTitle = pMain.SelectedInfo.strValue;
							pMain.pList.nCurrentItemIndex = pMain.SelectedInfo.nNo;
							pMain.pList.btListType = 5;
							pMain.pList.btAddPlaylistType = 1;
							pMain.pList.nPageDetail = 317;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
							break;
						default:
							pMain.pm.finishPage("snp_2.NotificationListActivity");
							break;
					}

					break;
				case 203:
					switch (type) {
						case 1:
							playMyMusic(pMain.SelectedInfo);
							break;
						case 2:
							pMain.pm.finishPage("snp_2.NotificationListActivity");
							break;
					}

					break;
				case 204:
					switch (type) {
						case 1:
							playMyMusic(pMain.SelectedInfo);
							break;
						case 2:
							// Button 2 of popup 204 opens popup 201 in place of this one, so the
							// next press comes back here through the 201 branch.
							pMain.ShowNotiPage(201);
							break;
						case 3:
							pMain.pm.finishPage("snp_2.NotificationListActivity");
							break;
					}

					break;
			}
		} catch (Exception e) {
			Util.Log("OBrowserMenuOneTextActivity::menuMyMusicOther() error : " + e);
		} finally {
			Util.Log(String.format("OBrowserMenuOneTextActivity::menuMyMusicOther(%d) - end", type));
		}
	}



	/**
	 * Handles a tap on a Rhapsody row by page code and, on page 201, by top item and list type.
	 * Most branches store the row in pList and open another page; play branches call playRhapsody.
	 * Exceptions are shown as a popup.
	 */
	private void menuRhapsodyClicked(ClassSNP2BrowserInfo info) {
		Util.Log("OBrowserMenuOneTextActivity::menuRhapsodyClicked() : " + ubActivity.nPageDetail);

		try {
			switch (ubActivity.nPageDetail) {
			case 201:
				// Page 201 under top item 0 opens the artist page 204 and records the artist id.
				switch (pMain.pList.nTopListItemNo) {
				case 0:
					pMain.pList.btListType = 0;
					pMain.pList.nSelectType = 0;
					pMain.pList.strArtistId = info.strItemId;

					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.nCurrentItemIndex = info.nNo;

					pMain.pList.nPageDetail = 204;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);

					break;
				case 1:
					Util.Log("*--- pMain.pList.btListType : " + pMain.pList.btListType);
					// Under top item 1 the list type decides. Types 2 and 13 move to top item 0
					// and the artist page, so setListRhapsody then fetches the library list.
					switch (pMain.pList.btListType) {
					case 2:
					case 13:
						pMain.pList.nTopListItemNo = 0;
						pMain.pList.btListType = 0;
						pMain.pList.nSelectType = 0;
						pMain.pList.strArtistId = info.strItemId;

						pMain.pList.strGetItemId = info.strItemId;
						pMain.pList.strLeftTitle = info.strValue;
						pMain.pList.nCurrentItemIndex = info.nNo;

						pMain.pList.nPageDetail = 204;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);

						break;
					// List type 98 maps rows 0 to 4 to types 5 to 9 on page 201, so row 2 gives
					// type 7; other rows keep type 98.
					case 98: {
						switch (info.nNo) {
						case 0:
							pMain.pList.btListType = 5;

							break;
						case 1:
							pMain.pList.btListType = 6;

							break;
						case 2:
							pMain.pList.btListType = 7;

							break;
						case 3:
							pMain.pList.btListType = 8;

							break;
						case 4:
							pMain.pList.btListType = 9;

							break;
						default:
							break;
						}

						pMain.pList.nSelectType = 0;
						pMain.pList.strLeftTitle = info.strValue;
						pMain.pList.nCurrentItemIndex = info.nNo;
						pMain.pList.nPageDetail = 201;

						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						break;
					}
					// List type 99 is the menu row list: rows 0 and 1 open page 202 with types 0
					// and 1, row 2 opens popup 306, row 3 opens type 98 and row 4 opens type 11.
					case 99:
						switch (info.nNo) {
						case 0:
							pMain.pList.btListType = 0;
							pMain.pList.nSelectType = 0;
							pMain.pList.strLeftTitle = info.strValue;
							pMain.pList.nCurrentItemIndex = info.nNo;
							pMain.pList.nPageDetail = 202;

							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
							break;
						case 1:
							pMain.pList.btListType = 1;
							pMain.pList.nSelectType = 0;
							pMain.pList.strLeftTitle = info.strValue;
							pMain.pList.nCurrentItemIndex = info.nNo;
							pMain.pList.nPageDetail = 202;

							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
							break;
						case 2:
							pMain.ShowRhapsodyNotiPage(306);
							break;
						case 3:
							pMain.pList.btListType = 98;
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 201;

							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);

							break;
						case 4:
							pMain.pList.btListType = 11;
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 201;

							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
							break;
						default:
							break;
						}
						break;
					// Types 5 to 9 open the playlist on page 207 with list type 10; playRhapsody
					// later plays type 10 from strPlaylistId.
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
						pMain.pList.btListType = 10;
						pMain.pList.nSelectType = 0;
						pMain.pList.strPlaylistId = info.strItemId;

						pMain.pList.strGetItemId = info.strItemId;
						pMain.pList.strLeftTitle = info.strValue;
						pMain.pList.nCurrentItemIndex = info.nNo;

						pMain.pList.nPageDetail = 207;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);

						break;
					case 11:
						pMain.pList.btListType = 12;
						pMain.pList.nSelectType = 0;
						pMain.pList.strGetItemId = info.strItemId;
						pMain.pList.strLeftTitle = info.strValue;
						pMain.pList.nCurrentItemIndex = info.nNo;

						pMain.pList.nPageDetail = 201;
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						break;
					// Type 12 rows open further only when nSubItemCnt is above 0; a row with 0 sub
					// items opens popup 307 instead.
					case 12:
						// Only items with sub items can be opened further
						if (info.nSubItemCnt > 0) {
							pMain.pList.btListType = 12;
							pMain.pList.nSelectType = 0;
							pMain.pList.strGetItemId = info.strItemId;
							pMain.pList.strLeftTitle = info.strValue;
							pMain.pList.nCurrentItemIndex = info.nNo;

							pMain.pList.nPageDetail = 201;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						} else {
							pMain.ShowRhapsodyNotiPage(307);
						}
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
				break;
			case 203:
				playRhapsody(info);

				break;
			// Row -1 on the artist page plays that artist's radio; rows 0 to 3 open pages 205,
			// 207, 208 and 209 with list types 1, 3, 4 and 5.
			case 204:
				Util.Log("Clicked item no = " + info.nNo);
				switch (info.nNo) {
				case -1:
					playRhapsody(info);
					break;
				case 0:
					pMain.pList.btListType = 1;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.nCurrentItemIndex = info.nNo;
					pMain.pList.nPageDetail = 205;

					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;
				case 1:
					pMain.pList.btListType = 3;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.nCurrentItemIndex = info.nNo;
					pMain.pList.nPageDetail = 207;

					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;
				case 2:
					pMain.pList.btListType = 4;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.nCurrentItemIndex = info.nNo;
					pMain.pList.nPageDetail = 208;

					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;
				case 3:
					pMain.pList.btListType = 5;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.nCurrentItemIndex = info.nNo;
					pMain.pList.nPageDetail = 209;

					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;
				default:
					break;
				}
				break;
			case 206:
				playRhapsody(info);
				break;
			case 207:
			case 208:
				playRhapsody(info);
				break;
			case 209:
				pMain.pList.btListType = 0;
				pMain.pList.nSelectType = 0;
				pMain.pList.strArtistId = info.strItemId;

				pMain.pList.strGetItemId = info.strItemId;
				pMain.pList.strLeftTitle = info.strValue;
				pMain.pList.nCurrentItemIndex = info.nNo;

				pMain.pList.nPageDetail = 204;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);

				break;
			// On page 210, types 0, 1 and 3 play. Type 2 opens the row as type 3 on the same page,
			// and type 99 maps rows 0 to 2 to types 0 to 2.
			case 210:
				switch (pMain.pList.btListType) {
				case 0:
				case 1:
				case 3:
					playRhapsody(info);
					break;
				case 2:
					pMain.pList.btListType = 3;
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.nCurrentItemIndex = info.nNo;

					pMain.pList.nPageDetail = 210;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;
				case 99:
					switch (info.nNo) {
					case 0:
						pMain.pList.btListType = 0;
						break;
					case 1:
						pMain.pList.btListType = 1;
						break;
					case 2:
						pMain.pList.btListType = 2;
						break;
					default:
						break;
					}

					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = info.strItemId;
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.nCurrentItemIndex = info.nNo;

					pMain.pList.nPageDetail = 210;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					break;
				default:
					break;
				}
				break;
			case 211:
				switch (pMain.pList.btListType) {
				case 0:
					// Type 0 first fetches the playlist into a separate probe list. If it holds no
					// tracks, a "Playlist Empty" popup is shown and the page stays; otherwise page
					// 211 opens with type 1, where a tap plays.
					SNP2_ITEM_LIST pListM = new SNP2_ITEM_LIST();

					pListM.btListType = 1;
					pListM.nSelectType = 0;
					pListM.strPlaylistId = info.strItemId;

					pListM.strGetItemId = info.strItemId;
					pListM.strLeftTitle = info.strValue;
					pListM.nCurrentItemIndex = info.nNo;

					pListM.rows.clear();

					pMain.m_msRhapsodyComm.GetMyPlaylistsListInfo(pListM);

					if (pMain.m_Ret.bIsError) {
						pMain.ShowNotiTCPRevError();
						return;
					} else {
						if (pListM.nListTotalCount == 0) {
							Hashtable<String, Object> htData = new Hashtable<String, Object>();
							htData.put("nTimeOut", 3000);
							htData.put("notiType", 11);
							htData.put("title", "Playlist Empty");
							htData.put("content", "There are no tracks saved to this playlist.\nPlease add tracks.");
							pMain.ShowNotiPage(htData);
						} else {
							pMain.pList.btListType = 1;
							pMain.pList.nSelectType = 0;
							pMain.pList.strPlaylistId = info.strItemId;

							pMain.pList.strGetItemId = info.strItemId;
							pMain.pList.strLeftTitle = info.strValue;
							pMain.pList.nCurrentItemIndex = info.nNo;

							pMain.pList.nPageDetail = 211;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
					}
					break;
				case 1:
					playRhapsody(info);
					break;
				default:
					break;
				}
				break;
			// Row -2 is the "Create a New Playlist" row added by setListRhapsody; any other row
			// adds the pending item to the tapped playlist with mode 1 and confirms with popup
			// 318.
			case 212:
				if (info.nNo == -2) { // +Create New Playlist.
					pMain.ShowKeyboardPage(35, "Create name for new playlist:");
				} else {
					pMain.pList.strGetItemId = info.strItemId;

					pMain.m_msRhapsodyComm.AddToPlaylist(pMain.pList, (byte) 1);

					if (pMain.m_Ret.bIsError) {
						pMain.ShowNotiTCPRevError();
						return;
					} else {
						pMain.ShowRhapsodyNotiPage(318, "Added to Playlist.");
					}
				}
				break;
			// Page 214 opens the tapped item on page 215 with list type 1.
			case 214:
				pMain.pList.nSelectType = 0;
				pMain.pList.strGetItemId = info.strItemId;
				pMain.pList.strLeftTitle = info.strValue;
				pMain.pList.nCurrentItemIndex = info.nNo;
				pMain.pList.btListType = 1;

				pMain.pList.nPageDetail = 215;

				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;
			case 216:
				playRhapsody(info);

				break;
			default:

				break;
			}
		} catch (Exception ex) {
			Util.Log("OBrowserMenuOneTextActivity::menuRhapsodyClicked() error : " + ex);
			pMain.ShowNotiPage(ex.getMessage(), true);
		}
	}


	
	//vTune Rhapsody 메뉴제어
	private void menuRhapsodyOther(int selMenu){
		
		Util.Log(String.format("OBrowserMenuOneTextActivity::menuRhapsodyOther(%d)", selMenu));
		
		try{
			
			// Dispatches on the open popup code, then on the button number. Popups 302 to 305 and
			// 311 to 317 act on pMain.SelectedInfo; buttons not listed do nothing.
			switch(pMain.nNotiPage){
					
					case 302:
						switch(selMenu){
							case 1:
								playRhapsodyHold(pMain.SelectedInfo);															
								break;			
							case 2:
								addToLibraryRhapsody(pMain.SelectedInfo);
								break;								
							case 3:								
								pMain.pm.finishPage("snp_2.NotificationListActivity");					
								break;			
						}
						break;
					
					case 303:
						switch(selMenu){
							case 1:
								playRhapsodyHold(pMain.SelectedInfo);															
								break;			
							case 2:
								ShowCreatePlaylistpage(pMain.SelectedInfo);					          
								break;								
							case 3:								
								pMain.pm.finishPage("snp_2.NotificationListActivity");					
								break;			
						}
						break;
						
					case 304:
						switch(selMenu){
							case 1:
								playRhapsody(pMain.SelectedInfo);															
								break;			
							case 2:
								addToLibraryRhapsody(pMain.SelectedInfo);
								break;
							case 3:
								ShowCreatePlaylistpage(pMain.SelectedInfo);
								break;
							case 4:								
								pMain.pm.finishPage("snp_2.NotificationListActivity");					
								break;			
						}
						break;	
						
					case 305:
						switch(selMenu){
							case 1:
								addToLibraryRhapsody(pMain.SelectedInfo);															
								break;			
							case 2:
								ShowCreatePlaylistpage(pMain.SelectedInfo);
								break;								
							case 3:								
								pMain.pm.finishPage("snp_2.NotificationListActivity");					
								break;			
						}
						break;	
					// In popup 306 the three buttons open the artist, radio or playlist lists;
					// after the inner switch the popup page is closed for any button.
					case 306:
						switch(selMenu){
							case 1: //Artist						
								pMain.pList.btListType	= 2;
								pMain.pList.nSelectType	= 0;
								pMain.pList.nPageDetail	= 201;
								pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
								break;			
							case 2: //Radio Stations
								pMain.pList.btListType	= 3;
								pMain.pList.nSelectType	= 0;
								pMain.pList.nPageDetail	= 202;
								pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
								break;												
							case 3: //My playlists
								pMain.pList.btListType	= 4;
								pMain.pList.nSelectType	= 0;
								pMain.pList.nPageDetail	= 207;
								pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);								
								break;			
					}
						// The popup is closed even when the button matched nothing above.
						pMain.pm.finishPage("snp_2.NotificationListActivity");	
						break;	
					case 307:
						switch(selMenu){
							case 1: //Music Guide	- Artist						
								pMain.pList.btListType	= 13;
								pMain.pList.nSelectType	= 0;
								pMain.pList.strGetItemId = pMain.SelectedInfo.strItemId; //Artist Id
								pMain.pList.strLeftTitle = pMain.SelectedInfo.strValue; //Title
								pMain.pList.nCurrentItemIndex = pMain.SelectedInfo.nNo; 
								pMain.pList.nPageDetail	= 201;
								pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
								break;			
							case 2: //Music Guide	- Albums
								pMain.pList.btListType	= 14;
								pMain.pList.nSelectType	= 0;
								pMain.pList.strGetItemId = pMain.SelectedInfo.strItemId; //Albums Id
								pMain.pList.strLeftTitle = pMain.SelectedInfo.strValue; //Title
								pMain.pList.nCurrentItemIndex = pMain.SelectedInfo.nNo; 
								pMain.pList.nPageDetail	= 202;
								pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
								break;	
							case 3: //Music Guide	- Genre				
								pMain.pList.btListType	= 15;
								pMain.pList.nSelectType	= 0;
								pMain.pList.strGenreId = pMain.SelectedInfo.strItemId; //Genre Id
								pMain.pList.strGetItemId = pMain.SelectedInfo.strItemId; //Genre Id
								pMain.pList.strLeftTitle = pMain.SelectedInfo.strValue; //Title
								pMain.pList.nCurrentItemIndex = pMain.SelectedInfo.nNo; 
								pMain.pList.nPageDetail	= 207;
								pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
								break;								
					}
						pMain.pm.finishPage("snp_2.NotificationListActivity");	
						break;						
					// Popups 308 and 309 are shown by playRhapsody and playRhapsodyHold on an
					// invalid-playback-session error; button 1 retries with keep-play type 1.
					case 308: //재생 중오류
						switch(selMenu){
							case 1:
								playRhapsody(pMain.SelectedInfo, (byte)0x01);
								break;			
							case 2:
								pMain.pm.finishPage("snp_2.NotificationListActivity");					
								break;	
						}
						break;
						
					case 309: //재생 중오류
						switch(selMenu){
							case 1:
								playRhapsodyHold(pMain.SelectedInfo, (byte)0x01);
								break;			
							case 2:
								pMain.pm.finishPage("snp_2.NotificationListActivity");					
								break;		
						}
						break;
						
					// Popup 310: button 1 sends KeepPlay and opens now playing; button 2 sends
					// control code 0x08. Both return on error before closing the popup.
					case 310: //Now Playing화면에서 재생중 팝업 히트
						switch(selMenu){
							case 1: //Keep Play		
								pMain.m_msRhapsodyComm.KeepPlay();

								if (pMain.m_Ret.bIsError) {
									pMain.ShowNotiTCPRevError();
									return;
								}
								pMain.pm.finishPage("snp_2.NotificationListActivity");		
								pMain.ShowNowPlayingPage(true);						
								break;			
							case 2: //Stop Broadcast 
								pMain.m_msRhapsodyComm.NowPlayingSetControl((byte)0x08);
								
								if (pMain.m_Ret.bIsError) {
									pMain.ShowNotiTCPRevError();
									return;
								}
								
								pMain.pm.finishPage("snp_2.NotificationListActivity");	
								break;	
						}
						break;
						
					case 311: //My Music - Subscribed Artist
						
						switch(selMenu){
						case 1: //Play
							
							playRhapsodyHold(pMain.SelectedInfo);									
							break;			
						case 2://Remove from Library		
							
							RemoveFromLibraryRhapsody(pMain.SelectedInfo);
							break;	
						
						case 3://Add to Favorites		
							
							AddToFavoritesRhapsody(pMain.SelectedInfo);
							break;	
							
						case 4:
							pMain.pm.finishPage("snp_2.NotificationListActivity");					
							break;										
					}
							 	 		
					break;	
					
					case 312: //Music Guide 
						
						switch(selMenu){
						case 1: //Play
							
							playRhapsodyHold(pMain.SelectedInfo);									
							break;			
						case 2://Add to Library		
							
							addToLibraryRhapsody(pMain.SelectedInfo);
							break;	
						
						case 3://Add to Favorites		
							
							AddToFavoritesRhapsody(pMain.SelectedInfo);
							break;	
							
						case 4:
							pMain.pm.finishPage("snp_2.NotificationListActivity");					
							break;										
					}
							 	 		
					break;	
					
					case 313: //My Music - Subscribed Artist(album)
						
						switch(selMenu){
						case 1: //Play
							
							playRhapsodyHold(pMain.SelectedInfo);									
							break;			
						case 2://Remove from Library		
							
							RemoveFromLibraryRhapsody(pMain.SelectedInfo);
							break;	
						
						case 3:
							pMain.pm.finishPage("snp_2.NotificationListActivity");					
							break;										
					}
							 	 		
					break;		
					
					case 314: //My Music - playlist(track)
						
						switch(selMenu){
						case 1: 
							
							RemoveFromPlaylistRhapsody(pMain.SelectedInfo); //Remove from playlist							
							break;			
						case 2:
							pMain.pm.finishPage("snp_2.NotificationListActivity");					
							break;										
					}
							 	 		
					break;	
					
					// Popup 315 is shown for an empty playlist list. Button 1 opens keyboard 33
					// for a new playlist name and button 2 goes back one page.
					case 315: //Add Rhapsody Playlist
						
						switch(selMenu){
						case 1: // Input Playlist name
							pMain.ShowKeyboardPage(33, "Create name for new playlist:");
							pMain.pm.finishPage("snp_2.NotificationListActivity");												
							break;			
						case 2: //Cancel
							pMain.pList.nSelectType	= 1;  
							pMain.pList.nTopListItemNo = pMain.pList.GetBeforenTopListItemNo();
							pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());												
							break;										
					}
							 	 		
					break;	
					
					case 317: //Music Guide - Genre
						
						switch(selMenu){
						case 1: //Play
							
							playRhapsodyHold(pMain.SelectedInfo);									
							break;			
						case 2://Remove from Library		
							
							RemoveFromLibraryRhapsody(pMain.SelectedInfo);
							break;								
						case 3://Add to Playlist					
							
							ShowCreatePlaylistpage(pMain.SelectedInfo);
							break;		
						case 4: //More from Artist - Genre
							
							MoreFromArtist(pMain.SelectedInfo);
							break;	
						case 5:
							pMain.pm.finishPage("snp_2.NotificationListActivity");					
							break;											
					}
							 	 		
					break;				
								
			}			
		}
		catch(Exception e){
		
			Util.Log("OBrowserMenuOneTextActivity::menuRhapsodyOther() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
			
		}finally{
			Util.Log(String.format("OBrowserMenuOneTextActivity::menuRhapsodyOther(%d) - end", selMenu));
		}	
		
	}	
		
	
	//vTune Rhapsody Go버튼클릭
	private void menuRhapsodyGoClicked(String strSearchKeyword){
		
		// Handles the text from the keyboard page by pMain.nSearchType. An empty text returns at
		// once in every type.
		Util.Log(String.format("OBrowserMenuOneTextActivity::menuRhapsodyGoClicked(%s)", strSearchKeyword));
		
		try{
			Util.Log("*--- pMain.nNotiPage = " + pMain.nNotiPage);
			Util.Log("*--- pMain.nSearchType = " + pMain.nSearchType);
			switch(pMain.nSearchType){
								
								case 33:
										
									if ( strSearchKeyword.length() == 0){			
										return;
									}
									
									// Text equal to the literal "R.id.ibtn_exit" ends types 33 and
									// 34 without a request; type 35 goes back one page instead.
									if ( strSearchKeyword.equals("R.id.ibtn_exit") ){					
										return;
									}								

									// The typed text becomes the new playlist's name.
									pMain.m_msRhapsodyComm.MyPlaylistCreatePlaylist(strSearchKeyword);						
								
									if (pMain.m_Ret.bIsError) {
										pMain.ShowNotiTCPRevError();
										return;
									}						
								
									// "OOO" 플레이 리스트가 만들어 졌습니다 메시지 표시
									Hashtable<String, Object> ht = new Hashtable<String, Object>();
									ht.put("nTimeOut", 3000);
									ht.put("notiType", 11);
									ht.put("title"	, "Confirmation");
									ht.put("content", String.format("%s playlist has been created.", strSearchKeyword) );
									
									// nNotiPage is set to 325 before the popup is shown;
									// onNotiCloseTimeOut then reloads the list after dropping the
									// current history entry. A name "Road" gives "Road playlist
									// has been created."
									pMain.nNotiPage = 325;
									pMain.ShowNotiPage(ht);									
									
									break;
								
								case 34: //Find in playlist							
									
									if ( strSearchKeyword.length() == 0){			
										return;
									}
									
									if ( strSearchKeyword.equals("R.id.ibtn_exit") ){					
										return;
									}	
									
									// Only list types 0 and 2 are searched: the current page
									// reloads with the keyword and nSelectType 0. Other types do
									// nothing.
									if ((pMain.pList.btListType == 0) || (pMain.pList.btListType == 2)) {
										pMain.pList.nSelectType		= 0; 
										pMain.pList.strSearchKeyword	= strSearchKeyword; 
										pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);	
										return;
									}
									
									break;					
								
								
								case 35: // Add to playlist

									if (strSearchKeyword.length() == 0) {
										return;
									}

									if (strSearchKeyword.equals("R.id.ibtn_exit")) {

										pMain.pList.nSelectType  = 1  ;  
										pMain.pList.nTopListItemNo 		= pMain.pList.GetBeforenTopListItemNo();
										pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());

										return;
									}
									
									// The typed name goes in strGetItemId and AddToPlaylist runs
									// with mode 0. Popup 319 follows, and its timeout in
									// onNotiCloseTimeOut adds the item with mode 1; "Road" gives
									// "Road\nplaylist has been created."
									pMain.pList.strGetItemId = strSearchKeyword; 
									
									pMain.m_msRhapsodyComm.AddToPlaylist(pMain.pList, (byte)0x0);
											
									if (pMain.m_Ret.bIsError) {
										pMain.ShowNotiTCPRevError();
										return;
									}							
									
									String message = String.format("%s\nplaylist has been created.", strSearchKeyword);	
									
									pMain.ShowRhapsodyNotiPage(319, message);		
																			
									break;

								default:
									return;															
							}
			
		}
		catch(Exception e){
		
		Util.Log("OBrowserMenuOneTextActivity::menuRhapsodyGoClicked() error : " + e);
		pMain.ShowNotiPage(e.getMessage(), true);
			
		}finally{
			Util.Log(String.format("OBrowserMenuOneTextActivity::menuRhapsodyGoClicked(%s) - end", strSearchKeyword));
		}	
		
	}		
	
	private void playRhapsody(ClassSNP2BrowserInfo pBrowserInfo) throws Exception
	{
		// The plain play uses keep-play type 0; the retry from popup 308 passes type 1.
		playRhapsody(pBrowserInfo, (byte)0x0);
	}
	
	//재생 세션 오류일 때는 재생 중 오류 메시지(308) 표시함.
	private void playRhapsody(ClassSNP2BrowserInfo pBrowserInfo, byte btkeepPlayType) throws Exception {
		
		// A new SNP2_ITEM_LIST carries the play request, so pMain.pList keeps its browse fields;
		// only nCurrentItemIndex is copied into pMain.pList.
		SNP2_ITEM_LIST	pList	= new SNP2_ITEM_LIST();
		pList.nCurrentItemIndex = pBrowserInfo.nNo;
		pList.btkeepPlayType = btkeepPlayType;
		
		pMain.pList.nCurrentItemIndex = pBrowserInfo.nNo;
		
		// The request depends on the top item. Under 0 it depends on the page: 203 plays a search
		// track by the row's id, 204 the artist radio, 206 the stored album, 207 and 208 the
		// stored artist. Under 1 it depends on the list type; 2 is radio, 3 is playlists, and 4
		// handles only list type 2.
		switch( pMain.pList.nTopListItemNo ){
		case 0:
			switch( ubActivity.nPageDetail ){
			
			case 203://Search Results
				
				pMain.ShowNotiPage(2, String.format("Starting\n%s.", pBrowserInfo.strValue) );
				pList.btListType	= pMain.pList.btListType;
				pList.strGetItemId	= pBrowserInfo.strItemId; //아티스트 고유 ID
				
				pMain.m_msRhapsodyComm.PlaySearchTrack(pList, pMain.g_trackInfo);
				break;

			// The radio label uses the artist name from the left title, so "Abc" shows
			// "Starting\nAbc Radio.".
			case 204:
										
				String radioTitle = String.format("%s Radio",pMain.pList.strLeftTitle);
				pMain.ShowNotiPage(2, String.format("Starting\n%s.", radioTitle) );			
							
				pList.btListType	= 0; 
				pList.strGetItemId	= pBrowserInfo.strItemId; //아티스트 고유 ID
				pList.strArtistName	= pMain.pList.strLeftTitle; //아티스트명
				
				pMain.m_msRhapsodyComm.PlayTrack(pList, pMain.g_trackInfo); 
				break;
				
			case 206:  //Album List Page							
										
				pMain.ShowNotiPage(2, String.format("Starting\n%s.", pBrowserInfo.strValue) );
				
				pList.btListType	= pMain.pList.btListType;	//앨범
				pList.strGetItemId	= pMain.pList.strAlbumId; //앨범의 고유 ID
			     
				pMain.m_msRhapsodyComm.PlayTrack(pList, pMain.g_trackInfo);								
				
				break;
			
			case 207:
			case 208:
				pMain.ShowNotiPage(2, String.format("Starting\n%s.", pBrowserInfo.strValue) );	
				pList.btListType	= pMain.pList.btListType; 
				pList.strGetItemId	= pMain.pList.strArtistId;
				
				pMain.m_msRhapsodyComm.PlayTrack(pList, pMain.g_trackInfo); 
			
		}
			break;														
		case 1://Music Guide		
			
			pList.btListType = pMain.pList.btListType;
			
			switch(pMain.pList.btListType){		
				
			// Types 4 and 15 show strEtc1, the chart name without its number prefix.
			case 4:
				
				pMain.ShowNotiPage(2, String.format("Starting\n%s.", pBrowserInfo.strEtc1) );				
				pMain.m_msRhapsodyComm.PlayMusicGuideTrack(pList, pMain.g_trackInfo);
				break;
				
			case 10: // Playlist
				pMain.ShowNotiPage(2, String.format("Starting\n%s.", pBrowserInfo.strValue) );	
				pList.strGetItemId	= pMain.pList.strPlaylistId;	//실제 플레이 되는 id , 플레이 리스트 고유 ID
				pList.strLeftTitle = pMain.pList.strLeftTitle; 
				
				pMain.m_msRhapsodyComm.PlayMusicGuideTrack(pList, pMain.g_trackInfo);						
				break;
				
			case 15: // Genre
				pMain.ShowNotiPage(2, String.format("Starting\n%s.", pBrowserInfo.strEtc1) );
				pList.strGetItemId	= pMain.pList.strGenreId;	
				
				pMain.m_msRhapsodyComm.PlayMusicGuideTrack(pList, pMain.g_trackInfo);
				break;					
								
			}
			break;			
		
		case 2: //Radio Stations
			
			pList.btListType 	= pMain.pList.btListType; //Radio Stations
			pList.strGetItemId	= pBrowserInfo.strItemId;
			pList.strLeftTitle = pBrowserInfo.strValue; 
			
			pMain.ShowNotiPage(2, String.format("Starting\n%s.", pBrowserInfo.strValue) );
						
		    pMain.m_msRhapsodyComm.PlayRadioTrack(pList, pMain.g_trackInfo);
			
			break;
			

		case 3: //My Playlists
			
			pList.btListType 	= pMain.pList.btListType; //my Playlists
			pList.strGetItemId	= pMain.pList.strPlaylistId; //플레이 리스트 고유 ID
			pList.strLeftTitle = pMain.pList.strLeftTitle; 
			
			pMain.ShowNotiPage(2, String.format("Starting\n%s.", pBrowserInfo.strValue) );
						
			pMain.m_msRhapsodyComm.PlayMyPlaylistsTrack(pList, pMain.g_trackInfo);
			
			break;
			
		case 4://My Library
			pList.btListType = pMain.pList.btListType;
			
			switch(pMain.pList.btListType){
				
			case 2: //Artist							
									
				pMain.ShowNotiPage(2, String.format("Starting\n%s.", pBrowserInfo.strValue) );									
				
				pList.strGetItemId	= pMain.pList.strAlbumId;
				
				pMain.m_msRhapsodyComm.PlayMyLibraryTrack(pList, pMain.g_trackInfo); 
				
				break;								
			}				
		
			break;
		}	
		
		
	    // An invalid-playback-session error opens popup 308, whose button 1 retries through
	    // menuRhapsodyOther with keep-play type 1; any other error gets the generic error popup.
	    if (pMain.m_Ret.bIsError) {
	    	    	
	    	if ( Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_RHAPSODY_INTERNET_INVALID_PLAYBACK_SESSION_EXCEPTION, pMain.m_Ret.Code) ){
	    		pMain.ShowRhapsodyNotiPage(308);
	    	}
	    	else{
	    		pMain.ShowNotiTCPRevError();
	    	}
			
			return;
		}
	    
		// On success the "Starting" popup is closed and now playing opens.
		pMain.pm.finishPage("snp_2.NotificationListActivity");
		pMain.ShowNowPlayingPage(true);
		
	}
	
	// vTune Rhapsody 곡에 대해서만 제공
	private void playRhapsodyHold(ClassSNP2BrowserInfo pBrowserInfo) throws Exception
	{
		// The plain hold play uses keep-play type 0; popup 309's retry passes type 1.
		playRhapsodyHold(pBrowserInfo, (byte)0x0);
	}
  



	private void playRhapsodyHold(ClassSNP2BrowserInfo myInfo, byte btkeepPlayType) throws Exception
	{
		SNP2_ITEM_LIST	myItemList				= new SNP2_ITEM_LIST();
		myItemList.btkeepPlayType				= btkeepPlayType;

		pMain.pList.nCurrentItemIndex			= myInfo.nNo;

		// Under top item 0 the row number selects the hold mode: row -1 plays the artist radio
		// with mode 0 and the left title, rows 1 and 2 use modes 1 and 2, the same rows m_Handler
		// offers as "Top Tracks" and "Artist Sampler". Any other row sends mode 0 with no item id.
		switch( pMain.pList.nTopListItemNo )
		{
			case 0:
				if( myInfo.nNo == -1 )	// Radio
				{
					String			strMsg		= String.format( "%s Radio", pMain.pList.strLeftTitle );
					pMain.ShowNotiPage( 2, String.format( "Starting\n%s.", strMsg ) );

					myItemList.btListType		= pMain.pList.btListType;
					myItemList.strGetItemId		= myInfo.strItemId;
					myItemList.strLeftTitle		= pMain.pList.strLeftTitle;
					pMain.m_msRhapsodyComm.PlayTrackHold( myItemList, (byte)0, pMain.g_trackInfo );
				}
				else if( myInfo.nNo == 1 )
				{
					pMain.ShowNotiPage( 2, String.format( "Starting\n%s.", myInfo.strValue ) );

					myItemList.btListType		= pMain.pList.btListType;
					myItemList.strGetItemId		= myInfo.strItemId;
					pMain.m_msRhapsodyComm.PlayTrackHold( myItemList, (byte)1, pMain.g_trackInfo );
				}
				else if( myInfo.nNo == 2 )
				{
					pMain.ShowNotiPage( 2, String.format( "Starting\n%s.", myInfo.strValue ) );

					myItemList.btListType		= pMain.pList.btListType;
					myItemList.strGetItemId		= myInfo.strItemId;
					pMain.m_msRhapsodyComm.PlayTrackHold( myItemList, (byte)2, pMain.g_trackInfo );				
				}
				else
					pMain.m_msRhapsodyComm.PlayTrackHold( myItemList, (byte)0, pMain.g_trackInfo );
			break;

			// Radio stations use their own hold request with the row's id and name.
			case 2:		//	Radio Stations
				String			strMsg2		= String.format( "%s Radio", myInfo.strValue );
				pMain.ShowNotiPage( 2, String.format( "Starting\n%s.", strMsg2 ) );

				myItemList.btListType		= pMain.pList.btListType;
				myItemList.strGetItemId		= myInfo.strItemId;
				myItemList.strLeftTitle		= myInfo.strValue;

				pMain.m_msRhapsodyComm.PlayRadioTrackHold( myItemList, pMain.g_trackInfo );
			break;

			case 3:		//	My Playlists
				pMain.ShowNotiPage( 2, String.format( "Starting\n%s.", myInfo.strValue ) );

				myItemList.btListType		= pMain.pList.btListType;
				myItemList.strPlaylistId	= myInfo.strItemId;
				myItemList.strLeftTitle		= myInfo.strValue;
				pMain.m_msRhapsodyComm.MyPlaylistsListHold( myItemList, (byte)0, pMain.g_trackInfo );
			break;

			case 4:		//	My Library
				pMain.ShowNotiPage( 2, String.format( "Starting\n%s.", myInfo.strValue ) );

				myItemList.btListType		= pMain.pList.btListType;
				// In the library, list type 2 plays the stored album id instead of the row's id.
				if( pMain.pList.btListType == 2 )
					myItemList.strGetItemId	= pMain.pList.strAlbumId;
				else
					myItemList.strGetItemId	= myInfo.strItemId;
				myItemList.strLeftTitle		= myInfo.strValue;

				myItemList.nCurrentItemIndex= myInfo.nNo;

				pMain.m_msRhapsodyComm.MyLibraryListHold( myItemList, (byte)0, pMain.g_trackInfo );
			break;
		}

		// Start Page(Now Playing Page)로 넘어간다.
		if( pMain.m_Ret.bIsError == true )
		{
			// An invalid-playback-session error opens popup 309, whose button 1 retries with
			// keep-play type 1.
			if( Arrays.equals( ReturnArgumentsDefine.SNP_RES_ERROR_CODE_RHAPSODY_INTERNET_INVALID_PLAYBACK_SESSION_EXCEPTION, pMain.m_Ret.Code ) )
				pMain.ShowRhapsodyNotiPage( 309 );								// Invalid Playback Session Exception
			else
				pMain.ShowNotiTCPRevError();
		}
		else
		{
			pMain.pm.finishPage( "snp_2.NotificationListActivity" );
			pMain.ShowNowPlayingPage( true );
		}
	}

	private void addToLibraryRhapsody(ClassSNP2BrowserInfo myInfo) throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::addToLibraryRhapsody()" );
		Util.Log( "*--- pMain.pList.nTopListItemNo = " + pMain.pList.nTopListItemNo );

		SNP2_ITEM_LIST	myItemList				= new SNP2_ITEM_LIST();
		String	strMsg							= "";

		// The request and the confirmation text depend on the top item. Row -1 under top item 0 is
		// the artist radio and gets the radio-station text.
		switch( pMain.pList.nTopListItemNo )
		{
			case 0:
			{
				if( myInfo.nNo == -1 )
					strMsg						= "This radio station has been added\nto your library.";
				else
					strMsg						= "This Track has been added to\nyour library.";

				myItemList.btListType			= pMain.pList.btListType;
				myItemList.strGetItemId			= myInfo.strItemId;

				pMain.m_msRhapsodyComm.AddToLibrary( myItemList );
			}
			break;

			// Under top item 1 only list types 4, 10 and 15 are added, as a type 4 request. Any
			// other type throws with "This item is no Track.", which menuRhapsodyOther's catch
			// shows as a popup.
			case 1:
			{
				switch( pMain.pList.btListType )
				{
					case 4:
					case 10:
					case 15:
						strMsg					= "This Track has been added to your library.";
						myItemList.btListType	= 4;
						myItemList.strGetItemId	= myInfo.strItemId;
						pMain.m_msRhapsodyComm.AddToLibrary( myItemList );
					break;

					default:
						strMsg					= "This item is no Track.";
						throw new Exception(strMsg);
				}
			}
			break;

			// Radio stations are added with RadioListHold mode 2; mode 1 removes them and mode 3
			// adds them to favorites.
			case 2:		//	Radio
			{
				strMsg							= "Station has been added to your library.";

				myItemList.btListType			= pMain.pList.btListType;
				myItemList.strGetItemId			= myInfo.strItemId;
				myItemList.strLeftTitle			= myInfo.strValue;

				pMain.m_msRhapsodyComm.RadioListHold( myItemList, (byte)2 );
			}
			break;

			// Other top items send no request and leave the confirmation text empty.
			default :
				strMsg							= "";
			break;
		}

		if( pMain.m_Ret.bIsError == true )
			pMain.ShowNotiTCPRevError();
		else
		{
			// The confirmation popup closes itself after 3000 ms.
			Hashtable<String, Object>		htParams= new Hashtable<String, Object>();
			htParams.put( "nTimeOut", 3000 );
			htParams.put( "notiType", 11 );
			htParams.put( "title", "Confirmation" );
			htParams.put( "content", strMsg );

			pMain.ShowNotiPage( htParams );

			Util.Log( "OBrowserMenuOneTextActivity::addToLibraryRhapsody() - end" );
		}
	}

	private void RemoveFromLibraryRhapsody(ClassSNP2BrowserInfo myInfo) throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::RemoveFromLibraryRhapsody()" );
		Util.Log( "*--- pMain.pList.nTopListItemNo = " + pMain.pList.nTopListItemNo );

		SNP2_ITEM_LIST	myItemList				= new SNP2_ITEM_LIST();
		String	strMsg							= "";

		// Top items 0 and 1 return at once with no request and no message. Radio uses
		// RadioListHold mode 1, playlists use MyPlaylistsListHold mode 1, and the library uses
		// MyLibraryListHold mode 1.
		switch( pMain.pList.nTopListItemNo )
		{
			case 0:
			case 1:
				return;

			case 2:		//	Radio
			{
				strMsg							= "Station has been removed from your library.";

				myItemList.btListType			= pMain.pList.btListType;
				myItemList.strGetItemId			= myInfo.strItemId;
				myItemList.strLeftTitle			= myInfo.strValue;

				pMain.m_msRhapsodyComm.RadioListHold( myItemList, (byte)1 );
			}
			break;

			case 3:		//	My Playlists
			{
				strMsg							= "Playlist has been removed from your library.";

				myItemList.btListType			= pMain.pList.btListType;
				myItemList.strPlaylistId		= myInfo.strItemId;

				pMain.m_msRhapsodyComm.MyPlaylistsListHold( myItemList, (byte)1, null );
			}
			break;

			case 4:		//	My Library
			{
				myItemList.strGetItemId			= myInfo.strItemId;
				// In the library, list type 2 removes by the stored album id; types other than 0
				// and 2 send the request with an empty confirmation text.
				switch( pMain.pList.btListType )
				{
					case 0:		// Artist
						strMsg					= "Artist has been removed from your library.";
					break;

					case 2:		// Album
						myItemList.strGetItemId	= pMain.pList.strAlbumId;
						strMsg					= "Track has been removed from your library.";
					break;

					default :
					break;
				}
				myItemList.btListType			= pMain.pList.btListType;
				myItemList.strLeftTitle			= myInfo.strValue;
				myItemList.nCurrentItemIndex	= myInfo.nNo;

				pMain.m_msRhapsodyComm.MyLibraryListHold( myItemList, (byte)1, pMain.g_trackInfo );
			}
			break;
		}

		if( pMain.m_Ret.bIsError == true )
			pMain.ShowNotiTCPRevError();
		else
		{
			// On success the row is also removed from the list on screen before the confirmation
			// is shown.
			ubActivity.DeleteItem( myInfo );

			Hashtable<String, Object>		htParams= new Hashtable<String, Object>();
			htParams.put( "nTimeOut", 3000 );
			htParams.put( "notiType", 11 );
			htParams.put( "title", "Confirmation" );
			htParams.put( "content", strMsg );

			pMain.ShowNotiPage( htParams );

			Util.Log( "OBrowserMenuOneTextActivity::RemoveFromLibraryRhapsody() - end" );
		}
	}

	private void RemoveFromAlbumLibraryRhapsody() throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::RemoveFromAlbumLibraryRhapsody()" );

		SNP2_ITEM_LIST	myItemList				= new SNP2_ITEM_LIST();

		// The album is removed with MyLibraryListHold mode 1, the same mode
		// RemoveFromLibraryRhapsody uses.
		myItemList.btListType					= 1;										// MY_RHAPSODY_ALBUM_LIST_HOLD 명령어를 사용해야 함을 알기 위해
		myItemList.strGetItemId					= pMain.pList.strAlbumId;
		myItemList.strLeftTitle					= pMain.pList.strLeftTitle;

		pMain.m_msRhapsodyComm.MyLibraryListHold( myItemList, (byte)1, null );

		if( pMain.m_Ret.bIsError == true )
			pMain.ShowNotiTCPRevError();
		else
		{
			Hashtable<String, Object>		htParams= new Hashtable<String, Object>();
			htParams.put( "nTimeOut", 3000 );
			htParams.put( "notiType", 11 );
			htParams.put( "title", "Confirmation" );
			htParams.put( "content", "Album has been removed from your library." );

			pMain.ShowNotiPage( htParams );

			// nNotiPage is set after the popup is shown; when it times out, onNotiCloseTimeOut
			// reads 324 and goes back one page.
			pMain.nNotiPage							= 324;

			Util.Log( "OBrowserMenuOneTextActivity::RemoveFromAlbumLibraryRhapsody() - end" );
		}
	}

	private void AddToFavoritesRhapsody(ClassSNP2BrowserInfo myInfo) throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::AddToFavoritesRhapsody()" );
		Util.Log( "*--- pMain.pList.nTopListItemNo = " + pMain.pList.nTopListItemNo );

		SNP2_ITEM_LIST	myItemList				= new SNP2_ITEM_LIST();

		// Only top item 2 sends a request; top items 0 and 1 return with no message.
		switch( pMain.pList.nTopListItemNo )
		{
			case 0:
			case 1:
				return;

			case 2:		//	Radio
			{
				myItemList.btListType			= pMain.pList.btListType;
				myItemList.strGetItemId			= myInfo.strItemId;
				myItemList.strLeftTitle			= myInfo.strValue;
				pMain.m_msRhapsodyComm.RadioListHold( myItemList, (byte)3 );
			}
		}

		if( pMain.m_Ret.bIsError == false )
		{
			Hashtable<String, Object>		htParams= new Hashtable<String, Object>();
			htParams.put( "nTimeOut", 3000 );
			htParams.put( "notiType", 11 );
			htParams.put( "title", "Confirmation" );
			String	strMsg						= "Station has been added\nto Favorites.";
			htParams.put( "content", strMsg );

			pMain.ShowNotiPage( htParams );
		}
		else if( Arrays.equals( ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_ALREADY_EXIST_ITEM_FAVORITE, pMain.m_Ret.Code ) )
		{
			// An item already in favorites gets a plain message built from the held row's name,
			// such as "Abc\nis already in your Favorites List.".
			String			strMsg				= pMain.SelectedInfo.strValue + "\nis already in your Favorites List.";
			pMain.ShowNotiPage( strMsg, false );
		}
		else
			pMain.ShowNotiTCPRevError();

		Util.Log( "OBrowserMenuOneTextActivity::AddToFavoritesRhapsody() - end" );
	}

	private void AddToPlaylistRhapsody(ClassSNP2BrowserInfo myInfo) throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::AddToPlaylistRhapsody()" );
		Util.Log( "OBrowserMenuOneTextActivity::AddToPlaylistRhapsody() - end" );
	}

	private void RemoveFromPlaylistRhapsody(ClassSNP2BrowserInfo myInfo) throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::RemoveFromPlaylistRhapsody()" );
		Util.Log( "*--- pMain.pList.nTopListItemNo = " + pMain.pList.nTopListItemNo );

		SNP2_ITEM_LIST	myItemList				= new SNP2_ITEM_LIST();

		// Only top item 3, a playlist's contents, removes anything, with MyPlaylistsListHold mode
		// 2 for the playlist id and the row's item id; top items 0 to 2 return with no message.
		switch( pMain.pList.nTopListItemNo )
		{
			case 0:
			case 1:
			case 2:
				return;

			case 3:		//	Playlist's contents
				myItemList.btListType			= pMain.pList.btListType;
				myItemList.strPlaylistId		= pMain.pList.strPlaylistId;
				myItemList.strGetItemId			= myInfo.strItemId;
				pMain.m_msRhapsodyComm.MyPlaylistsListHold( myItemList, (byte)2, null );
			break;
		}

		if( pMain.m_Ret.bIsError == true )
			pMain.ShowNotiTCPRevError();
		else
		{
			// On success the row leaves the list on screen and the popup page is closed, with no
			// confirmation.
			ubActivity.DeleteItem( myInfo );

			pMain.pm.finishPage( "snp_2.NotificationListActivity" );

			Util.Log( "OBrowserMenuOneTextActivity::RemoveFromPlaylistRhapsody() - end" );
		}
	}

	/**
	 * Runs a popup button for the row held in pMain.SelectedInfo: 1 plays, 2 adds to favorites, 3
	 * closes. menuvTunerClicked also calls it with 1 for page 406. Exceptions are shown as a
	 * popup.
	 */
	private void menuVTunerOther(int nSelectedMenu)
	{
		Util.Log( String.format( "OBrowserMenuOneTextActivity::menuVTunerOther(%d)", nSelectedMenu ) );

		try
		{
			// The on-demand show id and name are copied from pList into the held row before any
			// button, so the play and favorite requests carry them.
			pMain.pList.nCurrentItemIndex	= pMain.SelectedInfo.nNo;
			pMain.SelectedInfo.strShowOnDemandId = pMain.pList.strShowOnDemandId;
			pMain.SelectedInfo.strShowOnDemandName = pMain.pList.strShowOnDemandName;

			switch( nSelectedMenu )
			{
				case 1		:		//	Play Now
					// A row whose isPlayer flag is set sends no connect request.
					if( ! pMain.SelectedInfo.isPlayer )		// Player 항목이 이미 play중이면 패스
					{
						pMain.ShowNotiPage( 2, String.format( "Connecting to\n%s.", pMain.SelectedInfo.strValue ) );
						pMain.m_msVTunerComm.playVTunerHold( null, pMain.SelectedInfo, 0, 1 );

						pMain.pm.finishPage( "snp_2.NotificationListActivity" );
					}
					if( pMain.m_Ret.bIsError  == true )
					{
						// For a player-service error, the title and message are replaced before
						// the generic error popup shows them; a row "Jazz FM" gives "Jazz FM\nis
						// currently unavailable.".
						if( Arrays.equals( ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_ERROR, pMain.m_Ret.Code ) )
						{
							pMain.m_Ret.strTitle	= "Station Unavailable";
							pMain.m_Ret.strMsg		= String.format( "%s\nis currently unavailable.", pMain.SelectedInfo.strValue );
						}

						pMain.ShowNotiTCPRevError();
					}
					else
					{
						// Start Page(Now Playing Page)로 넘어간다.
						pMain.pm.finishPage( "snp_2.NotificationListActivity" );
						pMain.ShowNowPlayingPage( true );
					}
				break;
				
				case 2		:		//	Add to Favorites
					// A new favorite is confirmed with vTuner popup 402, and an existing one with
					// popup 403 carrying the row name.
					pMain.m_msVTunerComm.playVTunerHold( null, pMain.SelectedInfo, 1, 1 );

					if( pMain.m_Ret.bIsError == false )
					{
						String				strMsg;
						strMsg				= String.format( "%s\nhas been added to your Favorites List.", pMain.SelectedInfo.strValue );
						pMain.ShowVTunerNotiPage( 402, strMsg );
					}
					else if( Arrays.equals( ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_ALREADY_EXIST_ITEM_FAVORITE, pMain.m_Ret.Code ) )
					{
						pMain.ShowVTunerNotiPage( 403, pMain.SelectedInfo.strValue );
					}
					else
						pMain.ShowNotiTCPRevError();
				break;

				case 3		:		//	Cancel
					pMain.pm.finishPage( "snp_2.NotificationListActivity" );
				break;

				default :
				break;
			}
		}
		catch( Exception e )
		{
			Util.Log( "OBrowserMenuOneTextActivity::menuVTunerOther() error : " + e );
			pMain.ShowNotiPage( e.getMessage(), true );
		}
		finally
		{
			Util.Log( String.format( "OBrowserMenuOneTextActivity::menuVTunerOther(%d) - end", nSelectedMenu ) );
		}
	}

	private void menuSiriusXMClicked(ClassSNP2BrowserInfo myInfo)
	{
		Util.Log( "OBrowserMenuOneTextActivity::menuSiriusXMClicked()" );

		try
		{
			Util.Log( "ubActivity.nPageDetail = " + ubActivity.nPageDetail );
			switch( ubActivity.nPageDetail )
			{
				// Page 501 opens page 502 with list type 3, asking for up to 1000 items from index
				// 0.
				case 501		:
					pMain.pList.btListType		= 3;
					pMain.pList.nStartIndex		= 0;
					pMain.pList.nListGetCount	= 1000;
					pMain.pList.nSelectType		= 0;
					pMain.pList.strGetItemId	= myInfo.strItemId;
					pMain.pList.strGetItemName	= myInfo.strValue;
					pMain.pList.strLeftTitle	= myInfo.strValue;
					pMain.pList.nCurrentItemIndex= myInfo.nNo;
					pMain.pList.nPageDetail		= 502;
					pMain.ShowMenuBrowserPage( pMain.pList.nPageDetail );
				break;

				// A tap on page 502 does nothing.
				case 502		:
				break;

				case 503		:
					// On page 503, rows 0 to 3 open pages 504, 505, 505 and 506 with list types 4
					// to 7. Any other row keeps the current page code and list type and reopens
					// that page.
					switch( myInfo.nNo )
					{
						case 0		:
							pMain.pList.btListType		= 4;
							pMain.pList.nPageDetail		= 504;
						break;

						case 1		:
							pMain.pList.strLeftTitle	= "Shows By Channel";
							pMain.pList.btListType		= 5;
							pMain.pList.nPageDetail		= 505;
						break;

						case 2		:
							pMain.pList.strLeftTitle	= "Shows By Category";
							pMain.pList.btListType		= 6;
							pMain.pList.nPageDetail		= 505;
						break;

						case 3		:
							pMain.pList.strLeftTitle	= "All Shows by Show Name";
							pMain.pList.btListType		= 7;
							pMain.pList.btShowListType	= 0;
							pMain.pList.nPageDetail		= 506;
						break;
					}
					pMain.pList.nSelectType		= 0;
					pMain.ShowMenuBrowserPage( pMain.pList.nPageDetail );
				break;

				// Page 504 plays type 0 and 1 rows and opens favorites page 504 for type 2 rows.
				case 504		:
					switch( myInfo.btType )
					{
						case 0		:
						case 1		:
							playSiriusXM( myInfo, false );
						break;

						case 2		:
							pMain.ShowFavoritesBrowserPage( 504 );
						break;
					}
				break;

				// On page 505, list types 5 and 6 become btShowListType 1 and 2 before the list
				// type changes to 8 for page 506.
				case 505		:		//	Show Channel by category list
					switch( pMain.pList.btListType )
					{
						case 5		:	pMain.pList.btShowListType	= 1;	break;
						case 6		:	pMain.pList.btShowListType	= 2;	break;
					}
					pMain.pList.btListType		= 8;
					pMain.pList.nSelectType		= 0;
					pMain.pList.strGetItemId	= myInfo.strItemId;
					pMain.pList.strGetItemName	= myInfo.strValue;
					pMain.pList.nCurrentItemIndex= myInfo.nNo;
					pMain.pList.nPageDetail		= 506;
					pMain.ShowMenuBrowserPage( pMain.pList.nPageDetail );
				break;

				// Page 506 opens the show on page 504 with list type 9.
				case 506		:		//	Show List
					pMain.pList.btListType		= 9;
					pMain.pList.nSelectType		= 0;
					pMain.pList.strGetItemId	= myInfo.strItemId;
					pMain.pList.strGetItemName	= myInfo.strValue;
					pMain.pList.nCurrentItemIndex= myInfo.nNo;
					pMain.pList.nPageDetail		= 504;
					pMain.ShowMenuBrowserPage( pMain.pList.nPageDetail );
				break;
			}
		}
		catch( Exception e )
		{
			Util.Log( "OBrowserMenuOneTextActivity::menuSiriusXMClicked() error : " + e );
			pMain.ShowNotiPage( e.getMessage(), true );
		}
	}

	private void playSiriusXM(ClassSNP2BrowserInfo myInfo, boolean bToNewChannel) throws Exception
	{
		// The "Connecting" popup is shown before the page check, so it also appears on pages that
		// send no request.
		pMain.ShowNotiPage( 2, String.format( "Connecting to\n%s.", myInfo.strValue ) );

		pMain.pList.nCurrentItemIndex	= myInfo.nNo;			// current item index 최신으로 갱신

		SNP2_ITEM_LIST		itemList	= new SNP2_ITEM_LIST();

		// Only page 504 sends a request. Type 0 plays a channel by the row's id; type 1 plays a
		// show with strEtc1 as channel id and strEtc2 as access control key. bToNewChannel, true
		// only from popup 502's button 1, selects PlayToNewChannel.
		switch( ubActivity.nPageDetail )
		{
			case 504		:
				switch( myInfo.btType )
				{
					case 0		:
						itemList.strChannelId		= myInfo.strItemId;
					break;

					case 1		:
						itemList.strShowId			= myInfo.strItemId;
						itemList.strChannelId		= myInfo.strEtc1;
						itemList.strAccessControlKey= myInfo.strEtc2;
					break;
				}

				if( ! bToNewChannel )
					pMain.m_msSiriusXMComm.PlayTrack( myInfo.btType, itemList, null );
				else
					pMain.m_msSiriusXMComm.PlayToNewChannel( myInfo.btType, itemList, null );
			break;
		}

		// Start Page(Now Playing Page)로 넘어간다.
		if( pMain.m_Ret.bIsError == true )
		{
			// Errors wait 700 ms before the error popup is chosen.
			Thread.sleep(700);

			if( Arrays.equals( ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_BEING_USED_BY_OTHERS, pMain.m_Ret.Code ) )
			{
				pMain.ShowNotiPage( "You are logged in elsewhere.", true );
			}
			else if( Arrays.equals( ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_SERVICE_NEW_CHANNEL_PAUSED_STATE, pMain.m_Ret.Code ) )
			{
				// The paused-new-channel error opens popup 502, whose button 1 in
				// menuSiriusXMOther calls this method again with bToNewChannel true.
				pMain.ShowSiriusXMNotiPage( 502 );
			}
			else if( Arrays.equals( ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_UNABLE_TO_DECRYPT_TOKEN_DATA, pMain.m_Ret.Code ) )
			{
				// The token-decrypt error opens popup 504; when that popup times out,
				// onNotiCloseTimeOut opens popup 505.
				pMain.ShowSiriusXMNotiPage( 504 );
			}
			else
				pMain.ShowNotiTCPRevError();
		}
		else
		{
			pMain.pm.finishPage( "snp_2.NotificationListActivity" );
			pMain.ShowNowPlayingPage( true );
		}
	}




	/**
	 * Always returns null.
	 */
	@Override
	public Object setData() {
		return null;
	}

	/**
	 * <p>SiriusXM</p>
	 * 
	 * <ul>
	 * <li>Context MENU</li>
	 * </ul>
	 * @param nMenuIndex selected menu index
	 */
	private void menuSiriusXMOther(int nMenuIndex){
		Util.Log(String.format("OBrowserMenuOneTextActivity::menuSiriusXMOther(%d)", nMenuIndex));
		try{
			// Popup 500 plays the held row, opens favorites page 504 or closes. Popup 502 retries
			// on a new channel or opens now playing. Popup 508 goes to service top 4 and clears
			// nNotiPage for any button.
			switch(pMain.nNotiPage){
			case 500:{
				switch(nMenuIndex){
				case 1:{//Play
					playSiriusXM(pMain.SelectedInfo, false);
					break;
				}
				case 2:{
					pMain.ShowFavoritesBrowserPage(504);
					break;
				}
				case 3:{
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				}
				}
				break;
			}
			case 502:{
				switch(nMenuIndex){
				case 1:{//Play
					playSiriusXM(pMain.SelectedInfo, true);
					break;
				}
				case 2:{
					pMain.ShowNowPlayingPage(false);
					break;
				}
				}
				break;
			}
			case 508:{
				pMain.GotoServiceTop(4);
				pMain.nNotiPage = 0;
				break;
			}

			}
		}catch(Exception e){
			Util.Log("OBrowserMenuOneTextActivity::menuSiriusXMOther() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
		}
		finally{
			Util.Log(String.format("OBrowserMenuOneTextActivity::menuSiriusXMOther(%d) - end", nMenuIndex));
		}
	}


	/**
	 * <p>deezer</p>
	 * 
	 * <ul>
	 * <li>Clicked Item</li>
	 * </ul>
	 * @param info Object :  Click Object
	 */
	private void menuDeezerClicked(ClassSNP2BrowserInfo info) {
		Util.Log("OBrowserMenuOneTextActivity::menuDeezerClicked(): "+ubActivity.nPageDetail);
		try {

			switch (ubActivity.nPageDetail) {
			case 908:
				playDeezer(info);
				break;
			// On page 911, rows 0 and 1 open pages 912 and 913; any other row reopens the current
			// page code with the row's title.
			case 911:
				switch (info.nNo) {
				case 0:{
					pMain.pList.nPageDetail = 912;
					break;
				}
				case 1:{
					pMain.pList.nPageDetail = 913;
					break;
				}
				}
				pMain.pList.nSelectType = 0;
				pMain.pList.strLeftTitle = info.strValue;
				pMain.pList.nCurrentItemIndex = info.nNo;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;

			// A genre on page 913 opens page 914 with the row's id as item id.
			case 913:
				pMain.pList.nSelectType = 0;
				pMain.pList.strGetItemId = info.strItemId;
				pMain.pList.strLeftTitle = info.strValue;
				pMain.pList.nCurrentItemIndex = info.nNo;
				pMain.pList.nPageDetail=914;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;

			// Pages 918 and 923 open the tapped artist on page 906 with list type 0.
			case 918:
			case 923:
				pMain.pList.btListType = 0;
				pMain.pList.nSelectType = 0;
				pMain.pList.strArtistId = info.strItemId;
				pMain.pList.strGetItemId = info.strItemId;
				pMain.pList.strLeftTitle = info.strValue;
				pMain.pList.nCurrentItemIndex = info.nNo;
				pMain.pList.nPageDetail=906;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;

			case 921:
			{
				switch (info.nNo) {
				case 0:{
					pMain.pList.btListType = 0;
					pMain.pList.nPageDetail = 922;
					break;
				}
				case 1:{
					pMain.pList.btListType = 1;
					pMain.pList.nPageDetail = 923;
					break;
				}
				case 2:{
					pMain.pList.btListType = 2;
					pMain.pList.nPageDetail = 924;
					break;
				}
				case 3:{
					pMain.pList.btListType = 3;
					pMain.pList.nPageDetail = 925;
					break;
				}
				}
				pMain.pList.nSelectType = 0;
				// Rows 0 to 3 on page 921 pick list types 0 to 3 and pages 922 to 925, and the row
				// name is put into the title: "Pop Charts" with row "Albums" becomes "Pop\nAlbums
				// Charts".
				pMain.pList.strLeftTitle = pMain.pList.strLeftTitle.replace(" Charts", "\n" + info.strValue + " Charts");
				pMain.pList.nCurrentItemIndex = info.nNo;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;
			}
			// A radio genre opens page 927 with the genre id and a title such as "Rock\nRadio
			// Stations".
			case 926:{
				pMain.pList.nPageDetail = 927;
				pMain.pList.strGenreId = info.strItemId;
				pMain.pList.nSelectType = 0;
				pMain.pList.strLeftTitle = info.strValue + "\nRadio Stations";
				pMain.pList.nCurrentItemIndex = info.nNo;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;
			}
			// Row 0 opens genres on page 916; rows 1 to 4 open pages 917 to 920 with list types 0
			// to 3 and the title "<row name> Charts".
			case 915:
			{
				switch (info.nNo) {
				case 0:{
					pMain.pList.nPageDetail = 916;
					pMain.pList.strLeftTitle = "Genres";
					break;
				}
				case 1:{
					pMain.pList.btListType = 0;
					pMain.pList.nPageDetail = 917;
					pMain.pList.strLeftTitle = info.strValue + " Charts";
					break;
				}
				case 2:{
					pMain.pList.btListType = 1;
					pMain.pList.nPageDetail = 918;
					pMain.pList.strLeftTitle = info.strValue + " Charts";
					break;
				}
				case 3:{
					pMain.pList.btListType = 2;
					pMain.pList.nPageDetail = 919;
					pMain.pList.strLeftTitle = info.strValue + " Charts";
					break;
				}
				case 4:{
					pMain.pList.btListType = 3;
					pMain.pList.nPageDetail = 920;
					pMain.pList.strLeftTitle = info.strValue + " Charts";
					break;
				}
				}
				pMain.pList.nSelectType = 0;
				pMain.pList.nCurrentItemIndex = info.nNo;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;
			}
			// A genre on page 916 opens its charts on page 921 with the genre id and the title
			// "<genre> Charts", which case 921 later rewrites.
			case 916:
			{
				pMain.pList.nPageDetail = 921;
				pMain.pList.nSelectType = 0;
				pMain.pList.strGenreId = info.strItemId;
				pMain.pList.strLeftTitle = info.strValue + " Charts";
				pMain.pList.nCurrentItemIndex = info.nNo;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;
			}

			} // end switch
		} catch (Exception e) {
			Util.Log("OBrowserMenuOneTextActivity::menuDeezerClicked() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}


	/**
	 * <p>deezer</p>
	 * 
	 * <ul>
	 * <li>Layer Menu Item</li>
	 * </ul>
	 * @param nMenuIndex selected menu index
	 * @throws Exception 
	 */
	private void menuDeezerOther(int nMenuIndex) throws Exception{
		// Only popup 905 is handled: 1 adds the held row to the library, 2 opens the playlist
		// page, 3 closes. Failures are rethrown to onNotiClicked, which only logs them.
		Util.Log(String.format("OBrowserMenuOneTextActivity::menuDeezerOther(%d)", nMenuIndex));
		try{
			switch(pMain.nNotiPage){
			case 905:{
				switch(nMenuIndex){
				case 1:{//Add to Library
					addToLibraryDeezer(pMain.SelectedInfo);
					break;
				}
				case 2:{//Send to Playlist
					ShowCreateDeezerPlaylistpage(pMain.SelectedInfo);
					break;
				}
				case 3:{
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				}
				}
				break;
			}
			}
		}catch(Exception e){
			Util.Log("OBrowserMenuOneTextActivity::menuDeezerOther() error : " + e);
			throw e;
		}
		finally{
			Util.Log(String.format("OBrowserMenuOneTextActivity::menuDeezerOther(%d) - end", nMenuIndex));
		}
	}
	/** 
	 * @param info
	 * @throws Exception 
	 * 
	 */
	private void playDeezer(ClassSNP2BrowserInfo info) throws Exception 
	{
		// The row number is copied into pMain.pList and into the play request.
		SNP2_ITEM_LIST curItem = new SNP2_ITEM_LIST();
		curItem.nCurrentItemIndex = info.nNo;
		pMain.pList.nCurrentItemIndex = info.nNo;
		// Only page 908 sends a play request, with the stored album id, the left title and the
		// row's id and name.
		if (ubActivity.nPageDetail == 908) {//TRACKS

			pMain.ShowNotiPage(2, 
					String.format("Starting\n%s.", info.strValue));


			curItem.btListType = pMain.pList.btListType;
			curItem.strAlbumId = pMain.pList.strAlbumId;
			curItem.strLeftTitle = pMain.pList.strLeftTitle;
			curItem.strGetItemId= info.strItemId ;
			curItem.strGetItemName = info.strValue;
			pMain.m_msDeezerComm.PlayTrack(curItem, pMain.g_trackInfo);


		}
		if (pMain.m_Ret.bIsError)
			pMain.ShowNotiTCPRevError();
		else
		{
			// Hide Message
			pMain.pm.finishPage("snp_2.NotificationListActivity");

			pMain.ShowNowPlayingPage(true);

		}
	}


	// **************************************************
	// Add to Library
	// **************************************************
	private void addToLibraryDeezer(ClassSNP2BrowserInfo info) throws Exception{
		// The row's id and name go in the request, and the list type and confirmation text depend
		// on the page.
		SNP2_ITEM_LIST curItem = new SNP2_ITEM_LIST();
		curItem.strGetItemId = info.strItemId ;
		curItem.strGetItemName = info.strValue;
		String strresult="This Track has been Added to your Deezer library.";

		// Page 903 adds with list type 2, pages 906 and 908 use the current list type, and 907
		// uses it with the album text; other pages send the request with an empty confirmation
		// text.
		switch(ubActivity.nPageDetail){
			case 903:{
				curItem.btListType = 2;
				break;
			}
			case 906:
			case 908:{
				curItem.btListType = pMain.pList.btListType;
				break;
			}
			case 907:{
				curItem.btListType = pMain.pList.btListType;
				strresult = "This Album has been Added to your Deezer library.";
				break;
			}
			default:{
				strresult = "";
				break;
			}
		}

		pMain.m_msDeezerComm.AddToLibrary(curItem);
		
		if (pMain.m_Ret.bIsError)
			pMain.ShowNotiTCPRevError();
		else { 
			Hashtable<String, Object> param=new Hashtable<String, Object>();

			param.put("nTimeOut",3000);
			param.put("notiType",11);
			param.put("title","Confirmation");
			param.put("content", strresult );

			pMain.ShowNotiPage(param);
		}
	}

	/**
	 * Adds or removes the current artist on page 906, with list type 1 or 3, or the current album
	 * on page 908, with list type 2 or 4; any other page throws before sending a request.
	 */
	@Override
	public void SetLibraryDeezer(boolean bSetOn) throws Exception {
		SNP2_ITEM_LIST curItem = new SNP2_ITEM_LIST();
		String strresult;
		switch(ubActivity.nPageDetail){
		case 906:{

			if(bSetOn){
				strresult="This Artist has been Added to your Deezer library.";
				curItem.btListType = 1;
			}else{
				strresult="This Artist has been Removed from your Deezer library.";
				curItem.btListType = 3;	
			}
			curItem.strGetItemId = pMain.pList.strArtistId ;
			curItem.strGetItemName = pMain.pList.strArtistName;

			break;
		}
		case 908:{

			if(bSetOn){
				strresult="This Album has been Added to your Deezer library.";
				curItem.btListType = 2;
			}else{			
				strresult="This Album has been Removed from your Deezer library.";
				curItem.btListType = 4;
			}	
			curItem.strGetItemId = pMain.pList.strAlbumId ;
			curItem.strGetItemName = pMain.pList.strLeftTitle;

			break;

		}
		default:
		{
			throw new Exception("This page should not use.");
		}
		}

		pMain.m_msDeezerComm.SetLibrary(curItem);

		if (pMain.m_Ret.bIsError)
			pMain.ShowNotiTCPRevError();
		else { 
			
			// On success btIsExistInMyLibrary is set to 1 or 0 and the option bar is switched:
			// page 906 uses 131 and 130, and page 908 uses 133 and 132, the same bars
			// setListDeezer chooses from that flag.
			switch(ubActivity.nPageDetail){			
			case 906:
			{
				if(bSetOn){
					pMain.pList.btIsExistInMyLibrary=1;
					ubActivity.SetOptionBar(131,false);
				}    
				else{
					pMain.pList.btIsExistInMyLibrary=0;
					ubActivity.SetOptionBar(130,false);
				}
				break;
			}
			case 908:
			{
				
				if(bSetOn){
					pMain.pList.btIsExistInMyLibrary=1;
					ubActivity.SetOptionBar(133,false);
				}    
				else{
					pMain.pList.btIsExistInMyLibrary=0;
					ubActivity.SetOptionBar(132,false);
				}
				break;
			}
			
			}
			
			Hashtable<String, Object> info=new Hashtable<String, Object>();
			info.put("nTimeOut",3000);
			info.put("notiType",11);
			info.put("title","Confirmation");
			info.put("content", strresult );

			pMain.ShowNotiPage(info);
			
	
		}

	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);

	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		
		super.onWindowFocusChanged(hasFocus);
	}



	/**
	 * Starts a separate artwork thread in thImageDownLoad, so it does not replace thTCPCmd. The
	 * page code picks the loader and the fallback image.
	 */
	void startImageDownloadThread(){
		Util.Log("OBrowserMenuOneTextActivity::startImageDownloadThread()");	

		// The stop flag is cleared first; while it stays false, the download loops keep retrying.
		bIsImageDownLoadThreadStop = false;
		thImageDownLoad = new Thread(new Runnable ()
		{
			@Override
			public void run()
			{

				// Pages 204, 206 and 216, page 406 and page 908 load from pList.strArtworkURL with
				// their own fallback images; 309 and 316 load album art by album id; other pages
				// do nothing.
				switch(ubActivity.nPageDetail){
				case 204:
				case 206:
				case 216:
				{
					
					Thread_downLoadThumnail(R.drawable.snp2_art_napster_lg);
					break;
				}
				case 309:
				case 316:{//MY MUSIC
					Thread_downLoadMyMusicThumnail();
					break;
				}			
				case 406:{
					Thread_downLoadThumnail(R.drawable.snp2_art_vtuner_lg);
					break;
				}			
				case 908:{
					Thread_downLoadThumnail(R.drawable.snp2_art_deezer_lg);
					break;
				}
				default:{
					break;
				}  
				}	

			}

		});
		thImageDownLoad.start();
	}

	/**
	 *  MY MUSIC 앨범 이미지
	 */
	void Thread_downLoadMyMusicThumnail() {   //이미지 있는 페이지.. 
		
		Util.Log("OBrowserMenuOneTextActivity::Thread_downLoadMyMusicThumnail()");
		// The cache key joins the album id and the left title, so album 12 titled "Blue" gives
		// "12Blue".
		pMain.pList.strArtworkURL=pMain.pList.nAlbumId+pMain.pList.strLeftTitle;
		
		Util.Log(String.format("URL : [%s]", pMain.pList.strArtworkURL));
		String strLocalPath=null;

       // A cached path is applied with the title and ends the method without any request.
       if(pMain.im.cachemanger.containsKey(pMain.pList.strArtworkURL)){
    		strLocalPath=pMain.im.cachemanger.get(pMain.pList.strArtworkURL);	
    		Util.Log("strLocalPath = "+strLocalPath);
    		ubActivity.setSubTitleArtwork(strLocalPath);

    		// title
    		ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
    		return;
       }
       else
       {
   		strLocalPath=null;	

   		// The fallback image and title are shown first, so the page has artwork while the download
   		// loop runs.
   		ubActivity.setSubTitleArtwork(R.drawable.snp2_art_mymusic_lg);
   		// title
   		ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
   		// image
   		while (!bIsImageDownLoadThreadStop) {

   			// Each pass asks for the album art. Type 1 returns a URL that is downloaded after the
   			// old files are deleted, and only while the internet is reachable. Type 2 returns
   			// image bytes that are saved to a file. Any other type ends the loop with no path.
   			try {
   			  int nAlbumId =pMain.pList.nAlbumId;
   			  MyMusicComm.MyMusicImageData resp = pMain.m_msMyMusicComm.new MyMusicImageData();
                      pMain.m_msMyMusicComm.GetAlumartImage((byte) 1, nAlbumId,resp);
				
				if (pMain.m_Ret.bIsError)
   				 {
   				 throw new Exception(pMain.m_Ret.strMsg);
   				 }
                          switch (resp.btAlbumArtworkType){
					case 1:
						{
							Util.Log(String.format("URL : [%s]", resp.strURL));
							if (pMain.im.isInternetReachable()) {
								// 해당 디렉토리 파일 삭제
								pMain.im.deleteFile();
								// 다운로드 시작
								strLocalPath = pMain.im.downloadBitmap(resp.strURL);	
							}
							else {    				
								throw new Exception("인터넷 연결 실패"); 	   					
							}
							// 다운로드 실패시 다시 재시작. 
							if (null == strLocalPath) {        				
								throw new Exception("다운로드 실패"); 
							}
							break;
					 }
			  case 2:
					 {
						 Util.Log("AlbumArtwork DataLength = "
								 +resp.nAlbumArtworkDataLength);
						 strLocalPath=pMain.im.SaveBitmap(resp.imageBuffer);
						 if (null == strLocalPath) {
							 throw new Exception("다운로드 실패");
						 }
						 break;
					 }

				  }
				// Reaching this break means the path was obtained or the artwork type was neither
				// 1 nor 2.
				break;
   			} catch (Exception e) {
   				// After a failed pass the fallback image is shown again, the loop waits sleepTime
   				// and tries again.
   				ubActivity.setSubTitleArtwork(R.drawable.snp2_art_mymusic_lg);
   				Util.Log("Thread_downLoadMyMusicThumnail() Error : "+e);   				
   			}
   			try {
   				// 다음을 sleepTime 대기 했다가 시작한다. 
   				Thread.sleep(sleepTime);
   			} catch (InterruptedException ie) {
   				// An interrupted sleep skips straight to the next pass.
   				continue;
   			}
   		}
   		// Only a non-null path is cached; the artwork is then set to the path, whether or not one
   		// was found.
   		Util.Log("다운로드완료"); 

		//cache에 넣어두기, key 와 value
		if (strLocalPath != null)
			pMain.im.cachemanger.put(pMain.pList.strArtworkURL, strLocalPath);
		Util.Log("strLocalPath = "+strLocalPath);

   	// 포커스가 있는 화면에 적응. 
   	ubActivity.setSubTitleArtwork(strLocalPath);
       }
       
		Util.Log("OBrowserMenuOneTextActivity::Thread_downLoadMyMusicThumnail()- end");
	}
	/**
	 *  strArtworkURL 이미지, 없으면 기본 이미지
	 */
	void Thread_downLoadThumnail(int imageID) {   //이미지 있는 페이지.. 
		Util.Log("OBrowserMenuOneTextActivity::Thread_downLoadThumnail()");

		Util.Log(String.format("URL : [%s]", pMain.pList.strArtworkURL));

		// An empty artwork URL shows the fallback image and title and ends with no download.
		if(pMain.pList.strArtworkURL.length()==0){
			ubActivity.setSubTitleArtwork(imageID);

			// title
			ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
			return;
		}
		String strLocalPath=null;
		// A cached path is applied with the title and ends the method.
		if(pMain.im.cachemanger.containsKey(pMain.pList.strArtworkURL)){

			strLocalPath=pMain.im.cachemanger.get(pMain.pList.strArtworkURL);	
			Util.Log("strLocalPath = "+strLocalPath);
			ubActivity.setSubTitleArtwork(strLocalPath);

			// title
			ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
			return;

		}else{

			// The fallback image and title are shown before the download loop starts.
			ubActivity.setSubTitleArtwork(imageID);

			// title
			ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
			strLocalPath=null;   		
			while (!bIsImageDownLoadThreadStop) {

				try {
					
					// Each pass deletes the old files and downloads the URL when the internet is
					// reachable; a null path or no connection throws, so the loop waits sleepTime
					// and tries again.
					if (pMain.im.isInternetReachable()) {
						// 해당 디렉토리 파일 삭제
						pMain.im.deleteFile();
						// 다운로드 시작
						strLocalPath = pMain.im.downloadBitmap(pMain.pList.strArtworkURL);	
					}
					else {    				
						throw new Exception("인터넷 연결 실패"); 	   					
					}
					// 다운로드 실패시 다시 재시작. 
					if (null == strLocalPath) {        				
						throw new Exception("다운로드 실패"); 
					}
					// 오류 없으면 download 성공. 
					break;

				} catch (Exception e) {
					
					Util.Log("Thread_downLoadThumnail() Error : "+e);
				}
				try {
					// 다음을 sleepTime 대기 했다가 시작한다. 
					Thread.sleep(sleepTime);
				} catch (InterruptedException ie) {
					continue;
				}
			}
			// When the loop ends, the path is cached under the artwork URL and applied to the
			// page.
			Util.Log("다운로드완료"); 

			//cache에 넣어두기, key 와 value
			pMain.im.cachemanger.put(pMain.pList.strArtworkURL, strLocalPath);
			Util.Log("strLocalPath = "+strLocalPath);

			// 포커스가 있는 화면에 적응. 
			ubActivity.setSubTitleArtwork(strLocalPath);
		}
		Util.Log("OBrowserMenuOneTextActivity::Thread_downLoadThumnail()- end");
	}
}
