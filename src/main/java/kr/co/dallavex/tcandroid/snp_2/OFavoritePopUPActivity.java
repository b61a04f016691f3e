/*
 * Drives a popup page that shows either a list (favorites, "Start Now" shows, filter options) or a
 * block of text (station, channel or show details), and turns taps on it into service commands. On
 * create or resume it registers itself in the shared pMain object so notification and keyboard
 * callbacks come back here. showList picks a loader by ubActivity.nPageDetail and runs it on the
 * thTCPCmd worker thread; the loader fills ubActivity.arrInfo or strContents, then rebinds the
 * view inside runOnUiThread. A tap on a row starts a background command chosen by
 * ubActivity.mType, and each service call reports its outcome through pMain.m_Ret instead of a
 * return value. A long press or a notification button reaches menuFovariteOptions, which acts on
 * the row saved in seletecdPositon.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.FavoritePopUPActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2SettingsInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.TimeZone;

import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_SIR;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_VTU;
import kr.co.dallavex.tcandroid.snp_2.logic.SiriusXMComm;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OFavoritePopUPActivity extends OBaseActivity implements
		InterfaceOTKP {
	
	/**
	 * Six rows fit on screen at once, so GET_LIST_COUNT works out to 6 * 5 = 30 rows, five
	 * screens' worth.
	 */
	public final static int ROW_COUNT_OF_DISPLAY = 6;
	public final static int GET_LIST_COUNT = ROW_COUNT_OF_DISPLAY * 5;

	/**
	 * The hosting activity, cast once in the constructor; every view update, waiting indicator and
	 * arrInfo access goes through it.
	 */
	private FavoritePopUPActivity ubActivity = null;
	
	public int nDirect;
	public int nDirect2;
	public int firstVisibleItem;
	public final static int LIST_ACTION_SCROLL_NONE = 0;
	public final static int LIST_ACTION_SCROLL_DOWN = 1;
	public final static int LIST_ACTION_SCROLL_UP = -1;
	/**
	 * Row index saved on each ACTION_DOWN in favorites mode (mType 0). Notification buttons use it
	 * later, after the touch itself is gone.
	 */
	private int seletecdPositon = 0;

	/**
	 * Fixed rows of {title, subtitle, time} used only by setData. Its loops read indices 0..9 and
	 * 0..2, so the table must keep at least ten rows.
	 */
	private String[][] arrayListItem = {
			{ "Account Setup", "Setup Music Service Accounts", "3:00 pm" },
			{ "My Music Manager", "Manage Stored Tracks on the Network",
					"3:00 pm" },
			{ "Hide/Show Services", "Display Music Service on Main Menu",
					"3:00 pm" },
			{ "Audio Setup", "Set Audio Options", "3:00 pm" },
			{ "Video Setup", "set Video Options", "3:00 pm" },
			{ "Date and Type", "Set Date and Time for Sync Functions",
					"3:00 pm" },
			{ "Weather Location", "Set Location and Weather Station",
					"3:00 pm" },
			{ "Network Properties and Setup",
					"View and Set Network Properties", "3:00 pm" },
			{ "Screen Saver", "Set Screen Saver Options", "3:00 pm" },
			{ "About SNP-2", "View Information about SNP-2", "3:00 pm" } };

	/**
	 * Written by the loaders on the worker thread and read inside their runOnUiThread runnables.
	 * When a configuration change skips the fetch, the last value is shown again.
	 */
	String strTitle = "";
	String strStationName = "";
	
	/**
	 * Set to true when the long-press message fires; the following ACTION_UP then returns early,
	 * so a hold opens the options notification instead of also playing the item.
	 */
	boolean bIsBtnHold = false;
	
	/**
	 * Receives the what=0 message posted 2000 ms after a press in onTouchListItem. It acts only if
	 * the page is still 700, marks the hold, beeps and opens notification page 600 with the row
	 * title carried in msg.obj.
	 */
	public Handler m_Handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0) {
				if (ubActivity.nPageDetail == 700) {
					bIsBtnHold = true;
					pMain.playBeep();
					pMain.ShowNotiPage(600, msg.obj);
				}
			}
		}
	};

	/**
	 * Throws ClassCastException unless the Context is a FavoritePopUPActivity, because every later
	 * call depends on that subclass's fields.
	 */
	public OFavoritePopUPActivity(Context _activity) {
		super(_activity);

		ubActivity = (FavoritePopUPActivity) _activity;
	}

	/**
	 * Adds the activity to pMain.pm and makes this object the target of notification and keyboard
	 * callbacks before the first load starts.
	 */
	public void onCreate() {
		super.onCreate();
		Util.Log("OFavoritePopUPActivity::onCreate()");
		pMain.pm.add(ubActivity);
		pMain.topActivity = ubActivity;
		pMain.toposActivity = this;
		pMain.NotiHandler = m_NotiHandler;
		pMain.KeyboardHandler = m_KeyboardHandler;
		
		// A new page loads its list here, so a pending refresh request is spent: onResume
		// loading it a second time at once would fill arrInfo from both replies.
		pMain.bIsRefreshList = false;
		showList();
	}

	/**
	 * Loads again after a configuration change. The loaders skip their network fetch while
	 * ubActivity.isConfigurationChanged is true, only rebind the data already held, and then clear
	 * the flag.
	 */
	public void onConfigurationChanged() {
		super.onConfigurationChanged();
		Util.Log("OFavoritePopUPActivity::onConfigurationChanged()");
		
		showList();
	}
	
	public void onRestart() {
		super.onRestart();
		Util.Log("OFavoritePopUPActivity::onRestart()");
	}

	public void onStart() {
		super.onStart();
		Util.Log("OFavoritePopUPActivity::onStart()");
	}

	/**
	 * Takes the shared pMain pointers back, since another page may have claimed them while this
	 * one was hidden. It reloads only when some other code has set bIsRefreshList, and clears that
	 * flag afterwards.
	 */
	public void onResume() {
		super.onResume();
		Util.Log("OFavoritePopUPActivity::onResume()");
		pMain.bIsChildResumed = true;
		pMain.topActivity = ubActivity;
		pMain.toposActivity = this;
		pMain.NotiHandler = m_NotiHandler;
		pMain.KeyboardHandler = m_KeyboardHandler;
    
		if(pMain.bIsRefreshList) {
			showList();
			pMain.bIsRefreshList = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Util.Log("OFavoritePopUPActivity::onPause()");
		pMain.bIsChildResumed = false;
		
		// When the main side has finished the whole module, this page runs its own exit path
		// instead of waiting to be closed.
		if (pMain.m_pMain.m_bFinishSNP) {
			Util.Log("OFavoritePopUPActivity::onPause() RC 메인에서 finish 했으므로.. 종료로직을 태우자!");
			exit();
		}
		
		// Stops the image download thread only when the pause comes from the activity finishing,
		// not from a plain move to the background.
		if (ubActivity.isFinishing()) {
			Util.Log("종료를 위한 pause!!---*");
			stopImageDownloadThread();
		}
	}

	public void onStop() {
		super.onStop();
		Util.Log("OFavoritePopUPActivity::onStop()");
	}
	
	/**
	 * Resetting nBeforePage to 0 matters because the text loaders treat nBeforePage == 10 as "use
	 * the current play status", and onTouch records 400 or 500 in it.
	 */
	public void onDestroy() {
		super.onDestroy();
		Util.Log("OFavoritePopUPActivity::onDestroy()");
		pMain.pm.remove(ubActivity);
		
		pMain.nBeforePage = 0;
		
		stopImageDownloadThread();
	}
	
	@Override
	public void onBackPressed() {
		Util.Log("OFavoritePopUPActivity::onBackPressed()");
		exit();
	}

	/**
	 * Runs the base class exit first, then finishes the hosting activity.
	 */
	public void exit() {
		super.exit();
		Util.Log("OFavoritePopUPActivity::exit()");
		ubActivity.finish();
	}

	@Override
	public void dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
	}

	/**
	 * Fills arrInfo with sample rows from arrayListItem according to mType, appending to whatever
	 * is already there. Type 0 gives ten rows, with icons on only the first four; type 1 gives ten
	 * rows, all with the same art plus a time; type 2 gives three titles only. For example, type 2
	 * yields "Account Setup", "My Music Manager" and "Hide/Show Services". Returns null.
	 */
	@Override
	public Object setData() {
		
		if(ubActivity.mType == 0) {
			ubActivity.setTitleText("Favorites • User Sorted");
			
			for(int i = 0; i<10; i++){
				ClassSNP2SettingsInfo clftemp = new ClassSNP2SettingsInfo();
				switch (i) {
				case 0:
					clftemp.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.snp2_service_mini_mymusic);
					break;
				case 1:
					clftemp.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.snp2_service_mini_pandora);
					break;
				case 2:
					clftemp.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.snp2_service_mini_napster);
					break;
				case 3:
					clftemp.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.snp2_service_mini_siriusxm);
					break;

				default:
					break;
				}
				
				// In this sample data nNo is just the row index. Rows loaded by setListFavoTop
				// store a service type in nNo instead, and playFavorite switches on that.
				clftemp.nNo = i;
				clftemp.strValue = arrayListItem[i][0];
				clftemp.strSubValue = arrayListItem[i][1];
				
				ubActivity.arrInfo.add(clftemp);

			}
			
			
		}else if(ubActivity.mType == 1) {
			ubActivity.setTitleText("Start Now");

			for(int i = 0; i<10; i++){
				ClassSNP2SettingsInfo clftemp = new ClassSNP2SettingsInfo();
				clftemp.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.album_art_sirius);
				clftemp.nNo = i;
				clftemp.strValue = arrayListItem[i][0];
				clftemp.strSubValue = arrayListItem[i][1];
				clftemp.strTime = arrayListItem[i][2];
				
				ubActivity.arrInfo.add(clftemp);

			}
		}else if(ubActivity.mType == 2) {
			ubActivity.setTitleText("Filter");
		
			for(int i = 0; i<3; i++){
				ClassSNP2SettingsInfo clftemp = new ClassSNP2SettingsInfo();
				clftemp.nNo = i;
				clftemp.strValue = arrayListItem[i][0];
				
				ubActivity.arrInfo.add(clftemp);
			}
		}
		
		return null;
	}

	@Override
	public ArrayList<?> setArrayData() {
		return null;
	}

	/**
	 * Runs the loader for the current page detail on thTCPCmd: 10 loads the start-now list,
	 * 400/500/700 load favorites with list type 5/4/0, 402 loads station text, 502 channel info,
	 * 503 the filter list and 504 show text. Other values load nothing, but the finally block
	 * still runs.
	 */
	private void showList() {
		thTCPCmd = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					switch (ubActivity.nPageDetail) {
					case 10:
						setStartNowListSiriusXM();
						break;
					case 400:
						setListFavoTop(5);
						break;
					case 402:
						setTextAbleScroll();
						break;
					case 500:
						setListFavoTop(4);
						break;
					case 700:
						setListFavoTop(0);
						break;
					case 502:
						setSiriusXMChannelInfo();
						break;
					case 503:
						setFilterListSiriusXM();
						break;
					case 504:
						setTextSiriusXM();
						break;
					default:
						break;
					}
				} catch (Exception e) {
					// Loaders log and rethrow their errors, so the error ends here and the thread
					// finishes normally.
					Util.Log("showList() Error : " + e);
				} finally {
					// Always closes any open notification page and hides the waiting indicator,
					// whether the load succeeded or failed.
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					ubActivity.HideWaiting();
				}
			}
		});

		// The indicator is shown before start() so the worker's HideWaiting can never run ahead of
		// it.
		ubActivity.ShowWaiting();
		thTCPCmd.start();
	}

	/**
	 * Acts only on ACTION_UP. The exit button closes the page. The option button records the
	 * current pMain.nPageDetail in nBeforePage when it is 400 or 500, leaving it unchanged
	 * otherwise, and then opens popup browser page 701.
	 */
	public void onTouch(int resId, int item) {
		
		super.onTouch(resId, item);
		Util.Log("OFavoritePopUPActivity::onTouch()");

		if (resId == R.id.ibtn_exit) {
			if (item == MotionEvent.ACTION_UP) {
				pMain.playBeep();
				exit();
			}
		} else if (resId == R.id.ibtn_option) {
			if (item == MotionEvent.ACTION_UP) {
				pMain.playBeep();
				
				switch (pMain.nPageDetail) {
				case 400:
					pMain.nBeforePage = 400;
					break;
				case 500:
					pMain.nBeforePage = 500;
					break;
				default:
					break;
				}
				
				pMain.ShowPopupBrowserPage(701);
			}
		}
	}

	/**
	 * Arms a 2000 ms hold timer on ACTION_DOWN in favorites mode and cancels it on any other
	 * event. Only ACTION_UP goes on to run a command. Example: a release after 1.5 s removes the
	 * pending message and plays the item. A release after 2.5 s on page 700 finds bIsBtnHold true
	 * and returns. On any other page the timer fires without effect, so the release still plays.
	 */
	public void onTouchListItem(int resId, int item, final int position) {
		try {
			// bIsBtnHold is reset only here, so each new press in favorites mode starts from "not
			// held".
			if (item == MotionEvent.ACTION_DOWN && ubActivity.mType == 0) {
				bIsBtnHold = false;
				
				Message message = new Message();
				message.what = 0;
				// arrInfo.get throws IndexOutOfBoundsException for a position past the list; the
				// outer catch only prints the stack trace.
				message.obj = ubActivity.arrInfo.get(position).strValue;
				
				m_Handler.sendMessageDelayed(message, 2000);  
				
				seletecdPositon = position;
			}else {
				m_Handler.removeMessages(0);
			}
			
			if (item != MotionEvent.ACTION_UP) {
				return;
			}
			
			if(bIsBtnHold) {
				return;
			}
	
			// Drops the tap while a previous load or command thread is still running, so two
			// commands never share thTCPCmd or pMain.m_Ret.
			if (isThreadAlive()) {
				Util.Log("this.isThreadAlive() == true then return!!");
				return;
			}
	
			pMain.playBeep();
	
			// Chooses the command by mType: 0 plays a favorite, 1 starts a show, 2 sends the
			// filter settings. The waiting indicator is hidden whatever the outcome.
			thTCPCmd = new Thread(new Runnable() {
	
				@Override
				public void run() {
					try {
						switch (ubActivity.mType) {
						case 0:
							playFavorite(position);
							break;
							
						case 1:
							startNow(position);
							break;
							
						case 2:
							setFilter(position);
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
	
			ubActivity.ShowWaiting();
			thTCPCmd.start();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays with keep-play type 0; only the retry from notification 308 passes 1.
	 */
	private void playFavorite(int nSelectedNo) {
		playFavorite(nSelectedNo, (byte) 0);
	}
	
	/**
	 * 선택된 아이템을 플레이 한다.
	 * @Method Name : playFavorite
	 */
	private void playFavorite(int nSelectedNo, byte btKeepPlay) {
		try {
			
			switch (ubActivity.arrInfo.get(nSelectedNo).nNo) {
			case 1:
				playMyMusic(nSelectedNo);
				break;
			case 2:
				playPandora(nSelectedNo);
				break;
			case 3:
				playRhapsody(nSelectedNo, btKeepPlay);
				break;
			case 4:
				playSiriusXM(nSelectedNo, false);
				break;
			case 5:
				playVTuner(nSelectedNo);
				break;
			case 7:
				playDeezer(nSelectedNo);
				break;
				
			default:
				
				break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}
	
	private void playRhapsody(int nSelectedNo) throws Exception{
		playRhapsody(nSelectedNo, (byte) 0);
	}
	
	/**
	 * Sends a list-type-1 play request built from the row's strData and title. If it fails with an
	 * invalid-playback-session error it opens notification 308, whose first button calls back here
	 * through menuFovariteOptions with keep-play type 1.
	 */
	private void playRhapsody(int nSelectedNo, byte btkeepPlayType) throws Exception {
		ClassSNP2SettingsInfo temp = (ClassSNP2SettingsInfo) ubActivity.arrInfo.get(nSelectedNo);

		SNP2_ITEM_LIST params = new SNP2_ITEM_LIST();
		
		params.btkeepPlayType = btkeepPlayType;
		params.btListType = 1;
		params.strGetItemId = temp.strData;
		params.strLeftTitle = temp.strValue;

		pMain.ShowNotiPage(2, String.format("Starting\n%s.", 
				temp.strValue));
		
		// The result lands in pMain.g_trackInfo, and the error state in pMain.m_Ret, which is
		// checked right after.
		pMain.m_msRhapsodyComm.PlayRadioTrack(params, pMain.g_trackInfo);
		
		if(pMain.m_Ret.bIsError) {
			if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_RHAPSODY_INTERNET_INVALID_PLAYBACK_SESSION_EXCEPTION, pMain.m_Ret.Code)) {
				pMain.ShowRhapsodyNotiPage(308);
			} else if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN, pMain.m_Ret.Code)) {
				this.ShowNotiNotLogined("Napster");
			} else {
				pMain.ShowNotiTCPRevError();
			}
		} else {
			pMain.ShowNowPlayingPage(true);
		}
	}
	
	/**
	 * Plays the track whose id is held in strData; a not-logged-in error gets its own
	 * notification, and every other error gets the generic one.
	 */
	private void playPandora(int nSelectedNo) throws Exception{
		ClassSNP2SettingsInfo temp = (ClassSNP2SettingsInfo) ubActivity.arrInfo.get(nSelectedNo);

		pMain.ShowNotiPage(2, String.format("Starting\n%s.", 
				temp.strValue));
		
		pMain.m_msPandoraComm.PlayTrack(temp.strData, pMain.g_trackInfo);

		if(pMain.m_Ret.bIsError) {
			if( Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN, pMain.m_Ret.Code)) {
				this.ShowNotiNotLogined("Pandora");
			} else {
				pMain.ShowNotiTCPRevError();
			}
		} else {
			pMain.ShowNowPlayingPage(true);
		}
	}
	
	/**
	 * strData must hold a decimal playlist id. A non-numeric value makes Integer.parseInt throw
	 * NumberFormatException, which playFavorite turns into a notification.
	 */
	private void playMyMusic(int nSelectedNo) throws Exception{
		ClassSNP2SettingsInfo temp = (ClassSNP2SettingsInfo) ubActivity.arrInfo.get(nSelectedNo);

		pMain.ShowNotiPage(2, String.format("Starting\n%s.", 
				temp.strValue));
		
		SNP2_ITEM_LIST param = new SNP2_ITEM_LIST();
		param.nPlaylistId = Integer.parseInt(temp.strData);
		
		pMain.m_msMyMusicComm.PlayTrack(param, "0", pMain.g_trackInfo);
		
		if(pMain.m_Ret.bIsError) {
			pMain.ShowNotiTCPRevError();
		} else {
			pMain.ShowNowPlayingPage(true);
		}
	}
	
	/**
	 * playToNewChannel picks PlayToNewChannel over PlayChannel; it is true only for the retry from
	 * notification 502. Error codes map to separate notifications: a paused new-channel state
	 * opens 502, a token error opens 504, and a not-logged-in error opens the generic "not active"
	 * notice.
	 */
	private void playSiriusXM(int nSelectedNo, boolean playToNewChannel) throws Exception {
		ClassSNP2SettingsInfo temp = (ClassSNP2SettingsInfo) ubActivity.arrInfo.get(nSelectedNo);
		
		pMain.ShowNotiPage(2, String.format("Connecting to\n%s.", 
				temp.strValue));
		
		if (!playToNewChannel) {
			pMain.m_msSiriusXMComm.PlayChannel(temp.strData, pMain.g_trackInfo);
		} else {
			pMain.m_msSiriusXMComm.PlayToNewChannel(temp.strData, pMain.g_trackInfo);
		}
		
		if(pMain.m_Ret.bIsError) {
			// Blocks the worker thread for 700 ms before any error notification; the UI thread is
			// not held.
			Thread.sleep(700);
			
			if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_BEING_USED_BY_OTHERS, pMain.m_Ret.Code)) {
				pMain.ShowNotiPage("You are logged in elsewhere.", true);
				
			} else if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_SERVICE_NEW_CHANNEL_PAUSED_STATE, pMain.m_Ret.Code)) {
				pMain.ShowSiriusXMNotiPage(502);
			} else if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_UNABLE_TO_DECRYPT_TOKEN_DATA, pMain.m_Ret.Code)) {
				pMain.ShowSiriusXMNotiPage(504);
			} else if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN, pMain.m_Ret.Code)) {
				this.ShowNotiNotLogined("SiriusXM");
			} else {
				pMain.ShowNotiTCPRevError();
			}
		} else {
			pMain.ShowNowPlayingPage(true);
		}
	}
	
	/**
	 * For a player-service error it rewrites pMain.m_Ret's title and message with the station
	 * name, for example "X\nis currently unavailable.". Every error then goes to
	 * ShowNotiTCPRevError.
	 */
	private void playVTuner(int nSelectedNo) throws Exception{
		ClassSNP2SettingsInfo temp = (ClassSNP2SettingsInfo) ubActivity.arrInfo.get(nSelectedNo);
		
		pMain.ShowNotiPage(2, String.format("Connecting to\n%s.", 
				temp.strValue));
		
		pMain.m_msVTunerComm.playVTunerHold(null, temp, 0, temp.nNowPlayingPlayMode, true);
		
		if(pMain.m_Ret.bIsError) {
			if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_ERROR, pMain.m_Ret.Code)) {
				pMain.m_Ret.strTitle = "Station Unavailable";
				pMain.m_Ret.strMsg = String.format("%s\nis currently unavailable.", temp.strValue);
			}
			
			pMain.ShowNotiTCPRevError();
		} else {
			pMain.ShowNowPlayingPage(true);
		}
	}
	
	/**
	 * The request depends on nNowPlayingPlayMode: 0 plays a radio station and 1 a playlist, both
	 * by item id and name; 2 plays tracks by artist id and name with list type 0. Any other mode
	 * sends no request.
	 */
	private void playDeezer(int nSelectedNo) throws Exception {
		
		ClassSNP2SettingsInfo temp = (ClassSNP2SettingsInfo) ubActivity.arrInfo.get(nSelectedNo);
		SNP2_ITEM_LIST params = new SNP2_ITEM_LIST();
		
		switch (temp.nNowPlayingPlayMode) {
		case 0:
			params.strGetItemId = temp.strData;
			params.strGetItemName = temp.strValue;

			pMain.ShowNotiPage(2, String.format("Connecting to\n%s.", 
					temp.strValue));
			
			pMain.m_msDeezerComm.PlayRadioStation(params, pMain.g_trackInfo);
			break;
		case 1:
			params.strGetItemId = temp.strData;
			params.strGetItemName = temp.strValue;

			pMain.ShowNotiPage(2, String.format("Starting\n%s.", 
					temp.strValue));
			
			pMain.m_msDeezerComm.PlayPlaylist(params, pMain.g_trackInfo);
			break;
		case 2:
			params.strArtistId = temp.strData;
			params.strArtistName = temp.strValue;
			params.btListType = 0;
			
			pMain.ShowNotiPage(2, String.format("Connecting to\n%s.", 
					temp.strValue));
			
			pMain.m_msDeezerComm.PlayTrack(params, pMain.g_trackInfo);
			break;

		default:
			break;
		}
		
		if(pMain.m_Ret.bIsError) {
			if( Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN, pMain.m_Ret.Code)) {
				this.ShowNotiNotLogined("Deezer");
			} else {
				pMain.ShowNotiTCPRevError();
			}
		} else {
			pMain.ShowNowPlayingPage(true);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Handles notification button clicks on a worker thread, keyed by pMain.nNotiPage. Pages 111
	 * and 503 pass the button to SetInactivityTimeout, pages 308, 600 and 502 go to
	 * menuFovariteOptions, and any other page is simply closed. Clicks are ignored while a command
	 * thread is alive.
	 */
	public ONotificationListActivity.OnNotiListener m_NotiHandler = new ONotificationListActivity.OnNotiListener() {
		
		@Override
		public void onNotiClicked(final int nButtonNo) {
			Util.Log(String.format("OFavoritePopUPActivity::onNotiClicked(%d)", nButtonNo));
			Util.Log("*--- pMain.nNotiPage = " + pMain.nNotiPage );
			
			if (isThreadAlive()) {
				Util.Log("this.isThreadAlive() == true then return!!");
				return;
			}
			
			thTCPCmd = new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						switch (pMain.nNotiPage) {
						
						case 111:
						case 503:
							pMain.SetInactivityTimeout(nButtonNo);
							break;
							
						case 308:
						case 600:
						case 502:
							menuFovariteOptions(nButtonNo);
							break;
							
						default:
							pMain.pm.finishPage("snp_2.NotificationListActivity");
							break;
						}
						
					} catch (Exception e) {
						Util.Log("OBrowserMenuOneTextActivity::onNotiClicked() error : " + e);
					} finally {
						Util.Log(String.format("OBrowserMenuOneTextActivity::onNotiClicked(%d) - end", nButtonNo));
						ubActivity.HideWaiting();
					}
				}
			});
			
			pMain.playBeep();
			ubActivity.ShowWaiting();
			thTCPCmd.start();
			
		}

		@Override
		public void onNotiCloseTimeOut() {
			Util.Log("OFavoritePopUPActivity::onNotiCloseTimeOut()");
			Util.Log("*--- pMain.nNotiPage = " + pMain.nNotiPage );
			
			if (pMain.nNotiPage == 504) {
				pMain.ShowSiriusXMNotiPage(505);
			}
		}
	};
	
	/**
	 * Keyboard "go" handling: the exit-button sentinel text returns at once, and any other text
	 * only logs whether a thread is running.
	 */
	public OKeyboardActivity.OnKeyboardListener m_KeyboardHandler = new OKeyboardActivity.OnKeyboardListener() {
		
		@Override
		public void onGoKeyClick(String strText) {
			Util.Log(String.format("OFavoritePopUPActivity::onGoKeyClick(%s)", strText));
			
			if (strText.equals("R.id.ibtn_exit")) {
				return;
			}
			
			if (isThreadAlive()) {
				Util.Log("this.isThreadAlive() == true then return!!");
			}
		}
	};
	
	/**
	 * Applies a notification button to the row saved in seletecdPositon. On 308, button 1 retries
	 * the play with keep-play type 1 and button 2 closes the notification. On 600, button 1 plays
	 * and button 2 deletes, and the notification is closed either way. On 502, button 1 plays the
	 * channel as a new channel and button 2 shows the now-playing page with false.
	 */
	private void menuFovariteOptions(int nButtonNo) {
		
		Util.Log(String.format("OBrowserMenuOneTextActivity::menuFovariteOptions(%d)", nButtonNo));
		
		try {
			switch (pMain.nNotiPage) {
			case 308:
				if (nButtonNo == 1) {
					playFavorite(seletecdPositon, (byte) 1);
				} else if (nButtonNo == 2) {
					pMain.pm.finishPage("snp_2.NotificationListActivity");
				}
				break;
				
			case 600:
				if (nButtonNo == 1) {
					playFavorite(seletecdPositon);
				} else if (nButtonNo == 2) {
					deleteFavorite(seletecdPositon);
				}
				pMain.pm.finishPage("snp_2.NotificationListActivity");
				break;
				
			case 502: // 새 채널 재생
				if (nButtonNo == 1) {
					playSiriusXM(seletecdPositon, true);
				} else if (nButtonNo == 2) {
					pMain.ShowNowPlayingPage(false);
				}
				break;
				
			default:
				break;
			}
		} catch (Exception e) {
			Util.Log("OBrowserMenuOneTextActivity::menuFovariteOptions() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
		} finally {
			Util.Log(String.format("OBrowserMenuOneTextActivity::menuFovariteOptions(%d) - end", nButtonNo));
		}
	}

	/**
	 * Builds a one-button notification from a Hashtable: a 5000 timeout, type 1, and content such
	 * as "X Service is not active." for the argument "X".
	 */
	public void ShowNotiNotLogined(String strServiceTitle) {

		Hashtable<String, Object> hashtable = new Hashtable<String, Object>();

		hashtable.put("nTimeOut", 5000);
		hashtable.put("notiType", 1);
		hashtable.put("title", "Notification");
		hashtable.put("content", String.format("%s Service is not active.", strServiceTitle));
		hashtable.put("btn1", "OK");

		pMain.ShowNotiPage(hashtable);
	}
	
	

	/**
	 * Favorite항목을 삭제한다
	 * @param {int} nPos 선택한 항목의 리스트뷰 ROW Idx
	 */
	private void deleteFavorite(final int nPos) {
		Util.Log(String.format("OFavoritePopUPActivity::deleteFavorite(%d)", nPos));
		
		try {
			ClassSNP2SettingsInfo temp = (ClassSNP2SettingsInfo) ubActivity.arrInfo.get(nPos);
			
			pMain.m_msFavoriteComm.DeleteFavoritesOption(temp.strItemId);
			
			if (pMain.m_Ret.bIsError) {
				pMain.ShowNotiTCPRevError();
			} else {
				pMain.ShowNotiPage(603, null);
				
				ubActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ubActivity.resetFavoritesItem(nPos);
					}
				});
			}
		} catch (Exception e) {
			Util.Log("OFavoritePopUPActivity::deleteFavorite() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
		} finally {
			Util.Log(String.format("OFavoritePopUPActivity::deleteFavorite(%d) - end", nPos));
		}
	}
	
	/**
	 * Unless a configuration change is being handled, replaces arrInfo with a fresh list and fills
	 * it from the favorites of the given listType. On a service error it returns before the UI
	 * rebind, so the view keeps its old binding. Exceptions are logged and rethrown to showList.
	 */
	private void setListFavoTop(int listType) throws Exception {
		Util.Log("OFavoritePopUPActivity::setListFavoTop()");

		try {

			if (!((FavoritePopUPActivity)ubActivity).isConfigurationChanged) {
				ubActivity.arrInfo = new ArrayList<ClassSNP2SettingsInfo>();
				SNP2_ITEM_LIST result = new SNP2_ITEM_LIST();
				
				pMain.m_msFavoriteComm.getFavoriteListInfo(result, true, listType);
				
				if (pMain.m_Ret.bIsError) {
					pMain.ShowNotiTCPRevError();;
					return;
				} else {
					ClassSNP2SettingsInfo clftemp;
					SNP2_ITEM temp;
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 2 decodes each icon at half width and half height, a quarter of
					// the pixels, keeping memory low for long lists.
					options.inSampleSize = 2; 
					
					for (int i = 0 ; i < result.rows.size() ; i++) {
						temp = (SNP2_ITEM) result.rows.get(i);

						clftemp = new ClassSNP2SettingsInfo();
						
						clftemp.strItemId = temp.strItemId;
						clftemp.strValue = temp.strItemName;
						clftemp.strData = temp.strData;
						clftemp.strShowEpisodeId = temp.strShowEpisodeId ;
						clftemp.strShowEpisodeName = temp.strShowEpisodeName;
						clftemp.strShowOnDemandId = temp.strShowOnDemandId;
						clftemp.strShowOnDemandName = temp.strShowOnDemandName;
						clftemp.strShowName = temp.strShowName;
						clftemp.strStationId = temp.strStationId;
						clftemp.strTitleLocation = temp.strTitleLocation;
						clftemp.strStationName = temp.strStationName;
						clftemp.strStreamLogo = temp.strStreamLogo;
						clftemp.strStreamMime = temp.strStreamMime;
						clftemp.strStreamQuality = temp.strStreamQuality;
						clftemp.strStreamStation = temp.strStreamStation;
						clftemp.strStreamURL = temp.strStreamURL;
						
						clftemp.nNowPlayingPlayMode = temp.nNowPlayingPlayMode;
						// nNo takes the service type so playFavorite can route the row to the
						// matching player; types without a case here get no icon.
						clftemp.nNo = temp.btServiceType;
						
						switch (temp.btServiceType) {
						
						case 1:
							clftemp.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), 
									R.drawable.snp2_service_mini_mymusic, options);
							break;
						case 2:
							clftemp.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), 
									R.drawable.snp2_service_mini_pandora, options);
							break;
						case 3: // Rhapsody/Napster
							clftemp.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), 
									R.drawable.snp2_service_mini_napster, options);
							break;
						case 4:
							clftemp.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), 
									R.drawable.snp2_service_mini_siriusxm, options);
							break;
						case 5:
							clftemp.imgData = BitmapFactory.decodeResource(ubActivity.getResources(),
									R.drawable.snp2_service_mini_vtuner, options);
							break;
						case 7:
							clftemp.imgData = BitmapFactory.decodeResource(ubActivity.getResources(),
									R.drawable.snp2_service_mini_deezer, options);
							break;

						default:
							break;
						}
						
						ubActivity.arrInfo.add(clftemp);
					}
				}
				
				strTitle = result.strTopTitle;
			}

			// Runs on the UI thread in both paths: after a fresh fetch, and after a configuration
			// change that reuses the arrInfo and strTitle already held.
			ubActivity.runOnUiThread(new Runnable() {
		
				@Override
				public void run() {

					ubActivity.getData();
					ubActivity.setTitleText(strTitle);
					((FavoritePopUPActivity)ubActivity).isConfigurationChanged = false;
				}
			});
		} catch (Exception e) {
			Util.Log("OFavoritePopUPActivity() Error : " + e);
			e.printStackTrace();
			throw e;
		} finally {
			Util.Log("OFavoritePopUPActivity::setListFavoTop() - end");
		}
	}
	
	/**
	 * V-tuner 방송국의 정보 텍스트를 뿌려준다.
	 * @Method Name : setTextAbleScroll
	 * @throws Exception
	 */
	private void setTextAbleScroll() throws Exception {
		Util.Log("OFavoritePopUPActivity::setTextAbleScroll() nBeforePage = " + pMain.nBeforePage);
		
		try {
			if (!((FavoritePopUPActivity)ubActivity).isConfigurationChanged) {
				SNP2_ITEM_LIST params = new SNP2_ITEM_LIST();
				
				if(pMain.nBeforePage == 10) {
					SNP2_STATUS_INFO_VTU temp = (SNP2_STATUS_INFO_VTU) pMain.g_playInfo.statInfo.authDatas;
		
					params.strStationId = temp.strStationId;
					params.strStationName = temp.strStationName;
					
					params.strStreamStation = temp.strStationName;
					params.strStreamURL = temp.strStreamURL;
					
					pMain.m_msVTunerComm.playVTunerHold(params, null, 2, 0);
				} else {
					pMain.m_msVTunerComm.playVTunerHold(params, pMain.SelectedInfo, 2, 0);
				}
				
				if (pMain.m_Ret.bIsError) {
					pMain.ShowNotiTCPRevError();;
					return;
				} else {
					ubActivity.strContents = params.strStationInfo;
					
					strStationName = params.strStationName;
				}
			}

			ubActivity.runOnUiThread(new Runnable() {
		
				@Override
				public void run() {

					ubActivity.getData();
					ubActivity.setTitleText(strStationName);
					((FavoritePopUPActivity)ubActivity).isConfigurationChanged = false;
				}
			});
		} catch (Exception e) {
			Util.Log("OFavoritePopUPActivity() Error : " + e);
			e.printStackTrace();
			throw e;
		} finally {
			Util.Log("OFavoritePopUPActivity::setTextAbleScroll() - end");
		}
	}
	
	/**
	 * Loads the filter options into arrInfo; a row is checked when its btDevideType is 1.
	 */
	private void setFilterListSiriusXM() throws Exception {
		Util.Log("OFavoritePopUPActivity::setFilterListSiriusXM()");
		
		try {
			if(!((FavoritePopUPActivity)ubActivity).isConfigurationChanged) {
				ClassSNP2SettingsInfo clftemp;
				SNP2_ITEM temp;
				
				ubActivity.arrInfo = new ArrayList<ClassSNP2SettingsInfo>();
				SNP2_ITEM_LIST params = new SNP2_ITEM_LIST();
				pMain.m_msSiriusXMComm.GetFilterList(params);
				
				if (pMain.m_Ret.bIsError) {
					pMain.ShowNotiTCPRevError();
					return;
				} else {
					for (int i = 0; i < params.rows.size(); i++) {
						temp = (SNP2_ITEM) params.rows.get(i);
						
						clftemp = new ClassSNP2SettingsInfo();
						
						clftemp.nNo = temp.nNo;
						clftemp.strItemId = temp.strItemId;
						clftemp.strValue = temp.strItemName;
						clftemp.isChecked = temp.btDevideType == 1 ? true : false;						
						
						ubActivity.arrInfo.add(clftemp);
					}
				}
			}
			
			ubActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					ubActivity.getData();
					ubActivity.setTitleText("Filter");
					((FavoritePopUPActivity)ubActivity).isConfigurationChanged = false;
				}
			});
		} catch (Exception e) {
			Util.Log("OFavoritePopUPActivity() Error : " + e);
			e.printStackTrace();
			throw e;
		} finally {
			Util.Log("OFavoritePopUPActivity::setFilterListSiriusXM() - end");
		}
	}
	
	/**
	 * Sends all three filter flags at once, from the first three rows in the order adult,
	 * explicit, inactive, whichever row was tapped. Fewer than three rows throws
	 * IndexOutOfBoundsException, which is shown as a notification.
	 */
	private void setFilter(int nSelectedNo) {
		boolean isAdult, isExplicit, isInactive;
		try {
			isAdult = ((ClassSNP2SettingsInfo)ubActivity.arrInfo.get(0)).isChecked ? true : false;
			isExplicit = ((ClassSNP2SettingsInfo)ubActivity.arrInfo.get(1)).isChecked ? true : false;
			isInactive = ((ClassSNP2SettingsInfo)ubActivity.arrInfo.get(2)).isChecked ? true : false;
			
			pMain.m_msSiriusXMComm.SetFilter(isAdult, isExplicit, isInactive);
			
			if(pMain.m_Ret.bIsError) {
				pMain.ShowNotiTCPRevError();;
			}
		} catch (Exception e) {
			e.printStackTrace();
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}
	
	/**
	 * Builds the channel text. The channel id comes from the play status when nBeforePage is 10,
	 * otherwise from SelectedInfo.strItemId. The channel and artist names are each wrapped in the
	 * "???" and "!!!" markers followed by ":\n". The channel description is followed by a blank
	 * line, and the artist description always goes last. The length() calls expect non-null
	 * strings.
	 */
	private void setSiriusXMChannelInfo() throws Exception{
		Util.Log("OFavoritePopUPActivity::setSiriusXMChannelInfo()");
		
		try {
			if (!((FavoritePopUPActivity)ubActivity).isConfigurationChanged) {
				SiriusXMComm.ChannelInfo channelInfo = pMain.m_msSiriusXMComm.new ChannelInfo();
				
				if(pMain.nBeforePage == 10) {
					//현재 방송중이던 방송의 정보를 가져오기 위해 GetStatus 에서 받은 정보를 사용
					SNP2_STATUS_INFO_SIR temp = (SNP2_STATUS_INFO_SIR) pMain.g_playInfo.statInfo.authDatas; 
					pMain.m_msSiriusXMComm.GetChannelInfo(temp.strChannelId, channelInfo);
				} else {
					pMain.m_msSiriusXMComm.GetChannelInfo(pMain.SelectedInfo.strItemId, channelInfo);
				}
				
				if (pMain.m_Ret.bIsError) {
					pMain.ShowNotiTCPRevError();;
					return;
				} else {
					StringBuffer strBuf = new StringBuffer();

					if(channelInfo.strChannelName.length() > 0) {
						strBuf.append("???")
							  .append(channelInfo.strChannelName)
							  .append("!!!")
							  .append(":\n");
					}
					
					if(channelInfo.strChannelDesc.length() > 0) {
						// A description that splits into exactly two lines keeps only the second:
						// "A\nB" gives "B". One line, or three or more, is kept whole.
						String strChBusy[] = channelInfo.strChannelDesc.split("\n");
						
						if(strChBusy.length == 2) {
							strBuf.append(strChBusy[1]);
						} else {
							strBuf.append(channelInfo.strChannelDesc);
						}
						
						strBuf.append("\n\n");
					}
					
					if(channelInfo.strArtistName.length() > 0) {
						strBuf.append("???")
							  .append(channelInfo.strArtistName)
							  .append("!!!")
							  .append(":\n");
					}
					
					strBuf.append(channelInfo.strArtistDesc);
					
					ubActivity.strContents = strBuf.toString();
					
					strTitle = channelInfo.strChannelName;
				}
			}
			
			ubActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					ubActivity.getData();
					ubActivity.setTitleText(strTitle);
					((FavoritePopUPActivity)ubActivity).isConfigurationChanged = false;
				}
			});
		} catch (Exception e) {
			Util.Log("OFavoritePopUPActivity() Error : " + e);
			e.printStackTrace();
			throw e;
		} finally {
			Util.Log("OFavoritePopUPActivity::setSiriusXMChannelInfo() - end");
		}
	}
	
	/** Airing: 5/15 1:20PM - 2:50PM: 형식의 텍스트를 생성한다 */
	private String getAiringText(SiriusXMComm.UpCommingInfo aiInfo) {
		Calendar cStart = Calendar.getInstance();
		Calendar cEnd = Calendar.getInstance();
		cStart.setTimeInMillis(aiInfo.lAiringStartTime);
		cEnd.setTimeInMillis(aiInfo.lAiringStartTime + aiInfo.lAiringDuration);

		SimpleDateFormat sdf_ymdhm = new SimpleDateFormat("M/d");
		SimpleDateFormat sdf_hma = new SimpleDateFormat("h:mma");
		sdf_ymdhm.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_hma.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		
		return "Airing: " + sdf_ymdhm.format(cStart.getTime()) 
				+ " " + sdf_hma.format(cStart.getTime()) +" - " + 
				sdf_hma.format(cEnd.getTime()) + ":";
	}
	
	/**
	 * 12/18/2013 at 8:00AM 형태의 텍스트를 생성한다 
	 */
	private String getOriginallyAiredText(SiriusXMComm.ShowInfo showInfo) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(showInfo.lOriginallyAired);
		
		SimpleDateFormat sdf_ymd = new SimpleDateFormat("M/d/yyyy");
		SimpleDateFormat sdf_hma = new SimpleDateFormat("h:mma");
		
		sdf_ymd.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_hma.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		
		return sdf_ymd.format(c.getTime()) + " at " + 
				sdf_hma.format(c.getTime());
	}

	/**
	 * 러닝타임을 1 Days 3 Hours and 4 Minutes 같은 형태로 표현한다.
	 */
	private String getRunningTimeText(long runningTime) {
		final int MINUTE = 60;
		final int HOUR = 60*60;
		final int DAY = 60*60*24;
		
		// The cast applies to runningTime before the division, so only values up to
		// Integer.MAX_VALUE milliseconds convert without wrapping.
		int time = (int) runningTime / 1000;
		
		int day = time / DAY;
		int hour = (time - day * 24*HOUR) / HOUR;
		int minute = (time - (day * 24*HOUR) - (hour * HOUR)) / MINUTE;
		int seconds = time % 60;
		
		String strTime = "";
		
		if(day > 0) {
			strTime = String.format("%d Days %d Hours and %d Minutes", day, hour, minute);
		} else {
			if(hour > 0) {
				strTime = String.format("%d Hours and %d Minutes", hour, minute);
			} else {
				strTime = String.format("%d Minutes", minute);
			}
		}
		
		return strTime;
	}
	
	
	/**
	 * Chooses the show text by pMain.SelectedInfo.btType: 2 gives upcoming-show details and 1
	 * gives available-show details. Any other type does nothing, not even the UI rebind.
	 */
	private void setTextSiriusXM() throws Exception {
		Util.Log("OFavoritePopUPActivity::setTextSiriusXM()");
		
		try {
			if (pMain.nBeforePage == 10) {
				// Coming from page 10 forces the available-show path; this also overwrites btType
				// in the shared SelectedInfo.
				pMain.SelectedInfo.btType = 1;
			}
			
			switch (pMain.SelectedInfo.btType) {
			
			case 2://업커밍쇼
				if (!((FavoritePopUPActivity)ubActivity).isConfigurationChanged) {
					SiriusXMComm.UpCommingInfo aInfo = pMain.m_msSiriusXMComm.new UpCommingInfo();
					
					pMain.m_msSiriusXMComm.GetUpCommingInfo(pMain.SelectedInfo.strItemId, pMain.SelectedInfo.strEtc1, aInfo);
					
					if (pMain.m_Ret.bIsError) {
						pMain.ShowNotiTCPRevError();;
						return;
					} else {
						StringBuffer strBuf = new StringBuffer();
						// The text is the airing line, a blank line, then the show description.
						strBuf.append(getAiringText(aInfo))
								.append("\n\n")
								.append(aInfo.strShowDesc);
						
						ubActivity.strContents = strBuf.toString();
						
						strTitle = aInfo.strShowName;
					}
				}
		
				ubActivity.runOnUiThread(new Runnable() {
		
					@Override
					public void run() {
		
						ubActivity.getData();
						ubActivity.setTitleText(strTitle);
						((FavoritePopUPActivity)ubActivity).isConfigurationChanged = false;
					}
				});
				
				break;
				
			case 1://에베일러블쇼
				if (!((FavoritePopUPActivity)ubActivity).isConfigurationChanged) {
					SiriusXMComm.ShowInfo sInfo = pMain.m_msSiriusXMComm.new ShowInfo();
					
					// Coming from page 10, the show id and access key come from the current play
					// status; otherwise they come from SelectedInfo's strItemId and strEtc2.
					if (pMain.nBeforePage == 10) {
						// 현재 방송중이던 채널의 방송의 정보를 가져오기 위해 GetStatus 에서 받은 정보를 사용
						SNP2_STATUS_INFO_SIR temp = (SNP2_STATUS_INFO_SIR) pMain.g_playInfo.statInfo.authDatas; 
						
						pMain.m_msSiriusXMComm.GetShowInfo(temp.strShowId, temp.strAccessControlKey, sInfo);
					} else {
						pMain.m_msSiriusXMComm.GetShowInfo(
								pMain.SelectedInfo.strItemId, pMain.SelectedInfo.strEtc2, sInfo);
					}
					

					if (pMain.m_Ret.bIsError) {
						pMain.ShowNotiTCPRevError();;
						return;
					} else {
						StringBuffer strBuf = new StringBuffer();
						strBuf.append(sInfo.strShowDesc)
								.append("\n\n")
								.append(String.format("Expires: %s\n", sInfo.strExpires))
								.append(String.format("Running Time: %s\n", getRunningTimeText(sInfo.lRunningTime)))
								.append(String.format("Originally Aired: %s\n", getOriginallyAiredText(sInfo)))
								.append(String.format("Channel: %s", sInfo.strChannelName));
						
						ubActivity.strContents = strBuf.toString();
						
						strTitle = sInfo.strShowName;
					}
				}
		
				ubActivity.runOnUiThread(new Runnable() {
		
					@Override
					public void run() {
		
						ubActivity.getData();
						ubActivity.setTitleText(strTitle);
						((FavoritePopUPActivity)ubActivity).isConfigurationChanged = false;
					}
				});
				break;
				
			default:
				break;
			}
		} catch (Exception e) {
			Util.Log("OFavoritePopUPActivity() Error : " + e);
			e.printStackTrace();
			throw e;
		} finally {
			Util.Log("OFavoritePopUPActivity::setTextSiriusXM() - end");
		}
	}		
	
	/**
	 * Requests up to 1000 start-now entries from index 0, with list type 10, for the channel
	 * currently playing according to the play status. Each row keeps the raw lStartTime for
	 * StartNow and shows a display time formatted from lStartTimeWithTimeZone. The icon depends on
	 * btStartNowAvailableType 0, 1 or 2; other values get none.
	 */
	private void setStartNowListSiriusXM() throws Exception {
		Util.Log("OFavoritePopUPActivity::setStartNowListSiriusXM()");
		
		try {
			if (!((FavoritePopUPActivity)ubActivity).isConfigurationChanged) {
				SNP2_STATUS_INFO_SIR temp = (SNP2_STATUS_INFO_SIR) pMain.g_playInfo.statInfo.authDatas; 
				
				ubActivity.arrInfo = new ArrayList<ClassSNP2SettingsInfo>();
				SNP2_ITEM_LIST params = new SNP2_ITEM_LIST();
				
				params.nStartIndex = 0;
				params.nListGetCount = 1000;
				params.btListType = 10;
				params.nSelectType = 0;
				params.strGetItemId = temp.strChannelId;
				
				pMain.m_msSiriusXMComm.GetListInfo(params);
				
				if (pMain.m_Ret.bIsError) {
					pMain.ShowNotiTCPRevError();;
					return;
				} else {
					SNP2_ITEM item;
					ClassSNP2SettingsInfo clftemp;
					
					for (int i = 0; i < params.rows.size(); i++) {
						item = (SNP2_ITEM) params.rows.get(i);
						
						clftemp = new ClassSNP2SettingsInfo();
						
						clftemp.nNo = item.nNo;
						clftemp.strItemId = item.strItemId;
						clftemp.strValue = item.strItemName;
						clftemp.strSubValue = item.strParentItemName;
						clftemp.strTime = getStartTime(item.lStartTimeWithTimeZone);
						clftemp.lStartTime = item.lStartTime;
						
						switch (item.btStartNowAvailableType) {
						case 0:
							clftemp.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.siriusxm_icon_nowplayingshow);
							break;
						case 1:
							clftemp.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.siriusxm_icon_fullshow);
							break;
						case 2:
							clftemp.imgData = BitmapFactory.decodeResource(ubActivity.getResources(), R.drawable.siriusxm_icon_showsection);
							break;

						default:
							break;
						}
						
						ubActivity.arrInfo.add(clftemp);
					}
				}
			}
			
			ubActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
		
					ubActivity.getData();
					ubActivity.setTitleText("Start Now");
					((FavoritePopUPActivity)ubActivity).isConfigurationChanged = false;
				}
			});
		} catch (Exception e) {
			Util.Log("OFavoritePopUPActivity() Error : " + e);
			e.printStackTrace();
			throw e;
		} finally {
			Util.Log("OFavoritePopUPActivity::setStartNowListSiriusXM() - end");
		}
	}
	
	/**
	 * Formats in GMT+00:00 and lowercases the result, so 0 gives "12:00 am" in an English locale.
	 */
	private String getStartTime(long lStartTimeWithTimeZone) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(lStartTimeWithTimeZone);
		
		SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		
		return sdf.format(c.getTime()).toLowerCase();
	}
	
	/**
	 * Starts the chosen show from its item id and raw start time. On success it closes any
	 * notification and exits the popup; on an error it stays open and shows the receive-error
	 * notification.
	 */
	private void startNow(int nSelectedNo) {
		Util.Log(String.format("OFavoritePopUPActivity::startNow(%d)", nSelectedNo));
		
		try {
			ClassSNP2SettingsInfo temp = (ClassSNP2SettingsInfo) ubActivity.arrInfo.get(nSelectedNo);
			
			pMain.m_msSiriusXMComm.StartNow(temp.strItemId , temp.lStartTime);
			
			if (pMain.m_Ret.bIsError) {
				pMain.ShowNotiTCPRevError();;
			} else {
				pMain.pm.finishPage("snp_2.NotificationListActivity");

				exit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}
	
	
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) { 

		
	}
}
