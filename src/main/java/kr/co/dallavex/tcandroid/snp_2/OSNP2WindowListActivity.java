/*
 * Runs a settings and list screen whose page id, ubActivity.nPageDetail, decides which rows are
 * loaded into ubActivity.arrInfo, which header setUI shows, what a tapped row does and where back
 * leads. Touches, notification buttons, keyboard entries and list loads each run on a new thread
 * kept in thTCPCmd, with a waiting indicator shown meanwhile. The threads call pMain's
 * communication objects, read success or failure from pMain.m_Ret after each call, and redraw
 * through runOnUiThread. Notification and keyboard results return through m_NotiHandler and
 * m_KeyboardHandler, which dispatch on pMain.nNotiPage or pMain.nSearchType, values set when that
 * notification or keyboard was opened. m_list is a shared request and response buffer whose last
 * rows later handlers read, and a second thread, thCmd, polls the shared folder list while page
 * 807 is on top.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.NotificationListActivity;
import com.bratevo.tcandroid.snp_2.SNP2WindowListActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2SettingsInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2StaticData;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_VTU;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OSNP2WindowListActivity extends OBaseActivity implements InterfaceOTKP
{
	/************************************************************************/
	// : 전역변수
	/************************************************************************/
	private SNP2WindowListActivity ubActivity = null;
	/**
	 * Request and response buffer handed to every pMain communication call in this class. Loaders
	 * clear its rows or call clear() before each request, and later handlers such as the network
	 * detail row, the version popup and the network keyboard flow read what the last load or entry
	 * left in it, so reusing it for another request overwrites data those handlers expect.
	 */
	public SNP2_ITEM_LIST m_list = null;
	
	/**
	 * Row of the favorite tapped in delete mode, saved by favoritesDeleteCheck and read by
	 * deleteFavorite once button 1 of confirmation 602 is pressed; -1 until a row is tapped.
	 */
	private int seletecdPositon = -1;
	/**
	 * Zero-based source and target rows of the last drag, saved by favoritesReorderCheck;
	 * reorderFavorite sends them plus one, while the UI reorder methods take them unchanged.
	 */
	private int mFrom, mTo;
	
	/**
	 * Resolution index read from the first row's nNo when page 822 loads;
	 * restorationVideoOutputResolution sends it back when the confirmation for a new resolution
	 * times out, so it must be loaded before page 823 changes anything.
	 */
	private byte m_btVideoOutput = -1;
	/**
	 * Screen saver start choice, 0 to 5 as offered on page 829; -1 means not yet read from the
	 * device, which makes page 828 fetch it.
	 */
	private int m_iScreenTime = -1;
	/**
	 * Screen saver cycle choice, 0 to 3 as offered on page 830; reset to -1 together with
	 * m_iScreenTime when row 7 of page 800 is tapped, so entering page 828 from there always
	 * reloads both.
	 */
	private int m_iScreenCycling = -1;
	
	/**
	 * First visible row of page 800, recorded by onScroll and restored after that page redraws, so
	 * returning to the settings top keeps its scroll place; onDestroy sets it back to 0.
	 */
	private int m_iSettingTopViewPosition = 0;
	
	//
	// : 리스트보기 관련 전역 변수
	//
	public int nDirect;
	/**
	 * First visible index seen on the previous onScroll call; comparing it with the new one gives
	 * the scroll direction.
	 */
	public int firstVisibleItem;
	/**
	 * Copy of the latest nonzero direction computed in onScroll; only that method writes it.
	 */
	public int nDirect2;
	public static final int ROW_COUNT_OF_DISPLAY 	= 6;		// 한번에 보여줄 항목 수
	public static final int GET_LIST_COUNT 		= 100;		// 한번에 조회할 항목 수
	
	/**
	 * Direction codes shared by onScroll and LoadMoreListItems: 0 none, -1 towards the top, 1
	 * towards the bottom.
	 */
	public static final int LIST_ACTION_SCROLL_NONE = 0;
	public static final int LIST_ACTION_SCROLL_UP 	= -1;
	public static final int LIST_ACTION_SCROLL_DOWN = 1;
	
	//
	// : SNP-2설정
	//
	private String[][] arrayListItem = {
             { "Account Setup", "Setup Music Service Accounts" },
             { "My Music Manager", "Manage Stored Tracks on the Network" },
             { "Hide/Show Services", "Display Music Service on Main Menu" },
             { "Audio Setup", "Set Audio Options" },
             { "Video Setup", "set Video Options" },
             { "Date and Type", "Set Date and Time for Sync Functions" },
             { "Weather Location", "Set Location and Weather Station" }, 
             { "Network Properties and Setup", "View and Set Network Properties" },
             { "Screen Saver", "Set Screen Saver Options" },
             { "About SNP-2", "View Information about SNP-2" }
             };
	
	/**
	 * Number of service rows from the last hide/show load on page 816; setHideShow sends exactly
	 * this many on/off bytes, taken from the first rows of arrInfo.
	 */
	int m_nServcieCnt = 0;			// 서비스 카운트
	/**
	 * Set by onTouchItem on every touch event, before the ACTION_UP filter, and read later by
	 * setSharedFolderDelete and menuPandoraOther after their confirmation is answered.
	 */
	int nSelectedPos = -1;			// 선택된 위치
	
	/**
	 * Collects one shared computer's id, IP, name, credentials and folder across pages 808, 809
	 * and 810 and the keyboard entries, then feeds the check and add requests for that folder.
	 */
	MyMusicSharedPCInfo pcinfo = new MyMusicSharedPCInfo();
	
	private boolean bIsStopSearchSharedFolderMananer = false;
	/**
	 * True makes page 808 show the searching notice and request with flag 0; false requests with
	 * flag 1 and no notice. Backing out of 809 or 811, cancel on 733 and the timeouts of 732 and
	 * 734 clear it, and row 0 of page 807 sets it again.
	 */
	private boolean bIsSearchSharedComputer = true;
	
	/**
	 * Polling thread for the shared folder list, kept apart from thTCPCmd so the poll can run
	 * while a command thread is busy.
	 */
	Thread thCmd = null;
	/**
	 * Stop flag read by EnableUpdate; set when leaving page 807 for 808 and cleared each time page
	 * 807 loads, just before polling starts.
	 */
	boolean bIsCmdThreadStop = false;
	/**
	 * Counts successful station deletes and favorite reorders and deletes; this class only
	 * increments it.
	 */
	int nChangeCnt = 0;
	
	/**************************************************************/
	// 생성자
	/**************************************************************/
	public OSNP2WindowListActivity(Context c) { super(c); ubActivity = (SNP2WindowListActivity) c; }
	
	/**************************************************************/
	/** 
	 * 알림페이지 이벤트 처리
	 * @apiNote	
	 * 알림페이지 버튼 처리
	 */
    /**************************************************************/ 
    public ONotificationListActivity.OnNotiListener m_NotiHandler = new ONotificationListActivity.OnNotiListener(){
    	// Handles a button press on the notification page. The work runs on thTCPCmd and is chosen
    	// by pMain.nNotiPage, the id given when that notification was opened. Button 2 is treated
    	// as cancel by most targets, so the target methods first close the notification and then
    	// return on 2. Any exception becomes an error notification carrying the exception message.
    	@Override
    	public void onNotiClicked( int nButtonNo ){
    		Util.Log(String.format("OSNP2WindowListActivity::onNotiClicked(%d)", nButtonNo));

			// A press that arrives while a previous command thread is still alive is dropped, so
			// two device commands never run on thTCPCmd at once.
			if(isThreadAlive() == true) {
				Util.Log("OSNP2WindowListActivity::onNotiClicked() this.isThreadAlive() == true then return!!");
				return;
			}
			
			thTCPCmd = new Thread(new Runnable() { public void run() {try {
				switch ( pMain.nNotiPage ){   
					// 110 answers the station delete question opened by deleteStation.
					case 110:
						menuPandoraOther(nButtonNo);	
						break;
						
					case 602:
						menuFavoriteDelete(nButtonNo);
						break;
						
					case 604:
						menuFavoriteReorder(nButtonNo);
						break;
						
					case 111:
					// Inactivity timeout questions 111 and 503 pass the button number straight
					// through to SetInactivityTimeout.
					case 503:
						pMain.SetInactivityTimeout(nButtonNo);
						break;
						
					// The five network notifications share menuSettingNetwork, which reads
					// pMain.nNotiPage again to tell them apart.
					case 717:
					case 718:
					case 719:
					case 720:
					case 721:
						menuSettingNetwork(nButtonNo);
						break;
						
					// 713 confirms a new video resolution: the notification is closed and the
					// video setup page 822 shown, keeping the resolution already sent; the 500 ms
					// pause matches the gap used elsewhere between closing one page and opening
					// the next.
					case 713:
						pMain.pm.finishPage("snp_2.NotificationListActivity");
						Thread.sleep(500);
						pMain.ShowPopupBrowserPage(822);
						break;
						
					case 715:
						pMain.pm.finishPage("snp_2.NotificationListActivity");
						Thread.sleep(500);
						pMain.ShowPopupBrowserPage(817);
						break;
						
					case 725:
						setMyMusicArtistDisplay(nButtonNo, 0);
						break;
					
					case 726:
						setMyMusicArtistDisplay(nButtonNo, 1);
						break;
					
					case 727:		// 컴필레이션 정렬
						setMyMusicCompilationSort(nButtonNo, 0);
						break;
						
					case 728:		// 컴필레이션 정렬
						setMyMusicCompilationSort(nButtonNo, 1);
						break;
						
					case 733:		// 이 폴더 추가
						setSharedThisFolderAdd(nButtonNo);
						break;
					
					// After the delete request the current page is loaded again, so the removed
					// folder drops out of the list.
					case 729:	// 현재 폴더 삭제
						setSharedFolderDelete(nButtonNo);
						showList();
						break;
					
					case 730:	// 이 폴더 추가
						setSharedFolderAdd(nButtonNo);
						break;
						
					// 700 and 750 both go to accountDeleteCheck, which closes the notification and
					// returns on button 2 before deleting.
					case 700:
						accountDeleteCheck(nButtonNo);
						break;
						
					case 750:
						accountDeleteCheck(nButtonNo);
						break;
						
					// Unlisted notifications, including the screen saver confirmations 723 and
					// 724, are just closed.
					default:
						pMain.pm.finishPage("snp_2.NotificationListActivity");
						break;
				}   
			}catch(Exception e) {
				Util.Log("OSNP2WindowListActivity::onNotiClicked() error : " + e);
				e.printStackTrace();
				ubActivity.HideWaiting();
				pMain.ShowNotiPage(e.getMessage(), true);
			} finally {
				Util.Log(String.format("OSNP2WindowListActivity::onNotiClicked(%d) - end", nButtonNo));
				ubActivity.HideWaiting();
			}
			}});
			
			// The indicator is shown before the thread starts, so it is already visible when the
			// thread's finally hides it.
			pMain.playBeep();
			ubActivity.ShowWaiting();
			thTCPCmd.start();
		}

		// Runs when a notification closes by itself. After 800 ms it picks a follow-up page from
		// pMain.nNotiPage; finally resets that id to 0 so a later timeout does not repeat the
		// action, and clears the indicator.
		@Override
		public void onNotiCloseTimeOut() {
			Util.Log("OSNP2WindowListActivity::onNotiCloseTimeOut() " + pMain.nNotiPage);

			if(isThreadAlive() == true) {
				Util.Log("this.isThreadAlive() == true then return!!");
				return;
			}
			
			thTCPCmd = new Thread(new Runnable() { public void run() {
			try{
				CUtil.ThreadSleep(800);
				switch (pMain.nNotiPage) {
					// Successful account validation notices all lead back to account setup page
					// 801.
					case 705:
					case 707:
					case 709:
					case 753:
						pMain.ShowPopupBrowserPage(801);
						break;
					
					case 715:
						pMain.ShowPopupBrowserPage(817);
						break;
						
					// 732 is the "no shared folders" notice; clearing the flag makes the next load
					// of page 808 skip the network search.
					case 732:
						bIsSearchSharedComputer = false;
						break;
						
					// 734 follows a failed folder list on page 810; page 808 is shown again
					// without a new search.
					case 734:
						bIsSearchSharedComputer = false;
						pMain.ShowPopupBrowserPage(808);
						break;
						
					case 723:
					case 724:
						pMain.ShowPopupBrowserPage(828);
						break;
						
					case 711:
					case 712:
						pMain.ShowPopupBrowserPage(804);
						break;
						
					// The resolution was not confirmed in time, so the value saved from page 822
					// is sent back before returning there.
					case 713:
						restorationVideoOutputResolution();
						Thread.sleep(500);
						pMain.ShowPopupBrowserPage(822);
						break;
						
					default:
						break;
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				pMain.nNotiPage = 0;
				ubActivity.HideWaiting();
			}
			}});
			ubActivity.ShowWaiting();
			thTCPCmd.start();    
		} 
    
	};
	
	/**
	 * 키보드 이벤트 처리
	 * @apiNote
	 * 키보드 엔터 처리
	 */
	public OKeyboardActivity.OnKeyboardListener m_KeyboardHandler = new OKeyboardActivity.OnKeyboardListener(){
		// Receives text typed on the keyboard page. pMain.nSearchType is the code given to
		// ShowKeyboardPage: 50 to 57 are username and password pairs for the four account pages
		// (even codes username, odd password), 58 to 60 shared folder fields and 61 to 64 network
		// fields. nPageDetail on pMain is set to the owning page before the value is stored;
		// finally closes both the notification and keyboard pages.
		@Override
		public void onGoKeyClick( String strInputText ){
			Util.Log("OSNP2WindowListActivity::onGoKeyClick()");

			// The exit button reports the literal string "R.id.ibtn_exit", which is ignored rather
			// than stored as input.
			if (strInputText.equals("R.id.ibtn_exit"))
				return;

			if(isThreadAlive() == true) {
				Util.Log("this.isThreadAlive() == true then return!!");
				return;
			}
			
			thTCPCmd = new Thread(new Runnable() { public void run() {
			try{
				switch (pMain.nSearchType) {
					// Example: code 51 on page 802 stores a password, masks row 1 and keeps the
					// real text on row 0's strPassword.
					case 50:
						pMain.nPageDetail = 802;
						setKeyboardAccountInfo(true, strInputText);
						break;
					case 51:
						pMain.nPageDetail = 802;
						setKeyboardAccountInfo(false, strInputText);
						break;
						
					case 52:
						pMain.nPageDetail = 803;
						setKeyboardAccountInfo(true, strInputText);
						break;
					case 53:
						pMain.nPageDetail = 803;
						setKeyboardAccountInfo(false, strInputText);
						break;
						
					case 54:
						pMain.nPageDetail = 804;
						setKeyboardAccountInfo(true, strInputText);
						break;	
					case 55:
						pMain.nPageDetail = 804;
						setKeyboardAccountInfo(false, strInputText);
						break;
						
					case 56:
						pMain.nPageDetail = 834;
						setKeyboardAccountInfo(true, strInputText);
						break;
					case 57:
						pMain.nPageDetail = 834;
						setKeyboardAccountInfo(false, strInputText);
						break;
						
					// 58, 59 and 60 map to field 0, 1 and 2 of setKeyboardMyMusicFolder: location,
					// username and password.
					case 58:
						pMain.nPageDetail = 811;
						setKeyboardMyMusicFolder(0, strInputText);
						break;
						
					case 59:
						pMain.nPageDetail = 811;
						setKeyboardMyMusicFolder(1, strInputText);
						break;
						
					case 60:
						pMain.nPageDetail = 811;
						setKeyboardMyMusicFolder(2, strInputText);
						break;
					
					// Network values are not applied yet; setKeyboardNetworkInfo keeps the text
					// and asks for confirmation first.
					case 61:
					case 62:
					case 63:
					case 64:
						pMain.nPageDetail = 827;
						setKeyboardNetworkInfo(pMain.nSearchType, strInputText);
						break;
						
					default :
						Util.Log("*---pMain.nSearchType = " + pMain.nSearchType);
						break;
				}
			} catch (Exception e) { 
				// Errors here are only logged; the finally block still closes the keyboard.
				Util.Log("onTouch() Error : " + e);
			} finally {
				ubActivity.HideWaiting();
				pMain.pm.finishPage("snp_2.NotificationListActivity");
				pMain.pm.finishPage("snp_2.KeyboardActivity");
			}
			}});
			
			ubActivity.ShowWaiting();
			thTCPCmd.start();
		}
	};
	
	/**
	 * Plain holder for the shared computer chosen during the add-folder steps; every field starts
	 * as an empty string.
	 */
	class MyMusicSharedPCInfo{
		public String strPCId = "";
		public String strPCName = "";
		public String strPCIp = "";
		public String strUserId = "";
		public String strUserPw = "";
		public String strFolderId = "";
		public String strFolderName = "";
	}
	
	/**************************************************************/
	// [오버라이드] onCreate
	/**************************************************************/
    @Override
	public void onCreate(){
    	// Registers ubActivity with the page manager and makes this pair the top screen before the
    	// handlers and m_list are set up; the handlers must be on pMain before any notification or
    	// keyboard this screen opens can answer.
    	super.onCreate();
    	Util.Log("OSNP2WindowListActivity::onCreate()");
    	
    	pMain.pm.add(ubActivity);
    	pMain.topActivity = ubActivity;
    	pMain.toposActivity = this;

		pMain.NotiHandler = m_NotiHandler;
		pMain.KeyboardHandler = m_KeyboardHandler;
		// Created before ShowListAndSetUI, because the background loaders fill it.
		m_list = new SNP2_ITEM_LIST();
		
		ShowListAndSetUI();
    }
    
    /**************************************************************/
	// [오버라이드] onConfigurationChanged
	/**************************************************************/
    @Override
	public void onConfigurationChanged(){
    	// Loading again after a configuration change does not refetch: each loader skips the
    	// device request while isConfigurationChanged is true and only redraws the rows already in
    	// arrInfo.
    	super.onConfigurationChanged();
    	Util.Log("OSNP2WindowListActivity::onConfigurationChanged()");
    	ShowListAndSetUI();
    }
    
    /**************************************************************/
    // [오버라이드] onRestart
    /**************************************************************/
    @Override
	public void onRestart(){
    	super.onRestart();
    	Util.Log("OSNP2WindowListActivity::onRestart()");
    }
    
    /**************************************************************/
    // [오버라이드] onStart
    /**************************************************************/
    @Override
	public void onStart(){
    	super.onStart();
    	Util.Log("OSNP2WindowListActivity::onStart()");
    }
    
    /**************************************************************/
   	// [오버라이드] onResume
   	/**************************************************************/
    @Override
	public void onResume(){
    	// Another screen may have replaced pMain's shared handlers and top screen while this one
    	// was hidden, so they are pointed back here; nPageDetail is copied back from ubActivity
    	// for the same reason.
    	super.onResume();
    	Util.Log("OSNP2WindowListActivity::onResume()");
    	pMain.nPageDetail = ubActivity.nPageDetail;
    	pMain.bIsChildResumed = true;
    	
    	pMain.topActivity = ubActivity;
    	pMain.toposActivity = this;

		pMain.NotiHandler = m_NotiHandler;
		pMain.KeyboardHandler = m_KeyboardHandler;
    }
    
    /**************************************************************/
   	// [오버라이드] onPause
   	/**************************************************************/
    @Override
	public void onPause(){
    	super.onPause();
    	Util.Log("OSNP2WindowListActivity::onPause()");
    	
    	pMain.bIsChildResumed = false;
    	// The main screen asked the whole screen stack to close, so this screen closes itself on
    	// pause.
    	if (pMain.m_pMain.m_bFinishSNP) {
    		Util.Log("OSNP2WindowListActivity::onPause() RC 메인에서 finish 했으므로.. 종료로직을 태우자!");
    		exit();
		}
    }
    
    /**************************************************************/
   	// [오버라이드] onStop
   	/**************************************************************/
    @Override
	public void onStop(){
    	super.onStop();
    	Util.Log("OSNP2WindowListActivity::onStop()");
    }
    
    /**************************************************************/
   	// [오버라이드] onDestroy
   	/**************************************************************/
	@Override
	public void onDestroy(){    
		super.onDestroy();
		Util.Log("OSNP2WindowListActivity::onDestroy()");
		
		// Removes the screen from the page manager and forgets the settings top scroll position.
		pMain.pm.remove(ubActivity);
		m_iSettingTopViewPosition = 0;
	}
	
	/**************************************************************/
   	// [오버라이드] onBackPressed
   	/**************************************************************/
	@Override 
	public void onBackPressed(){
		Util.Log("OSNP2WindowListActivity::onBackPressed()");
		goBack();
	}
	
	/**************************************************************/
   	// [오버라이드] exit
   	/**************************************************************/
	@Override
	public void exit() {
		// Base cleanup runs before the Android activity is finished.
		super.exit();
		Util.Log("OSNP2WindowListActivity::exit()");
		ubActivity.finish();
	}
	
	/**************************************************************/
   	// [오버라이드] dispatchTouchEvent
   	/**************************************************************/
    @Override
    public void dispatchTouchEvent(MotionEvent event) {
    	super.dispatchTouchEvent(event);
    }
	
	/**************************************************************/
	/** 
	 * 리스트 데이터 세팅
	 * SNP-2설정
	 */
    /**************************************************************/ 
    @Override
    public Object setData(){
		 
		// Fills ubActivity.arrInfo with one row per pair of titles in arrayListItem, nNo being the
		// index; the bound 10 equals the array's row count, so a longer array needs a longer loop.
		// Returns null because rows are added in place.
		for (int i = 0; i < 10; i++) {
			ClassSNP2SettingsInfo classSNP2SettingsInfo = new ClassSNP2SettingsInfo();
			classSNP2SettingsInfo.nNo = i;
			classSNP2SettingsInfo.strValue = arrayListItem[i][0];
			classSNP2SettingsInfo.strSubValue = arrayListItem[i][1];
			ubActivity.arrInfo.add(classSNP2SettingsInfo);
		}
		 
		return null;
	}
    
    @Override
	public ArrayList<?> setArrayData() {
		return null;
	}
    
    /**************************************************************/
	/** 
	 * 이벤트 처리
	 */
    /**************************************************************/
    @Override
    public void onTouch(final int viewId, final int nAction){
		// Header button handler; only ACTION_UP does anything, and the work runs on thTCPCmd.
		super.onTouch(viewId, nAction);
		Util.Log("OSNP2WindowListActivity::onTouch()");
		
		if (nAction != MotionEvent.ACTION_UP) 
			return;

		if(isThreadAlive() == true) {
			Util.Log("this.isThreadAlive() == true then return!!");
			return;
		}
		
		thTCPCmd = new Thread(new Runnable() { public void run() {
		try {
			if (viewId == R.id.ibtn_go_back) {
				goBack();
			} else if (viewId == R.id.ibtn_option_1) {
				ubActivity.mType = 1;
				ubActivity.chgViewFavoritesEdit();
			} else if (viewId == R.id.ibtn_option_2) {
				if( ubActivity.haveDone ) {
					switch (ubActivity.mType) {
					case 1:
					case 2:
					case 20:
					case 21:
						break;
						
					default:
						switch (ubActivity.nPageDetail) {
						case 813:
							setTimeSchedule();
							pMain.ShowPopupBrowserPage(806);
							break;
							
						case 825:
							setDateNTime();
							break;
							
						case 826:
							pMain.ShowPopupBrowserPage(800);
							break;
							
						case 827:
							menuSettingNetwork(0);
							break;
							
						case 828:
							setScreenSaverInfo();
							break;

						default:
							exit();
							break;
						}
						break;
					}
				} else {
					// Without haveDone, a screen already in an edit mode switches to reorder mode
					// 2; in mode 0 page 702 is shown.
					if (ubActivity.mType != 0) {
						ubActivity.mType = 2;
						ubActivity.chgViewFavoritesEdit();
					} else {
						pMain.ShowPopupBrowserPage(702);
					}
				}
			}
		} catch (Exception e) { 
			Util.Log("onTouch() Error : " + e);
			e.printStackTrace();
		} finally {
			ubActivity.HideWaiting();
		}
		}});
		
		// Beep and indicator come first on the touch thread, then the command thread starts.
		pMain.playBeep();
		ubActivity.ShowWaiting();
		
		thTCPCmd.start();
	}
    
    /**
     * Handles a tap on a list row. The row meaning depends on ubActivity.mType: 10 and 22 are
     * settings lists, except that page 409 plays the tapped station; 0 chooses a favorites sort
     * order; 20 asks to delete a station; 1 asks to delete a favorite. Errors are logged only.
     */
    public void onTouchItem(final int nId, final int nAction, final int position){
		Util.Log("OSNP2WindowListActivity::onTouchLIstItem() - " + nAction);

		// Saved before the ACTION_UP filter, so even a down event updates the position later
		// confirmations use.
		nSelectedPos = position;
		
		if (nAction != MotionEvent.ACTION_UP) 
			return;

		if(isThreadAlive() == true) {
			Util.Log("this.isThreadAlive() == true then return!!");
			return;
		}
		
		thTCPCmd = new Thread(new Runnable() { public void run() {
		try {
			switch (ubActivity.mType) {
				case 10:
				case 22:
					if (ubActivity.nPageDetail == 409)
					{
						ClassSNP2SettingsInfo info;
						info = ubActivity.arrInfo.get(position);
						playVTuner(info);
					}
					else
					{
						executeSettingMoudle(position);
					}
					break;
					
				// Sort mode: the chosen row's nNo is sent as the sort type and the list is flagged
				// for refresh; the finally block then leaves this screen.
				case 0:
					ClassSNP2SettingsInfo info = ubActivity.arrInfo.get(position);
					pMain.m_msFavoriteComm.setFavoritesOptionsSortingType( info.nNo );
					pMain.bIsRefreshList = true;
					break;
					
				case 20:
					deleteStation(position);
					break;
				
				case 1:
					favoritesDeleteCheck(position);
					break;
			}
		} catch (Exception e) { 
			Util.Log("onTouchLIstItem() Error : " + e);
			e.printStackTrace();
		} finally {
			ubActivity.HideWaiting();

			// In sort mode the favorites browser of the previous page is shown (400 or 500,
			// otherwise 700) and this screen exits, whether or not the request succeeded.
			if (ubActivity.mType == 0) {
				switch (pMain.nBeforePage) {
				case 400:
					pMain.ShowFavoritesBrowserPage(400);
					break;
				
				case 500:
					pMain.ShowFavoritesBrowserPage(500);
					break;

				default:
					pMain.ShowFavoritesBrowserPage(700);
					break;
				}
				exit();
			}
		}
		}});
		
		// No beep in reorder mode 2; drop and keyDownGrabber beep for that mode.
		if (ubActivity.mType != 2)
			pMain.playBeep();
		
		ubActivity.ShowWaiting();
		thTCPCmd.start();
    }
    
    /**
     * Back navigation. Edit modes are handled first, then each page maps to its parent. Example:
     * page 809 or 811 clears bIsSearchSharedComputer and shows 808, so that list reloads without a
     * new network search. Account pages go to 801 only when pMain.nBeforePage is 0; otherwise they
     * reset it and exit.
     */
    void goBack(){
		// 데이터 성격
		switch (ubActivity.mType) {
		case 1:
		case 2:
			pMain.ShowPopupBrowserPage(701);
			return;
			
		case 20:
			exit();
			return;
		// Hide/show mode saves on back; setHideShow moves to page 800 itself, so nothing else
		// happens here. Other pages in mode 21 ignore back.
		case 21:
			if (ubActivity.nPageDetail == 816) {
				setHideShow();
			}
			return;
		}
		switch (ubActivity.nPageDetail) {
		case 801:
		case 806:
		case 817:
		case 822:
		case 824:
		case 826:
		case 828:
		case 831:
			pMain.ShowPopupBrowserPage(800);
			break;
		case 802:
		case 803:
		case 804:
		case 834:
			if (pMain.nBeforePage==0) {
				pMain.ShowPopupBrowserPage(801);
			} else {
				pMain.nBeforePage = 0;
				exit();
			}
			break;
		case 805:
			pMain.ShowPopupBrowserPage(804);
			break;
			
			// 음악 매니저
		case 807:
		case 813:
		case 814:
		case 815:
			pMain.ShowPopupBrowserPage(806);
			break;
		case 808:
			pMain.ShowPopupBrowserPage(807);
			break;
		case 809:
		case 811:
			bIsSearchSharedComputer = false;
			pMain.ShowPopupBrowserPage(808);
			break;
		case 810:
			pMain.ShowPopupBrowserPage(807);
			break;
			
			// 오디오 설정
		case 818:
		case 819:
		case 820:
		case 821:
			pMain.ShowPopupBrowserPage(817);
			break;

			// 비디오 설정
		case 823:
			pMain.ShowPopupBrowserPage(822);
			break;
			
			// 날짜/시간 설정
		case 825:
			pMain.ShowPopupBrowserPage(800);
			break;
			
			// 네트워크 속성 및 설정
		case 827:
			pMain.ShowPopupBrowserPage(826);
			break;
			
			// 스크린 세이버 설정
		case 829:
		case 830:
			pMain.ShowPopupBrowserPage(828);
			break;
		
		default :
			exit();
			break;
		}
	}
    
    /**
     * Starts playing the tapped station. A local SNP2_ITEM_LIST shadows the field, so m_list keeps
     * the loaded rows. A "Connecting to" notice is shown first; on success it is closed and the
     * now playing page opens, on error the player-service code gets a station-specific title and
     * message before the error is shown.
     */
    private void playVTuner(ClassSNP2SettingsInfo info) {
    	Util.Log("OSNP2WindowListActivity::playVTuner");
		try {
			SNP2_ITEM_LIST m_list = new SNP2_ITEM_LIST();

			m_list.strStationId = info.strStationId;				// 스테이션 아이디
			m_list.strStationName = info.strStationName;			// 스테이션 이름
			m_list.strStreamURL = info.strStreamURL;				// 스트림 URL
			m_list.strStreamMime = info.strStreamMime;			// 스트림  MIME
			m_list.strStreamQuality = info.strStreamQuality;		// 스트리밍 품질
			m_list.strShowName = info.strShowName;				// 쇼 이름
			m_list.strTitleLocation = info.strTitleLocation;		// 타이틀 위치
			
			pMain.ShowNotiPage(2, String.format("Connecting to\n%s.", info.strStationName));
			pMain.m_msVTunerComm.playVTunerHold(m_list, null, 0, 0);
			
			if (pMain.m_Ret.bIsError) {
				if (Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_ERROR, pMain.m_Ret.Code)) {
					pMain.m_Ret.strTitle = "Station Unavailable";
					pMain.m_Ret.strMsg = String.format("%s\nis currently unavailable.", info.strStationName);
				}
				pMain.ShowNotiTCPRevError();
			} else {
				pMain.pm.finishPage("snp_2.NotificationListActivity");
				pMain.ShowNowPlayingPage(true);
			}
		} catch (Exception e) {
			Util.Log("OSNP2WindowListActivity::menuVTunerOther() error : " + e);
			e.printStackTrace();
			pMain.ShowNotiPage(e.getMessage(), true);
		} finally {
			Util.Log("OSNP2WindowListActivity::playVTuner - end");
		}
	}
    
    /**
     * Acts on a tapped row of a settings page; the index meanings follow the row order of the
     * static lists for each page. Exceptions go up to onTouchItem's catch, except on page 810,
     * which handles its own.
     */
    private void executeSettingMoudle(int nSelectdPos) throws Exception {
		// 아이템 선택 후 이벤트 처리
		switch (ubActivity.nPageDetail) {
			// SNP-2 설정 메인
			case 800:
				switch (nSelectdPos) {
				case 0:
					pMain.ShowPopupBrowserPage(801);
					break;
				case 1:
					pMain.ShowPopupBrowserPage(806);
					break;
				case 2:
					pMain.ShowPopupBrowserPage(816);
					break;
				case 3:
					pMain.ShowPopupBrowserPage(817);
					break;
				case 4:
					pMain.ShowPopupBrowserPage(822);
					break;
				case 5:
					pMain.ShowPopupBrowserPage(824);
					break;
				case 6:
					pMain.ShowPopupBrowserPage(826);
					break;
				case 7:
					// Both screen saver values return to -1 so page 828 reads them from the device
					// again.
					m_iScreenTime = -1;
					m_iScreenCycling = -1;
					pMain.ShowPopupBrowserPage(828);
					break;
				case 8:
					pMain.ShowPopupBrowserPage(831);
					break;
				default:
					break;
				}
				break;
				
			// 계정 설정
			case 801:
				switch (nSelectdPos) {
				case 0:
					pMain.ShowPopupBrowserPage(802);
					break;
				case 1:
					pMain.ShowPopupBrowserPage(803);
					break;
				case 2:
					pMain.ShowPopupBrowserPage(804);
					break;
				case 3:
					pMain.ShowPopupBrowserPage(834);
					break;
				default:
					break;
				}
				break;
				
			// Row 0 opens an empty keyboard while the subtitle is still the placeholder, otherwise
			// it prefills the stored username. Row 1 prefills from row 0's strPassword, because
			// row 1's subtitle only holds the mask.
			case 802:
				switch (nSelectdPos) {
				case 0:
					if (ubActivity.arrInfo.get(0).strSubValue.equals("Select to Enter Username"))
						pMain.ShowKeyboardPage(50, "Enter Username:");
					else
						pMain.ShowKeyboardPage(50, "Enter Username:", ubActivity.arrInfo.get(0).strSubValue);
					break;
				case 1:
					if (ubActivity.arrInfo.get(1).strSubValue.equals("Select to Enter Password"))
						pMain.ShowKeyboardPage(51, "Enter Password:");
					else
						pMain.ShowKeyboardPage(51, "Enter Password:", ubActivity.arrInfo.get(0).strPassword);
					break;
				// Row 2 validates the account, row 3 asks to confirm deletion (700) and row 4
				// returns to 801; pages 803 and 804 delete without a question.
				case 2:
					accountValidationCheck();
					break;
				case 3:
					pMain.ShowNotiPage(700, null);
					break;
				case 4:
					pMain.ShowPopupBrowserPage(801);
					break;
				default:
					break;
				}
				break;
				
			case 803:
				switch (nSelectdPos) {
				case 0:
					if (ubActivity.arrInfo.get(0).strSubValue.equals("Select to Enter Username"))
						pMain.ShowKeyboardPage(52, "Enter Username:");
					else
						pMain.ShowKeyboardPage(52, "Enter Username:", ubActivity.arrInfo.get(0).strSubValue);
					break;
				case 1:
					if (ubActivity.arrInfo.get(1).strSubValue.equals("Select to Enter Password"))
						pMain.ShowKeyboardPage(53, "Enter Password:");
					else
						pMain.ShowKeyboardPage(53, "Enter Password:", ubActivity.arrInfo.get(0).strPassword);
					break;
				case 2:
					accountValidationCheck();
					break;
				case 3:
					accountDeleteCheck();
					break;
				case 4:
					pMain.ShowPopupBrowserPage(801);
					break;
				default:
					break;
				}
				break;
				
			case 804:
				switch (nSelectdPos) {
				case 0:
					if (ubActivity.arrInfo.get(0).strSubValue.equals("Select to Enter Username"))
						pMain.ShowKeyboardPage(54, "Enter Username:");
					else
						pMain.ShowKeyboardPage(54, "Enter Username:", ubActivity.arrInfo.get(0).strSubValue);
					break;
				case 1:
					if (ubActivity.arrInfo.get(1).strSubValue.equals("Select to Enter Password"))
						pMain.ShowKeyboardPage(55, "Enter Password:");
					else
						pMain.ShowKeyboardPage(55, "Enter Password:", ubActivity.arrInfo.get(0).strPassword);
					break;
				case 2:
					accountValidationCheck();
					break;
				case 3:
					accountDeleteCheck();
					break;
				// Channel lineup refresh: a progress notice is shown, and closed only when the
				// request succeeds; on error the error notice is shown instead.
				case 4:	// Lineup Refresh
					pMain.ShowNotiPage(2, "Checking for channel updates.");
					pMain.m_msSettingMenuComm.ChannelLineUpRefresh();
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
						return;
					}
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				case 5:
					pMain.ShowPopupBrowserPage(801);
					break;
				default:
					break;
				}
				break;
			
			case 805:
				switch (nSelectdPos) {				
				case 0:
					accountTuneStart(true);
					break;
				case 1:
					accountTuneStart(false);
					break;
				default:
					break;
				}
				break;
				
			case 806:	// 음악 매니저
				switch (nSelectdPos) {
				case 0:
					pMain.ShowPopupBrowserPage(807);
					break;
				case 1:
					scanForMeidaNow();
					break;
				case 2:
					pMain.ShowPopupBrowserPage(813);
					break;
				case 3:
					pMain.ShowPopupBrowserPage(814);
					break;
				case 4:
					pMain.ShowPopupBrowserPage(815);
					break;

				default:
					break;
				}
				break;
				
			case 807:	// 공유 폴더 관리자
				// Set for every row tapped on this page; no code in this class reads it.
				bIsStopSearchSharedFolderMananer = true;
				switch (nSelectdPos) {
				// Row 0 stops the polling thread and starts a fresh network search on page 808;
				// every other row is an existing folder whose deletion is confirmed first.
				case 0:
					bIsCmdThreadStop = true;
					bIsSearchSharedComputer = true;
					pMain.ShowPopupBrowserPage(808);
					break;
				default :
					showDeleteThisFolder(nSelectdPos);
					break;
				}
				break;
			case 808:	// 공유 폴더 추가
				// The loader appends the manual entry as the last row, so index size - 1 goes to
				// page 811; any other row is a found computer whose id, address (strData) and name
				// go into pcinfo before credentials are asked on 809.
				if (nSelectdPos == ubActivity.arrInfo.size() -1) {
					pMain.ShowPopupBrowserPage(811);
				} else {
					ClassSNP2SettingsInfo info = ubActivity.arrInfo.get(nSelectdPos);
					pcinfo.strPCId = info.strItemId;
					pcinfo.strPCIp = info.strData;
					pcinfo.strPCName = info.strValue;
					pMain.ShowPopupBrowserPage(809);
				}
				break;
				
			case 809:	// 공유 사용자 이름 및 암호
				switch (nSelectdPos) {
				case 0:
					pMain.ShowKeyboardPage(59, "Enter Username:");
					break;
				case 1:
					pMain.ShowKeyboardPage(60, "Enter Password:");
					break;
				case 2:
					pMain.ShowPopupBrowserPage(810);
					break;
				case 3:
					bIsSearchSharedComputer = false;
					pMain.ShowPopupBrowserPage(808);
					break;
				default:
					break;
				}
				break;
				
			case 810:	// 폴더 리스트 아이템
				// Checks the chosen folder with the device using pcinfo's address and credentials,
				// then asks confirmation 733, whose button 1 sends AddSharedFolder. Errors are
				// caught here and shown, so they never reach onTouchItem.
				try {
					ClassSNP2SettingsInfo info = ubActivity.arrInfo.get(nSelectdPos);
					pcinfo.strFolderId = info.strItemId;
					pcinfo.strFolderName = info.strValue;
					
					// clear() empties the whole request before the folder fields are set, so
					// nothing from the previous list request is sent.
					m_list.clear();
					m_list.strGetItemId = this.pcinfo.strFolderId;
					m_list.strGetItemName = this.pcinfo.strPCIp;
					m_list.strFolderName = this.pcinfo.strFolderName;
					m_list.strPCUserName = this.pcinfo.strUserId;
					m_list.strPCPassword = this.pcinfo.strUserPw;
					m_list.btListType = 1;
					pMain.m_msSettingMenuComm.CheckAddSharedFolder(m_list);
					if (pMain.m_Ret.bIsError) {
						pMain.ShowNotiTCPRevError();
						return;
					}
					// Example: folder "Music" on computer "Den" gives "Music, location
					// on\nDen\nhas been selected for sharing."
					String strShardText = String.format("%s, location on\n%s\nhas been selected for sharing.", pcinfo.strFolderName, pcinfo.strPCName);
					pMain.ShowSettingsNotiPage(733, strShardText);
				} catch (Exception e) {
					pMain.ShowNotiPage(e.getMessage(), true);
				}
				break;
				
			case 811:	// 직접 폴더 경로 입력 
				// Rows 0 to 2 open the keyboard for location, username and password; row 3
				// validates the typed location and row 4 returns to the search list.
				switch (nSelectdPos) {
				case 0:
					pMain.ShowKeyboardPage(58, "Enter Shared Location:");
					break;
				case 1:
					pMain.ShowKeyboardPage(59, "Enter Username:");
					break;
				case 2:
					pMain.ShowKeyboardPage(60, "Enter Password:");
					break;
				case 3:
					accountMyMusicShardedFolderCheck(true);
					break;
				case 4:
					pMain.ShowPopupBrowserPage(808);
					break;
				default:
					break;
				}
				break;
				
			case 814:	// 아티스트 디스플레이
				// Pages 814 and 815 have two choices; other indexes are ignored.
				if (nSelectdPos==0 || nSelectdPos==1) {
					showNotiMyMusicArtistDisplay(nSelectdPos);
				}
				break;
				
			case 815:		// 컴필레이션 정렬
				if (nSelectdPos==0 || nSelectdPos==1) {
					showNotiMyMusicCompilationSort(nSelectdPos);
				}
				break;
				
			case 817:
				Util.Log("case T.PageDetail.PAGE_SETT_AUDI_SETUP: " + nSelectdPos);
				switch (nSelectdPos) {
				case 0:
					pMain.ShowPopupBrowserPage(818);
					break;
				case 1:
					pMain.ShowPopupBrowserPage(819);
					break;
				case 2:
					pMain.ShowPopupBrowserPage(820);
					break;
				case 3:
					pMain.ShowPopupBrowserPage(821);
					break;
				default:
					break;
				}
				break;
				
				// audio
			case 818:
				// Audio pages 818 to 821 map to setAudio types 0 to 3; row 0 turns the option on
				// and row 1 off.
				if (nSelectdPos == 0)
					setAudio((byte) 0, true);
				else if (nSelectdPos == 1)
					setAudio((byte) 0, false);
				break;
				
			case 819:
				if (nSelectdPos == 0)
					setAudio((byte) 1, true);
				else if (nSelectdPos == 1)
					setAudio((byte) 1, false);
				break;
				
			case 820:
				if (nSelectdPos == 0)
					setAudio((byte) 2, true);
				else if (nSelectdPos == 1)
					setAudio((byte) 2, false);
				break;
				
			case 821:
				if (nSelectdPos == 0)
					setAudio((byte) 3, true);
				else if (nSelectdPos == 1)
					setAudio((byte) 3, false);
				break;
				
				//video
			case 822:
				if (nSelectdPos == 0) {
					pMain.ShowPopupBrowserPage(823);
				}
				break;
				
			case 823:
				// The row index is the resolution code listed in setVideoOutputResolution.
				setVideoOutputResolution( (byte)nSelectdPos );
				break;
				
				// date
			case 824:
				if (nSelectdPos == 0) {
					pMain.ShowPopupBrowserPage(825);
				}
				break;
				
				// network
			case 826:
				switch (nSelectdPos) {
				case 0:
					pMain.ShowNotiPage(717, null);
					break;
				case 1:
					pMain.ShowPopupBrowserPage(827);
					break;
				case 2:
					// Row 2 joins the strData of rows 0 and 2 from the last network load with
					// "&split", the separator used throughout to pass several text parts to a
					// notification.
					pMain.ShowNotiPage(722, m_list.rows.get(0).strData + "&split" + m_list.rows.get(2).strData);
					break;

				default:
					break;
				}
				break;
				
				case 827:
					switch (nSelectdPos) {
					case 0:
						// Each field opens the keyboard prefilled with its current value; codes 61
						// to 64 bring the text back to setKeyboardNetworkInfo.
						pMain.ShowKeyboardPage(61, "Set Static IP:", ubActivity.arrInfo.get(0).strSubValue);
						break;
					case 1:
						pMain.ShowKeyboardPage(62, "Set Subnet Mask:", ubActivity.arrInfo.get(1).strSubValue);
						break;
					case 2:
						pMain.ShowKeyboardPage(63, "Set Default Gateway:", ubActivity.arrInfo.get(2).strSubValue);
						break;
					case 3:
						pMain.ShowKeyboardPage(64, "Set DNS Server:", ubActivity.arrInfo.get(3).strSubValue);
						break;
					default:
						break;
				}
				break;
				
				// screen
			case 828:
				switch (nSelectdPos) {
				case 0:
					pMain.ShowPopupBrowserPage(829);
					break;
				case 1:
					pMain.ShowPopupBrowserPage(830);
					break;
				default:
					break;
				}
				break;
				
			case 829:
				// Stores the start choice and asks for confirmation, 723 for row 0 and otherwise
				// 724 with both values. Example: row 2 with cycle choice 1 gives "Two
				// Minutes&splitFifteen Seconds". Saving happens later from option 2 on page 828.
				this.m_iScreenTime  = nSelectdPos;
				switch (this.m_iScreenTime) {
				case 0:
					pMain.ShowNotiPage(723, null);
					break;
				case 1:
					pMain.ShowNotiPage(724, "One Minute&split" + getScreenSaverCycling(this.m_iScreenCycling));
					break;
				case 2:
					pMain.ShowNotiPage(724, "Two Minutes&split" + getScreenSaverCycling(this.m_iScreenCycling));
					break;
				case 3:
					pMain.ShowNotiPage(724, "Five Minutes&split" + getScreenSaverCycling(this.m_iScreenCycling));
					break;
				case 4:
					pMain.ShowNotiPage(724, "Ten Minutes&split" + getScreenSaverCycling(this.m_iScreenCycling));
					break;
				case 5:
					pMain.ShowNotiPage(724, "Twenty Minutes&split" + getScreenSaverCycling(this.m_iScreenCycling));
					break;
				default:
					break;
				}
				break;
			
			case 830:
				// Stores the cycle choice and shows 724 with the start text first. Example: row 3
				// with start choice 1 gives "One Minutes&splitOne Minute&split".
				this.m_iScreenCycling = nSelectdPos;
				
				switch (this.m_iScreenCycling) {
				case 0:
					pMain.ShowNotiPage(724, getScreenSaverTime(this.m_iScreenTime) + "&splitSeven Seconds");
					break;
				case 1:
					pMain.ShowNotiPage(724, getScreenSaverTime(this.m_iScreenTime) + "&splitFifteen Seconds&split");
					break;
				case 2:
					pMain.ShowNotiPage(724, getScreenSaverTime(this.m_iScreenTime) + "&splitThirty Seconds&split");
					break;
				case 3:
					pMain.ShowNotiPage(724, getScreenSaverTime(this.m_iScreenTime) + "&splitOne Minute&split");
					break;
				default:
					break;
				}
				break;
				
				// SNP-2 정보
			case 831:
				if (nSelectdPos == 0) {
					Util.Log("3412 Execute  SNP-2 Version Information");
					showNotiVersionInfo();
				}
				break;
				
			case 834:
				switch (nSelectdPos) {
				case 0:
					if (ubActivity.arrInfo.get(0).strSubValue.equals("Select to Enter Username"))
						pMain.ShowKeyboardPage(56, "Enter Username:");
					else
						pMain.ShowKeyboardPage(56, "Enter Username:", ubActivity.arrInfo.get(0).strSubValue);
					break;
				case 1:
					if (ubActivity.arrInfo.get(1).strSubValue.equals("Select to Enter Password"))
						pMain.ShowKeyboardPage(57, "Enter Password:");
					else
						pMain.ShowKeyboardPage(57, "Enter Password:", ubActivity.arrInfo.get(0).strPassword);
					break;
				case 2:
					accountValidationCheck();
					break;
				case 3:
					pMain.ShowNotiPage(750, null);
					break;
				case 4:
					pMain.ShowPopupBrowserPage(801);
					break;
				default:
					break;
				}
				break;
				
			default:
				break;
		}
	}
    
    private void showSharedScanning(){
    	// -1 matches no case in either notification handler, so closing this notice triggers
    	// nothing; the notice closes after 5000 ms.
    	pMain.nNotiPage = -1;
    	Hashtable<String, Object> map = new Hashtable<String, Object>();
        map.put("nTimeOut", 5000);
        map.put("notiType", 0);
        map.put("title", "Notification:");
        map.put("is_progress_stop", true);
        map.put("content", "Scanning shared folders for new media.\nThis process may take a few minutes.\nContinue using the SNP-2 while the media scan\nis performed.");
        pMain.ShowNotiPage(map);
    }
    
    private void showSharedErrLocation(){
    	// Builds a five-second notice with strFolderLocation formatted into the text; nNotiPage is
    	// -1, so its close does nothing.
    	String strFolderLocation = "";
    	pMain.nNotiPage = -1;
    	Hashtable<String, Object> map = new Hashtable<String, Object>();
        map.put("nTimeOut", 5000);
        map.put("notiType", 0);
        map.put("title", "Notification:");
        map.put("is_progress_stop", true);
        map.put("content", String.format("A shared media folder could not be located at\n%s", strFolderLocation));
        pMain.ShowNotiPage(map);
    }
    
    private void showSharedThisFolder(int nSelectdPos) {
    	pMain.nNotiPage = -1;
		pMain.nNotiPage = 730;
		
		// Row 0 holds the location typed on page 811, already checked to contain "//a.b.c.d/".
		String strFolderLocation = ubActivity.arrInfo.get(0).strSubValue;
		String strCommentLocation = strFolderLocation.substring(2, strFolderLocation.length());
		String[] strArr = strCommentLocation.split("\\/");
		String strPCIp = strArr[0];
		// 730 is set above, so button 1 of this question goes to setSharedFolderAdd.
		String strFolderName = strCommentLocation.substring(strPCIp.length()+1, strCommentLocation.length());
		
		Hashtable<String, Object> map = new Hashtable<String, Object>();
   	    map.put("notiType", 2);
   	    map.put("title", "Notification");
   	    map.put("content", String.format("%s, location on\n%s\nhas been selected for sharing.", strFolderName, strPCIp));   	 
   	    map.put("btn1", "Yes");
   	    map.put("btn1_comment", "Share this folder.");
   	    map.put("btn2", "Cancel");
   	    map.put("btn2_comment", "Do not share this folder.");
   	    pMain.ShowNotiPage(map);
    }
    
    private void showSharedAccountErrId() {
    	pMain.nNotiPage = -1;
    	Hashtable<String, Object> map = new Hashtable<String, Object>();
        map.put("nTimeOut", 30000);
        map.put("notiType", 0);
        map.put("title", "Notification:");
        map.put("is_progress_stop", true);
        map.put("content", "The username and/or password entered are incorrect.");
        pMain.ShowNotiPage(map);
	}
    
    private void showSearchSharedFolderNotFound() {
    	// 732 makes the timeout clear bIsSearchSharedComputer; the notice closes after 3000 ms.
    	pMain.nNotiPage = 732;
    	Hashtable<String, Object> map = new Hashtable<String, Object>();
    	map.put("nTimeOut", 3000);
        map.put("notiType", 0);
        map.put("title", "Notification:");
        map.put("is_progress_stop", true);
        map.put("content", "No Shared media folders were found.");
        pMain.ShowNotiPage(map);
    }
    
    private void showDeleteThisFolder(int nSelectdPos) {
    	// The loader for page 807 stores strEtc2 and strEtc1 joined by "&split" in strData, so the
    	// split yields exactly the two trimmed parts used in the text.
    	String[] arr = ubActivity.arrInfo.get(nSelectdPos).strData.split("&split");
    	arr[0] = arr[0].trim();
    	arr[1] = arr[1].trim();
		
		// 729 routes button 1 to setSharedFolderDelete, which deletes the row at nSelectedPos.
		pMain.nNotiPage = 729;
		Hashtable<String, Object> map = new Hashtable<String, Object>();
   	    map.put("nTimeOut", -1);
   	    map.put("notiType", 2);
   	    map.put("title", "Notification");
   	    map.put("content", String.format("%s on\n%s\nwill be deleted from the shared folder list.", arr[0], arr[1]));   	 
   	    map.put("btn1", "Yes");
   	    map.put("btn1_comment", "Delete this folder.");
   	    map.put("btn2", "Cancel");
   	    map.put("btn2_comment", "Do not delete this folder.");
   	    pMain.ShowNotiPage(map);
    }
    
    private void showNotiMyMusicArtistDisplay(int nSelectdPos) {
    	String type = "";
    	// Row 0 sets 725 and row 1 sets 726; onNotiClicked turns these into artist display types 0
    	// and 1.
    	if (nSelectdPos==0) {
    		pMain.nNotiPage = 725;
    		type = "Album Artist";
    	} else if (nSelectdPos==1) {
    		pMain.nNotiPage = 726;
    		type = "Artist";
    	}
    	
    	Hashtable<String, Object> map = new Hashtable<String, Object>();
   	    map.put("notiType", 2);
   	    map.put("title", "Notification");
   	    map.put("content", String.format("Track listings will be sorted by the\n%s title.", type));   	 
   	    map.put("btn1", "Yes");
   	    map.put("btn1_comment", String.format("Sort track listings by %s.", type));
   	    map.put("btn2", "Cancel");
   	    map.put("btn2_comment", String.format("Do not sort track listings by %s.", type));
   	    pMain.ShowNotiPage(map);
    }
    
    private void showNotiMyMusicCompilationSort(int nSelectdPos) {
    	String content = "";
    	String type = "";
    	// Row 1 leaves type empty, so its button texts use the content phrase instead: row 0 gives
    	// "Sort compilations by Album Artist." and row 1 repeats the phrase from the main text.
    	if (nSelectdPos==0) {
    		pMain.nNotiPage = 727;
    		content = "by the Album Artist information";
    		type = "by Album Artist";
    	} else if (nSelectdPos==1) {
    		pMain.nNotiPage = 728;
    		content = "like iTunes";
    	}
    	
    	Hashtable<String, Object> map = new Hashtable<String, Object>();
   	    map.put("notiType", 2);
   	    map.put("title", "Notification");
   	    map.put("content", String.format("Compilation albums will be sorted\n%s.", content));   	 
   	    map.put("btn1", "Yes");
   	    map.put("btn1_comment", String.format("Sort compilations %s.", nSelectdPos == 0 ? type : content));
   	    map.put("btn2", "Cancel");
   	    map.put("btn2_comment", String.format("Do not sort compilations %s.", nSelectdPos == 0 ? type : content));
   	    pMain.ShowNotiPage(map);
    }
    
    private void showNotiVersionInfo() {
    	pMain.nNotiPage = -1;
    	
    	// Reads rows left by the page 831 load: strParentItemName of row 0 is the firmware version
    	// and strItemName the hardware version.
    	String strFirmware = m_list.rows.get(0).strParentItemName;
    	String strHardware = m_list.rows.get(0).strItemName;
    	Hashtable<String, Object> map = new Hashtable<String, Object>();
    	map.put("nTimeOut", 20000);
        map.put("notiType", 1);
        map.put("title", "SNP-2 Version Information");
        map.put("content", String.format("Firmware Version: %s\nHardware Version: %s", strFirmware, strHardware));
        map.put("btn1", "OK");
        pMain.ShowNotiPage(map);
    }
    
    private void setAddSharedFolder() {
    	// Shows the "not found" notice when the last request returned no rows.
    	if (m_list.rows.size() == 0) {
			showSearchSharedFolderNotFound();
		}
    }
    
    private void setSharedFolderDelete(int nButtonNo) throws Exception {
    	Util.Log("OSNP2WindowListActivity::setSharedFolderDelete ");
    	// The notification is closed before the button is checked, so both answers dismiss it.
    	pMain.pm.finishPage("snp_2.NotificationListActivity");

		if (nButtonNo == 2) {
			return;
		}
    	
    	try {
    		// The folder index comes from the row's strItemId as text; a non-numeric id throws
    		// NumberFormatException, which goes up to onNotiClicked.
    		int index = Integer.parseInt( ubActivity.arrInfo.get(nSelectedPos).strItemId );	// 인덱스
    		pMain.m_msSettingMenuComm.deleteSharedFolder( index );
    		if( pMain.m_Ret.bIsError ) {
    			pMain.ShowNotiTCPRevError();
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    		throw e;
    	}
    }
    
    private void setSharedFolderAdd(int nButtonNo) throws Exception {
    	Util.Log("OSNP2WindowListActivity::setSharedFolderAdd ");
    	pMain.pm.finishPage("snp_2.NotificationListActivity");

		if (nButtonNo == 2) {
			return;
		}
    	
    	try {
    		// false means "send": the validation request adds the folder and then moves to page
    		// 807.
    		accountMyMusicShardedFolderCheck(false);
    	} catch(Exception e) {
    		e.printStackTrace();
    		throw e;
    	}
    }
    
    private void setSharedThisFolderAdd(final int nButtonNo) throws Exception {
		Util.Log(String.format("OSNP2WindowListActivity::setSharedThisFolderAdd(%d)", nButtonNo));
		
		try {
			// Button 1 sends the folder gathered in pcinfo and shows the manager page 807 on
			// success; button 2 returns to the list on 808 without a new search; other buttons do
			// nothing.
			if (nButtonNo == 1) {
				pMain.pm.finishPage("snp_2.NotificationListActivity");
				Thread.sleep(500);

				m_list.clear();
				// clear() runs first, so only the address, folder and credential fields set below
				// go in the request.
				m_list.strGetItemName = pcinfo.strPCIp;
				m_list.strFolderName = pcinfo.strFolderName;
				m_list.strPCUserName = pcinfo.strUserId;
				m_list.strPCPassword = pcinfo.strUserPw;
				m_list.btListType = 1;
				
				pMain.m_msSettingMenuComm.AddSharedFolder(m_list);
				if (!pMain.m_Ret.bIsError) {
					pMain.ShowPopupBrowserPage(807);
				} else {
					pMain.ShowNotiTCPRevError();
				}
			} else if (nButtonNo == 2) {
				pMain.pm.finishPage("snp_2.NotificationListActivity");
				Thread.sleep(500);
				bIsSearchSharedComputer = false;
				pMain.ShowPopupBrowserPage(808);
			}
		} catch (Exception e) {
			Util.Log("OSNP2WindowListActivity::menuRhapsodyOther() error : " + e);
			throw e;
		} finally {
			Util.Log(String.format("OSNP2WindowListActivity::setSharedThisFolderAdd(%d) - end", nButtonNo));
		}
	}
    
    private void setMyMusicArtistDisplay(final int nButtonNo, int nArtistType) throws Exception {
    	Util.Log("OSNP2WindowListActivity::setMyMusicArtistDisplay ");
    	pMain.pm.finishPage("snp_2.NotificationListActivity");
    	
		// Cancel returns to page 806 without sending anything.
		if (nButtonNo == 2) {
			Thread.sleep(500);
			pMain.ShowPopupBrowserPage(806);
			return;
		}
    	
    	try {
    		// nArtistType is 0 for notification 725 and 1 for 726, as chosen in onNotiClicked.
    		pMain.m_msSettingMenuComm.setArtistDisplay( (byte)nArtistType );
    		if( pMain.m_Ret.bIsError ) {
    			pMain.ShowNotiTCPRevError();
    		} else {
    			pMain.ShowPopupBrowserPage(806);
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    		throw e;
    	}
    }
    
    private void setMyMusicCompilationSort(final int nButtonNo, int nSortType) throws Exception {
    	Util.Log("OSNP2WindowListActivity::setMyMusicCompilationSort ");
    	pMain.pm.finishPage("snp_2.NotificationListActivity");
    	
		if (nButtonNo == 2) {
			Thread.sleep(500);
			pMain.ShowPopupBrowserPage(806);
			return;
		}
    	
    	try {
    		pMain.m_msSettingMenuComm.setCompilationSort( (byte)nSortType );
    		if(pMain.m_Ret.bIsError ) {
    			pMain.ShowNotiTCPRevError();
    		} else {
    			pMain.ShowPopupBrowserPage(806);
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    		throw e;
    	}
    }
    
    private void setTimeSchedule() {
    	Util.Log("OSNP2WindowListActivity::setTimeSchedule ");
    	
		int time = ubActivity.getTime();
		try {
			// The picker value is hours times 100 plus minutes. Example: 1430 gives min 30 and
			// hour (1430 - 30) / 100 = 14.
			int min = time % 100;
			int hour = (time - min) / 100;

			Util.Log("OSNP2WindowListActivity::setTimeSchedule hour:" + hour + ", min:" + min);
			pMain.m_msSettingMenuComm.setScheduleTime(hour, min);
			if (pMain.m_Ret.bIsError) {
				pMain.ShowNotiTCPRevError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}
    
    private void setDateNTime() {
    	Util.Log("OSNP2WindowListActivity::setDateNTime ");
    	
		try {		
			// On success page 800 is shown; on error the page stays and the error is shown.
			pMain.m_msSettingMenuComm.setDateAndTime(ubActivity.getDateNTime());
			if(pMain.m_Ret.bIsError ) {
				pMain.ShowNotiTCPRevError();
			} else {
				pMain.ShowPopupBrowserPage(800);
			}
			
		}catch(Exception e) {
			e.printStackTrace();
			pMain.ShowNotiPage(e.getMessage(), true);
		} 
	}
    
    private void getScreenSaverInfo() {
    	Util.Log("OSNP2WindowListActivity::getScreenSaverInfo ");
    	try {
			// Fills m_list; the caller then reads nNo of rows 0 and 1 as start and cycle choices.
			pMain.m_msSettingMenuComm.getScreenSaverList(m_list);
			if (pMain.m_Ret.bIsError) {
				pMain.ShowNotiTCPRevError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}
    
    /**
     * Sends the start and cycle choices held in the fields, as chosen on pages 829 and 830; both
     * must be loaded or chosen first, since -1 would be sent as a real byte.
     */
    private void setScreenSaverInfo() {
    	Util.Log("OSNP2WindowListActivity::setScreenSaverInfo ");
    	
		try {
			// Two calls, each carrying one value and -1 for the other. The error flag is checked
			// after each call.
			pMain.m_msSettingMenuComm.setScreenSaverList((byte) -1, (byte) this.m_iScreenCycling);
			if (pMain.m_Ret.bIsError) {
				pMain.ShowNotiTCPRevError();
				return;
			}
			pMain.m_msSettingMenuComm.setScreenSaverList((byte) this.m_iScreenTime, (byte) -1);
			if (pMain.m_Ret.bIsError) {
				pMain.ShowNotiTCPRevError();
				return;
			}
			
			// After a one-second pause the settings top page 800 is shown; an error stops before
			// this.
			CUtil.ThreadSleep(1000);
			pMain.ShowPopupBrowserPage(800);
		} catch (Exception e) {
			e.printStackTrace();
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}
    
    private void setNetworkProperties(int nType, int staticDHCP, String[] Network) {
    	Util.Log("OSNP2WindowListActivity::setNetworkProperties ");
    	
		try {
			// nType 0 comes with a null array from notification 717; nType 1 carries four strings
			// in static IP field order. staticDHCP is 1 in both calls made here.
			pMain.m_msSettingMenuComm.setNetwork( (byte)nType, (byte)staticDHCP, Network);
			if(pMain.m_Ret.bIsError ) {
				pMain.ShowNotiTCPRevError();
				return;
			}
		}catch(Exception e) {
			e.printStackTrace();
		} 
	}
    
    private void setAudio(final byte btType, final boolean bOn) {
    	Util.Log("OSNP2WindowListActivity::setAudio type " + btType + ",bOn " + bOn);

		// The device takes the switch as 1 for on and 0 for off.
		int nOn = bOn ? 1 : 0;

		try {
			pMain.m_msSettingMenuComm.setAudioSetting(btType, (byte) nOn); // 1 : On, 0 : Off
			if (pMain.m_Ret.bIsError) {
				pMain.ShowNotiTCPRevError();
				return;
			}

			String content = "";
			// Type 3 off reports the analog output as on, because page 821 offers S/PDIF in row 0
			// and analog in row 1.
			switch (btType) {
			case 0:
				if (bOn) {
					content = "Streaming Audio has been set On.";
				} else {
					content = "Streaming Audio has been set Off.";
				}
				break;
			case 1:
				if (bOn) {
					content = "Audio Fade has been set On.";
				} else {
					content = "Audio Fade has been set Off.";
				}
				break;
			case 2:
				if (bOn) {
					content = "HDMI Audio Output has been set On.";
				} else {
					content = "HDMI Audio Output has been set Off.";
				}
				break;
			case 3:
				if (bOn) {
					content = "S/PDIF Audio Output has been set On.";
				} else {
					content = "Analog Audio Output has been set On.";
				}
				break;
			}

			Hashtable<String, Object> map = new Hashtable<String, Object>();
			// Types 0 and 1 get a notice that closes after 3000 ms; types 2 and 3 stay up until OK
			// is pressed.
			if (btType == 0 || btType == 1) {
				map.put("nTimeOut", 3000);
				map.put("notiType", 0);
				map.put("title", "Notification:");
				map.put("is_progress_stop", true);
				map.put("content", content);
			} else {
				map.put("nTimeOut", -1);
				map.put("notiType", 1);
				map.put("title", "Notification");
				map.put("is_progress_stop", true);
				map.put("content", content);
				map.put("btn1", "OK");
			}
			// 715 routes both the OK press and the timeout back to audio setup page 817.
			pMain.nNotiPage = 715;
			pMain.ShowNotiPage(map);

		} catch (Exception e) {
			e.printStackTrace();
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}
    
    private void setVideoOutputResolution(final byte btResolution) {
    	Util.Log("OSNP2WindowListActivity::setVideoOutputResolution");

		try {
			// The new resolution is sent before asking; notification 713 keeps it on OK and
			// restores m_btVideoOutput on timeout.
			pMain.m_msSettingMenuComm.setVideoOutputResolution(btResolution);
			if (pMain.m_Ret.bIsError) {
				pMain.ShowNotiTCPRevError();
				return;
			}

			// 0 : Auto Detect
			// 1 : 720p 60Hz
			// 2 : 720p 50Hz
			// 3 : 480p 60Hz

			String content = "Video output resolution has been set to\n*.\nSelect OK to confirm the video output\nresolution setting.";
			// The "*" in the text is replaced by the resolution name. Example: code 2 gives
			// "...has been set to\n720p 50Hz.\n..."; codes outside 0 to 3 leave the "*" in place.
			switch (btResolution) {
			case 0:
				content = content.replace("*", "Auto detect");
				break;
			case 1:
				content = content.replace("*", "720p 60Hz");
				break;
			case 2:
				content = content.replace("*", "720p 50Hz");
				break;
			case 3:
				content = content.replace("*", "480p 60Hz");
				break;
			}
			
			pMain.ShowNotiPage(713, content);

		} catch (Exception e) {
			e.printStackTrace();
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}
    
    private void restorationVideoOutputResolution() {
    	Util.Log("OSNP2WindowListActivity::setVideoOutputResolution");

		try {
			// Sends the value captured when page 822 last loaded.
			pMain.m_msSettingMenuComm.setVideoOutputResolution(m_btVideoOutput);
			if (pMain.m_Ret.bIsError) {
				pMain.ShowNotiTCPRevError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}
    
    private void accountTuneStart(final boolean bTuneStart) {
    	Util.Log("OSNP2WindowListActivity::accountTuneStart");
		try {
			// true and false come from rows 0 and 1 of page 805.
			pMain.m_msSettingMenuComm.tuneStartSettingAccount(bTuneStart);
			if (pMain.m_Ret.bIsError) {
				pMain.ShowNotiTCPRevError();
				return;
			}
			
			if (bTuneStart) {
				pMain.ShowNotiPage(711, null);
			} else {
				pMain.ShowNotiPage(712, null);
			}
			
			// 알림 페이지가 떠 있는 동안 잠시 대기
			int nErrorCnt = 0;
			// Polls every 500 ms while the notification page is on top. nErrorCnt passes 6 after
			// the eighth sleep, so the thread gives up after about four seconds, keeping thTCPCmd
			// busy meanwhile so other taps are dropped.
			while(pMain.topActivity instanceof NotificationListActivity) {
				CUtil.ThreadSleep(500);
				if (nErrorCnt > 6) {
					return;
				}
				nErrorCnt++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}
    
    private void scanForMeidaNow() {
    	Util.Log("OSNP2WindowListActivity::scanForMeidaNow");
    	// The scanning notice goes up before the request and closes by itself after five seconds.
    	showSharedScanning();
		try {
			pMain.m_msSettingMenuComm.scanForMediaNow();
			if( pMain.m_Ret.bIsError ) {
				pMain.ShowNotiTCPRevError();
			}
		}catch(Exception e) {
			Util.Log("OSNP2WindowListActivity::accountDeleteCheck() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
			e.printStackTrace();
		} 
	}
    
    private void accountMyMusicShardedFolderCheck(boolean bFindShared) {
    	Util.Log("OSNP2WindowListActivity::accountMyMusicShardedFolderCheck");
    	
		try {
			// 공유폴더 패턴 검사
			Util.Log("*--- Shared Location : " + ubActivity.arrInfo.get(0).strSubValue);
			Pattern pattern = Pattern.compile("//\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}/");
			Matcher matcher = pattern.matcher(ubActivity.arrInfo.get(0).strSubValue);
			boolean bIsMatch = matcher.find();
			// A location without that pattern is rejected with a sample format, and nothing is
			// sent.
			if (!bIsMatch) {
				pMain.nNotiPage = -1;
				Hashtable<String, Object> map = new Hashtable<String, Object>();
		    	map.put("nTimeOut", 3000);
		        map.put("notiType", 0);
		        map.put("title", "Notification:");
		        map.put("is_progress_stop", true);
		        map.put("content", String.format("enter valid location format like\n'%s'", "//192.168.1.1/mypc"));
		        pMain.ShowNotiPage(map);
				return;
			}
			
			// true (row 3 of page 811) only validates and then asks confirmation 730.
			if (bFindShared) {
				pMain.m_msSettingMenuComm.setSharedFolderValidation(ubActivity.arrInfo, true);
				if( pMain.m_Ret.bIsError ) {
					pMain.ShowNotiTCPRevError();
				} else {
					showSharedThisFolder(-1);
				}
			} else {
				// false (button 1 of 730) sends the folder; an error is shown, yet after 500 ms
				// the manager page 807 is shown either way.
				pMain.m_msSettingMenuComm.setSharedFolderValidation(ubActivity.arrInfo, false);
				if( pMain.m_Ret.bIsError ) {
					pMain.ShowNotiTCPRevError();
				}
				Thread.sleep(500);
				
				pMain.ShowPopupBrowserPage(807);
			}
		}catch(Exception e) {
			// 메시지
			pMain.nNotiPage = -1;
			Hashtable<String, Object> map = new Hashtable<String, Object>();
	    	map.put("nTimeOut", 3000);
	        map.put("notiType", 0);
	        map.put("title", "Notification:");
	        map.put("is_progress_stop", true);
			// Manual validation shows the exception text; the add path shows which location could
			// not be found.
			if (bFindShared) {
				map.put("content", e.getMessage());
			} else {
				map.put("content", String.format("A shared media folder could not be located at\n%s.", ubActivity.arrInfo.get(0).strSubValue));
			}
			pMain.ShowNotiPage(map);
			e.printStackTrace();
		} 
	}
    
    private void accountValidationCheck() {
    	Util.Log("OSNP2WindowListActivity::accountValidationCheck");
    	
		try {
			// Notification 704 shows progress while the request runs, titled per account page.
			switch (ubActivity.nPageDetail) {
			case 802:
				pMain.ShowNotiPage(704, "Done/Validation");
				break;
			case 803:
				pMain.ShowNotiPage(704, "Notification");
				break;
			case 804:
				pMain.ShowNotiPage(704, "Account Validation & Check");
				break;
			case 834:
				pMain.ShowNotiPage(704, "Notification");
				break;
			}
			
			// The placeholder text means no username was entered, so null is sent; the password is
			// always taken from row 0's strPassword.
			String strId = ubActivity.arrInfo.get(0).strSubValue;
			if (ubActivity.arrInfo.get(0).strSubValue.equals("Select to Enter Username")) {
				strId = null;
			}
			
			pMain.m_msSettingMenuComm.validationSettingAccount( ubActivity.nPageDetail, strId, ubActivity.arrInfo.get(0).strPassword);
			Util.Log("OSNP2WindowListActivity::accountValidationCheck " + pMain.m_Ret.bIsError);
			if( pMain.m_Ret.bIsError ) {

				CUtil.ThreadSleep(1000);
				// After one second, a player-service code that equals the "not now playing" value
				// gets a fixed "Unable to connect" notice; any other error shows the page's
				// failure notice 706, 708, 710 or 752.
				if (Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_NOT_NOW_PLAYING, pMain.m_Ret.Code)) {
					Hashtable<String, Object> map = new Hashtable<String, Object>();
			    	map.put("nTimeOut", 3000);
			        map.put("notiType", 0);
			        map.put("title", "Notification:");
			        map.put("content", "Unable to connect to\nNapster Music Service.");
			        pMain.ShowNotiPage(map);
				} else {
					switch (ubActivity.nPageDetail) {
					case 802:
						pMain.ShowNotiPage(706, null);
						break;
					case 803:
						pMain.ShowNotiPage(708, null);
						break;
					case 804:
						pMain.ShowNotiPage(710, null);
						break;
					case 834:
						pMain.ShowNotiPage(752, null);
						break;
					}
				}
			} else {
				// Waits, checking every 100 ms, until a notification page is on top, so the
				// success notice 705, 707, 709 or 753 follows the progress notice; their timeout
				// returns to page 801.
				while(!(pMain.topActivity instanceof NotificationListActivity)) {
					Util.Log("앞에 Noti가 뜰때까지 대기!!");
					Thread.sleep(100);
				}
				switch (ubActivity.nPageDetail) {
				case 802:
					pMain.ShowNotiPage(705, null);
					break;
				case 803:
					pMain.ShowNotiPage(707, null);
					break;
					
				case 834:
					pMain.ShowNotiPage(753, null);
					break;
				case 804:
					pMain.ShowNotiPage(709, null);
					break;
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
			pMain.ShowNotiPage(e.getMessage(), true);
		} 
	}
    
    private void accountDeleteCheck() throws Exception
    {
    	// -1 stands for "no button", so pages 803 and 804 delete straight away without a
    	// confirmation.
    	accountDeleteCheck(-1);
    }
    
    private void accountDeleteCheck(final int nButtonNo) throws Exception
	{
		Util.Log("OSNP2WindowListActivity::accountDeleteCheck");
		// Closed first, so a confirmed or cancelled delete both dismiss the question.
		pMain.pm.finishPage("snp_2.NotificationListActivity");

		if (nButtonNo == 2) {
			return;
		}
		
		try {
			pMain.m_msSettingMenuComm.deleteSettingAccount(ubActivity.nPageDetail, ubActivity.arrInfo.get(0).strSubValue, ubActivity.arrInfo.get(0).strPassword);
			if( pMain.m_Ret.bIsError ) {
				pMain.ShowNotiTCPRevError();
				return;
			}

			// On success the page's rows are replaced by a fresh static list, showing the account
			// as empty; on page 804 row 4, the lineup refresh, is also hidden and shown with its
			// disabled icon.
			switch (ubActivity.nPageDetail) {
			case 802:
				pMain.ShowNotiPage(701, null);
				ubActivity.arrInfo = SNP2StaticData.getArrSNP2SettingAccountPandora(ubActivity);
				break;
				
			case 803:
				pMain.ShowNotiPage(702, null);
				ubActivity.arrInfo = SNP2StaticData.getArrSNP2SettingAccountRhapsody(ubActivity);
				break;
				
			case 834:
				pMain.ShowNotiPage(751, null);
				ubActivity.arrInfo = SNP2StaticData.getArrSNP2SettingAccountDeezer(ubActivity);
				break;
			case 804:
				pMain.ShowNotiPage(703, null);
				ubActivity.arrInfo = SNP2StaticData.getArrSNP2SettingAccountSiriusXM(ubActivity);
				ubActivity.arrInfo.get(4).bShow = false;
				ubActivity.arrInfo.get(4).imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_refresh_disabled,
						  CUtil.GetBitmapOption());
				break;
			}

			// Rows were changed on this background thread; the redraw must run on the UI thread.
			ubActivity.runOnUiThread(new Runnable() { public void run() { 
				ubActivity.showData();            
			}});	
		} catch (Exception e) {
			Util.Log("OSNP2WindowListActivity::accountDeleteCheck() error : " + e);
			e.printStackTrace();
			throw e;
		}
	}
    
    private void favoritesDeleteCheck(int nCurrentPos) {
    	Util.Log(String.format("OSNP2WindowListActivity::FavoritesHaveItemPosition(%d)", nCurrentPos));
		
		try {
			// Errors such as an index outside arrInfo are only logged.
			ClassSNP2SettingsInfo info = ubActivity.arrInfo.get(nCurrentPos);
			this.seletecdPositon = nCurrentPos;
			
			// Empty slots are named "No Favorite Stored" by the favorites loader and get notice
			// 601 instead of the delete question 602.
			if ( info.strValue.contains("No Favorite Stored") ) {
				pMain.ShowNotiPage(601, null);
			} else {
				pMain.ShowNotiPage(602, null);
			}
		}catch(Exception e) {
			Util.Log("OSNP2WindowListActivity::FavoritesHaveItemPosition() error : " + e);
		} 
	}
    
    private void setHideShow() {
    	Util.Log("OSNP2WindowListActivity::setHideShow");
		try {
			int nOn = 0;
			// One byte per service, 1 when its row is checked. Example: three services with rows
			// checked, unchecked, checked give {1, 0, 1}. The first m_nServcieCnt rows must be the
			// service rows built by the page 816 loader.
			byte[] Array = new byte[m_nServcieCnt]; // 0 : Off, 1 : On
			for (int i = 0; i < m_nServcieCnt; i++) {
				nOn = ubActivity.arrInfo.get(i).isChecked ? 1 : 0;
				// Set inside the loop, so with zero services the refresh flag is left unchanged.
				pMain.bIsRefreshList = true;
				Array[i] = (byte) nOn;
			}
			// A device error is turned into an exception so its message is shown by the catch
			// block.
			pMain.m_msSettingMenuComm.setHideShowServiceList(Array);
			if (pMain.m_Ret.bIsError) {
				throw new Exception(pMain.m_Ret.strMsg);
			}
		} catch (Exception e) {
			Util.Log("OSNP2WindowListActivity::setHideShow() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
			e.printStackTrace();
		} finally {
			// Page 800 is shown whether or not saving worked.
			ubActivity.HideWaiting();
			pMain.ShowPopupBrowserPage(800);
		}
	}
    
    private void favoritesReorderCheck(int nFromPos, int nToPos) {
    	Util.Log("OSNP2WindowListActivity::favoritesReorderCheck()");
    	
    	// Example: dragging "Jazz" onto "Rock" shows notification 604 with "Jazz&splitRock"; its
    	// buttons 1 to 3 choose swap, replace or insert in menuFavoriteReorder.
    	String strFromeAndTo = ubActivity.arrInfo.get(nFromPos).strValue + "&split" + ubActivity.arrInfo.get(nToPos).strValue;
    	
    	mFrom = nFromPos;
    	mTo = nToPos;
    	pMain.ShowNotiPage(604, strFromeAndTo);
	}
    
    //
	// : 리스트 스크롤 이벤트 ------------------------------------------------------------------------------------------------------------
	//
	public void onScroll(AbsListView view, int first, int visibleCount, int total) {
		// Decides when to load the next block of rows. The direction is found from the previous
		// first visible index; a load starts only when scrolling down and the last visible row
		// reaches 80 percent of total. Example: first 75, 6 visible, total 100 gives (81 * 100) /
		// 100 = 81, which starts a load; first 70 gives 76, which does not.
		if (total == 0) return;
		
		// A local variable with the same name as the field; the field is only updated just before
		// the load thread starts.
		int nDirect = LIST_ACTION_SCROLL_NONE;
		if(firstVisibleItem > first)		nDirect = LIST_ACTION_SCROLL_UP;
		else if(firstVisibleItem < first)	nDirect = LIST_ACTION_SCROLL_DOWN;
		
		// Stored before any return, so the next call compares against this position even when no
		// load follows.
		firstVisibleItem = first;
		
		// 스크롤 위치 저장
		if (ubActivity.nPageDetail == 800) {
			// Only the settings top page keeps its scroll position.
			m_iSettingTopViewPosition = firstVisibleItem;
		}
		
		if(nDirect == LIST_ACTION_SCROLL_NONE) return;
	
		// For upward scrolling the ratio uses the first row; that ratio only reaches the log,
		// since upward scrolling returns below.
		double nCur = first;
		nCur = (nCur*100)/total;
		
		if(nDirect == LIST_ACTION_SCROLL_DOWN) { double dif = first + visibleCount; nCur = (dif*100)/total; }
		nDirect2 = nDirect;
		
		Util.Log(String.format("%d / %d ratio = %.2f", first, total, nCur));
		
		// Scrolling towards the top never starts a load from here.
		if(nDirect == LIST_ACTION_SCROLL_UP) return;
		if(nDirect == LIST_ACTION_SCROLL_DOWN) {
			if(nCur < 80) return;
		}
		
		if(isThreadAlive() == true) {
			Util.Log("this.isThreadAlive() == true then return!!");
			return;
		}
		
		// Copied into the field read by LoadMoreListItems on the new thread.
		this.nDirect = nDirect;
		
		thTCPCmd = new Thread(new Runnable() {
		 	public void run() { 
		 	try{
		 		LoadMoreListItems(); 
		 	}catch(Exception e) { Util.Log("onScroll() Error : " + e); 
		 	}
		}});
		
		thTCPCmd.start();
	}
    
	public void onScrollStateChanged(AbsListView view, int scrollState){
		
	}
	
	private void LoadMoreListItems() {
		Util.Log("LoadMoreListItems()---------------*");
		try {
			// Reads the next block in the direction saved in nDirect, at most GET_LIST_COUNT rows
			// at a time.
			int nStartIndex = 0;
			int nListGetCount = GET_LIST_COUNT;
			
			ClassSNP2SettingsInfo info;
			
			// Upward: the block ends at the first shown item. Example: first nNo 150 gives start
			// 151 - 100 = 51 and count 100; nNo 40 gives start clamped to 0 and count 40; nNo 0
			// gives start 1 and ends with nothing to load.
			if (nDirect == LIST_ACTION_SCROLL_UP) {
				info = ubActivity.GetFirstItem();
				nStartIndex = info.nNo + 1; 
				if (nStartIndex == 1)
				{
					Util.Log("조회 끝!!!!!!!!!!");
					return;
				}
				
				ubActivity.bIsAddUI = false;
				
				nStartIndex = nStartIndex - GET_LIST_COUNT;
				if (nStartIndex < 0) nStartIndex = 0;

				if (info.nNo < GET_LIST_COUNT)
				{
					nListGetCount = info.nNo;
				}
				else
				{
					nListGetCount = GET_LIST_COUNT;
				}
				
				Util.Log(String.format("nStartIndex = %d, nListGetCount = %d", nStartIndex, nListGetCount));
				searchAndUpdateUI(nStartIndex, nListGetCount, 4);
			}
			
			// Downward: the block starts after the last shown item. Example: 250 items in total
			// and last nNo 199 give start 200, last index 249, and since 249 - 200 < 100 the count
			// becomes 249 - 199 = 50; with last nNo 249 the count is 0 and nothing is requested.
			if (nDirect == LIST_ACTION_SCROLL_DOWN) {
				info = ubActivity.GetLastItem();
				nStartIndex = info.nNo + 1;
				
				int nTotalNo = m_list.nListTotalCount;
				nTotalNo = nTotalNo - 1;
				if (nTotalNo - nStartIndex < GET_LIST_COUNT) {
					nListGetCount = nTotalNo - info.nNo;
				}
				if(nListGetCount < 0) {
					Util.Log("nListGetCount < 0");
					nListGetCount = 0;
				}
				
				Util.Log(String.format("nTotalNo = %d, nStartIndex = %d, nListGetCount = %d", nTotalNo, nStartIndex, nListGetCount));
				if (nListGetCount == 0) { Util.Log("조회 끝!!!!!!!!!!"); return; }
				
				ubActivity.bIsAddUI = false;
				searchAndUpdateUI(nStartIndex, nListGetCount, 5);
			}
		
		} catch(Exception e) { Util.Log("LoadMoreListItems() error : " + e); }
	}
	
	private void searchAndUpdateUI(int nStartIndex, int nListGetCount, final int nSelectType) throws Exception
	{
		// Rows are cleared and the range set before the request, because the same m_list carries
		// both request and answer.
		m_list.rows.clear();	// 항목 지우기
		m_list.nStartIndex = nStartIndex;						// 시작 인덱스
		m_list.nListGetCount = nListGetCount;					// 리스트 항목 개수
		m_list.nSelectType = nSelectType;
		
		// Only pages 104 and 409 send a request here; any other page leaves the cleared rows and
		// the previous m_Ret.
		switch (ubActivity.nPageDetail) {
			case 104:
				pMain.m_msPandoraComm.GetListInfo(m_list);
				break;
			// The current track's authDatas must be station data; any other type throws
			// ClassCastException up to LoadMoreListItems, which logs it.
			case 409:
				SNP2_STATUS_INFO_VTU authDatas = (SNP2_STATUS_INFO_VTU) pMain.g_trackInfo.statInfo.authDatas;
				m_list.strStationId = authDatas.strStationId;
				m_list.strStreamURL = authDatas.strStreamURL;
				m_list.strStationName = authDatas.strStationName;
				
				pMain.m_msVTunerComm.playVTunerOptions(m_list, null, (byte)2);
				break;
		}

		if (pMain.m_Ret.bIsError) {
			pMain.ShowNotiTCPRevError();
			return;
		}
		
		// The rows are converted on the UI thread; for page 409 the station fields replace the
		// generic id and name.
		ubActivity.runOnUiThread(new Runnable() { public void run() {
			ArrayList <ClassSNP2SettingsInfo> list = new ArrayList<ClassSNP2SettingsInfo>();
			for(int i = 0; i < m_list.rows.size(); i++) {			
				SNP2_ITEM item = m_list.rows.get(i);
				
				ClassSNP2SettingsInfo info = new ClassSNP2SettingsInfo();
				info.nNo = item.nNo;
				info.strItemId = item.strItemId;
				info.strValue = item.strItemName;
				
				if (ubActivity.nPageDetail == 409) {
					info.strItemId = item.strStationId;					// 스테이션 아이디
					info.strValue = item.strStationName;					// 스테이션 이름
					info.strStationId = item.strStationId;					// 스테이션 아이디
					info.strStationName = item.strStationName;			// 스테이션 이름
					info.strStreamStation = item.strStreamStation;		// 스트리밍 스테이션
					info.strStreamURL = item.strStreamURL;				// 스트리밍 URL
					info.strStreamMime = item.strStreamMime;				// 스트리밍 MIME
					info.strStreamQuality = item.strStreamQuality;		// 스트리밍 품질
				}
				
				list.add(info);
			}
			// Type 5 (downward) passes true to updateListItem; type 4 passes false.
			if (nSelectType == 5) 	// 밑으로
				ubActivity.updateListItem(list, true);
			else
				ubActivity.updateListItem(list, false);
		}});
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	private void menuSettingNetwork(int nButtonNo) {
		// Applies the answer to a network notification, chosen by pMain.nNotiPage, and always
		// resets that id to 0 at the end.
		Util.Log("OSNP2WindowListActivity::menuSettingNetwork() btnNo = " + nButtonNo);

		// Button 2 cancels and only closes the notification.
		if (nButtonNo == 2) {
			pMain.pm.finishPage("snp_2.NotificationListActivity");
			pMain.nNotiPage = 0;
		} else {
			pMain.pm.finishPage("snp_2.NotificationListActivity");
			Util.Log("*--- pMain.nNotiPage = " + pMain.nNotiPage);
			// 717 sends network type 0 with no field values.
			switch (pMain.nNotiPage) {
			case 717:
				setNetworkProperties(0, 1, null);
				break;
				
			// 718 to 721 only copy the confirmed text saved in m_list.strSearchKeyword into field
			// 0 to 3 and redraw; the fields are sent later from option 2.
			case 718:
				ubActivity.arrInfo.get(0).strSubValue = m_list.strSearchKeyword;
				ubActivity.refreshView();
				break;
				
			case 719:
				ubActivity.arrInfo.get(1).strSubValue = m_list.strSearchKeyword;
				ubActivity.refreshView();
				break;
			
			case 720:
				ubActivity.arrInfo.get(2).strSubValue = m_list.strSearchKeyword;
				ubActivity.refreshView();
				break;
			
			case 721:
				ubActivity.arrInfo.get(3).strSubValue = m_list.strSearchKeyword;
				ubActivity.refreshView();
				break;

			// Any other id, as when option 2 of page 827 calls with button 0, sends the four field
			// values as network type 1.
			default:
				String[] Network = new String[] {"", "", "", ""};
				for (int i = 0; i < 4; i++) {
					Network[i] = ubActivity.arrInfo.get(i).strSubValue;
				}
				setNetworkProperties(1, 1, Network);
				break;
			}
		}
		
		pMain.nNotiPage = 0;
	}
	
	private void menuPandoraOther(int nButtonNo) throws Exception {
		// Answers the station delete question 110. Button 1 closes it and deletes the station at
		// nSelectedPos by its item id; on success the row is removed on the UI thread and the list
		// flagged for refresh. Button 2 only closes it.
		Util.Log(String.format("OSNP2WindowListActivity::menuPandoraOther(%d)", nButtonNo));
		
		try {
			switch (pMain.nNotiPage) {
	
			case 110:
				switch (nButtonNo) {
				case 1:
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					
					ClassSNP2SettingsInfo info = ubActivity.arrInfo.get(nSelectedPos);
					pMain.m_msPandoraComm.DeleteStation( info.strItemId );
					if( !pMain.m_Ret.bIsError ) {
						nChangeCnt++;
						pMain.bIsRefreshList = true;
						// nSelectedPos is read when the runnable runs on the UI thread, not when
						// the delete was sent.
						ubActivity.runOnUiThread(new Runnable() {
							public void run() {
								ubActivity.deleteListItem(nSelectedPos);
							}
						});
					} else {
						pMain.ShowNotiTCPRevError();
					}
					break;
				case 2:
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				}
				break;
			}
		}catch(Exception e) {
			Util.Log("OSNP2WindowListActivity::menuPandoraOther() error : " + e);
			throw e;
		}finally{
			Util.Log(String.format("OSNP2WindowListActivity::menuPandoraOther(%d) - end", nButtonNo));
		}
	}
	
	private void deleteStation(final int position) {
		Util.Log(String.format("OSNP2WindowListActivity::deleteStation(%d)", position));
		
		try {		
			// Only opens question 110; the position is used later through nSelectedPos.
			pMain.ShowNotiPage(110);
		}catch(Exception e) {
			Util.Log("OSNP2WindowListActivity::deleteStation() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
		} finally {
			Util.Log(String.format("OSNP2WindowListActivity::deleteStation(%d) - end", position));
		}
	}
	
	private void menuFavoriteDelete(int nButtonNo) {
		// Answers delete question 602: button 1 deletes the favorite saved in seletecdPositon,
		// buttons 2 and 3 only close.
		switch (pMain.nNotiPage) {
		case 602:
			switch (nButtonNo) {
			case 1:
				pMain.pm.finishPage("snp_2.NotificationListActivity");
				deleteFavorite(seletecdPositon);
				break;
			case 2:
			case 3:
				pMain.pm.finishPage("snp_2.NotificationListActivity");
				break;
			}
			break;
		}
	}
	
	private void menuFavoriteReorder(int nButtonNo)  	{
		// Buttons above 3 close the question without sending anything.
		if (nButtonNo > 3) {
			pMain.pm.finishPage("snp_2.NotificationListActivity");
			return;
		}
		
		// Buttons 1 to 3 become reorder types 0 to 2 for the device.
		if ( reorderFavorite(nButtonNo-1) ) {
			Util.Log("3412 menuFavoriteReorder from : " + mFrom + ", to : " + mTo);
			ubActivity.runOnUiThread(new Runnable() {
				public void run() {
					
					// The UI is changed only if notification 604 is still the active one when the
					// runnable runs.
					if (pMain.nNotiPage == 604) {
						switch (nButtonNo) {
						case 1:
							ubActivity.reorderSwap(mFrom, mTo);
							break;
						case 2:
							ubActivity.reorderReplace(mFrom, mTo);
							break;
						case 3:
							ubActivity.reorderInsert(mFrom, mTo);
							break;
						}
					}
				}
			});
		}
		// Closed in every path except the early return above, which closes it itself.
		pMain.pm.finishPage("snp_2.NotificationListActivity");
	}
	
	// 키보드 이벤트 처리
	private void setKeyboardMyMusicFolder(int nSelectType, String strSearchKeyword) {
		// Stores typed shared folder values on the current page. On page 809, type 1 is the
		// username (row 0 and pcinfo) and type 2 the password (masked in row 1, real text in
		// pcinfo). On page 811, types 0 to 2 fill rows 0 to 2, and the real password goes to row
		// 0's strPassword, where the validation request reads it.
		Util.Log("OSNP2WindowListActivity::setKeyboardMyMusicFolder()");
		Util.Log("*--- ubActivity.nPageDetail = " + ubActivity.nPageDetail);
		switch (ubActivity.nPageDetail) {
		case 809:
			switch (nSelectType) {
			case 1:
				ubActivity.arrInfo.get(0).strSubValue = strSearchKeyword;
				pcinfo.strUserId = strSearchKeyword;
				break;
			case 2:
				ubActivity.arrInfo.get(1).strSubValue = "**********";
				pcinfo.strUserPw = strSearchKeyword;
				break;
			}
			break;
			
		case 811:
			switch (nSelectType) {
			case 0:
				ubActivity.arrInfo.get(0).strSubValue = strSearchKeyword;
				break;
			case 1:
				ubActivity.arrInfo.get(1).strSubValue = strSearchKeyword;
				break;
			case 2:
				ubActivity.arrInfo.get(2).strSubValue = "**********";
				ubActivity.arrInfo.get(0).strPassword = strSearchKeyword;
				break;
			}
			break;
		}
		ubActivity.refreshView();
		Util.Log("OSNP2WindowListActivity::setKeyboardMyMusicFolder() - end");
	}

	/**
	 * Usernames are stored as typed, even when empty; a null or empty password leaves both the
	 * mask and the stored password unchanged.
	 */
	private void setKeyboardAccountInfo(boolean isUserName, String strSubValue) {
		if(isUserName) {
			ubActivity.arrInfo.get(0).strSubValue = strSubValue;
		} else {
			if(strSubValue != null && strSubValue.length() > 0) {
				ubActivity.arrInfo.get(1).strSubValue = "**********";
				ubActivity.arrInfo.get(0).strPassword = strSubValue;
			}
		}
		ubActivity.refreshView();
	}
	
	private void setKeyboardNetworkInfo(int nSearchType, String searchKeyword) {
		// Kept in m_list so menuSettingNetwork can copy it into the field after confirmation;
		// codes 61 to 64 open notifications 718 to 721.
		m_list.strSearchKeyword = searchKeyword;
		switch (nSearchType)
		{
		case 61:
			pMain.ShowNotiPage(718, searchKeyword);
			break;
			
		case 62:
			pMain.ShowNotiPage(719, searchKeyword);
			break;
			
		case 63:
			pMain.ShowNotiPage(720, searchKeyword);
			break;

		case 64:
			pMain.ShowNotiPage(721, searchKeyword);
			break;
		}
	}

	private boolean reorderFavorite(int nType) {
		Util.Log(String.format("OSNP2WindowListActivity::reorderFavorite(%d)", nType));
		
		try {
			// The device takes one-based positions. Example: dragging row 0 onto row 3 sends 1 and
			// 4 with the chosen type.
			pMain.m_msFavoriteComm.reorderFavoritesOption( mFrom+1, mTo+1, (byte)nType );
			if( pMain.m_Ret.bIsError ) {
				pMain.ShowNotiTCPRevError();
				return false;
			} else {
				nChangeCnt++;
				pMain.bIsRefreshList = true;	// 리스트 갱신
				return true;
			}
		}catch(Exception e) {
			Util.Log("OSNP2WindowListActivity::reorderFavorite() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
			return false;
		} finally {
			Util.Log(String.format("OSNP2WindowListActivity::reorderFavorite(%d) - end", nType));
		}
	}
	
	private void deleteFavorite(final int position) {
		Util.Log(String.format("OSNP2WindowListActivity::deleteFavorite(%d)", position));
		
		try {
			// The favorite is deleted by its item id; a position outside arrInfo throws and is
			// shown as an error.
			ClassSNP2SettingsInfo info = ubActivity.arrInfo.get(position);
			pMain.m_msFavoriteComm.DeleteFavoritesOption( info.strItemId );
			if( pMain.m_Ret.bIsError ) {
				pMain.ShowNotiTCPRevError();
				return;
			} else {
				nChangeCnt++;
				pMain.bIsRefreshList = true;
			}
			// Notice 603 follows a successful delete, then the row is reset on the UI thread.
			pMain.ShowNotiPage(603, null);
			ubActivity.runOnUiThread(new Runnable() {
				public void run() {
					ubActivity.resetFavoritesItem(position);
				}
			});
		}catch(Exception e) {
			Util.Log("OSNP2WindowListActivity::deleteFavorite() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
		} finally {
			Util.Log(String.format("OSNP2WindowListActivity::deleteFavorite(%d) - end", position));
		}
	}
	
	/**
	 * Drop callback from the reorder list: beep, then ask how to move the row.
	 */
	public void drop(int from, int to) {
		pMain.playBeep();
		favoritesReorderCheck(from, to);
	}
	
	/**
	 * Only beeps when a row's drag handle is pressed.
	 */
	public void keyDownGrabber(int position) {
		pMain.playBeep();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * The header is set right away on the calling thread while showList loads rows in the
	 * background, so the header can appear before the rows.
	 */
	public void ShowListAndSetUI()
	{
		showList();
		setUI();
	}
	
	/**
	 * Sets the header for the current page. The first argument uses the same values (0, 1, 10, 20
	 * to 23) that onTouchItem and goBack test on ubActivity.mType. Pages not listed keep their
	 * previous header.
	 */
	private void setUI() {
		Util.Log("setUI() ubActivity.nPageDetail = " + ubActivity.nPageDetail);
		switch (ubActivity.nPageDetail) {
			case 800:
				ubActivity.setData(10, R.drawable.icon_settings, "SNP-2 Settings", false);
				break;
				
			// 계정 설정
			case 801:
				ubActivity.setData(10, R.drawable.sysui_icon_accountsetup, "Account Setup", false);
				break;
			case 802:
				ubActivity.setData(10, R.drawable.sysui_icon_pandora, "Pandora Account Setup", false);
				break;
			case 803:
				ubActivity.setData(10, R.drawable.sysui_icon_napster, "Napster Account Setup", false);
				break;
			case 804:
				ubActivity.setData(10, R.drawable.sysui_icon_siriusxm, "SiriusXM Account Setup", false);
				break;
			case 805:
				ubActivity.setData(22, R.drawable.sysui_icon_siriusxm, "Tune Start", false);
				break;
				
			// 음악 매니저
			case 806:
				ubActivity.setData(10, R.drawable.sysui_icon_mymusicmanager, "My Music Manager", false);
				break;
			case 807:
				ubActivity.setData(10, R.drawable.sysui_icon_sharedfoldermanager, "Shared Folder Manager", false);
				break;
			
			case 808:
				ubActivity.setData(10, R.drawable.sysui_icon_addsharedfolder, "Add Shared Folder", false);
				break;
			case 809:
				ubActivity.setData(10, R.drawable.sysui_icon_addsharedfolder, "Shared Username and Password", false);
				break;
			case 810:
				ubActivity.setData(22, R.drawable.sysui_icon_addsharedfolder, "Select Share Folder", false);
				break;
			case 811:
				ubActivity.setData(10, R.drawable.sysui_icon_addsharedfolder, "Manually Enter Shared Folder Location", false);
				break;
				
			case 813:
				ubActivity.setData(23, R.drawable.sysui_icon_automaticmediascan, "Automatic Media Scan Schedule", true);
				break;
			case 814:
				ubActivity.setData(10, R.drawable.sysui_icon_artistdisplay, "Artist Display", false);
				break;
			case 815:
				ubActivity.setData(22, R.drawable.sysui_icon_compilationsort, "Compilation Sort", false);	
				break;
				
			// 매인 - 서비스 표시, 감추기
			case 816:
				ubActivity.setData(21, R.drawable.sysui_icon_hideshowservices, "Hide/Show Services", false);
				break;
				
			// 오디오 설정
			case 817:
				ubActivity.setData(10, R.drawable.sysui_icon_audiosetup, "Audio Setup", false);
				break;
				
			// 음악 스트림 출력
			case 818:
				ubActivity.setData(22, R.drawable.sysui_icon_streamingoutput, "Streaming Output", false);
				break;
				
			// 오디오 페이드
			case 819:
				ubActivity.setData(22, R.drawable.sysui_icon_audiofade, "Audio Fade", false);
				break;
				
			// HDMI 출력
			case 820:
				ubActivity.setData(22, R.drawable.sysui_icon_hdmi, "HDMI Audio Output", false);
				break;
				
			// S/PDIF 또는 아날로그 
			case 821:
				ubActivity.setData(22, R.drawable.sysui_icon_audiooutput, "S/PDIF or Analog Audio Output", false);
				break;

			// 비디오 설정
			case 822:
				ubActivity.setData(10, R.drawable.sysui_icon_videosetup, "Video Setup", false);
				break;
				
			case 823:
				ubActivity.setData(22, R.drawable.sysui_icon_setvideooutputresolution, "Set Video Output Resolution", false);
				break;
				
			// 날짜/시간 설정
			case 824:
				ubActivity.setData(10, R.drawable.sysui_icon_dateandtime, "Date and Time", false);
				break;
				
			case 825:
				ubActivity.setData(23, R.drawable.sysui_icon_manualdateandtime, "Manually Set Date and Time", true);
				break;
				
			// 네트워크 설정
			case 826:
				ubActivity.setData(10, R.drawable.sysui_icon_networksetupandproperties, "Network Setup and Properties", true);
				break;
				
			case 827:
				ubActivity.setData(10, R.drawable.sysui_icon_setsnp_2tostaticip, "Set SNP-2 to Static IP", true);
				break;
				
			case 828:
				ubActivity.setData(10, R.drawable.sysui_icon_screensaver, "Screen Saver", true);
				break;
				
			case 829:
				String strSetting = "";
				// Phones in portrait get the shorter question; tablets and landscape get the
				// longer one. strSetting, declared in case 829, is in scope in case 830 and
				// assigned there before use.
				if (!ClassCommon.isTablet && !ClassCommon.isLandscape(ubActivity)) {
					strSetting = "When should Screen Saver Start?";
				} else {
					strSetting = "When should the Screen Saver Start?";
				}
				ubActivity.setData(22, R.drawable.sysui_icon_screensavertime, strSetting, false);
				break;
				
			case 830:
				if (!ClassCommon.isTablet && !ClassCommon.isLandscape(ubActivity)) {
					strSetting = "Screen Saver Cycle Speed?";
				} else {
					strSetting = "How Fast Should the Screen Saver Cycle?";
				}
				ubActivity.setData(22, R.drawable.sysui_icon_screensavercycling, strSetting, false);
				break;
				
			case 831:
				ubActivity.setData(22, R.drawable.sysui_icon_aboutsnp_2, "About SNP-2", false);
				break;
				
			// 즐겨찾기 정렬
			case 701:
				ubActivity.setData(0, R.drawable.sysui_icon_favorite, "Favorites - Sorting Options", false);
				break;
				
			case 702:
				// Page 702 sets its header here only in mode 0; the edit modes get theirs from
				// setUiData after loading.
				if (ubActivity.mType == 0) {
					ubActivity.setData(1, R.drawable.sysui_icon_favorite, "Favorites - Delete", false);
				}
				break;
				
			// 유사 스테이션
			case 409:
				ubActivity.setData(22, R.drawable.sysui_icon_similarstation, "Similar Stations", false);
				break;
	
			// 판도라 스테이션 삭제
			case 104:
				ubActivity.setData(20, R.drawable.icon_delete, "Delete Stations", false);
				break;
				
			case 834:
				ubActivity.setData(10, R.drawable.snp2_art_deezer_sm, "Deezer Account Setup", false);
				break;
			}
	}
	
	private void showList() {
		ubActivity.setImageArrow(true);
		
		// Chooses the loader for the current page and runs it on thTCPCmd; any failure shows the
		// message and goes back one page.
		thTCPCmd = new Thread(new Runnable() { public void run() {try {
			switch (ubActivity.nPageDetail) {
				
			case 104:
				setListPandoraTop();
				break;
				
			// 설정 페이지
			case 800:
			case 801:
			case 802:
			case 803:
			case 804:
			case 805:
			case 806:
			case 807:
			case 808:
			case 809:
			case 810:
			case 811:
			case 813:
			case 814:
			case 815:
			case 816:
			case 817:
			case 818:
			case 819:
			case 820:
			case 821:
			case 822:
			case 823:
			case 824:
			case 825:
			case 826:
			case 827:
			case 828:
			case 829:
			case 830:
			case 831:
			case 834:
				setListSettingListInfo();
				break;
				
			case 702:
				setListFavoritesListInfo();
				break;
				
			case 701:			
				setListFavoritesSorting();
				break;
				
			// 유사 스테이션
			case 409:
				setListSimilarStation();
				break;
				
			default:
				break;
			}
			
		} catch(Exception e) {
			Util.Log("showList() Error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
			goBack();
		} finally {
			ubActivity.HideWaiting();
		}
		}});
		
		ubActivity.ShowWaiting();
		thTCPCmd.start();
	}
	
	/**
	 * Loads the station list from index 1 in the current sort order and turns each row into a
	 * display row. During a configuration change the fetch is skipped and only getData runs. On
	 * error isConfigurationChanged is set to false and the method returns before any redraw.
	 */
	private void setListPandoraTop() throws Exception
	{
		Util.Log("OSNP2WindowListActivity::setListPandoraTop()");
		try {
			if (((SNP2WindowListActivity)ubActivity).isConfigurationChanged == false)
			{
				ubActivity.arrInfo = new ArrayList<ClassSNP2SettingsInfo>();
				m_list.rows.clear();	// 항목 지우기
				// Starts at index 1 and uses the sort type held in pMain.pList.
				m_list.nStartIndex = 1;
				m_list.btSortType = pMain.pList.btSortType;
				
				pMain.m_msPandoraComm.GetListInfo(m_list);
				if( pMain.m_Ret.bIsError ) {
					pMain.ShowNotiTCPRevError();
					((SNP2WindowListActivity)ubActivity).isConfigurationChanged = false;
					return;
				}
				
				for(int i = 0; i < m_list.rows.size(); i++) {			
					SNP2_ITEM item = m_list.rows.get(i);
					
					ClassSNP2SettingsInfo info = new ClassSNP2SettingsInfo();
					info.nNo = item.nNo;
					info.strItemId = item.strItemId;
					info.strValue = item.strItemName;
					
					ubActivity.arrInfo.add(info);
				}
			}
			
			ubActivity.runOnUiThread(new Runnable() { public void run() {
				ubActivity.getData(); 
			}});
		
		} catch(Exception e) {
			Util.Log("OSNP2WindowListActivity() Error : " + e);
			throw e;
		} finally {
			Util.Log("OSNP2WindowListActivity::setListPandoraTop() - end");
		}
	}
	
	/**
	 * Loads the stations similar to the one playing, keeping every stream field on each row so
	 * playVTuner can start one later. Skips the fetch during a configuration change.
	 */
	private void setListSimilarStation() throws Exception
	{
		Util.Log("OSNP2WindowListActivity::setListSimilarStation()");
		try {
			if (((SNP2WindowListActivity)ubActivity).isConfigurationChanged == false)
			{
				ubActivity.arrInfo = new ArrayList<ClassSNP2SettingsInfo>();
				m_list.rows.clear();	// 항목 지우기
				
				// The current track must carry station data; the cast throws otherwise, and
				// showList then goes back.
				SNP2_STATUS_INFO_VTU authDatas = (SNP2_STATUS_INFO_VTU) pMain.g_trackInfo.statInfo.authDatas;
				m_list.strStationId = authDatas.strStationId;
				m_list.strStreamURL = authDatas.strStreamURL;
				m_list.strStationName = authDatas.strStationName;
				
				pMain.m_msVTunerComm.playVTunerOptions(m_list, null, (byte)2);
				if( pMain.m_Ret.bIsError ) {
					pMain.ShowNotiTCPRevError();
					((SNP2WindowListActivity)ubActivity).isConfigurationChanged = false;
					return;
				}
				
				for(int i = 0; i < m_list.rows.size(); i++) {			
					SNP2_ITEM item = m_list.rows.get(i);
					
					ClassSNP2SettingsInfo info = new ClassSNP2SettingsInfo();
					info.nNo = item.nNo;
					info.strItemId = item.strStationId;					// 스테이션 아이디
					info.strValue = item.strStationName;					// 스테이션 이름
					info.strTitleLocation = item.strTitleLocation;		// 타이틀 위치
					info.strStationId = item.strStationId;				// 스테이션 아이디
					info.strStationName = item.strStationName;			// 스테이션 이름
					info.strStreamStation = item.strStreamStation;		// 스트리밍 스테이션
					info.strStreamURL = item.strStreamURL;				// 스트림 URL
					info.strStreamMime = item.strStreamMime;			// 스트림  MIME
					info.strStreamQuality = item.strStreamQuality;		// 스트리밍 품질
					
					ubActivity.arrInfo.add(info);
				}
			}
			
			ubActivity.runOnUiThread(new Runnable() { public void run() {
				ubActivity.getData(); 
			}});
		
		} catch(Exception e) {
			Util.Log("OSNP2WindowListActivity() Error : " + e);
			throw e;
		} finally {
			Util.Log("OSNP2WindowListActivity::setListSimilarStation() - end");
		}
	}
	
	/**
	 * Loads the favorites sort options and adds them in a fixed order.
	 */
	private void setListFavoritesSorting() throws Exception
	{
		Util.Log("OSNP2WindowListActivity::setListFavoritesSorting()");
		
		try {
			if (((SNP2WindowListActivity)ubActivity).isConfigurationChanged == false)
			{
				ubActivity.arrInfo = new ArrayList<ClassSNP2SettingsInfo>();
				m_list.rows.clear();	// 항목 지우기
				
				pMain.m_msFavoriteComm.getFavoritesOptionsSortingList(m_list);
				if( pMain.m_Ret.bIsError ) {
					pMain.ShowNotiTCPRevError();
					((SNP2WindowListActivity)ubActivity).isConfigurationChanged = false;
					return;
				}
				
				// The call order sets the display order: 113, 114, 115, then 5, 4, 2, 3, then 1
				// and 6. Each call adds only rows whose nNo matches, so options with other numbers
				// are never shown.
				addRowListSNP2FavoriteSort(m_list, 113);
				addRowListSNP2FavoriteSort(m_list, 114);
				addRowListSNP2FavoriteSort(m_list, 115);
				
				addRowListSNP2FavoriteSort(m_list, 5);
				addRowListSNP2FavoriteSort(m_list, 4);
				addRowListSNP2FavoriteSort(m_list, 2);
				addRowListSNP2FavoriteSort(m_list, 3);	
				
				addRowListSNP2FavoriteSort(m_list, 1);	
				addRowListSNP2FavoriteSort(m_list, 6);
			}
			
			ubActivity.runOnUiThread(new Runnable() { public void run() {
				ubActivity.getData(); 
			}});
			
		} catch(Exception e) {
			Util.Log("OSNP2WindowListActivity() Error : " + e);
			e.printStackTrace();
			throw e;
		} finally {
			Util.Log("OSNP2WindowListActivity::setListFavoritesSorting() - end");
		}
	}
	
	
	/**
	 * Loads the stored favorites, naming empty slots and choosing an icon by service type.
	 */
	private void setListFavoritesListInfo() throws Exception
	{
		Util.Log("OSNP2WindowListActivity::setListFavoTop()");
		
		try {
			if (((SNP2WindowListActivity)ubActivity).isConfigurationChanged == false)
			{
				ubActivity.arrInfo = new ArrayList<ClassSNP2SettingsInfo>();
				m_list.rows.clear();	// 항목 지우기
				
				pMain.m_msFavoriteComm.getFavoriteListInfo(m_list, false, 0);
				if( pMain.m_Ret.bIsError ) {
					pMain.ShowNotiTCPRevError();
					((SNP2WindowListActivity)ubActivity).isConfigurationChanged = false;
					return;
				}
				
				for(int i = 0; i < m_list.rows.size(); i++) {			
					SNP2_ITEM item = m_list.rows.get(i);
					
					ClassSNP2SettingsInfo info = new ClassSNP2SettingsInfo();
					info.nNo = item.nNo;
					info.strItemId = item.strItemId;
					info.strValue = item.strItemName;
					
					// Empty names become "No Favorite Stored", the text favoritesDeleteCheck looks
					// for.
					if (item.strItemName.length() == 0)
					{
						info.strValue = "No Favorite Stored";
					}
					else
					{
						info.strValue = item.strItemName;
					}
					
					// Service types 1 to 7 each have their own icon; any other value falls back to
					// the same icon as type 1.
					switch (item.btServiceType)
					{
					case 1:
						info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_mymusic);
						break;
					case 2:
						info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_pandora);
						break;
					case 3:
						info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_napster);
						break;
					case 4:
						info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_siriusxm);
						break;
					case 5:
						info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_vtuner);
						break;
					case 6:
						info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_windowsmedia);
						break;
					case 7:
						info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_deezer);
						break;
					default:
						info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_mymusic);
						break;
					}
					
					ubActivity.arrInfo.add(info);
				}
			}
			
			// setUiData sets the edit-mode header before getData redraws.
			ubActivity.runOnUiThread(new Runnable() { public void run() {
				setUiData();
				ubActivity.getData(); 
			}});
			
		} catch(Exception e) {
			Util.Log("OSNP2WindowListActivity() Error : " + e);
			e.printStackTrace();
			throw e;
		} finally {
			Util.Log("OSNP2WindowListActivity::setListFavoTop() - end");
		}
		
	}
	
	/**
	 * false for null or "", otherwise true.
	 */
	private boolean chkNotNull(String strValue)
	{
		if (strValue == null) return false;
		if (strValue.length() == 0) return false;
		return true;	
	}
	
	/**
	 * Loader for all settings pages. Each page starts from its static row list and, where needed,
	 * adds device values into subtitles or appends device rows. Several pages read fixed row
	 * indexes of the answer, so the device must return at least that many rows. The redraw
	 * afterwards runs on the UI thread even when the fetch is skipped.
	 */
	private void setListSettingListInfo() throws Exception
	{
		Util.Log("OSNP2WindowListActivity::setListSettingListInfo() ubActivity.nPageDetail = " + ubActivity.nPageDetail);
		
		try {
			// During a configuration change the existing rows are kept and only the redraw below
			// runs.
			if (((SNP2WindowListActivity)ubActivity).isConfigurationChanged == false)
			{
				m_list.rows.clear();	// 항목 지우기
				
				switch (ubActivity.nPageDetail) {
				case 800:	// 메인
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2SettingTop(ubActivity);
					break;
					
				case 801:	// 계정 설정
					{
					// One row per account; a row whose strParentItemName is set gets "Username: "
					// plus that name as its subtitle.
					pMain.m_msSettingMenuComm.getSettingAccountSetupList(m_list);
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
						goBack();
						((SNP2WindowListActivity)ubActivity).isConfigurationChanged = false;
						return;
					}
					
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2SettingAccountTop(ubActivity, m_list.rows.size());
					for(int i = 0; i < m_list.rows.size(); i++) {
						if (chkNotNull(m_list.rows.get(i).strParentItemName))
							ubActivity.arrInfo.get(i).strSubValue = "Username: " + m_list.rows.get(i).strParentItemName;
					}
					}
					break;
					
				case 802:
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2SettingAccountPandora(ubActivity);
					pMain.m_msSettingMenuComm.getSettingAccountSetupList(m_list);
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
						((SNP2WindowListActivity)ubActivity).isConfigurationChanged = false;
						return;
					}
					
					// Page 802 reads row 0 of the answer, page 803 row 1 and page 834 row 3:
					// strParentItemName is the username and strItemName the password, which is
					// kept on row 0 while row 1 only shows the mask.
					if (m_list.rows.get(0).strParentItemName != null && m_list.rows.get(0).strParentItemName.length() > 0)
					{
						ubActivity.arrInfo.get(0).strSubValue = m_list.rows.get(0).strParentItemName;
						ubActivity.arrInfo.get(1).strSubValue = "**********";
						ubActivity.arrInfo.get(0).strPassword = m_list.rows.get(0).strItemName;
					}
					break;
					
				case 803:
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2SettingAccountRhapsody(ubActivity);
					pMain.m_msSettingMenuComm.getSettingAccountSetupList(m_list);
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
						goBack();
						((SNP2WindowListActivity)ubActivity).isConfigurationChanged = false;
						return;
					}
					
					if (m_list.rows.get(1).strParentItemName != null && m_list.rows.get(1).strParentItemName.length() > 0)
					{
						ubActivity.arrInfo.get(0).strSubValue = m_list.rows.get(1).strParentItemName;
						ubActivity.arrInfo.get(1).strSubValue = "**********";
						ubActivity.arrInfo.get(0).strPassword = m_list.rows.get(1).strItemName;
					}
					break;
					
				case 804:
					{
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2SettingAccountSiriusXM(ubActivity);
					pMain.m_msSettingMenuComm.getSettingAccountSetupList(m_list);
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
						goBack();
						((SNP2WindowListActivity)ubActivity).isConfigurationChanged = false;
						return;
					}
					
					// Page 804 looks for the answer row whose btServiceType is 2; without one the
					// rows stay as the static list.
					SNP2_ITEM item = null;
					for(int i=0; i < m_list.rows.size(); i++)
					{
						if (m_list.rows.get(i).btServiceType == 2)
						{
							item = m_list.rows.get(i);
							break;
						}
					}
					
					if (item == null) break;
					
					if (item.strParentItemName != null && item.strParentItemName.length() > 0)
					{
						ubActivity.arrInfo.get(0).strSubValue = item.strParentItemName;
						ubActivity.arrInfo.get(1).strSubValue = "**********";
						ubActivity.arrInfo.get(0).strPassword = item.strItemName;
					}
					
					// 채널 라인업 갱신
					ubActivity.arrInfo.get(4).bShow = item.bEnable;
					// A disabled account also gets the disabled refresh icon on row 4.
					if (!item.bEnable) {
						ubActivity.arrInfo.get(4).imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_refresh_disabled,
								  CUtil.GetBitmapOption());
					}
					}
					break;
					
				case 805:
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2SettingAccountSiriusXMTune(ubActivity);
					break;
					
				case 806:
					// Waits for the shared folder poll to end before reusing m_list. The poll
					// stops within about a second, because EnableUpdate fails once nPageDetail is
					// no longer 807.
					ThreadthCmdStop();
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2MyMusicManager(ubActivity);
					pMain.m_msSettingMenuComm.getMyMusicManagerList(m_list);
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
						((SNP2WindowListActivity)ubActivity).isConfigurationChanged = false;
						return;
					}
					
					// Rows 2 to 4 take their subtitles from answer rows 0 to 2 in order.
					ubActivity.arrInfo.get(2).strSubValue = m_list.rows.get(0).strData;
					ubActivity.arrInfo.get(3).strSubValue = m_list.rows.get(1).strData;
					ubActivity.arrInfo.get(4).strSubValue = m_list.rows.get(2).strData;
					break;
				
				case 807:	// 공유 폴더 관리자
					{
					// Existing folders are appended after the static rows, so folder i is at
					// arrInfo index i + 1; the poll in updateSharedFolderList relies on this.
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2SharedFolderManagerList(ubActivity);
					pMain.m_msSettingMenuComm.getSharedFolderManagerList(m_list, 0);
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
						((SNP2WindowListActivity)ubActivity).isConfigurationChanged = false;
						return;
					}
					
					ClassSNP2SettingsInfo info = null;
					for(int i=0; i<m_list.rows.size(); i++) {
						info = new ClassSNP2SettingsInfo();
						info.strItemId = m_list.rows.get(i).strItemId;
						info.strValue = m_list.rows.get(i).strItemName;
						info.strSubValue = m_list.rows.get(i).strData;
						// Stored as strEtc2, "&split", strEtc1; showDeleteThisFolder splits it
						// back into two parts.
						info.strData = m_list.rows.get(i).strEtc2 + "&split" + m_list.rows.get(i).strEtc1;
						info.imgData = setSharedFolderManagerImage(0);
						
						ubActivity.arrInfo.add(info);
					}
					// The stop flag is cleared just before the poll starts, so the poll is not
					// stopped at once.
					bIsCmdThreadStop = false;
					updateSharedFolderList();
					}
					break;
					
				case 808:	// 폴더 스캔
					{
					// 731 is set while searching so EnableUpdate keeps the poll from running;
					// after the request it goes back to 0.
					if (bIsSearchSharedComputer) {
						String strShardText = "Searching network for shared media folders.\nPlease wait.";
						
						pMain.nNotiPage = 731;
				    	Hashtable<String, Object> map = new Hashtable<String, Object>();
				    	map.put("nTimeOut", -1);
				        map.put("notiType", 0);
				        map.put("title", "Notification:");
				        map.put("is_progress_stop", true);
				        map.put("content", strShardText);
				        pMain.ShowNotiPage(map);
					}
					
					m_list.clear();
					m_list.btListType = 0;
					
					// Flag 0 asks the device to search the network, 1 asks for the list without a
					// search.
					byte flg = (byte)(bIsSearchSharedComputer ? 0 : 1);
					pMain.m_msSettingMenuComm.getAddSharedFolderList(m_list, flg);
					pMain.nNotiPage = 0;
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
						pMain.pm.finishPage("snp_2.NotificationListActivity");
						((SNP2WindowListActivity)ubActivity).isConfigurationChanged = false;
						return;
					}
					
					Util.Log("OSNP2WindowListActivity::setListSettingListInfo() m_list.rows.size() = " + m_list.rows.size());
					// An empty result shows the "not found" notice only after a real search; a
					// result with rows closes the searching notice.
					if (m_list.rows.size() == 0) {
						if (bIsSearchSharedComputer) 
							showSearchSharedFolderNotFound();
					} else {
						pMain.pm.finishPage("snp_2.NotificationListActivity");
					}
					
					for(int i=0; i < m_list.rows.size(); i++){
						SNP2_ITEM item = m_list.rows.get(i);
					
						ClassSNP2SettingsInfo info = new ClassSNP2SettingsInfo();
						info.nNo = item.nNo;
						info.strItemId = item.strItemId;
						info.strValue = item.strItemName;
						info.strData = item.strData;
						
						ubActivity.arrInfo.add(info);
					}
					
					// The manual entry is always appended last, with nNo equal to the number of
					// found rows; executeSettingMoudle treats the last index as this entry.
					ClassSNP2SettingsInfo info = new ClassSNP2SettingsInfo();
					info.nNo = m_list.rows.size();
					info.strValue = "Manually Enter Shared Folder Location";
					info.strSubValue = "Enter in the location of a shared folder or location";
					ubActivity.arrInfo.add(info);
					}
					break;
					
				case 809:	// 공유 사용자 이름 및 암호
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2SharedUsernamePassword(ubActivity);
					break;
					
				case 810:	// 공유 폴더 선택
					// clear() then the computer's id, address and credentials from pcinfo ask for
					// the folders on that computer.
					m_list.clear();
					m_list.strGetItemId = pcinfo.strPCId;
					m_list.strGetItemName = pcinfo.strPCIp;
					m_list.strPCUserName = pcinfo.strUserId;
					m_list.strPCPassword = pcinfo.strUserPw;
					m_list.btListType = 1;
					pMain.m_msSettingMenuComm.getAddSharedFolderList(m_list, (byte)0);
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					// On error the message is shown and 734 set, so its timeout returns to 808
					// without a new search; rows found so far are not added.
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiPage(pMain.m_Ret.strMsg, true);
						pMain.nNotiPage = 734;
						break;
					}
					
					for(int i=0; i < m_list.rows.size(); i++){
						SNP2_ITEM item = m_list.rows.get(i);
					
						ClassSNP2SettingsInfo info = new ClassSNP2SettingsInfo();
						info.nNo = item.nNo;
						info.strItemId = item.strItemId;
						info.strValue = item.strItemName;
						info.strData = item.strData;
						
						ubActivity.arrInfo.add(info);
					}
					break;
					
				case 811:	// 직접 폴더 경로 입력
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2SharedFolderLocation(ubActivity);
					break;
					
				case 813:
					ubActivity.setImageArrow(false);
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2SAutomaticScheudle(ubActivity);
					pMain.m_msSettingMenuComm.getMyMusicManagerList(m_list);
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
					}
					break;
					
				case 814:
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2SettingArtistDisplay(ubActivity);
					break;
					
				case 815:
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2SettingCompilationSort(ubActivity);
					break;
					
				case 816:	// 서비스 표시, 감추기
					pMain.m_msSettingMenuComm.getHideShowServiceList(m_list);
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
						((SNP2WindowListActivity)ubActivity).isConfigurationChanged = false;
						return;
					}
					
					// Kept for setHideShow, which sends one byte per service.
					m_nServcieCnt = m_list.rows.size();
					addRowListSNP2ShowHide(m_list);
					break;
					
				case 817: // 오디오 설정
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2AudioSetup(ubActivity);
					pMain.m_msSettingMenuComm.getAudioSetupList(m_list);
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
						((SNP2WindowListActivity)ubActivity).isConfigurationChanged = false;
						return;
					}
					
					// Needs at least four device rows. Rows 0 to 2 append the device text. Row 3
					// shows S/PDIF on when the device text contains "On" (1), otherwise analog.
					for(int i=0; i<4; i++) {
						if (i==3) { // S/PDIF 또는 아날로그
							ubActivity.arrInfo.get(i).strSubValue = m_list.rows.get(i).strData.contains("On") ? "S/PDIF Audio Output On" : "Ananalog Audio Output On";
						} else {
							ClassSNP2SettingsInfo info = ubActivity.arrInfo.get(i);
							info.strSubValue += m_list.rows.get(i).strData;
						}
						// A disabled device row keeps its text but gets the disabled icon for its
						// position: streaming, fade, HDMI or audio output.
						ubActivity.arrInfo.get(i).bShow = m_list.rows.get(i).bEnable;
						if (!ubActivity.arrInfo.get(i).bShow && i==0){
							ubActivity.arrInfo.get(i).imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_streamingoutput_disabled,
									  CUtil.GetBitmapOption());
						}
						if (!ubActivity.arrInfo.get(i).bShow && i==1){
							ubActivity.arrInfo.get(i).imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_audiofade_disabled,
									  CUtil.GetBitmapOption());
						}
						if (!ubActivity.arrInfo.get(i).bShow && i==2){
							ubActivity.arrInfo.get(i).imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_hdmi_disabled,
									  CUtil.GetBitmapOption());
						}
						if (!ubActivity.arrInfo.get(i).bShow && i==3){
							ubActivity.arrInfo.get(i).imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_audiooutput_disabled,
									  CUtil.GetBitmapOption());
						}
					}
					break;
					
				case 818:
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2AudioStreaming(ubActivity);
					break;
					
				case 819:
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2AudioFade(ubActivity);
					break;
					
				case 820:
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2AudioHDMI(ubActivity);
					break;
					
				case 821:
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2AudioOther(ubActivity);
					break;
					
				case 822:
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2VideoSetup(ubActivity);
					pMain.m_msSettingMenuComm.getVideoSetupList(m_list);
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
						break;
					}
					
					ubActivity.arrInfo.get(0).strSubValue = m_list.rows.get(0).strData;
					// Captured so a later unconfirmed resolution change can be undone.
					m_btVideoOutput = (byte) m_list.rows.get(0).nNo;
					break;
					
				case 823:
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2VideoOutputResolution(ubActivity);
					break;
					
				case 824:
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2DateAndTime(ubActivity);
					break;
					
				case 825:
					ubActivity.setImageArrow(false);
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2ManualySetDateAndTime(ubActivity);
					pMain.m_msSettingMenuComm.getDateAndTime(m_list);
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
					}
					break;
					
				case 826:	// 네트워크 속성 및 설정
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2NetworkSetup(ubActivity);
					pMain.m_msSettingMenuComm.getNetworkSetupandPropertiesList(m_list);
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
						((SNP2WindowListActivity)ubActivity).isConfigurationChanged = false;
						return;
					}
					
					// Rows 0 and 1 append strData of answer rows 0 and 1 to their static
					// subtitles.
					for(int i=0; i<2; i++) {
						ClassSNP2SettingsInfo info = ubActivity.arrInfo.get(i);
						info.strSubValue += m_list.rows.get(i).strData;
					}
					break;
					
				case 827: 	// 네트워크 속성 설정
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2NetworkStaticIP(ubActivity);
					pMain.m_msSettingMenuComm.getNetworkSetupandPropertiesList(m_list);
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
						((SNP2WindowListActivity)ubActivity).isConfigurationChanged = false;
						return;
					}
					
					// Answer row 2 holds the four static IP values joined by "&split", in the same
					// order as keyboard codes 61 to 64: address, subnet mask, gateway, DNS.
					// Example: "a&splitb&splitc&splitd" fills rows 0 to 3.
					String[] strArr = m_list.rows.get(2).strData.split("&split");
					
					for(int i=0; i<4; i++) {
						ubActivity.arrInfo.get(i).strSubValue = strArr[i];
					}
					break;
					
				case 828:
					// The device is read only when both values are -1, so choices made on pages
					// 829 and 830 survive returning to 828 until they are saved.
					if (this.m_iScreenTime == -1 && this.m_iScreenCycling == -1) {
						getScreenSaverInfo();
						this.m_iScreenTime = m_list.rows.get(0).nNo;
						this.m_iScreenCycling = m_list.rows.get(1).nNo;
					}
					
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2ScreenSaver(ubActivity);
					break;
					
				case 829:
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2ScreenSaverTime(ubActivity);
					break;
					
				case 830:
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2ScreenSaverCycling(ubActivity);
					break;
					
				case 831:
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2About(ubActivity);
					pMain.m_msSettingMenuComm.getAboutList(m_list);
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
					}
					break;
					
				case 834:
					ubActivity.arrInfo = SNP2StaticData.getArrSNP2SettingAccountDeezer(ubActivity);
					pMain.m_msSettingMenuComm.getSettingAccountSetupList(m_list);
					if( pMain.m_Ret.bIsError ) {
						pMain.ShowNotiTCPRevError();
						goBack();
						return;
					}
					
					if (m_list.rows.get(3).strParentItemName != null && m_list.rows.get(3).strParentItemName.length() > 0)
					{
						ubActivity.arrInfo.get(0).strSubValue = m_list.rows.get(3).strParentItemName;
						ubActivity.arrInfo.get(1).strSubValue = "**********";
						ubActivity.arrInfo.get(0).strPassword = m_list.rows.get(3).strItemName;
					}
					break;
					
				default:
					break;
				}
			}
			// On the UI thread: during a configuration change the picker values for pages 825 and
			// 813 are saved into m_list before showData redraws, then put back; page 800 gets its
			// saved scroll position.
			ubActivity.runOnUiThread(new Runnable() { public void run() {
				if (((SNP2WindowListActivity)ubActivity).isConfigurationChanged) {
					switch (ubActivity.nPageDetail) {
					case 825:
						m_list.rows.get(0).dateNtime = ubActivity.getDateNTime();
						break;
						
					case 813:
						m_list.nTemp = ubActivity.getTime();
						break;
					}
				}
				
				ubActivity.showData(); 
				
				switch (ubActivity.nPageDetail) {
				case 825:
					ubActivity.setDateNTime(m_list.rows.get(0).dateNtime);
					break;
					
				case 813:
					ubActivity.setTime(m_list.nTemp);
					break;
					
				case 800:
					ubActivity.setListPosition(m_iSettingTopViewPosition);
					break;
				}
			}});
			
		} catch(Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			Util.Log("OSNP2WindowListActivity::setListSettingListInfo() - end");
		} 
			
	}
	
	/**
	 * The poll continues only while all four hold: not stopped, the current page is 807, a
	 * SNP2WindowListActivity is on top and the searching notice 731 is not up.
	 */
	private boolean EnableUpdate() {
		if (bIsCmdThreadStop) {
			Util.Log("EnableUpdate() this.bIsCmdThreadStop == true then return false");
			return false;
		}
		if (ubActivity.nPageDetail != 807) {
			Util.Log("EnableUpdate() ubActivity.nPageDetail != T.PageDetail.PAGE_SETT_MYMU_MANAGER_SHARED then return false");
			return false;
		}
		
		// Another kind of screen on top, such as a notification or keyboard, pauses nothing but
		// ends the poll.
		if (pMain.topActivity instanceof SNP2WindowListActivity == false) {
			Util.Log("EnableUpdate() !ClassCommon.getCurrentActivityName().contains(SNP2WindowListActivity) then return false");
			return false;
		}
		
		if (pMain.nNotiPage == 731) {
			Util.Log("EnableUpdate() pMain.nNotiPage == T.Noti.NOTI_SETT_MYMU_SEARCH_SHARED then return false");
			return false;
		}
		
		return true;
	}
	
	private void updateSharedFolderList() {
		Util.Log("updateSharedFolderList()");
		// Every second the shared folder list is fetched again. A failed request retries next
		// second, an empty answer ends the poll, and a changed subtitle triggers a redraw.
		thCmd = new Thread(new Runnable() {
			public void run() {
				while(EnableUpdate())
				{
					try {
						// The check is repeated after the sleep, so a page change during the wait
						// ends the loop before another request.
						CUtil.ThreadSleep(1000);
						if (!EnableUpdate()) break;
						m_list.clear();
						pMain.m_msSettingMenuComm.getSharedFolderManagerList(m_list, 0);
						if( pMain.m_Ret.bIsError ) {
							continue;
						}
						
						if (m_list.rows.size() == 0) {
							Util.Log("데이터 없으면 그만두자!!");
							break;
						}
						
						if (!EnableUpdate()) break;
						Util.Log("3412 updateSharedFolderList start");
						
						boolean bNeedUpdateUI = false;
						for (int i=0; i < m_list.rows.size(); i++) {
							// Answer row i is compared with arrInfo row i + 1, because row 0 of
							// page 807 is the add entry, not a folder; an index outside arrInfo
							// throws and is caught, and the loop goes on.
							ClassSNP2SettingsInfo info = ubActivity.arrInfo.get(i+1);		// 리스트 기존
							Util.Log("3412 updateSharedFolderList : " + info.strSubValue 
								 + ", " + m_list.rows.get(i).strData);
							if (!info.strSubValue.equals(m_list.rows.get(i).strData)) {
								info.strSubValue = m_list.rows.get(i).strData;
								bNeedUpdateUI = true;
							}
						}
						
						// Only changed subtitles cause a redraw, so an unchanged list does not
						// flicker.
						if (bNeedUpdateUI) {
							ubActivity.runOnUiThread(new Runnable() { public void run() {
								ubActivity.showData();
							}});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		thCmd.start();
		Util.Log("updateSharedFolderList() - end");
	}
	
	/**
	 * Only waits for the poll thread to finish; it sets no flag itself, so the poll must stop
	 * through EnableUpdate.
	 */
	public void ThreadthCmdStop() {
		try{
	    	if(thCmd != null && thCmd.isAlive()==true) {
	    		Util.Log("OSNP2WindowListActivity::thCmd.join()");
	    		thCmd.join();
	    		Util.Log("OSNP2WindowListActivity::thCmd.join() - end");
	    	}
		}catch(Exception e) { Util.Log("OBaseActivity::ThreadStop() Error :" + e); }
	}
	
	/**
	 * Every folder row gets the same folder icon, decoded with the shared bitmap options.
	 */
	private Bitmap setSharedFolderManagerImage(int nType) {
		return BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_folder, CUtil.GetBitmapOption());
	}
	
	
	/**
	 * Edit mode 1 shows the delete header and mode 2 the reorder header; any other mode passes
	 * icon -1 and a null title.
	 */
	public void setUiData() {
		int mType = ubActivity.mType;
		int titleIcon = -1; 
		String title = null;
		
		switch (mType) {
			case 1:
				titleIcon = 1;
				title = "Favorites - Delete";
				break;
			case 2:
				titleIcon = 2;
				title = "Favorites - Reorder";
				break;
		}
		
		ubActivity.setData(titleIcon, R.drawable.sysui_icon_favorite, title, false);
	}
	
	/**
	 * Adds one row per service. nNo 0 to 7 picks the icon, other values get none; a row is checked
	 * when strData contains "true".
	 */
	private void addRowListSNP2ShowHide(SNP2_ITEM_LIST list)
	{
		for(int i=0; i<list.rows.size(); i++) {
			SNP2_ITEM item = list.rows.get(i);
			
			ClassSNP2SettingsInfo info = new ClassSNP2SettingsInfo();
			info.nNo = item.nNo;
			info.strValue = item.strItemName;

			switch (item.nNo)
			{
			case 0:
				info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_favorites, CUtil.GetBitmapOption());
				break;
			case 1:
				info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_pandora, CUtil.GetBitmapOption());
				break;
			case 2:
				info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_napster, CUtil.GetBitmapOption());
				break;
			case 3:
				info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_mymusicmanager, CUtil.GetBitmapOption());
				break;
			case 4:
				info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_vtuner, CUtil.GetBitmapOption());
				break;
			case 5:
				info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_siriusxm, CUtil.GetBitmapOption());
				break;
			case 6:
				info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_windowsmedia, CUtil.GetBitmapOption());
				break;
			case 7:
				info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_deezer, CUtil.GetBitmapOption());
				break;
			}
			
			info.isChecked = list.rows.get(i).strData.contains("true");
			
			ubActivity.arrInfo.add(info);
		}
	}
	
	/**
	 * Adds only rows whose nNo equals nType, so the caller controls the order. A row is checked
	 * only when strData is exactly "true".
	 */
	private void addRowListSNP2FavoriteSort(SNP2_ITEM_LIST list, int nType)
	{
		for(int i=0; i<list.rows.size(); i++) {
			SNP2_ITEM item = list.rows.get(i);
			
			if (item.nNo == nType) {
				ClassSNP2SettingsInfo info = new ClassSNP2SettingsInfo();
				info.nNo = item.nNo;
				info.strValue = item.strItemName;
				
				if (item.strData.equals("true"))
					info.isChecked = true;
				
				switch (item.nNo)
				{
				case 1:
					info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_sortmymusic);
					ubActivity.arrInfo.add(info);
					continue;
					
				case 2:
					info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_sortpandora);
					ubActivity.arrInfo.add(info);
					continue;
					
				case 3:
					info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_sortnapster);
					ubActivity.arrInfo.add(info);
					continue;

				case 4:
					info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_sortsiriusxm);
					ubActivity.arrInfo.add(info);
					continue;

				case 5:
					info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_sortvtuner);
					ubActivity.arrInfo.add(info);
					continue;
					
				case 6:
					info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_sortdeezer);
					ubActivity.arrInfo.add(info);
					continue;

				case 113:
					info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_sortuser);
					ubActivity.arrInfo.add(info);
					continue;

				case 114:
					info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_mostrecent);
					ubActivity.arrInfo.add(info);
					continue;

				case 115:
					info.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.list_icon_alphabetical);
					ubActivity.arrInfo.add(info);
					continue;
				}
			}
		}
	}
	
	
	/**
	 * Text for cycle choices 0 to 4; any other value, including the unloaded -1, returns null.
	 */
	private String getScreenSaverCycling(int nCycling)
	{
		String strSS = null;
		switch (nCycling) {
		case 0:
			strSS = "Seven Seconds";
			break;
		case 1:
			strSS = "Fifteen Seconds";
			break;
		case 2:
			strSS = "Thirty Seconds";
			break;
		case 3:
			strSS = "One Minute";
			break;
		case 4:
			strSS = "Five Minutes";
			break;
		}
		return strSS;
	}
	
	/**
	 * Text for start choices 0 to 5, where 0 is "Never"; any other value returns null.
	 */
	private String getScreenSaverTime(int nTime)
	{
		String strSS = null;
		switch (nTime) {
		case 0:
			strSS = "Never";
			
			break;
		case 1:
			strSS = "One Minutes";
			break;
		case 2:
			strSS = "Two Minutes";
			break;
		case 3:
			strSS = "Five Minutes";
			break;
		case 4:
			strSS = "Ten Minutes";
			break;
		case 5:
			strSS = "Twenty Minutes";
			break;
		}
		return strSS;
	}
}
