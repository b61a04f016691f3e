package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuOneTextActivity;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OBrowserMenuOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP {
	
	/** Actual activity is here. It can be used at expanded class */
	private BrowserMenuOneTextActivity ubActivity = null;
	
	public OBrowserMenuOneTextActivity(Context context) {
		super(context);
		// The context must be a BrowserMenuOneTextActivity, or this cast throws
		// ClassCastException; every call made on ubActivity below relies on it.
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
        // Registers this screen as the top one, so notification and keyboard callbacks reach the
        // handlers below.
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

	    pMain.bIsChildResumed = true;
	    
	    //=========================================================
        // 메인 액티비티에 자신 Activity 변경
        //=========================================================
        pMain.topActivity = ubActivity;
        // This is reasserted on every resume, because another child screen may have replaced these
        // fields while this one was paused.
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
	    
	    // When the main screen has already asked to finish, pausing is treated as the cue to close
	    // this screen too.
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
		
	    super.onDestroy();
	    // The pm entry added in onCreate is removed below; the two must stay paired.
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
	    // The wrapped activity is finished only after the base exit logic has run.
	    ubActivity.finish();
	}
	
	@Override
	public void dispatchTouchEvent(android.view.MotionEvent ev) {
		
		super.dispatchTouchEvent(ev);
	}
	
	public android.os.Handler m_Handler = new android.os.Handler() {
    	@Override
		public void handleMessage(android.os.Message msg) {
			// Only message 0 is handled. Each branch sets bIsOptionPopupOpen before showing its
			// popup.
			if (msg.what == 0) {
				switch(ubActivity.nPageDetail) {
				case 204:
					
					Util.Log("Clicked item no = " + pMain.SelectedInfo.nNo);
					// Only items -1, 1 and 2 open a popup. For -1 the text is built from the left
					// title, e.g. "Jazz" gives "Jazz Radio?".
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
					
				case 214:
				case 216:
					
					bIsOptionPopupOpen = true;
					pMain.playBeep();
			    	pMain.ShowRhapsodyNotiPage(317, msg.obj);
			    	return;
					
				case 301:
				case 304:
				case 305:
				case 307:
					
					bIsOptionPopupOpen = true;
					pMain.playBeep();
			    	pMain.ShowNotiPage(203, msg.obj);
			    	return;
			    	
				case 309:
					
					bIsOptionPopupOpen = true;
					pMain.playBeep();
			    	pMain.ShowNotiPage(204, msg.obj);
			    	return;
			    	
				case 406:
					
					// 406: VTuner Options popup
					bIsOptionPopupOpen = true;
					pMain.playBeep();
			    	pMain.ShowVTunerNotiPage(401, msg.obj);
			    	
			    	return;
				
				case 504:	// SiriusXM
					
					// On page 504 the popup appears only when btType is 1; otherwise the click
					// does nothing.
					if( pMain.SelectedInfo.btType == 1 ) {

						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowSiriusXMNotiPage(500, msg.obj);
					} 
					
					return;
					
				case 908:	// Deezer
					
					bIsOptionPopupOpen = true;
					pMain.playBeep();
			    	pMain.ShowDeezerNotiPage(905, pMain.SelectedInfo.strValue);
			    	
			    	return;

			    case 210:
			    	
			    	// List types 1 and 3 open page 312, type 0 opens page 311, and any other type
			    	// opens nothing.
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
					
				case 208:
				case 206:
				case 207:
					bIsOptionPopupOpen = true;
					pMain.playBeep();
			    	// An nCharNo of -1 selects strValue as the popup text; any other value uses
			    	// strEtc1.
			    	if(pMain.SelectedInfo.nCharNo==-1) {
			    		pMain.ShowRhapsodyNotiPage(305, pMain.SelectedInfo.strValue);
			    	} else {
			    		pMain.ShowRhapsodyNotiPage(305, pMain.SelectedInfo.strEtc1);
			    	}
					// This break leaves the outer switch, which ends the method just as the
					// returns do.
					break;
				default:
					break;
				}
			}
		}
    };
    
    int nOffset = 0;
    int nItemIndex = 0;
    
    public ONotificationListActivity.OnNotiListener m_NotiHandler = new ONotificationListActivity.OnNotiListener() {

    	@Override
		public void onNotiClicked(final int nButtonNo) {
    		
			Util.Log(String.format("OBrowserMenuOneTextActivity::onNotiClicked(%d)", nButtonNo));
			
			Util.Log("*--- pMain.nNotiPage = " + pMain.nNotiPage);

			// Only one background command runs at a time. A click that arrives while thTCPCmd is
			// still running is dropped without a beep or the waiting UI.
			if(isThreadAlive()) {
				Util.Log("this.isThreadAlive() == true then return!!");
				return;
			}
			
			thTCPCmd = new Thread( new Runnable () {

				@Override
				public void run() {
					
					try {

						// The page number is read once, so every test below sees the same value
						// even if pMain.nNotiPage changes while this thread runs.
						int nNotiPage = pMain.nNotiPage;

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

							// Any page not listed above just closes the notification list.
							pMain.pm.finishPage("snp_2.NotificationListActivity");
						}

					} catch (Exception e) {
		            	Util.Log("OBrowserMenuOneTextActivity::onNotiClicked() error : " + e);
					} finally {
						Util.Log( String.format("OBrowserMenuOneTextActivity::onNotiClicked(%d) - end", nButtonNo) );
					
						// This is in finally so the waiting UI is cleared even when a menu call
						// throws.
						ubActivity.HideWaiting();
					}
					
				}
				
			});
			
			// ShowWaiting is called before start(), so the HideWaiting in the thread's finally
			// block can never run before the waiting UI is shown.
			pMain.playBeep();
			
			// 화면에서는 모래시계(waiting UI)를 돌려주고.
			ubActivity.ShowWaiting(500);

            // 백그라운드에서는 TCP 응답 처리함.
			thTCPCmd.start();

		}

		@Override
		public void onNotiCloseTimeOut() {
			
			Util.Log("OBrowserMenuOneTextActivity::onNotiCloseTimeOut()");
			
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

						if(nNotiPage==315
							|| nNotiPage==316 )	{
							 
							// nNotiPage is reset before navigating, so the next close or click is
							// not routed as page 315/316.
							pMain.nNotiPage = 0;

							pMain.pList.nSelectType = 1;
		            		pMain.pList.nTopListItemNo = pMain.pList.GetBeforenTopListItemNo();

		            		pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());		
						} else if(nNotiPage==318 ){
							pMain.nNotiPage = 0;

							// When nGoBackPage is 4, pList is swapped back to m_list and now
							// playing is shown. The return still runs finally, so the waiting UI
							// is hidden.
							if (pMain.pList.nGoBackPage == 4) {
								pMain.pList = pMain.m_list;
								pMain.ShowNowPlayingPage(false);
								return;
							}

		            		pMain.pList.nSelectType = 1;
		            		pMain.pList.nTopListItemNo = pMain.pList.GetBeforenTopListItemNo();
		            		
		            		pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());

						} else if(nNotiPage==325 ) {
							
		            		// Unlike the other branches, 325 keeps nNotiPage, drops the current
		            		// page from history and reloads the list.
		            		pMain.pList.CurrentPageRemoveHistory();
		            		pMain.pList.nSelectType = 0;
		            		
		            		setListRhapsody();
						
						} else if(nNotiPage==319 ) {
		            		
		            		pMain.nNotiPage = 0;
		            		
		            		// AddToPlaylist returns no status; its outcome is read from
		            		// pMain.m_Ret.bIsError right after.
		            		pMain.m_msRhapsodyComm.AddToPlaylist(pMain.pList, (byte) 1); // 해당 PLAYLIST에 현재 정보를 Add 해줌.
		            		if( pMain.m_Ret.bIsError == false ) {
		            			pMain.ShowRhapsodyNotiPage(318, "Added to Playlist.");
		            		} else {
		            			pMain.ShowNotiTCPRevError();
		            		}
								
						} else if(nNotiPage==324 ) {
		            		
		            		pMain.pList.nSelectType = 1;
		            		
		            		pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
						
						} else if(nNotiPage==504 ) {
            				pMain.ShowSiriusXMNotiPage( 505 );
            			} else if(nNotiPage==401 ) {
            				pMain.pm.finishPage("snp_2.NotificationListActivity");
                		} else if(nNotiPage==800 ) {
	
		            		// GoBack runs before nNotiPage is cleared, so it still sees page 800.
		            		GoBack();
		            		pMain.nNotiPage = 0;
						}
					} catch(Exception e) {
						Util.Log("OBrowserMenuOneTextActivity::onNotiCloseTimeOut() error : " + e);
						// The exception message itself is shown to the user as a notification.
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
						// Only search types 33 to 35 are acted on; any other type is only logged.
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
						ubActivity.HideWaiting();
						
						// The keyboard page is closed in finally, so it closes whether the search
						// succeeded, failed or the search type was not handled.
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
	long sleepTime = 300;
	
}
