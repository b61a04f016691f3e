/*
 * Drives a list screen of icon-and-text rows for several music services, with the page kept in
 * ubActivity.nPageDetail and the shared list cursor in pMain.pList. showList fetches the current
 * page on thTCPCmd, fills ubActivity.arr, then posts to the UI thread to bind the rows and start
 * artwork loading. Row taps, option buttons, notification buttons and keyboard GO presses each run
 * one command on thTCPCmd, and a press is dropped while an earlier command is alive. Commands set
 * pList fields and ask pMain for the next page. A delayed m_Handler message turns a held row into
 * an option page, and two workers fill row and header artwork.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;
import android.content.Context;
import android.view.MotionEvent;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import android.view.View;
import com.bratevo.hcmandroid.R;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import java.util.Arrays;
import java.util.Hashtable;
import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.tcandroid.snp_2.logic.MyMusicArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.MyMusicComm;
import java.util.ArrayList;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM;
import java.text.DecimalFormat;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_PAN;
import com.bratevo.tcandroid.snp_2.NotificationListActivity;
import android.widget.AbsListView;

/**
 * Browser menu screen with one image and one text line per row. It turns selections and
 * notification events into Rhapsody, TuneIn, SiriusXM, Deezer and local-menu notification pages.
 *
 * Browser menu screen with one image and one text line. Button and list-row touches run their
 * commands on the background thread thTCPCmd, and only one command runs at a time.
 *
 * Browser menu screen for rows of an image and one text line. It fills ubActivity.arr for the page
 * in ubActivity.nPageDetail and handles back navigation between pages.
 *
 * Builds image-plus-one-line browser lists for the My Music, Rhapsody and vTuner sources. Each
 * builder fills ubActivity.arr on the calling thread, then hands display to the UI thread.
 *
 * Handles the menu actions for the music browser and the Rhapsody browser: playing,
 * searching, creating and editing playlists, and library changes.
 *
 * Browser menu screen with an image and one text field, for Deezer searches, playlist naming and
 * the item action menus. State is shared through pMain, so each handler reads and writes the
 * current list pMain.pList.
 *
 * Browser page that sends Deezer library and favorite requests and fills row artwork on a
 * background thread. The thread reads m_nStartPos and m_scrollState while the UI thread changes
 * them.
 */
public class OBrowserMenuImgOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP
{
	// Member Variables
	//User define variable area...
	private BrowserMenuImgOneTextActivity ubActivity = null;

	/**
	 * Long-press timer for list rows. On ACTION_DOWN onTouchLIstItem posts a what-0 message with
	 * an 1800 ms delay, and it removes the message on release, cancel or any other action, so
	 * handleMessage runs only when a row stays pressed that long. Each page branch sets
	 * bIsOptionPopupOpen before it opens an option page. onTouchLIstItem returns on the next
	 * ACTION_UP while that flag is set, so one press never also runs the tap command.
	 */
	@SuppressLint("HandlerLeak")
	public Handler m_Handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg){
			// Both artwork workers are told to stop before the option page opens. The override of
			// stopImageDownloadThread also moves m_nStartPos to the selected row and clears
			// nUpdateCnt, so a later restart begins from that row.
			stopImageDownloadThread();
			stopLeftImageDownloadThread();
			// Only code 0 is posted by this class; any other code falls through without action.
			if(msg.what == 0) 
			{
				// Dispatches on the page that was shown when the press started. Pages without a
				// case here, such as 300 or 400, leave bIsOptionPopupOpen false, so the release is
				// handled as an ordinary tap.
				switch(ubActivity.nPageDetail)
				{
				case 100:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowNotiPage(101, msg.obj);
						break;

			/*Rhapsody*/
				case 202:
				case 205:
					{
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						// String.format with %s turns a null strValue into the text null instead
						// of throwing.
						String strValue = String.format("%s", pMain.SelectedInfo.strValue);
						// Prefer the secondary text when a character number is set
						String strText = pMain.SelectedInfo.nCharNo > -1
								? String.format("%s", pMain.SelectedInfo.strEtc1) : strValue;
						// For chart rows setListRhapsody stores the rank and name in strValue and
						// the bare name in strEtc1. For example, chart 3 of Song gives strValue
						// "3. Song" and strEtc1 "Song", so the option page shows Song.
						pMain.ShowRhapsodyNotiPage(304, strText);
						break;
					}
				case 215:
				case 217:
				case 218:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						// msg.obj is the row's strValue, captured on ACTION_DOWN. The Deezer
						// branches below read pMain.SelectedInfo instead, which was set from the
						// same row during the same press.
						pMain.ShowRhapsodyNotiPage(317, msg.obj);
						break;

				// My Music rows on pages 302, 303 and 308 open notification 204, and rows on 306
				// and 311 open notification 203. menuMyMusicOther handles the buttons of both.
				case 302:
				case 303:
				case 308:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowNotiPage(204, msg.obj);
						break;
				case 306:
				case 311:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowNotiPage(203, msg.obj);
						break;

				//TuneIn
				case 401:
				// Station rows on 401 and 402 open notification 400. In menuVTunerOther its button
				// 1 plays, 2 adds to favorites through playVTunerHold, 3 opens the favorites page
				// and 4 closes.
				case 402:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowVTunerNotiPage(400, msg.obj);
						break;
				
			/*SiriusXM*/
				case 502:
						// Notification 501 comes back through menuSiriusXMOther. Its button 1
						// plays the channel with PlayChannel, 2 adds it to favorites, 3 opens
						// favorites page 502 and 4 closes.
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowSiriusXMNotiPage(501, msg.obj);
						break;
			
			/*DEEZER*/
				case 903:
				// Rows on pages 903, 920 and 925 share notification 905. In menuDeezerOther its
				// button 1 adds the row to the library, 2 goes to ShowCreateDeezerPlaylistpage and
				// 3 closes.
				case 920:
				case 925:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowDeezerNotiPage(905, pMain.SelectedInfo.getStrValue());
						break;
				case 906:
					{
						// On page 906 the first three rows (nNo 0, 1 and 2) get fixed icons in
						// setListDeezer and fixed actions in menuDeezerClicked, so they get no
						// option page. The early break gives no beep and leaves bIsOptionPopupOpen
						// false, so the release still runs the tap.
						if (pMain.SelectedInfo.nNo < 3)
							break;
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						String strText = String.format("%s", pMain.SelectedInfo.strValue);
						pMain.ShowDeezerNotiPage(905, strText);
						break;
					}
				// Rows on 907 and 914 open notification 904. Its button 1 calls playDeezerAlbum,
				// which accepts only these two pages.
				case 907:
				case 914:
					{
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						String strTitle = String.format("%s", pMain.SelectedInfo.strValue);
						pMain.ShowDeezerNotiPage(904, strTitle);
						break;
					}
				// Rows on 919 and 924 open notification 906. Its play button uses
				// playDeezerPlaylist, and its add button takes the AddToLibraryForPlaylist path of
				// addToLibraryDeezer, which is chosen by these same page numbers.
				case 919:
				case 924:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowDeezerNotiPage(906, pMain.SelectedInfo.getStrValue());
						break;
				// Page 927 rows open notification 907. There, addToLibraryDeezer sends
				// RadioStationByGenreHold and AddToFavoritesDeezer uses list type 0, both chosen
				// by page 927.
				case 927:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowDeezerNotiPage(907, pMain.SelectedInfo.getStrValue());
						break;
				case 931:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						// setListDeezer sets bIsAnotherUser to false on page 930 and to true on
						// 946. So this library page shows notification 912 while another user's
						// library is browsed and 910 for the own library; page 933 below does the
						// same with 913 and 911.
						if(pMain.pList.bIsAnotherUser)
							pMain.ShowDeezerNotiPage(912, pMain.SelectedInfo.getStrValue());
						else
							pMain.ShowDeezerNotiPage(910, pMain.SelectedInfo.getStrValue());
						break;							
				case 933:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						if(pMain.pList.bIsAnotherUser)
							pMain.ShowDeezerNotiPage(913, pMain.SelectedInfo.getStrValue());
						else
							pMain.ShowDeezerNotiPage(911, pMain.SelectedInfo.getStrValue());
						break;	
				// Pages 937 and 943 always use notification 912. Besides close, its only action is
				// ShowCreateDeezerPlaylistpage.
				case 937:
				case 943:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowDeezerNotiPage(912, pMain.SelectedInfo.getStrValue());
						break;
				default:
						break;
			}
			}//msg.what == 0
		}//handleMessage(android.os.Message msg)
	};
	
	/**
	 * Shared notification listener. onCreate and onResume store it in pMain.NotiHandler, so while
	 * this screen is registered, notification timeouts and button presses land here, and
	 * pMain.nNotiPage tells which notification it was.
	 */
	@SuppressLint("HandlerLeak")
	public ONotificationListActivity.OnNotiListener m_NotiHandler = new ONotificationListActivity.OnNotiListener()
	{
		@Override
		public void onNotiCloseTimeOut()
		{
			// Runs on the calling thread, not on thTCPCmd, so the network call in the 909 branch
			// also runs there. Each branch continues the flow that the timed-out notification
			// belonged to.
			Util.Log("OBrowserMenuImgOneTextActivity::onNotiCloseTimeOut()");
			Util.Log("*--- pMain.nNotiPage = " + pMain.nNotiPage);
			try{
				// Branches 202, 326, 504, 999, 908 and 909 set nNotiPage back to 0; branches 323
				// and 914 leave it as it is.
				switch(pMain.nNotiPage)
				{
				case 202:
					// menuMyMusicClicked and menuMyMusicOther set nGoBackPage to 5 when they open
					// a sub-page from a list. After notification 202 the screen then returns to
					// the page saved in pList history; otherwise it goes to now playing.
					if(pMain.pList.nGoBackPage == 5)
					{
						pMain.pList.nSelectType = 1;
						// nSelectType 1 together with GetBeforePageDetail is the same pair of
						// steps GoBack uses to go up one level. setListvTuner, for one, fetches
						// rows again only when nSelectType is 1 or 3.
						pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
					}
					else
					{
						pMain.ShowNowPlayingPage(false);
					}
					pMain.nNotiPage = 0;
					break;
				// RemoveFromArtistLibraryRhapsody sets notification 323 after it removes an
				// artist, so the timeout leaves the artist page for the page before it.
				case 323:
					{
						pMain.pList.nSelectType = 1;
						pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
					}
					break;
				// menuRhapsodyGoClicked shows notification 326 when a search finds nothing. On
				// timeout the keyboard reopens for the same search kind, taken from nSearchType.
				case 326:
					switch(pMain.nSearchType)
					{
					case 30:
						pMain.ShowKeyboardPage(30, "Search Track");
						break;
					case 31:
						pMain.ShowKeyboardPage(31, "Search Artist");
						break;
					case 32:
						pMain.ShowKeyboardPage(32, "Search Album");
						break;
					default:
						break;
					}//switch(pMain.nSearchType)
					pMain.nNotiPage = 0;
					break;
				// Notification 504 is the token notice from playSiriusXM; its timeout moves on to
				// SiriusXM notification 505.
				case 504:
					pMain.ShowSiriusXMNotiPage(505);
					pMain.nNotiPage = 0;
					break;
				case 914:
					pMain.pList.nSelectType = 1;
					pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
					break;
				// menuDeezerGoClicked shows notification 999 when a search returns zero rows. The
				// keyboard reopens with the same nSearchType and the same title text as
				// menuDeezerOther uses.
				case 999:
					switch(pMain.nSearchType)
					{
					case 80:
						pMain.ShowKeyboardPage(80, "Search Artist:");
						break;
					case 81:
						pMain.ShowKeyboardPage(81, "Search Album:");
						break;
					case 82:
						pMain.ShowKeyboardPage(82, "Search Track:");
						break;
					case 83:
						pMain.ShowKeyboardPage(83, "Search Playlist:");
						break;
					default:
						break;
					}//switch(pMain.nSearchType)
					pMain.nNotiPage = 0;
					break;
				// Here nNotiPage is cleared before the branch rather than after it.
				case 908:
					pMain.nNotiPage = 0;
					if(pMain.pList.nGoBackPage == 4)
					{
						// nGoBackPage 4 marks a list opened from now playing. pList is pointed
						// back at pMain.m_list before the screen returns there.
						pMain.pList = pMain.m_list;
						pMain.ShowNowPlayingPage(false);
					}
					else
					{
						pMain.pList.nSelectType = 1;
						pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
					}
					break;
				case 909:
					pMain.nNotiPage = 0;
					// menuDeezerGoClicked shows notification 909 after keyboard 85 creates a
					// playlist; what follows depends on the page that was open.
					switch(ubActivity.nPageDetail)
					{
					case 933:
						// On page 933 the current page is dropped from history and the list is
						// reloaded in place on this thread with nSelectType 0, so the new playlist
						// appears in it.
						pMain.pList.CurrentPageRemoveHistory();
						pMain.pList.nSelectType = 0;
						setListDeezer();
						break;
					case 999:
						// On page 999 the create request with byte 0 has already run. This sends
						// the byte 1 call that menuDeezerClicked uses for an existing playlist
						// row, with the same pList, whose strGetItemId still holds the typed name.
						pMain.m_msDeezerComm.AddToPlaylist(pMain.pList, (byte)1);
						if(pMain.m_Ret.bIsError)
						{
							pMain.ShowNotiTCPRevError();
							// The return still runs the finally block and its end log.
							return;
						}
						pMain.ShowDeezerNotiPage(908, "Added to Playlist.");
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}// switch(pMain.nNotiPage)
			}catch(Exception e){
				// Errors here are only logged; no notification is shown for them.
				Util.Log("OBrowserMenuImgOneTextActivity::onNotiCloseTimeOut() error : " + e);
			}finally
			{
				Util.Log("OBrowserMenuImgOneTextActivity::onNotiCloseTimeOut()-end");
			}
		}
		@Override
		public void onNotiClicked(int nButtonNo)
		{
			// Button presses arrive with their button number. The work moves to thTCPCmd, and a
			// press that comes while an earlier command is alive is dropped rather than queued.
			Util.Log(String.format("OBrowserMenuImgOneTextActivity::onNotiClicked(%d)", nButtonNo));
			if (isThreadAlive()) {
				Util.Log("this.isThreadAlive() == true then return!!");
				return;
			}
			thTCPCmd = new Thread(new Runnable()
			{ 
				public void run()
				{
					try{
					// Routes by the open notification's number to the handler that owns it; each
					// handler then switches on the button number.
					switch(pMain.nNotiPage)
					{
					case 50:
					case 51:
					case 52:
					case 53:
					case 100:
						menuMainOther(nButtonNo);
						break;
					//MyMusic
					case 200:
					case 201:
					case 202:
					case 203:
					case 204:
					case 205:
						menuMyMusicOther(nButtonNo);
						break;
					case 111:
					case 503:
						// Notifications 111 and 503 pass the button number straight through as the
						// inactivity timeout choice.
						pMain.SetInactivityTimeout(nButtonNo);
						break;
					//Pandora
					case 101:
					// Pandora notifications 101 and 110 go to menuPandoraHold and 107 to
					// menuPandoraOther.
					case 110:
						menuPandoraHold(nButtonNo);
						break;
					case 107:
						menuPandoraOther(nButtonNo);
						break;
					//Rhapsody
					case 300:
					case 304:
					case 308:
					case 309:
					case 310:
					case 317:
					case 326:
	                	menuRhapsodyOther(nButtonNo);
						break;
					//TuneIn
					case 400:
						menuVTunerOther(nButtonNo);
						break;
					//SiriusXM
					case 501:
					case 502:
					case 508:
						menuSiriusXMOther(nButtonNo);
						break;
					//DEEZER
					case 900:
					case 904:
					case 905:
					case 906:
					case 907:
					case 910:
					case 911:
					case 912:
					case 913:
					case 914:
					case 999:
							menuDeezerOther(nButtonNo);
						break;
						
					default:
						// A notification that has no handler here is closed by its activity name.
						pMain.pm.finishPage("snp_2.NotificationListActivity");
						break;
					}// switch(pMain.nNotiPage)
					}catch(Exception e)
					{
						// A handler exception becomes a notification with its message, for example
						// the "This item is no Track." text that playRhapsodyHold and
						// playDeezerAlbum throw.
						Util.Log("OBrowserMenuImgOneTextActivity::onNotiClicked() error : " + e);
						ubActivity.HideWaiting();
						pMain.ShowNotiPage(e.getMessage(), true);
					}finally
					{
						Util.Log(String.format("OBrowserMenuImgOneTextActivity::onNotiClicked(%d) - end", nButtonNo));
						// HideWaiting runs again in finally, so the waiting dialog is hidden on
						// every path, normal completion included.
						ubActivity.HideWaiting();
					}
				}
			});
			// The beep and the waiting dialog start on the calling thread before the worker
			// starts, so the HideWaiting in the worker's finally always comes after ShowWaiting.
			pMain.playBeep();
			ubActivity.ShowWaiting(500);
			thTCPCmd.start();
		}//onNotiClicked(int nSel)
	};
	
	/**
	 * whether the station created from the search list started playing
	 *
	 * Becomes true only after a play request returns without error; nothing here sets it back to
	 * false.
	 *
	 * Only ever set to true here, after a successful VTuner play.
	 */
	private boolean bIsPlayOK = false;



    public OBrowserMenuImgOneTextActivity(Context context) {
        super(context);
        // The context must be a BrowserMenuImgOneTextActivity; any other type makes this cast
        // throw ClassCastException. ubActivity holds the row list, the page number and the views
        // that every method here works on.
        ubActivity=(BrowserMenuImgOneTextActivity) context;
    }

    // Handler : 공용 키보드 화면 핸들러
    public OKeyboardActivity.OnKeyboardListener m_KeyboardHandler=new OKeyboardActivity.OnKeyboardListener() {

        @Override
        public void onGoKeyClick(final String strInputText) {
            // Receives the keyboard text when GO is pressed and routes it by pMain.nSearchType.
            // The first arguments this class passes to ShowKeyboardPage are the same numbers: 1,
            // 20 to 24, 30 to 32, 34, 70 and 80 to 85.
            Util.Log(String.format("OBrowserMenuImgOneTextActivity::onGoKeyClick(%s)",strInputText));
            // 공용 : 현재 스레드가 실행중이면 작동하지 않도록 함.
            if(isThreadAlive()){
                // 작업이 완료되지 않았음
                Util.Log("this.isThreadAlive() == true then return!!");
                return;
            }
            // The same single-worker rule applies as for the other handlers: if thTCPCmd is alive,
            // the GO press is ignored.
            thTCPCmd=new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        switch(pMain.nSearchType){
                            //-----------------------------------
                            // 타이틀에서 GO 버튼
                            case 1:
                                // Keyboard exits arrive as this literal text, and every GO handler
                                // here treats it as cancel.
                                if (strInputText.equals("R.id.ibtn_exit"))
                                    return;
                                final String strSearchMsg = String.format("Searching for\n%s", strInputText);
                                // 노티 화면 표시 타입 2 : 텍스트와 프로그래스링만 표시
                                pMain.ShowNotiPage(2, strSearchMsg);
                                // Waits half a second after showing the search notice before
                                // sending the request.
                                Thread.sleep(500L);

                                // The probe list is local and asks for one row from index 0. It
                                // only tells whether the search has any hits before the shared
                                // search list is switched in.
                                SNP2_ITEM_LIST pList=new SNP2_ITEM_LIST();
                                pList.clear();
                                pList.btCreateNewStationListType=0;
                                pList.strSearchKeyword=strInputText;
                                pList.rows.clear();
                                pList.nStartIndex=0;
                                pList.nListGetCount=1;
                                // After the call, pList.nListTotalCount decides between the
                                // no-match notice and opening page 101.
                                pMain.m_msPandoraComm.GetCreateNewStationListInfo(pList);
                                // 에러가 발생했다면.
                                if (pMain.m_Ret.bIsError) {
                                    pMain.ShowNotiTCPRevError();
                                    return;
                                }
                                // 에러는 없으나 결과가 0개
                                if (pList.nListTotalCount == 0) {
                                    pMain.ShowNotiPage("A match cannot be found\nbased on what has been entered.", false);
                                    return;
                                }
                                // SetSearchListPointer switches pMain.pList to the search list, so
                                // the keyword and request type are set again on that list. Page
                                // 101 then fetches its own rows through
                                // setListPandoraCreateNewStation.
                                pMain.SetSearchListPointer();
                                pMain.pList.btCreateNewStationListType=0;
                                pMain.pList.strSearchKeyword=strInputText;
                                pMain.pList.nPageDetail=101;
                                pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                                break;
                            //-----------------------------------
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                                // My Music searches (20 to 22) and playlist create and rename (23,
                                // 24) share one method, which switches on nSearchType again.
                                menuMyMusicGoClicked(strInputText);
                                break;
                            //-----------------------------------
                            // RHAPSODY
                            case 30:
                            case 31:
                            case 32:
                            case 34:
                                // 라프소디 GO 버튼
                                menuRhapsodyGoClicked(strInputText);
                                break;
                            //-----------------------------------
                            case 70:
                                menuvTunerGoClicked(strInputText);
                                break;
                            case 80:
                            case 81:
                            case 82:
                            case 83:
                            case 84:
                            case 85:
                                // 디저 GO 버튼
                                menuDeezerGoClicked(strInputText);
                                break;
                            //-----------------------------------
                            // ELSE
                            default:
                                // 기타페이지에선 처리할 GO 버튼 루틴이 없다.
                                Util.Log("*---pMain.nSearchType = "+pMain.nSearchType);
                                break;
                        }
                    } catch (Exception e) {
                        // Exceptions are only logged; the finally block still runs.
                        Util.Log("onTouch() Error : " + e);
                    } finally {
                        // 기타 : 대기 대화 상자를 숨긴다.
                        ubActivity.HideWaiting();
                        // 노티, 키보드 서브 액티비티를 닫는다.
                        pMain.pm.finishPage("snp_2.NotificationListActivity");
                        // finally also runs after each early return above. It hides the waiting
                        // dialog and closes the notification and keyboard pages.
                        pMain.pm.finishPage("snp_2.KeyboardActivity");
                    }
                }
            });
            // 기타 : 대기 대화 상자를 보인다.
            final long nWait = 500L;
            // The waiting dialog starts before the worker, as in the other handlers.
            ubActivity.ShowWaiting(nWait);
            thTCPCmd.start();
        }
    };

	// 현재 스크롤 상태를 백업한다.
	int m_scrollState = 0;
	// 현재 윈도우 포커스 상태를 백업한다.
	boolean m_hasFocus = true;
    // ImageDownloadThread에서 이미지를 받아올 현재 위치
    int m_nStartPos=0;
    /**
     * Pause in milliseconds that the three download loops use between retries and while they wait
     * for idle scroll, a resumed screen or a longer list.
     */
    long sleepTime=300;
    // ListItem Update 카운트.
    int nUpdateCnt=0;
    /**
     * Header artwork worker started by startLeftImageDownloadThread for pages 905, 906 and 936;
     * each start replaces it with a new thread object.
     */
    public Thread thLeftImageDownLoad =null;
    /**
     * stopLeftImageDownloadThread sets this only while the header worker is alive.
     * Thread_downLoadLeftImage checks it before each attempt and again before it caches the
     * result.
     */
    public boolean bIsLeftImageDownLoadThreadStop =false;

    @Override
    public void onCreate() {
        // Registers this screen with pMain before the first load, so notification and keyboard
        // callbacks raised during showList come back here.
        super.onCreate();
        Util.Log("OBrowserMenuImgOneTextActivity::onCreate()");
        // 기타 : (현재) finish 될 엑티비티를 등록
        pMain.pm.add(ubActivity);
        // 기타 : 최상위 액티비티 및 하위 계층 액티비티 등록
        pMain.topActivity=ubActivity;
        pMain.toposActivity=this;
        // 기타 : 공용 핸들러 등록
        pMain.NotiHandler=m_NotiHandler;
        pMain.KeyboardHandler=m_KeyboardHandler;
        // The first fill runs on thTCPCmd; the setList methods bind the UI later through
        // runOnUiThread.
        showList();
    }

    @Override
    public void onConfigurationChanged()
    {
        super.onConfigurationChanged();
        Util.Log("OBrowserMenuImgOneTextActivity::onConfigurationChanged()");
        // When ubActivity.isConfigurationChanged is true, the setList methods skip their network
        // requests and rebuild the view from the rows already in ubActivity.arr.
        showList();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        Util.Log("OBrowserMenuImgOneTextActivity::onRestart()");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Util.Log("OBrowserMenuImgOneTextActivity::onStart()");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Util.Log("OBrowserMenuImgOneTextActivity::onResume()");
        // bIsChildResumed true lets the artwork loops continue. onPause sets it false, and the
        // loops then wait in sleepTime steps.
        pMain.bIsChildResumed=true;
        // 최상위 액티비티 업데이트
        pMain.topActivity=ubActivity;
        pMain.toposActivity=this;
        // 기타 : 공용 핸들러 등록
        pMain.NotiHandler=m_NotiHandler;
        // The handlers are registered again because each shared pMain field holds only one
        // listener, so the screen that registered last receives the callbacks.
        pMain.KeyboardHandler=m_KeyboardHandler;
        // 갱신 요청 플래그를 소비한다.
        if(pMain.bIsRefreshList){
            pMain.bIsRefreshList=false;
            showList();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Util.Log("OBrowserMenuImgOneTextActivity::onPause()");
        pMain.bIsChildResumed=false;
        // When pMain.m_pMain.m_bFinishSNP is set, exit() finishes this activity from inside
        // onPause.
        if(pMain.m_pMain.m_bFinishSNP){
            Util.Log("OBrowserMenuImgOneTextActivity::onPause() RC 메인에서 finish 했으므로.. 종료로직을 태우자!");
            exit();
        }
        // 기타 : 종료될 때를 위한 작업 처리
        if (ubActivity.isFinishing()){
            Util.Log("종료를 위한 pause!!---*");
            // Thread : 다운로드 중인 이미지 뷰 종료 명령 전송
            stopImageDownloadThread();
            // Left Thread : 다운로드 중인 이미지 뷰 종료 명령 전송
            stopLeftImageDownloadThread();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Util.Log("OBrowserMenuImgOneTextActivity::onStop()");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters from pMain.pm and stops both artwork workers. stopLeftImageDownloadThread
        // only sets a flag, so its worker ends at its next check.
        Util.Log("OBrowserMenuImgOneTextActivity::onDestroy()");
        // 기타 : 등록했던 엑티비티를 해제
        pMain.pm.remove(ubActivity);
        // Thread : 다운로드 중인 이미지 뷰 종료 명령 전송
        stopImageDownloadThread();
        // Left Thread : 다운로드 중인 이미지 뷰 종료 명령 전송
        stopLeftImageDownloadThread();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Util.Log("OBrowserMenuImgOneTextActivity::onBackPressed()");
    }

    @Override
    public void exit()
    {
        super.exit();
        Util.Log("OBrowserMenuImgOneTextActivity::exit()");
        // Finishes the hosting activity after the base cleanup.
        ubActivity.finish();
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev)
    {
        super.dispatchTouchEvent(ev);
    }


	
	
	@Override
	public void onTouch(final int id, final int action) {
		super.onTouch(id, action);
		
		Util.Log("OBrowserMenuImgOneTextActivity::onTouch()");
		
		// Only ACTION_UP acts. The now-playing title bar is ignored here, and presses during the
		// base bIsHold are dropped.
		if(action != MotionEvent.ACTION_UP)
			return;
				
		if( id==R.id.ll_title_bar_now_play){
			return;
		}
		
		if(super.bIsHold){
			Util.Log("super.bIsHold == true then pass~~");
			return;
		}

		// While a command thread is alive, only setEventMenuBtn runs for this button, the same
		// call the error path makes.
		if(isThreadAlive()){
			Util.Log("this.isThreadAlive() == true then return!!");
			setEventMenuBtn(id);
			return;
		}
		
		thTCPCmd = new Thread(new Runnable() {
		     public void run() {
					
			        try{				        	          	
			        	
			        	// Menu and back both go through GoBack. The return ends run, and finally
			        	// still hides the waiting dialog.
			        	if( id == R.id.ibtn_menu || id == R.id.ibtn_go_back)
			        	{
			        		GoBack();	

			        		return;
			        	}	
				    	else if(id==R.integer.img_btn_ctrl_new_station) 
					    {
			        		// The downloads stop before notification 107 opens; menuPandoraOther
			        		// handles its buttons.
			        		stopImageDownloadThread();
			        		stopLeftImageDownloadThread();
			        		pMain.ShowNotiPage(107);
				    	}
				    	else if (id == R.integer.img_btn_ctrl_sort_by_date) 
					    {
				    		// The sort buttons clear pList and reload the station list on this
				    		// worker, with btSortType 0 for the date button and 1 for the A to Z
				    		// button.
				    		pMain.pList.clear();					
				    		pMain.pList.btSortType = 0;
							setListPandoraTop();
					    }
				    	else if(id==R.integer.img_btn_ctrl_sort_a_z) 
						{
				    		pMain.pList.clear();					
				    		pMain.pList.btSortType = 1;
							setListPandoraTop();
						}
				    	else if(id==R.integer.img_btn_ctrl_delete_stations) 
					    {
			        		stopImageDownloadThread();
			        		stopLeftImageDownloadThread();
							// Popup page 104 opens after both downloads stop.
							pMain.ShowPopupBrowserPage(104);
					    }
				    	else if (id == R.integer.img_btn_ctrl_add_to_fav
				    			|| id == R.integer.img_btn_ctrl_add_to_fav_1
				    			|| id == R.integer.img_btn_ctrl_add_to_fav_2
				    			|| id == R.integer.img_btn_ctrl_add_to_fav_3
				    			|| id == R.integer.img_btn_ctrl_add_to_fav_4
       				    		|| id == R.integer.img_btn_ctrl_add_to_fav_5) 
					    {
			        		
							// Ret is an inner-class instance created through the comm object. It
							// is passed to AddToFavorites with 1 and the current playlist id, and
							// read afterwards.
							MyMusicComm.ReturnDataAddToFavorites Ret = pMain.m_msMyMusicComm.new ReturnDataAddToFavorites();
							pMain.m_msMyMusicComm.AddToFavorites((byte) 1, pMain.pList.nPlaylistId, Ret);

							// A transport error is reported first; only then is the returned
							// ResultType compared.
							if(pMain.m_Ret.bIsError)
							{
								pMain.ShowNotiTCPRevError();
								return;
							}
							
							// ResultType is a byte array, so Arrays.equals compares its contents.
							// Each known result shows its own notice and returns. Any other value
							// throws, and the catch shows a notice reading Another Error.
							if (Arrays.equals(Ret.ResultType, MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_SUCCESS))
							{
								Hashtable<String, Object> info = new Hashtable<String, Object>();
								info.put("nTimeOut", 3000);
								info.put("notiType", 11);
								info.put("title", "Confirmation:");
								info.put("content", String.format("%s playlist\nhas been added to your Favorites list.", Ret.strPlaylistName));
								pMain.ShowNotiPage(info);
								return;
							}
							
							if (Arrays.equals(Ret.ResultType, MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_PLAYLIST_NOT_PLAYING))
							{
								Hashtable<String, Object> info = new Hashtable<String, Object>();
								info.put("nTimeOut", 3000);
								info.put("notiType", 1);
								info.put("title", "Can Not Add To Favorites");
								info.put("content", "Only playlists can be added to favorites.");
								info.put("btn1", "OK");
								pMain.ShowNotiPage(info);
								return;
							}
							
							if (Arrays.equals(Ret.ResultType, MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_PLAYLIST_ALREADY_ADDED_FAVORTITES))
							{
								String msg = Ret.strPlaylistName + " playlist\nis already in your Favorites List.";
								Hashtable<String, Object> info = new Hashtable<String, Object>();
								info.put("nTimeOut", 3000);
								info.put("notiType", 1);
								info.put("title", "Notification");
								info.put("content", msg);
								info.put("btn1", "OK");
								pMain.ShowNotiPage(info);
								return;
							}
							
							if (Arrays.equals(Ret.ResultType, MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_PLAYLIST_ITEM_FULL))
							{
								Hashtable<String, Object> info = new Hashtable<String, Object>();
								info.put("nTimeOut", 3000);
								info.put("notiType", 1);
								info.put("title", "Notification:");
								info.put("content", "Playlist is Not Add to Favorites \u2013 Item Full");
								info.put("btn1", "OK");
								pMain.ShowNotiPage(info);
								return;
							}
							
							if (Arrays.equals(Ret.ResultType, MyMusicArgumentsDefine.SNP_RES_MYMUSIC_ADD_FAVORITES_RESLUT_TYPE_ERROR))
							{
								pMain.ShowNotiPage("Error", false);
								return;
							}
															
							throw new Exception("Another Error");

				    	}
						else if(id==R.integer.img_btn_ctrl_delete_tracks) 
						{
							// Delete-tracks and reorder open pages 318 and 319 on the same list
							// with btListType 2. setListMyMusic adds the Delete All Tracks row on
							// 318 and switches the view type for both pages.
							pMain.pList.btListType = 2;
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 318;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
				    	else if (id == R.integer.img_btn_ctrl_reorder_list) 
						{
							pMain.pList.btListType = 2;
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 319;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
				    	else if (id == R.integer.img_btn_ctrl_rename_playlist) 
						{
							// Keyboard 24 opens prefilled with the current title; case 24 of
							// menuMyMusicGoClicked renames the playlist with EditPlaylist2.
							String strTitle = String.format("Rename %s to:", pMain.pList.strLeftTitle);
	        				pMain.ShowKeyboardPage(24, strTitle , pMain.pList.strLeftTitle);
						}
				    	else if (id == R.integer.img_btn_ctrl_add_to_playlist
				    			|| id == R.integer.img_btn_ctrl_add_to_playlist_1
				    			|| id == R.integer.img_btn_ctrl_add_to_playlist_2
				    			|| id == R.integer.img_btn_ctrl_add_to_playlist_3
				    			|| id == R.integer.img_btn_ctrl_add_to_playlist_4
				    			|| id == R.integer.img_btn_ctrl_add_to_playlist_5)
				    	{
				    		stopImageDownloadThread();
				    		stopLeftImageDownloadThread();
				    		// nTopListItemNo 3, list type 1 and the album id as strGetItemId
				    		// prepare page 212. nCurrentItemIndex keeps the first visible row plus
				    		// one.
				    		pMain.pList.nTopListItemNo = 3;
				    		pMain.pList.nSelectType = 0;
							pMain.pList.nCurrentItemIndex = ubActivity.GetFirstViewItem() + 1;
							pMain.pList.strGetItemId = pMain.pList.strAlbumId;
							pMain.pList.btListType = 1;
							pMain.pList.nPageDetail = 212;
							
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
							return;
				    	}								
						else if(id==R.integer.img_btn_ctrl_remove_artist) 
						{
							// Removes the artist held in pList.strArtistId; see
							// RemoveFromArtistLibraryRhapsody.
							RemoveFromArtistLibraryRhapsody();
				    	}
						else if (id == R.integer.img_btn_ctrl_more_artist 
								|| id == R.integer.img_btn_ctrl_more_artist_1 
								|| id == R.integer.img_btn_ctrl_more_artist_2 
								|| id == R.integer.img_btn_ctrl_more_artist_3 
								|| id == R.integer.img_btn_ctrl_more_artist_4) 
						{
							stopImageDownloadThread();
			        		stopLeftImageDownloadThread();
			        		// More-from-artist resets the list to page 204 with nTopListItemNo 0,
			        		// list type 0, no item id and the artist name as title.
			        		pMain.pList.nTopListItemNo = 0;
							pMain.pList.btListType = 0;
							pMain.pList.nSelectType = 0;
							pMain.pList.strGetItemId = "";
							pMain.pList.strLeftTitle = pMain.pList.strArtistName;
							
							pMain.pList.nCurrentItemIndex = 0;
							pMain.pList.nPageDetail = 204;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else if(id==R.id.ibtn_search || id==R.id.ibtn_search_p){						
							
			        		stopImageDownloadThread();
			        		stopLeftImageDownloadThread();
			        		
							Util.Log("*--- pMain.pList.nPageDetail = " + pMain.pList.nPageDetail);
							
							// The first visible row plus one is saved before the keyboard opens.
							pMain.pList.nCurrentItemIndex = ubActivity.GetFirstViewItem() + 1;

							// Deezer library pages use keyboard 84, which menuDeezerGoClicked
							// handles. Every other page uses 34, which menuRhapsodyGoClicked
							// handles, and that method acts only for list types 1, 3 and 4.
							switch(pMain.pList.nPageDetail)
							{
								case 931:
								case 933:
								case 937:
								case 939:
								case 941:					
								case 943:
									{
										pMain.ShowKeyboardPage(84, String.format("Search %s:", pMain.pList.strLeftTitle));
									}
									break;
								default:
									{
										pMain.ShowKeyboardPage(34, String.format("Search %s:", pMain.pList.strLeftTitle));
									}
									break;
							
							}
							
						}
						else if(id==R.integer.img_btn_ctrl_add_to_fav_6) 
						{
							// nothing to do for this button
						}
						else if(id==R.integer.img_btn_ctrl_add_artist_to_library) 
						{
							Util.Log("add artist to library");
							// true adds the artist or album of the current page to the library and
							// false removes it. SetLibraryDeezer accepts only pages 906 and 908
							// and throws on any other page.
							SetLibraryDeezer(true);
						}
						else if(id==R.integer.img_btn_ctrl_remove_artist_to_library) 
						{
							Util.Log("remove from library");
							SetLibraryDeezer(false);
						}
						else if(id==R.integer.img_btn_ctrl_remove_track) 
						{
							// Deezer edit pages 932, 934, 936, 938, 940 and 942 open with
							// nSelectType 0. A tap there deletes the row through
							// RemoveFromLibraryDeezer or RemoveTrackFromPlaylistDeezer.
							Util.Log("Remove track");
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 932;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else if(id==R.integer.img_btn_ctrl_create_new_playlist_1) 
						{
							Util.Log("Create New Playlist");
							// Keyboard 85 names a new playlist; menuDeezerGoClicked sends the
							// create request.
							pMain.ShowKeyboardPage(85, "Create name for new playlist:");
						}
						else if(id==R.integer.img_btn_ctrl_remove_playlist_1) 
						{
							Util.Log("Remove Playlist");
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 934;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else if(id==R.integer.img_btn_ctrl_add_to_fav_7) 
						{
							Util.Log("Add to Favorites");
							// No row is passed. On page 905 AddToFavoritesDeezer takes the
							// playlist id and name from pMain.pList instead.
							AddToFavoritesDeezer(null);
						}
						else if(id==R.integer.img_btn_ctrl_remove_track_1) 
						{
							Util.Log("Remove Track");
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 936;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else if(id==R.integer.img_btn_ctrl_lib_remove_albums) 
						{
							Util.Log("Remove album");
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 938;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else if(id==R.integer.img_btn_ctrl_lib_remove_artist) 
						{
							Util.Log("Remove artist");
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 940;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
						else if(id==R.integer.img_btn_ctrl_lib_remove_station) 
						{
							Util.Log("Remove station");
							pMain.pList.nSelectType = 0;
							pMain.pList.nPageDetail = 942;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}

			        }
			        catch(Exception e)
			        {
			        	// An exception in a button command resets the button with setEventMenuBtn
			        	// and shows its message; finally hides the waiting dialog.
			        	Util.Log("OBrowserMenuImgOneTextActivity::onTouch() Error : " + e);
			        	e.printStackTrace();
			        	setEventMenuBtn(id);
			        	pMain.ShowNotiPage(e.getMessage(), true);
			        }
			        finally {
						// hide dialog
						ubActivity.HideWaiting();
					}
		     }
		});
		pMain.playBeep();
		ubActivity.ShowWaiting(500L);
		thTCPCmd.start();
		
		return;
	}
	
	
	public void onTouchReorderListItem(View v, final int action, ClassSNP2BrowserInfo info, int nIndex) {
		
		// For reorder rows, cancel clears the choice with -1 and release selects this row's index.
		// The switch below has only the ACTION_UP case, so other actions are ignored.
		if(action == MotionEvent.ACTION_CANCEL)
			ubActivity.setMyMusicReorder(-1);
		
		switch(action){
		case MotionEvent.ACTION_UP:
			ubActivity.setMyMusicReorder(nIndex);
			pMain.playBeep();
			break;
		}
	}
	
	public void onTouchLIstItem(View v, final int action, final ClassSNP2BrowserInfo info) {	
		
		// Row touch handler. ACTION_DOWN arms the long press. ACTION_UP runs the tap command on
		// thTCPCmd unless the long press already fired, the window lacks focus or a command is
		// running. ACTION_CANCEL and any other action, such as ACTION_MOVE, cancel the long press
		// without a tap.
		Util.Log("OBrowserMenuImgOneTextActivity::onTouchLIstItem() action : " + CUtil.EventName(action));
		
		// On view type 23 the list is redrawn on every release, before anything else is checked.
		if (ubActivity.mType == 23 && action == MotionEvent.ACTION_UP)
			ubActivity.updateList();		
		
		if(action == MotionEvent.ACTION_DOWN)
		{
			// Rows with nNo -1 are the Play All Now rows, and they never arm the long press; rows
			// with -2 still do.
			if(info.nNo == -1)
				return;
			bIsOptionPopupOpen = false;
			
			// a long press opens the option popup after the delay
			Message msg = new Message();	
			msg.what = 0;
			msg.obj = info.strValue;
			// Worked example: a release at 600 ms removes the message and runs the tap. A hold of
			// 2 s lets m_Handler open the option page, and the later release returns early.
			m_Handler.sendMessageDelayed(msg, 1800);
			
			// SelectedInfo is the row that the option pages and their button handlers act on, so
			// it is set on every press, even when the long press never fires.
			pMain.SelectedInfo = info;
		}
		else if(action == MotionEvent.ACTION_CANCEL)
			m_Handler.removeMessages(0);
		else if(action == MotionEvent.ACTION_UP)	{
			
			// A release before the delay removes the pending long-press message.
			m_Handler.removeMessages(0);
			
			// Set by m_Handler when it opened an option page for this press.
			if(bIsOptionPopupOpen)
				return;
			
			// m_hasFocus comes from onWindowFocusChanged; taps while another window has focus are
			// ignored.
			if(!m_hasFocus){
				Util.Log("m_hasFocus == false, then return!!");
				return;
			}
			
			if(isThreadAlive()){
				Util.Log("this.isThreadAlive() == true then return!!");
				return;
			}
		
			thTCPCmd = new Thread(new Runnable() {
				
			     public void run() {
			    	 
				     try{

				    	 // Both artwork workers stop before the command changes the list.
				    	 stopImageDownloadThread();
				    	 stopLeftImageDownloadThread();

				    	 // Routes the tap by page to the service handler. Pages without a case
				    	 // only stop the downloads and hide the waiting dialog.
				    	 switch(ubActivity.nPageDetail)
				    	 {	
				    		 case 50:						 
				    		 {
								menuMainClicked(info);
				    		 }
								break;
				    		 case 100:
							{
								menuPandoraTopClicked(info);
							}
				    		 	break;
				    		 
				    		 case 101:
				    		 case 103:
				    		 {
				    			 menuPandoraSearchClicked(info);
							}
			    		 		break;
				    		 
				    		 case 200:
				    		 case 202:
				    		 case 205:
				    		 case 213:
				    		 case 215:
				    		 case 217:
				    		 case 218:
							{
								menuRhapsodyClicked(info);
							}
			    		 		break;
				    		 
				    		 case 300:
				    		 case 302:
				    		 case 303:
				    		 case 306:
				    		 case 308:
				    		 case 311:
				    		 case 312:
				    		 case 314:
				    		 case 315:
				    		 case 317:
				    		 case 318:
				    		 case 319:
							{
								menuMyMusicClicked(info);
							}
				    		 	break;
				    			
				    		 case 400:
				    		 case 401:
				    		 case 402:
				    		 case 405:	 
							{
								menuvTunerClicked(info);				 
							}
				    		 	break;
						
				    		 case 500:
							case 502: 
							{
								menuSiriusXMClicked(info);
							}
				    		 	break;
				    		 	
				    		 case 900:
				    		 case 901:
							case 902:
							case 903:
				    		 case 904:
							case 905:
				    		 case 906:
							case 907:
							case 909:
							case 910:
				    		 case 912:
				    		 case 914:
				    		 case 917:
				    		 case 919:
				    		 case 920:
				    		 case 922:
				    		 case 924:
							case 925:
							case 927:
							case 930:
				    		 case 931:
				    		 case 932:
				    		 case 933:
				    		 case 934:
				    		 case 936:
				    		 case 937:
				    		 case 938:
				    		 case 939:
							case 940:
							case 941:
							case 942:
							case 943:
							case 944:
							case 945:
							case 946:
							case 999:
							{
				    			menuDeezerClicked(info);
							}
				    			break;
				    		}

				    }	
				    catch(Exception e){
				    	// Errors are only logged here; the menu handlers show their own messages.
				    	Util.Log("onTouchLIstItem() Error : " + e);
				    }
				    finally {
				    	// hide dialog
				    	ubActivity.HideWaiting();
					}
				}
			});
			
			pMain.playBeep();
			//Show the waiting dialog
			ubActivity.ShowWaiting(500L);			
			thTCPCmd.start();
		}
		else
			m_Handler.removeMessages(0);
		
		return;
	}
	
	
		


    

    //***********************************
    // Local Methods
    //***********************************
    
    void GoBack() throws Exception
    {
        // Goes up one level from ubActivity.nPageDetail. Sub-pages opened from now playing
        // (nGoBackPage 4) return there. First-level sub-pages (nDepth 1) clear pList and show
        // their service top page. Deeper pages set nSelectType 1 and show the page recorded in
        // pList history.
        Util.Log("GoBack() ubActivity.nPageDetail : " + ubActivity.nPageDetail);
        
        switch(ubActivity.nPageDetail)
        {
            case 50:
            case 100:
            case 200:
            case 300:
            case 400:
            case 500:
            case 900:
                // Service top pages and page 50 itself, the page that setListSNP2Top titles Music
                // Menu, return to page 50.
                pMain.ShowMenuBrowserPage(50);
                break;
                
            case 101:
            	// nGoBackPage 4 sends the user back to now playing without reloading this list.
            	if(pMain.pList.nGoBackPage==4){
            		pMain.ShowNowPlayingPage(false);
            	}else{
            		// The search list of page 101 is left through SetListFromBrowserlist before
            		// station list page 100 is reloaded with nSelectType 3.
            		pMain.SetListFromBrowserlist();
                    pMain.pList.nSelectType = 3;
                    pMain.pList.nPageDetail = 100;
                    pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
            	}
                
                break;
                
            case 103:
                pMain.pList.nSelectType = 1;
                pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
                break;
            
            case 202:
            case 205:
            case 213:
            case 215:
            case 217:
            case 218:
            	if(pMain.pList.nGoBackPage==4){
            		pMain.ShowNowPlayingPage(false);
            		// After the jump to now playing, nGoBackPage becomes 5, so later checks for 4
            		// no longer lead there.
            		pMain.pList.nGoBackPage = 5;
            	}else{
            		// At depth 1 the list is cleared and the service top page 200 opens.
            		if(pMain.pList.nDepth==1)
                    {
                        pMain.pList.clear();
                        pMain.pList.nPageDetail = 200;
                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    }
                    else
                    {
                        pMain.pList.nSelectType = 1;
                        
                        // set before top
                        pMain.pList.nTopListItemNo = pMain.pList.GetBeforenTopListItemNo();
                        
                        // nTopListItemNo is restored from history before the page reloads, because
                        // setListRhapsody picks its request from that value.
                        pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
                    }
            	}
                
                break;
                
            case 302:
            case 303:
            case 306:
            case 311:
            case 315:
            case 318:
            case 319:
                // My Music sub-pages step back through history.
                pMain.pList.nSelectType = 1;
                pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
                break;
                
            case 308:
            	if(pMain.pList.nGoBackPage==4){
            		pMain.ShowNowPlayingPage(false);
            	}else{
            		if(pMain.pList.nDepth==1)
                    {
                        pMain.pList.clear();
                        pMain.pList.nPageDetail = 300;
                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                        
                    }
                    else
                    {
                        pMain.pList.nSelectType = 1;
                        pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
                    }
            	}
                
                break;
                
            case 312:
            case 314:
                // Search result pages 312 and 314 leave the search list with
                // SetListFromBrowserlist, then restart at page 300, the page menuMainClicked opens
                // for row 3.
                pMain.SetListFromBrowserlist();
                pMain.pList.clear();
                pMain.pList.nPageDetail = 300;
                pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                break;
                
            case 317:
            	if(pMain.pList.nGoBackPage==4){
            		pMain.ShowNowPlayingPage(false);
            	}else{
            		pMain.pList.nSelectType = 1;
                    pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
            	}
                
                break;
                
            case 401:
            case 402:
            case 405:
            	if(pMain.pList.nGoBackPage==4){
            		pMain.ShowNowPlayingPage(false);
            		pMain.pList.nGoBackPage = 5;
            	}else{
            		if(pMain.pList.nDepth==1)
                    {
                        pMain.pList.clear();
                        pMain.pList.nPageDetail = 400;
                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    }
                    else
                    {
                        pMain.pList.nSelectType = 1;
                        pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
                    }
            	}
                
                break;
                
            case 502:
                pMain.pList.nSelectType = 1;
                pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
                break;
                
            // All Deezer sub-pages share one rule set; the blank cases fall through to it.
            case 901:
            case 905:
            case 906:
            case 919:
            case 907:
            case 909:
            case 930:
            	
            case 902:
                
            case 903:
            
            case 904:
                
            case 910:
            case 920:
            case 917:
            case 933:
            case 934:
            case 931:
            case 912:
            case 922:
            case 927:
            case 932:
            case 914:
            case 925:
            case 940:
            case 924:
            case 936:
            case 937:
            case 938:
            case 939:
            case 941:
            case 942:
            case 943:
            case 944:
            case 945:
            case 946:
            case 999:
                if(pMain.pList.nGoBackPage==4){
            		pMain.ShowNowPlayingPage(false);
            		pMain.pList.nGoBackPage = 5;
            	}else{
            		if(pMain.pList.nDepth==1)
                    {
                        // The browser list is restored before the clear, so a search list in use
                        // is left here the same way as on page 312.
                        pMain.SetListFromBrowserlist();
                        pMain.pList.clear();
                        pMain.pList.nPageDetail = 900;
                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    }
                    else
                    {
                        pMain.pList.nSelectType = 1;
                        pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
                    }
            	}
                
                break;    

            default:
                // Unknown pages go to page 50.
                pMain.ShowMenuBrowserPage(50);
                break;
        }
    }
    
    public void showList()
    {
    	// Loads the current page on a new thread stored in thTCPCmd and picks the setList method
    	// by page. In finally, on success or error, it posts SetTopTitle to the UI thread, hides
    	// the waiting dialog and sets bIsLauncerEnd.
    	Util.Log("OBrowserMenuImgOneTextActivity::showList() ubActivity.nPageDetail : " + ubActivity.nPageDetail);
    	thTCPCmd=new Thread(new Runnable()
        {
            public void run()
            {
            	
            	try{
            		
            		// The index bar starts off; setListMyMusic and setListRhapsody turn it on when
            		// pList.btAlphaIndexFlag is 1.
            		ubActivity.mbIsShowIndexBar = false;

                    switch(ubActivity.nPageDetail)
                    {
                        case 50:
                            // Pages 50, 200, 300, 400 and 900 first switch back to the browser
                            // list with SetListFromBrowserlist.
                            pMain.SetListFromBrowserlist();
                            setListSNP2Top();
                            
                            // Show Login Failed Message
                            if(pMain.bIsLoginFailed)
                            {
                                // A login failure flagged in pMain is replayed once after the menu
                                // loads, and then the flag is cleared.
                                showMessageLoginFailed();
                                pMain.bIsLoginFailed = false;
                            }
                            
                            break;
                            
                        case 100:
                            // The Pandora pages set their option bar before loading; the other
                            // setList methods set theirs in finally.
                            ubActivity.SetOptionBar(110, true);
                            setListPandoraTop();
                            break;
                            
                        case 101:
                        	ubActivity.SetOptionBar(102, false);
                        	setListPandoraCreateNewStation();
                            break;
                            
                        case 103:
                        	ubActivity.SetOptionBar(102, false);
                        	// Page 103 reuses the page 101 builder with request type 4.
                        	pMain.pList.btCreateNewStationListType = 4;
                        	setListPandoraCreateNewStation();
                            break;
                            
                        case 200:
                            pMain.SetListFromBrowserlist();
                            setListRhapsody();
                            break;
                            
                        case 202:
                        case 205:
                        case 213:
                        case 215:
                        case 217:
                        case 218:
                        	setListRhapsody();
                        	break;  
                        	
                        case 300:
                            pMain.SetListFromBrowserlist();
                            setListMyMusic();
                            break;
                            
                        case 302:
                        case 303:
                        case 306:
                        case 308:
                        case 311:
                        case 312:
                        case 314:
                        case 315:
                        case 317:
                        case 318:
                        case 319:
                        	setListMyMusic();
                        	break;
                            
                        case 400:
                            pMain.SetListFromBrowserlist();
                            setListvTuner();
                            break;
                            
                        case 401:
                        case 402:
                        case 405:
                            setListvTuner();
                            break;
                            
                        case 500:
                        case 502:
                            setListSiriusXM();
                            break;    
                            
                        case 900:
                            pMain.SetListFromBrowserlist();
                            setListDeezer();
                            break;
                            
                        case 901:
                        case 905:
                        case 906:
                        case 919:
                        case 907:
                        case 909:
                        case 930:
                            
                        case 902:
                            
                        case 903:
                        
                        case 904:
                            
                        case 910:
                        case 920:
                        case 917:
                        case 933:
                        case 934:
                        case 931:
                        case 912:
                        case 922:
                        case 927:
                        case 932:
                        case 914:
                        case 925:
                        case 940:
                        case 924:
                        case 936:
                        case 937:
                        case 938:
                        case 939:
                        case 941:
                        case 942:
                        case 943:
                        case 944:
                        case 945:
                        case 946:
                        case 999:
                        	setListDeezer();
                        	// An empty own list on page 933 shows notification 914 right after
                        	// loading; its buttons offer to create a playlist or to go back. The
                        	// test reads pList.nPageDetail, not ubActivity.nPageDetail.
                        	if(pMain.pList.bIsAnotherUser==false && pMain.pList.nListTotalCount == 0 && pMain.pList.nPageDetail == 933)
                            {
                                pMain.ShowDeezerNotiPage(914);
                            }
                        	break;
                        
                        default:
                        	break;
                    }
            	
	            }
	            catch(Exception e)
	            {
	                Util.Log("showList() Error : " + e);
	                
	                try{
	                    // The setList methods throw with message 0001 right after
	                    // ShowNotiTCPRevError. That code means the error is already on screen, so
	                    // no second dialog is built.
	                    if(e.getMessage().equals("0001"))
	                    {
	                        // Nothing of do
	                    }
	                    else
	                    {
	                    	// Other errors show a type 11 notice with timeout -1 that carries the
	                    	// exception message.
	                    	Hashtable<String, Object> ht=new Hashtable<String, Object>();
	                    	ht.put("nTimeOut", -1);
	                    	ht.put("notiType", 11);
	                    	ht.put("title", "Error");
	                    	ht.put("content", e.getMessage());
	                    	pMain.ShowNotiPage(ht);
	                    }
	                	
	                	// The worker waits 3 s on this thread, then GoBack leaves the page that
	                	// failed.
	                	Thread.sleep(3000);
	                	GoBack();
	                }catch(Exception e1){
	                	e1.printStackTrace();
	                }
	            }
	            finally
	            {
	            	// set top title
	            	ubActivity.runOnUiThread(new Runnable() {
            			@Override
            			public void run() {
            				SetTopTitle();
            			}
            		});
	            	
	                ubActivity.HideWaiting();
	                // bIsLauncerEnd is set after every load attempt.
	                pMain.bIsLauncerEnd = true;
	            }
            }
        });
        ubActivity.ShowWaiting(500);
        thTCPCmd.start();
    }
    
    //************************
    // Set List Value Methods
    //************************
    private void setListSNP2Top() throws Exception
    {
        // Builds the music menu from the device's top list. Rows are added by nNo in the fixed
        // order 0, 1, 2, 3, 4, 5, 7, 6, followed by a local Settings row 9, so the screen order
        // does not follow the order the server sends.
        Util.Log("OBrowserMenuImgOneTextActivity::setListSNP2Top()");
        
        try
        {
        	// After a configuration change the request is skipped and the existing arr is shown
        	// again.
        	if(!ubActivity.isConfigurationChanged)
        	{
	            // Create empty listview
	            ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();
	            
	            SNP2_ITEM_LIST list = new SNP2_ITEM_LIST();
	            
	            pMain.m_msTCPComm.GetSNP2TopListInfo(list);
	            
	            // On error the method returns without throwing, so showList's error path is not
	            // taken; finally still sets the option bar.
	            if(pMain.m_Ret.bIsError)
	            {
	                pMain.ShowNotiTCPRevError();
	                return;
	            }
	            
	            // Worked example: server rows with nNo 7, 0 and 3 appear as 0, 3, 7 and then
	            // Settings. nNo values the server leaves out add nothing, and a server row
	            // numbered 8 or above 9 matches no call.
	            addRowListSNP2Top(list, 0);
	            addRowListSNP2Top(list, 1);
	            addRowListSNP2Top(list, 2);
	            addRowListSNP2Top(list, 3);
	            addRowListSNP2Top(list, 4);
	            addRowListSNP2Top(list, 5);
	            addRowListSNP2Top(list, 7);

	            addRowListSNP2Top(list, 6);
	            addRowListSNP2Top(list, 9);
        	}
            
            ubActivity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				ubActivity.getData();
            		ubActivity.setDevName(pMain.strSNP2Name);
            	   
                    ubActivity.setBrowserListTitle("Music Menu");
                
                    Util.Log("*---this.pMain.nSelectedServiceIndex = " + pMain.nSelectedServiceIndex);
		            // Restores the scroll position that menuMainClicked saved in
		            // nSelectedServiceIndex.
		            ubActivity.setFirstViewItem(pMain.nSelectedServiceIndex);
		            
		            ((BrowserMenuImgOneTextActivity) ubActivity).isConfigurationChanged = false;
    			}
    		});
            
        }
        catch(Exception e)
        {
            Util.Log("setListSNP2Top() Error : " + e);
            throw e;
        }
        finally
        {
            // Option bar 100 is set on every path, including the early return.
            ubActivity.SetOptionBar(100, false);
        }
    }
    
    /**
     * Scans all server rows for the wanted nNo, so a call costs one pass over the list.
     */
    private void addRowListSNP2Top(SNP2_ITEM_LIST list, int nNo) {
        // nNo 9 is the local Settings row and needs no server row.
        if(nNo == 9) {
            ClassSNP2BrowserInfo info=new ClassSNP2BrowserInfo();
            info.nNo = nNo;
            info.strValue = "Settings";
            info.nLocalPath = R.drawable.list_icon_settings;
            
            ubActivity.arr.add(info);
        } else {
        	// Each server row with the wanted nNo is added with its icon, so duplicates would each
        	// be added. Row numbers outside 0 to 7 match no case and are dropped.
        	for(int i=0; i<list.rows.size(); i++){
        		SNP2_ITEM item = list.rows.get(i);
        		if(item.nNo == nNo) {
        			ClassSNP2BrowserInfo info=new ClassSNP2BrowserInfo();
        			info.nNo = item.nNo;
        			info.strValue = item.strItemName;
                    switch(item.nNo){
                        case 0:
                        	info.nLocalPath = R.drawable.list_icon_favorites;
                            ubActivity.arr.add(info);
                        break;
                        case 3:
                        	info.nLocalPath = R.drawable.list_icon_mymusic_new;
                            ubActivity.arr.add(info);
                        break;
                        case 5:
                        	info.nLocalPath = R.drawable.list_icon_siriusxm;
                            ubActivity.arr.add(info);
                        break;
                        case 1:
                        	info.nLocalPath = R.drawable.list_icon_napster;
                            ubActivity.arr.add(info);
                        break;
                        case 2:
                        	info.nLocalPath = R.drawable.list_icon_pandora;
                            ubActivity.arr.add(info);
                        break;
                        case 4:
                        	info.nLocalPath = R.drawable.list_icon_vtuner;
                            ubActivity.arr.add(info);
                        break;
                        case 6:
                        	info.nLocalPath = R.drawable.list_icon_windowsmedia;
                            ubActivity.arr.add(info);
                        break;
                        case 7:
                        	info.nLocalPath = R.drawable.list_icon_deezer;
                            ubActivity.arr.add(info);
                        break;
                    }
        		}
        	}
        }
    }
    
    //-------------
    // Show Top
    //-------------
    private void setListPandoraTop() throws Exception
    {
        Util.Log("OBrowserMenuImgOneTextActivity::setListPandoraTop()");
        try
        {
        	// A running artwork worker stops first.
        	stopImageDownloadThread();
        	
        	if(!ubActivity.isConfigurationChanged)
        	{
	            ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();
	            
	            pMain.pList.rows.clear();
	            
	            // SetSelectCondition prepares pList before GetListInfo, as it does before most
	            // list requests here.
	            SetSelectCondition(pMain.pList);
	            
	            pMain.m_msPandoraComm.GetListInfo(pMain.pList);
	            
	            // On error the depth is decreased and GotoServiceTop(0) shows the service top. The
	            // method returns instead of throwing, so showList shows no dialog of its own.
	            if(pMain.m_Ret.bIsError)
	            {
	                pMain.ShowNotiTCPRevError();
	                
	                pMain.pList.nDepth --;
	                pMain.GotoServiceTop(0);
	                return;
	            }
	            
	            for(int i=0; i<pMain.pList.rows.size(); i++)
	            {
	                SNP2_ITEM item = pMain.pList.rows.get(i);
	                
	                ClassSNP2BrowserInfo info=new ClassSNP2BrowserInfo();
	                info.nNo = item.nNo;
	                info.strItemId = item.strItemId;
	                info.strValue = item.strItemName;
	                info.strURL = item.strURL;
	                // Every station row is marked isTrack.
	                info.isTrack = true;

	                ubActivity.arr.add(info);
	            }
        	}
            
            ubActivity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				ubActivity.getData();
                    ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
                    // ShowBrowserlist returns the position the artwork loops start from.
                    m_nStartPos = ShowBrowserlist(pMain.pList);
                    startImageDownloadThread();
                    
                    ((BrowserMenuImgOneTextActivity) ubActivity).isConfigurationChanged = false;
    			}
    		});
            
            // An empty station list opens notification 107, the same one the new-station button
            // opens. This runs on the worker, while the UI runnable has only been posted.
            if(ubActivity.arr.size() == 0)
            {
                pMain.ShowNotiPage(107);
            }
        }
        catch(Exception e)
        {
            Util.Log("OBrowserMenuImgOneTextActivity() Error : " + e);
            throw e;
        }
        finally
        {
            Util.Log("OBrowserMenuImgOneTextActivity::setListPandoraTop() - end");
        }
    }
    /**
     * Builds the search result list for a new station, with Artists and Tracks header rows when
     * btCreateNewStationListTypeRes is 1. plus counts the headers inserted so far, so each row's
     * nNo is its server number shifted by plus and equals its index in arr.
     */
    private void setListPandoraCreateNewStation() throws Exception
    {
        Util.Log("OBrowserMenuImgOneTextActivity::setListPandoraCreateNewStation()");
        try{
        	stopImageDownloadThread();
        	
        	if(!ubActivity.isConfigurationChanged)
        	{
	            ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();
	            pMain.pList.rows.clear();
	            SetSelectCondition(pMain.pList);
	            pMain.m_msPandoraComm.GetCreateNewStationListInfo(pMain.pList);
	            if(pMain.m_Ret.bIsError){
	                pMain.ShowNotiTCPRevError();
	                // Throwing 0001 tells showList that the error was already shown.
	                throw new Exception("0001");
	            }
	            int plus=0;
	            ClassSNP2BrowserInfo info = null;
	            
	            for(int i=0; i<pMain.pList.rows.size(); i++)
	            {
	                SNP2_ITEM item = pMain.pList.rows.get(i);
	                
	                ClassSNP2BrowserInfo dividerinfo=new ClassSNP2BrowserInfo();
	                // Worked example: nArtistCnt 2 and rows 0 to 3 give Artists(0), row 0 as 1,
	                // row 1 as 2, Tracks(3), row 2 as 4 and row 3 as 5.
	                if(pMain.pList.btCreateNewStationListTypeRes==1){
	                	if(item.nNo == 0){
		                	addDevider(plus, "Artists", dividerinfo);
		                	plus++;
	                	}
	                	
	                	if(pMain.pList.nArtistCnt == item.nNo){
		                	addDevider(item.nNo+plus, "Tracks", dividerinfo);
		                	plus++;
	                	}
	                	
	                }
	                info=new ClassSNP2BrowserInfo();
	                info.nNo = item.nNo + plus;
	                info.strItemId = item.strItemId;
	                info.strValue = item.strItemName;
	                info.strURL = item.strURL;
	                info.btType = item.btDevideType;
	                info.isTrack = true;
	                
	                ubActivity.arr.add(info);

	                Util.Log(String.format("%d, [%s], [%s]", info.nNo, info.strItemId, info.strValue));
	                
	                // When every result is an artist, the Tracks header is added after the row
	                // whose nNo is one less than pMain.m_Currlist.nListTotalCount.
	                if(pMain.pList.btCreateNewStationListTypeRes==1 && (pMain.pList.nListTotalCount - pMain.pList.nArtistCnt)==0 &&
	                	pMain.m_Currlist.nListTotalCount-1 == item.nNo){
	                	addDevider(item.nNo+plus, "Tracks", info);
	                	plus++;
	                }
	            }
	            // With no results, both headers are added, at 0 and 1, and no other rows.
	            if(pMain.pList.nListTotalCount==0){
	            	addDevider(0+plus, "Artists", info);
	            	plus++;
	            	addDevider(0+plus, "Tracks", info);
	            }
        	}
            
        	ubActivity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				ubActivity.getData();
                    // A list opened from now playing (nGoBackPage 4) sets the device name to
                    // Pandora.
                    if(pMain.pList.nGoBackPage == 4) {
                    	ubActivity.setDevName("Pandora");
                    }
                    
                    ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
                    m_nStartPos = ShowBrowserlist(pMain.pList);
                    startImageDownloadThread();
                    
                    ((BrowserMenuImgOneTextActivity) ubActivity).isConfigurationChanged = false;
    			}
    		});
            
        } catch (Exception e){
        	 Util.Log("OBrowserMenuImgOneTextActivity::setListPandoraCreateNewStation() Error : " + e);
             throw e;
        } finally {
            Util.Log("OBrowserMenuImgOneTextActivity::setListPandoraCreateNewStation() - end");
        }
    }
    
    /**
     * Adds a header row with number no and text title. A new object is created every time, so the
     * object passed in is not the one added, and the caller's reference stays as it was.
     */
    private void addDevider(int no, String title, ClassSNP2BrowserInfo dividerinfo){
    	dividerinfo = new ClassSNP2BrowserInfo();
		dividerinfo.nNo = no;
    	dividerinfo.strValue = title;
    	dividerinfo.isDevider = true;
    	ubActivity.arr.add(dividerinfo);
    	Util.Log(String.format("%d, [%s], [%s]", dividerinfo.nNo, dividerinfo.strItemId, dividerinfo.strValue));
    }



	/**
	 * Fills the My Music pages. Search pages 312 and 314 use GetSearchListInfo and all others
	 * GetListInfo. Some pages get fixed action rows ahead of the server rows, and page 317 keeps
	 * only rows with artwork type 0.
	 */
	private void setListMyMusic() throws Exception {
		Util.Log("OBrowserMenuImgOneTextActivity::setListMyMusic()");
		
		try {
			if(!ubActivity.isConfigurationChanged) {
				//Java logic area...
				ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();
				int  nPageDetail = 0;
				pMain.pList.rows.clear();
				SetSelectCondition(pMain.pList);	
				
				nPageDetail = ubActivity.nPageDetail;
				if(nPageDetail == 312 || nPageDetail == 314) {
					pMain.m_msMyMusicComm.GetSearchListInfo(pMain.pList);
				} else {
					pMain.m_msMyMusicComm.GetListInfo(pMain.pList);
				}
				
				if(pMain.m_Ret.bIsError) {
					pMain.ShowNotiTCPRevError();
					// 0001 again marks an error that is already shown.
					throw new Exception("0001");
				}

				SNP2_ITEM _item;
				nPageDetail = ubActivity.nPageDetail;
				
				// Play All Now (nNo -1) is added only when the first server row has nNo 0, on
				// pages 303, 308, 311, 312 and 315.
				if(pMain.pList.rows.size() > 0 && pMain.pList.rows.get(0).nNo == 0 &&
						(nPageDetail == 303 || nPageDetail == 308 || nPageDetail == 315 ||
						nPageDetail == 311 || nPageDetail == 312)) {
					ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
					info.nNo = -1;
					info.strItemId = "-1";
					info.strValue = "Play All Now";
					info.nLocalPath = R.drawable.play_all_now;
					ubActivity.arr.add(info);
				}
				
				// Page 317 begins with Create a New Playlist (nNo -2); menuMyMusicClicked answers
				// it by opening keyboard 23.
				if(nPageDetail == 317) 	{
					ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
					info.nNo = -2;
					info.strItemId = "-2";
					info.strValue = "Create a New Playlist";
					info.nLocalPath = R.drawable.list_addcreate;
					ubActivity.arr.add(info);	
					
					pMain.pList.strLeftTitle = "Select a playlists to add items";
				}
				// Page 318 begins with Delete All Tracks (nNo -2); menuMyMusicClicked answers it
				// with confirmation notification 205.
				if(nPageDetail == 318) 	{
					ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
					info.nNo = -2;
					info.strItemId = "-2";
					info.strValue = "Delete All Tracks";
					info.strSubValue = "Deletes the entire Playlist";
					info.nLocalPath = R.drawable.snp2_mymusic_toplist_icon6;
					ubActivity.arr.add(info);	
				}

				for(int i = 0; i < pMain.pList.rows.size(); i++) {
					_item = pMain.pList.rows.get(i);
					
					ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
					info.nNo = _item.nNo;
					info.strItemId = _item.strItemId;
					info.strValue = _item.strItemName;
					info.strSubValue = _item.strParentItemName;
					info.strSubItemId = _item.strParentItemId;
					info.btType = pMain.pList.btListType;
					info.btArtworkType = _item.btArtworkType;
					
					switch(nPageDetail){
					case 300:
						String s = "snp2_mymusic_toplist_icon" + (i);
						
					    // Top page icons come from drawables named by row index. getIdentifier
					    // returns 0 when no drawable has that name.
					    int id = ubActivity.getResources().getIdentifier(
					    		s, "drawable", ubActivity.getPackageName());
					    
						info.nLocalPath = id;
						break;
					case 306:
					case 317:
						// Playlist pages pick a local icon for btArtworkType 0, 1 or 2; other
						// values leave nLocalPath unset.
						switch (_item.btArtworkType){
						case 0:
							info.nLocalPath = R.drawable.list_snp_2;
							break;
						case 1:
							info.nLocalPath = R.drawable.list_itunes;
							break;
						case 2:
							info.nLocalPath = R.drawable.list_pc;
							break;
						}
						break;
					}
					
					ubActivity.arr.add(info);	
					// On 317 each row is added and then removed again unless its btArtworkType is
					// 0, so only type 0 playlists can be picked.
					if(nPageDetail == 317)
					{
						
						if(info.btArtworkType != 0)
							ubActivity.arr.remove(info);
					}
				}
			}
			ubActivity.runOnUiThread(new Runnable() {
				public void run() {
					// The index bar follows btAlphaIndexFlag, except on 317, where it is hidden.
					if(pMain.pList.btAlphaIndexFlag == 1) {
						ubActivity.mbIsShowIndexBar = true;
						ubActivity.arrAlphaInt = pMain.pList.arrAlphaIndexCharsCnt;
					}else{
						ubActivity.mbIsShowIndexBar = false;
					}
					if(ubActivity.nPageDetail == 317){
						ubActivity.mbIsShowIndexBar = false;
					}
					
					//Set list title...
					ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);						
					
				    // Page 318 uses view type 23, page 319 view type 24 with color resource
				    // ffcc00, and all other pages view type 12 with white.
				    if(ubActivity.nPageDetail == 318) {
				    	ubActivity.setViewType(23);
						ubActivity.setBrowserListTitle("Deletes Track");
					} else if(ubActivity.nPageDetail == 319) {
						ubActivity.setViewType(24);
						ubActivity.setBrowserListTitle("Reorder Playlist");
						ubActivity.setBrowserListTitleColor(ubActivity.getApplicationContext().getResources().getColor(R.color.ffcc00));
					} else	{
						ubActivity.setViewType(12);
						ubActivity.setBrowserListTitleColor(ubActivity.getApplicationContext().getResources().getColor(R.color.white));
					}
					//Run Apdater...
					ubActivity.getData();
					m_nStartPos = ShowBrowserlist(pMain.pList);
					startImageDownloadThread();

					ubActivity.isConfigurationChanged = false;
				}
			});
		} catch (Exception e) {
			Util.Log("OBrowserMenuImgOneTextActivity() Error : " + e);
			throw e;
		} finally {
			// The option bar is chosen by depth and page, and it is set on every path, errors
			// included.
			if(pMain.pList.nDepth == 1) {
				switch(ubActivity.nPageDetail) {
				case 312:
				case 314:			
					ubActivity.SetOptionBar(102, false);
					break;
				case 308:
					ubActivity.SetOptionBar(101, false);
					break;
				default:
					ubActivity.SetOptionBar(101, true);
				}
			} else {
				switch(ubActivity.nPageDetail) {
				case 317:
				case 318:
				case 319:
					ubActivity.SetOptionBar(102, false);
					break;
				case 311:
					// menuMyMusicClicked copies btPlaylistType from the playlist row's
					// btArtworkType: 0 gives bar 111 and anything else gives 120.
					Util.Log("*--- pMain.pList.btPlaylistType = " + pMain.pList.btPlaylistType);
					if(pMain.pList.btPlaylistType == 0)
						ubActivity.SetOptionBar(111, false);
					else
						ubActivity.SetOptionBar(120, false);
					break;
				default:
					ubActivity.SetOptionBar(101, false);
				}
			}
			Util.Log("OBrowserMenuImgOneTextActivity::setListMyMusic() - end");
		}
	}
	
	/**
	 * Fills the Napster pages. The request is chosen by pList.nTopListItemNo first and by page
	 * second. With nTopListItemNo 2 or 3, or on page 202 with nSelectType 0, no request is sent
	 * and the rows already in pList are shown.
	 */
	private void setListRhapsody() throws Exception {
		Util.Log("OBrowserMenuImgOneTextActivity::setListRhapsody()");
		
		try {
			if(!ubActivity.isConfigurationChanged) {
				//Java logic area...
				ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();
				
				switch(pMain.pList.nTopListItemNo) {
				// 4 marks library lists. An empty keyword lists the library, and a keyword, set by
				// case 34 of menuRhapsodyGoClicked, searches it.
				case 4:
					pMain.pList.rows.clear();
					SetSelectCondition(pMain.pList);
					
					// If search keyword is empty, run normal get list
					if(pMain.pList.strSearchKeyword.length() == 0) {
						pMain.m_msRhapsodyComm.GetMyLibraryListInfo(pMain.pList);
					} else {
						pMain.m_msRhapsodyComm.GetSearchMyLibraryListInfo(pMain.pList);
					}
					break;
				// 1 gets the top list on page 200 and the music guide list on any other page.
				case 1:
					switch(ubActivity.nPageDetail) {
					case 200:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msRhapsodyComm.GetTopListInfo(pMain.pList);
						break;
					default:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msRhapsodyComm.GetMusicGuideListInfo(pMain.pList);				
						break;
					}
					break;
				case 0:
					int  nPageDetail = 0;
					nPageDetail = ubActivity.nPageDetail;

					switch(nPageDetail) {
					case 200:	// Get top-level items from Rhapsody device
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msRhapsodyComm.GetTopListInfo(pMain.pList);
						break;						
					case 202:	// Search by page: Get top-level from search results
						// menuRhapsodyGoClicked already fetched the search results into pList with
						// nSelectType 0 before it opened 202, so only the device name is set here.
						if(pMain.pList.nSelectType == 0) {
							ubActivity.setDevName("Napster");
						} else {
							pMain.pList.rows.clear();
							SetSelectCondition(pMain.pList);
							pMain.m_msRhapsodyComm.GetSearchListInfo(pMain.pList);
						}
						break;
					case 205:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msRhapsodyComm.GetLibraryListInfo(pMain.pList);	// Album List
						break;
					}
					break;
					
				}
				
				if(pMain.m_Ret.bIsError) {
					pMain.ShowNotiTCPRevError();
					throw new Exception("0001");
				
				} else if(pMain.pList.rows.size() > 0) {
					
					// Play All Now is offered only on 215, and only when the first row has nNo 0.
					if(pMain.pList.rows.get(0).nNo == 0) {
							if(ubActivity.nPageDetail == 215)
							{
								ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
								info.nNo = -1;
								info.strItemId = "-1";
								info.strValue = "Play All Now";
								info.nLocalPath = R.drawable.play_all_now;
								ubActivity.arr.add(info);
							}
					}

							// (byte)0xFF is -1, which no divider type from 0 to 3 equals, so the
							// first row on page 205 always gets a header. Worked example: types 0,
							// 0, 1 give Main Releases, row, row, Singles & EPs, row. On other
							// pages addRhapsodyAlbumDivider returns 0 and the tracker stays -1.
							byte _btDevideType = (byte)0xFF;
							SNP2_ITEM _item;

							for(int i = 0; i < pMain.pList.rows.size(); i++) {
								_item = pMain.pList.rows.get(i);

								if(_btDevideType != _item.btDevideType) {
									if(addRhapsodyAlbumDivider(_item) == 1) {
										_btDevideType = _item.btDevideType;
									}
								}

								ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
								// nNo is the row's own index in arr, counting headers and the Play
								// All row. After Play All and one header, for example, the first
								// album has nNo 2.
								info.nNo = ubActivity.arr.size();
								info.strItemId = _item.strItemId;
								info.strValue = _item.strItemName;
								info.strSubItemId = _item.strParentItemId;
								info.strSubValue = _item.strParentItemName;
								info.btType = pMain.pList.btListType;
								info.btArtworkType = _item.btArtworkType;
								info.strURL = _item.strURL;
								
								// Pages 200 and 213 use icons named by the row's server position
								// i.
								switch(ubActivity.nPageDetail) {
								case 200:
									String s = "snp2_napster_toplist_icon" + i;
									
								    int id = ubActivity.getResources().getIdentifier(
								    		s, "drawable", ubActivity.getPackageName());
								    
									info.nLocalPath =id;
									break;
								case 213:
									s = "snp2_napster_mylibrary_top_icon" + i;
									
								    id = ubActivity.getResources().getIdentifier(
								    		s, "drawable", ubActivity.getPackageName());
								    
									info.nLocalPath =id;
									break;
								}

								// Chart rows get the rank prefix in strValue and keep the bare
								// name in strEtc1, for example rank 1 and name Song give "1. Song"
								// and "Song".
								if(_item.nChartNo > -1) {
									info.nCharNo = _item.nChartNo;
									info.strValue = String.format("%d. %s", _item.nChartNo, _item.strItemName);
									info.strEtc1 = _item.strItemName;
								}

								Util.Log(String.format("%d, [%s], [%s]", info.nNo, info.strItemId, info.strValue));

								ubActivity.arr.add(info);
							}
				}
			}
			
			ubActivity.runOnUiThread(new Runnable() {
				public void run() {
					if(pMain.pList.btAlphaIndexFlag == 1) {
						ubActivity.mbIsShowIndexBar = true;
						ubActivity.arrAlphaInt = pMain.pList.arrAlphaIndexCharsCnt;
					}else{
						ubActivity.mbIsShowIndexBar = false;
					}
					//Set list title...
					ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);						
					//Run Apdater...
					ubActivity.getData();
					m_nStartPos = ShowBrowserlist(pMain.pList);
					startImageDownloadThread();

					ubActivity.isConfigurationChanged = false;
				}
			});
		} catch (Exception e) {
			Util.Log("OBrowserMenuImgOneTextActivity::setListRhapsody() Error : " + e);
			throw e;
		} finally {
			Util.Log("this.pList.nDepth = " + pMain.pList.nDepth);
			
			// At depth 1 bar 101 is shown with true, except on search page 202; deeper pages
			// choose by page and keyword.
			if(pMain.pList.nDepth == 1) {
				if(ubActivity.nPageDetail != 202)		
					ubActivity.SetOptionBar(101, true);
				else
					ubActivity.SetOptionBar(101, false);
			} else {
				switch(ubActivity.nPageDetail) {
					case 217:
					case 218:
						if(pMain.pList.strSearchKeyword.length() == 0)			
							ubActivity.SetOptionBar(101, false);
						else
							ubActivity.SetOptionBar(102, false);
						break;			
					case 200:
						ubActivity.SetOptionBar(101, true);
						break;
					case 215:
							if(pMain.pList.strSearchKeyword.length() == 0)		
								ubActivity.SetOptionBar(115, false);
							else
								ubActivity.SetOptionBar(115, false);
							break;
					default:
							ubActivity.SetOptionBar(101, false);
				}
			}
			// The search button shows on 215, 217 and 218 only when no keyword is set, so no
			// search starts from inside results.
			switch(ubActivity.nPageDetail) {
			case 215:
			case 217:
			case 218:
				if(pMain.pList.strSearchKeyword.length() == 0)			
					ubActivity.setSearchBtnVisible(true);
				else
					ubActivity.setSearchBtnVisible(false);
				break;
			default:
				ubActivity.setSearchBtnVisible(false);
			}
			
			Util.Log("OBrowserMenuImgOneTextActivity::setListRhapsody() - end");
		}	
	}

	/**
	 * Fetches only when nSelectType is 1 or 3 or the page is 400. With nSelectType 0,
	 * menuvTunerClicked or menuvTunerGoClicked already fetched the rows before the page opened,
	 * and they are only turned into view rows here.
	 */
	private void setListvTuner() throws Exception {
		Util.Log("OBrowserMenuImgOneTextActivity::setListvTuner() " + pMain.pList.nSelectType);
		
		try {
			if(!ubActivity.isConfigurationChanged) {
				//Java logic area...
				ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();
				
				if(pMain.pList.nSelectType == 1 || pMain.pList.nSelectType == 3 
						|| ubActivity.nPageDetail == 400) {
					pMain.pList.rows.clear();
					SetSelectCondition(pMain.pList);
					
					int nPageDetail = ubActivity.nPageDetail;
					// Page 400 forces pList.nPageDetail to 400 and the list type to 16 before the
					// request.
					if(nPageDetail == 400) {
						pMain.pList.nPageDetail = nPageDetail;
						pMain.pList.btListType = 16;
					}
						
					pMain.m_msVTunerComm.GetListInfo(pMain.pList);
					
					if(pMain.m_Ret.bIsError) {
						pMain.ShowNotiTCPRevError();
						// On error the method returns; the finally still sets the option bar, but
						// the UI runnable is not posted.
						return;
					}
				}
				
				byte _btDevideType = (byte)0xFF;
				SNP2_ITEM _item;
				
				for(int i = 0; i < pMain.pList.rows.size(); i++) {
					_item = pMain.pList.rows.get(i);
					
					// Only the first row can get a header, and addVTunerDivider adds one only on
					// page 401.
					if(_btDevideType != _item.btDevideType) {
						if(i == 0) {	
							if(addVTunerDivider(_item) == 1) {
								_btDevideType = _item.btDevideType;
							}
						}
					}
					ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
					info.nNo = _item.nNo;
					info.strItemId = _item.strStationId;
					info.strValue = _item.strStationName;
					// Worked example for the subtitle: location Rome, mime MP3 and quality 128Kbps
					// give "Rome - MP3 128K"; with an empty location it is "MP3 128K".
					info.strSubValue = _item.strLocation.length() > 0 ? _item.strLocation + " - " : "";
					info.strSubValue += _item.strStreamMime + " ";
					info.strSubValue += _item.strStreamQuality.replace("Kbps", "K");
					info.strStationId = _item.strStationId;
					info.strTitleLocation = _item.strTitleLocation;
					info.strStationName = _item.strStationName;
					info.strStreamStation = _item.strStreamStation;
					info.strStreamLogo = _item.strURL;
					info.strStreamURL = _item.strStreamURL;
					info.strStreamMime = _item.strStreamMime;
					info.strStreamQuality = _item.strStreamQuality;
					info.strEtc1 = _item.strParentItemId;
					info.strEtc2 = _item.strParentItemName;
					info.btType = pMain.pList.btListType;
					info.btArtworkType = _item.btArtworkType;
					info.strURL = _item.strURL;
					info.strShowName = _item.strEtc1;
					
					int nPageDetail = ubActivity.nPageDetail;
					// By page: 400 uses icons by index and no subtitle, 401 prefers strEtc1 as
					// title and drops the subtitle, 402 marks rows as tracks when nSubListType is
					// 1, and 405 drops the subtitle.
					switch(nPageDetail) {
					case 400:
						String s = "snp2_vtuner_toplist_icon" + i;
						
					    int id = ubActivity.getResources().getIdentifier(
					    		s, "drawable", ubActivity.getPackageName());
					    
						info.nLocalPath = id;
						info.strSubValue = null;
						break;
					case 401:
						if(_item.strEtc1.length() > 0)
							info.strValue = _item.strEtc1;
						info.strSubValue = null;
						break;
					case 402:
						if(pMain.pList.nSubListType == 1) {
							info.isTrack = true;
						}
						break;
					case 405:
						info.strSubValue = null;
						break;
					}
					
					ubActivity.arr.add(info);
				}
			}

			ubActivity.runOnUiThread(new Runnable() {
				public void run() {
					//Run Apdater...
					ubActivity.getData();

					//Set list title...
					ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);						

					// show browser list...
					m_nStartPos = ShowBrowserlist(pMain.pList);
					startImageDownloadThread();

					ubActivity.isConfigurationChanged = false;
				}
			});
		} catch (Exception e) {
			Util.Log("setListvTuner() Error : " + e);
			e.printStackTrace();
			// Wrapping gives the new exception the cause's toString as its message, for example
			// java.lang.NullPointerException, and showList then puts that text in its error
			// dialog.
			throw new Exception(e);
		} finally {
			// At depth 1 bar 101 is shown with true except on 401; deeper pages use 101 with
			// false.
			if(pMain.pList.nDepth == 1) {
				if(ubActivity.nPageDetail != 401)			
					ubActivity.SetOptionBar(101, true);
				else
					ubActivity.SetOptionBar(101, false);
			} else {
				ubActivity.SetOptionBar(101, false);
			}
		}	
	}
	
	/**
	 * Returns 0 and adds nothing when the page is not 401. On 401 it adds a Stations and Shows
	 * header for divider types 0 and 1 and returns 1 for every type, so the caller records the
	 * type either way.
	 */
	private int addVTunerDivider(SNP2_ITEM item) {
		String str = "";
		int nRet = 0;

		if(ubActivity.nPageDetail != 401)
			return nRet;

		switch(item.btDevideType) {
		case 0:
		case 1:
			str = "Stations and Shows";
			nRet = 1;
			break;
		}

		if(nRet == 1) {
			ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
			info.nNo = ubActivity.arr.size();
			// strItemId holds the type as hex text; type 1 gives 0x01.
			info.strItemId = String.format("0x%02X", item.btDevideType);
			info.strValue = str;
			info.isDevider = true;
			ubActivity.arr.add(info);

			Util.Log(String.format("addVTunerDivider %d, [%s], [%s]", info.nNo, info.strItemId, info.strValue));
		}
		return 1;
	}

	/**
	 * Works only on page 205. Types 0 to 3 add their header and return 1. Any other type returns 0
	 * and adds nothing, so the caller tries again on the next row.
	 */
	private int addRhapsodyAlbumDivider(SNP2_ITEM item) {
		String str = "";
		int nRet = 0;

		if(ubActivity.nPageDetail != 205)
			return nRet;

		switch(item.btDevideType) {
		case 0:
			str = "Main Releases";
			nRet = 1;
			break;
		case 1:
			str = "Singles & EPs";
			nRet = 1;
			break;
		case 2:
			str = "Compilations";
			nRet = 1;
			break;
		case 3:
			str = "Other";
			nRet = 1;
			break;
		}

		if(nRet == 1) {
			ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
			info.nNo = ubActivity.arr.size();
			info.strItemId = String.format("0x%02X", item.btDevideType);
			info.strValue = str;
			info.isDevider = true;
			ubActivity.arr.add(info);
			Util.Log(String.format("%d, [%s], [%s]", info.nNo, info.strItemId, info.strValue));
		}
		return nRet;
	}



	/**
	 * Fills SiriusXM pages 500 and 502 from GetListInfo. On 502 a category header is inserted
	 * whenever a row's strCategoryName differs from the last one seen, which the inherited field
	 * strCategoryName records.
	 */
	private void setListSiriusXM() throws Exception
	{
		Util.Log("OBrowserMenuImgOneTextActivity::setListSiriusXM()");
		try
		{
			if(!ubActivity.isConfigurationChanged)
			{
				ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();

				pMain.pList.rows.clear();
				SetSelectCondition(pMain.pList);
				
				pMain.m_msSiriusXMComm.GetListInfo(pMain.pList);

				if(pMain.m_Ret.bIsError){
					pMain.ShowNotiTCPRevError();
					throw new Exception("0001");
				}

				for(int i=0; i<pMain.pList.rows.size(); i++)
				{
					SNP2_ITEM user = (SNP2_ITEM)pMain.pList.rows.get(i);

					//-- 카테고리가 바뀔 때 구분선 추가
					if(ubActivity.nPageDetail == 502 && !strCategoryName.equals(user.strCategoryName))
					{
						// AddAllChannelsDivider adds the header, and the name is then recorded, so
						// the rows of one category share a single header.
						AddAllChannelsDivider(ubActivity.arr, user);
						strCategoryName = user.strCategoryName;
					}

					ClassSNP2BrowserInfo _item = new ClassSNP2BrowserInfo();
					_item.nNo = user.nNo;
					_item.strItemId = user.strItemId;
					_item.strValue = user.strItemName;
					_item.strSubValue = user.strParentItemName;
					_item.strSubItemId = user.strParentItemId;
					_item.btType = pMain.pList.btListType;
					_item.btArtworkType = user.btArtworkType;
					_item.strURL = user.strURL;

					if(ubActivity.nPageDetail == 500)
					{
						// Top page icons are named by index i.
						_item.nLocalPath = ubActivity.getResources().getIdentifier("snp2_siriusxm_toplist_icon" + i, "drawable", ubActivity.getPackageName());
					}

					ubActivity.arr.add(_item);
					Util.Log(String.format("%d, [%s], [%s]", _item.nNo, _item.strItemId, _item.strValue));
				}
			}
			
			ubActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() 
				{
					ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);

					ubActivity.getData();
				
					m_nStartPos = ShowBrowserlist(pMain.pList);

					// Inside this runnable isConfigurationChanged still holds the value that
					// allowed or skipped the fetch, because it is cleared only at the end of the
					// runnable.
					if(!ubActivity.isConfigurationChanged)
					{
						// For a fresh selection (nSelectType 0) with nListGetCount 1000 or more,
						// the list jumps to the header whose text equals strGetItemName, and the
						// artwork cursor starts there.
						if(pMain.pList.nSelectType == 0 && pMain.pList.nListGetCount >= 1000)
						{
							for(int i=0; i<ubActivity.arr.size(); i++)
							{
								ClassSNP2BrowserInfo _item = (ClassSNP2BrowserInfo)ubActivity.arr.get(i);
								if(_item.isDevider)
								{
									if(_item.strValue.equals(pMain.pList.strGetItemName))
									{
										ubActivity.setFirstViewItem(i);
										m_nStartPos = i;
										break;
									}
								}
							}
						}
					}
					
					startImageDownloadThread();
					
					ubActivity.isConfigurationChanged = false;
				}
			});

		}
		catch(Exception e)
		{
			Util.Log("OBrowserMenuImgOneTextActivity::setListSiriusXM() Error : " + e);
			throw e;
		}
		finally
		{
			// At depth 1 bar 101 is shown with true; deeper pages get 117 on 503 and 101
			// otherwise.
			if(pMain.pList.nDepth != 1)
			{
				if(ubActivity.nPageDetail == 503) {
					ubActivity.SetOptionBar(117, false);
				} else {
					ubActivity.SetOptionBar(101, false);
				}
			}
			else
			{
				ubActivity.SetOptionBar(101, true);
			}

			Util.Log("OBrowserMenuImgOneTextActivity::setListSiriusXM() - end");
		}
	}

	/**
	 * Fills every Deezer page. It picks the request by page, puts a create row first on 999,
	 * copies the server rows with headers from addDeezerAlbumDivider, then sets header text and
	 * artwork before it posts the view update. The option bar and search button follow in finally.
	 */
	private void setListDeezer() throws Exception
	{
		Util.Log("OBrowserMenuImgOneTextActivity::setListDeezer()");
		try
		{
			if(!ubActivity.isConfigurationChanged)
			{
				ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();

				// request the list that belongs to the current page
				switch(ubActivity.nPageDetail)
				{
					case 900:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetTopListInfo(pMain.pList);
					break;

					case 901:
					case 902:
					case 903:
					case 904:
						// Search pages: with nSelectType 0 menuDeezerGoClicked already fetched the
						// results, so only the device name is set.
						if(pMain.pList.nSelectType == 0)
						{
							ubActivity.setDevName("Deezer");
						}
						else
						{	
							pMain.pList.rows.clear();
							SetSelectCondition(pMain.pList);
							pMain.m_msDeezerComm.GetSearchListInfo(pMain.pList);
						}
					break;

					case 906:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetArtistsListInfo(pMain.pList);
						break;

					case 907:
					case 909:
						// menuDeezerClicked fetches 907 and 909 on page 906 before they open with
						// nSelectType 0, so only other select types fetch here.
						if(pMain.pList.nSelectType != 0)
						{
							pMain.pList.rows.clear();
							SetSelectCondition(pMain.pList);
							pMain.m_msDeezerComm.GetListInfo(pMain.pList);
						}
						break;

					case 910:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetHearThisListInfo(pMain.pList);
					break;

					case 912:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetExploreDeezerPicksListInfo(pMain.pList);
					break;

					case 914:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetExploreAlbumsOfGenreListInfo(pMain.pList);
					break;

					case 917:
					case 919:
					case 920:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetChartTopListInfo(pMain.pList);
					break;

					case 922:
					case 924:
					case 925:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetChartByGenreListInfo(pMain.pList);
					break;

					case 927:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetRadioStationListByGenreInfo(pMain.pList);
					break;

					case 930:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetLibraryListInfo(pMain.pList);
						// Library menu 930 marks the list as the own library, and 946 below marks
						// it as another user's. playDeezer, playDeezerStartFlow, m_Handler and
						// showList read this flag.
						pMain.pList.bIsAnotherUser = false;
						break;

					case 931:
					case 932:
					case 933:
					case 934:
					case 937:
					case 938:
					case 939:
					case 940:
					case 941:
					case 942:
					case 943:
					case 944:
					case 945:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetLibraryListInfo(pMain.pList);
						break;

					case 905:
					case 936:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetTracksOfPlaylistListInfo(pMain.pList);

						break;

					case 946:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetLibraryListInfo(pMain.pList);
						pMain.pList.bIsAnotherUser = true;
						break;
						
					case 999:
						pMain.pList.rows.clear();
						SetSelectCondition(pMain.pList);
						pMain.m_msDeezerComm.GetAddToPlaylistListInfo(pMain.pList);
					}

				// 0001 marks an error that is already shown.
				if(pMain.m_Ret.bIsError)
				{
					pMain.ShowNotiTCPRevError();
					throw new Exception("0001");
				}

				// Page 999 starts with a Create a New Playlist row (nNo -2); menuDeezerClicked
				// answers it with keyboard 85.
				if(ubActivity.nPageDetail == 999)
				{
					ClassSNP2BrowserInfo _item = new ClassSNP2BrowserInfo();
					_item.nNo = -2;
					_item.strItemId = "-2";
					_item.strValue = "Create a New Playlist";
					_item.nLocalPath = R.drawable.list_addcreate;
					ubActivity.arr.add(_item);					
					pMain.pList.strLeftTitle = "Select a playlists to add items";
				}
				
				// Headers are tracked as in setListRhapsody, starting at -1; addDeezerAlbumDivider
				// returning 1 records the type.
				byte nLastDevideType = -1; 
				for(int i = 0; i < pMain.pList.rows.size(); i++)
				{
					SNP2_ITEM lib = (SNP2_ITEM) pMain.pList.rows.get(i);

					if(nLastDevideType != lib.btDevideType)
					{
						if(addDeezerAlbumDivider(lib) == 1)
							nLastDevideType = lib.btDevideType;
					}

					ClassSNP2BrowserInfo _item = new ClassSNP2BrowserInfo();
					_item.nNo = lib.nNo;
					_item.strItemId = lib.strItemId;
					_item.strValue = lib.strItemName;
					_item.strSubItemId = lib.strParentItemId;
					_item.strSubValue = lib.strParentItemName;
					_item.btType = pMain.pList.btListType;
					_item.btArtworkType = lib.btArtworkType;
					_item.strURL = lib.strURL;
					// The header flag from the server is copied, so server rows can be headers
					// too.
					_item.isDevider = lib.isDevider;
					_item.btIsReadable = lib.btIsReadable;

					// Icons: 900 by index, 906 only for its first three rows, 930 by index plus
					// one, and 946 uses toplist_icon1 for row 0 and my_library icon i after that.
					// Worked example: row 1 of 946 gets my_library_toplist_icon1, the same icon as
					// row 0 of 930.
					switch(ubActivity.nPageDetail)
					{
						case 900:
							_item.nLocalPath = ubActivity.getResources().getIdentifier("snp2_deezer_toplist_icon" + i, "drawable", ubActivity.getPackageName());
						break;
						case 906:
							if(i < 3) _item.nLocalPath = ubActivity.getResources().getIdentifier("snp2_deezer_artistslist_icon" + i, "drawable", ubActivity.getPackageName());
							break;

						case 930:
							_item.nLocalPath = ubActivity.getResources().getIdentifier("snp2_deezer_my_library_toplist_icon" + (i+1), "drawable", ubActivity.getPackageName());
							break;
						case 946:
							if(i == 0)
								_item.nLocalPath = ubActivity.getResources().getIdentifier("snp2_deezer_toplist_icon1", "drawable", ubActivity.getPackageName());
							else
								_item.nLocalPath = ubActivity.getResources().getIdentifier("snp2_deezer_my_library_toplist_icon" + i, "drawable", ubActivity.getPackageName());
						break;

						case 910:
							// Page 910 stores the server item type in btType; menuDeezerClicked
							// and playDeezer branch on it.
							_item.btType = lib.btItemType;
							break;

						default:
							// Rows without an artwork URL get the default My Music art.
							if(lib.strURL.equals(""))
								_item.nLocalPath = R.drawable.snp2_art_mymusic_sm;
							break;
					}
					
					//Chart rank prefix
					if(lib.nChartNo > -1)
					{
						// The chart prefix works as in setListRhapsody.
						_item.nCharNo = lib.nChartNo;
						_item.strValue = String.format("%d. %s", lib.nChartNo, lib.strItemName);
						_item.strEtc1 = lib.strItemName;
					}

					Util.Log(String.format("%d, [%s], [%s]", _item.nNo, _item.strItemId, _item.strValue));
					
					ubActivity.arr.add(_item);
				}
			}
					
			// The header decorations run on this worker, also after a configuration change, and on
			// 905, 906 and 936 they start the header artwork worker.
			switch(ubActivity.nPageDetail)	
			{
				case 905:
					// The contains test keeps the creator line from being appended twice on
					// reload; for example title Mix with creator name Editor becomes Mix, Created
					// by and Editor on three lines.
					if(!pMain.pList.strLeftTitle.contains("Created by"))
						pMain.pList.strLeftTitle = String.format("%s\nCreated by\n%s", pMain.pList.strLeftTitle, pMain.pList.strCreatorName);

					startLeftImageDownloadThread();
					break;
				case 906:
					DecimalFormat df = new DecimalFormat("##,###");

					// The fan count is grouped in threes, so 1234567 becomes "1,234,567 fans".
					ubActivity.setArtistFans(String.format("%s fans", df.format(pMain.pList.nNumberOfFans)));
					
					startLeftImageDownloadThread();
				break;
				case 936:
					startLeftImageDownloadThread();
					break;
			}


			ubActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() 
				{
					// The delete pages use view type 23, and the contains checks add each title
					// prefix only once across reloads.
					switch(ubActivity.nPageDetail)
					{
						case 936:
							ubActivity.setViewType(23);
							if(!pMain.pList.strLeftTitle.contains("Delete Tracks in"))
								pMain.pList.strLeftTitle = "Delete Tracks in\n" + pMain.pList.strPlaylistName;
							break;
						case 934:
						case 938:
							ubActivity.setViewType(23);
							if(!pMain.pList.strLeftTitle.contains("Delete"))
								pMain.pList.strLeftTitle = "Delete\n" + pMain.pList.strLeftTitle;
							break;
						case 932:
						case 940:
						case 942:
							ubActivity.setViewType(23);
							break;
						case 999:
							ubActivity.setViewType(12);

							// On 999 the title set above is replaced by the singular wording.
							if(!pMain.pList.strLeftTitle.contains("Select a playlist to add items"))
								pMain.pList.strLeftTitle = "Select a playlist to add items";
							break;
						default:
							ubActivity.setViewType(12);

							ubActivity.setBrowserListTitleColor(ubActivity.getApplicationContext().getResources().getColor(R.color.white));

							break;						
					}
				
					ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);

					ubActivity.getData();

					m_nStartPos = ShowBrowserlist(pMain.pList);

					startImageDownloadThread();
					
					ubActivity.isConfigurationChanged = false;
				}

			});
		}
		catch(Exception e)
		{
			Util.Log("OBrowserMenuImgOneTextActivity::setListDeezer() Error : " + e);
			throw e;
		}
		finally
		{
			Util.Log("this.pList.nDepth = " + pMain.pList.nDepth);

			// At depth 1 search pages 901 to 904 get bar 101 with false and the other pages with
			// true.
			if(pMain.pList.nDepth == 1)
			{
				switch(ubActivity.nPageDetail)
				{
					case 901:
					case 902:
					case 903:
					case 904:
						ubActivity.SetOptionBar(101, false);
						break;

					default:
						ubActivity.SetOptionBar(101, true);
					break;
				}
			}
			else
			{
				switch(ubActivity.nPageDetail)	
				{
					case 906:
					{
						// The artist page shows bar 130 when the artist is not in the library and
						// 131 when it is; SetLibraryDeezer switches between the same two after a
						// change.
						if(pMain.pList.btIsExistInMyLibrary == 0)
						{
							ubActivity.SetOptionBar(130, false);
						}
						else
						{
							ubActivity.SetOptionBar(131, false);
						}
					}
					break;
					case 905:
					{
						// On the playlist page btListType 0 gives bar 136 and anything else 143.
						if(pMain.pList.btListType == 0)
						{
							ubActivity.SetOptionBar(136, false);
						}
						else
						{
							ubActivity.SetOptionBar(143, false);
						}
					}
					break;

					case 931:
					{
						// On library lists without a keyword the bar depends on whose library it
						// is; inside a search they all use 102.
						if(pMain.pList.strSearchKeyword.length() == 0)
						{
							if(pMain.pList.bIsAnotherUser){
								ubActivity.SetOptionBar(141, false);

							}
							else
								ubActivity.SetOptionBar(134, false);
						
						}
						else
							ubActivity.SetOptionBar(102, false);

						break;
					}
					case 933:
					{
						if(pMain.pList.strSearchKeyword.length() == 0)
						{
							if(pMain.pList.bIsAnotherUser){
								ubActivity.SetOptionBar(142, false);

							}
							else
								ubActivity.SetOptionBar(135, false);
						}
						else
							ubActivity.SetOptionBar(102, false);

						break;
					}

					case 937:
						if(pMain.pList.strSearchKeyword.length() == 0)
						{
							if(pMain.pList.bIsAnotherUser){
								ubActivity.SetOptionBar(144, false);
							}
							else
								ubActivity.SetOptionBar(138, false);
						}else
							ubActivity.SetOptionBar(102, false);
					break;
					case 939:
					{
						if(pMain.pList.strSearchKeyword.length() == 0)
						{
							if(pMain.pList.bIsAnotherUser)
								ubActivity.SetOptionBar(145, false);
							else
								ubActivity.SetOptionBar(139, false);
						}
						else
							ubActivity.SetOptionBar(102, false);

						break;
					}
					case 941:
					{                                    
						if(pMain.pList.strSearchKeyword.length() == 0)
						{
							if(pMain.pList.bIsAnotherUser)
								ubActivity.SetOptionBar(146, false);
							else
								ubActivity.SetOptionBar(140, false);
						}
						else
							ubActivity.SetOptionBar(102, false);  
						break;
					}                      
					case 943:
					{
						if(pMain.pList.strSearchKeyword.length() == 0)
							ubActivity.SetOptionBar(101, false);
						else
							ubActivity.SetOptionBar(102, false);
						break;
					}
					case 932:
					case 934:
					case 936:
					case 938:
					case 940:
					case 942:
					case 999:
						ubActivity.SetOptionBar(102, false);
						break;
					default:
						ubActivity.SetOptionBar(101, false);
					break;
				}
			}

			// The search button shows only on the library list pages, and only outside a search.
			if(ubActivity.nPageDetail == 931
					|| ubActivity.nPageDetail == 933
					|| ubActivity.nPageDetail == 937
					|| ubActivity.nPageDetail == 939
					|| ubActivity.nPageDetail == 941
					|| ubActivity.nPageDetail == 943)
			{
				if(pMain.pList.strSearchKeyword.length() == 0)
					ubActivity.setSearchBtnVisible(true);
				else
					ubActivity.setSearchBtnVisible(false);
			}
			else
				ubActivity.setSearchBtnVisible(false);

			Util.Log("OBrowserMenuImgOneTextActivity::setListDeezer() - end");
		}
	}
   



    /**
     * Show the message when the logging in is failed.
     */
    private void showMessageLoginFailed() {
        // Turns the failed service's nServiceIndex into its music menu row and runs
        // menuMainClicked, which logs in again and shows the account notification if the login
        // still fails. Worked example: nServiceIndex 9 gives row 7, the Deezer branch, which sets
        // nServiceIndex back to 9. Runs on showList's worker.
        ClassSNP2BrowserInfo info = new ClassSNP2BrowserInfo();
        switch(pMain.nServiceIndex) {
            default: break;
            case 0: info.nNo = 2; break;// Pandora
            case 4: info.nNo = 1; break;// Rhapsody
            case 5: info.nNo = 5; break;// Sirius XM
            case 8: info.nNo = 0; break;
            case 9: info.nNo = 7; break;// Deezer
        }

        menuMainClicked(info);
    }

    /**
     * menu browser clicked event
     * @param info ClassSNP2BrowserInfo
     */
    private void menuMainClicked(ClassSNP2BrowserInfo info) {
        Util.Log("OBrowserMenuImgOneTextActivity::menuMainClicked()");

        try {
            // Saves the first visible row so that setListSNP2Top can restore it on return.
            pMain.nSelectedServiceIndex = ubActivity.GetFirstViewItem();

            Util.Log("*---this.pMain.nSelectedServiceIndex = " + pMain.nSelectedServiceIndex);

            // For each service GetListPointer picks its list and nServiceIndex is set. Rows 1, 2,
            // 5 and 7 then call GetLogIn with codes 1, 0, 2 and 3 and open the top page on
            // success, while a not-logged-in error opens notification 51, 50, 52 or 53 for
            // menuMainOther. Rows 3, 4 and 6 open their page without a login.
            switch(info.nNo) {
                case 0:
                    pMain.ShowFavoritesBrowserPage(700);
                    break;
                case 1:// Rhapsody
                    pMain.GetListPointer(3);

                    pMain.nServiceIndex = 4;
                    pMain.m_msTCPComm.GetLogIn((byte) 1);

                    if(!pMain.m_Ret.bIsError) {
                        Util.Log(" Rhapsody is Login");

                        pMain.pList.clear();
                        pMain.pList.nPageDetail = 200;
                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    } else {
                        if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN, pMain.m_Ret.Code)) {
                            pMain.ShowNotiPage(51);
                        } else {
                            pMain.ShowNotiTCPRevError();
                        }
                    }
                    break;
                case 2:// Pandora
                    pMain.GetListPointer(2);

                    pMain.nServiceIndex = 0;
                    pMain.m_msTCPComm.GetLogIn((byte)0);

                    if(!pMain.m_Ret.bIsError) {
                        Util.Log(" Pandora is Login");
                        pMain.pList.clear();
                        pMain.ShowMenuBrowserPage(100);
                    } else {
                        if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN, pMain.m_Ret.Code)) {
                            pMain.ShowNotiPage(50);
                        } else {
                            pMain.ShowNotiTCPRevError();
                        }
                    }
                    break;
                case 3:
                    pMain.GetListPointer(1);

                    pMain.nServiceIndex = 1;
                    pMain.pList.clear();
                    pMain.pList.nPageDetail = 300;
                    pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    break;
                case 4:
                    pMain.GetListPointer(5);
                    pMain.nServiceIndex = 2;
                    pMain.pList.clear();
                    pMain.pList.nPageDetail = 400;
                    pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    break;
                case 5:// SiriusXM
                    pMain.GetListPointer(4);

                    pMain.nServiceIndex = 5;
                    pMain.m_msTCPComm.GetLogIn((byte)2);

                    if(!pMain.m_Ret.bIsError) {
                        Util.Log(" SiriusXM is Login");
                        pMain.pList.clear();
                        pMain.pList.nPageDetail = 500;
                        pMain.pList.btListType = 99;
                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    } else {
                        if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN, pMain.m_Ret.Code)) {
                            pMain.ShowNotiPage(52);
                        } else if (Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_SERVICE_INITIALIZING_CONTENTS, pMain.m_Ret.Code)) {
                            // While SiriusXM contents initialize, notification 511 is shown and
                            // the login is retried: a 1 s sleep, a request, and after a failure
                            // another 1 s, until success or pMain.bIsDestroying. Worked example:
                            // two failures and then success take about 5 s.
                            pMain.ShowSiriusXMNotiPage(511);

                            // retry the login every second until the contents are ready
                            while (true) {
                                if(pMain.bIsDestroying) {
                                    Util.Log("pMain.bIsDestroying == true then break!!");
                                    break;
                                }

                                Thread.sleep(1000);
                                pMain.m_msTCPComm.GetLogIn((byte) 2);

                                if(!pMain.m_Ret.bIsError) {
                                    break;
                                } else {
                                    if(pMain.bIsDestroying) {
                                        Util.Log("pMain.bIsDestroying == true then break!!");
                                        break;
                                    }

                                    Thread.sleep(1000);
                                }
                            }

                            Util.Log(" SiriusXM is Login");
                            pMain.pList.clear();
                            pMain.pList.nPageDetail = 500;
                            pMain.pList.btListType = 99;
                            pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                        } else {
                            pMain.ShowNotiTCPRevError();
                        }
                    }
                    break;
                // Row 6 switches to list 6 and opens page 600 without a login.
                case 6:
                    pMain.GetListPointer(6);
                    pMain.nServiceIndex = 7;
                    pMain.pList.clear();
                    pMain.ShowMenuBrowserPage(600);
                    break;
                case 7:// Deezer
                    pMain.GetListPointer(7);
                    pMain.nServiceIndex = 9;
                    pMain.m_msTCPComm.GetLogIn((byte)3);

                    if(!pMain.m_Ret.bIsError) {
                        Util.Log(" Deezer is Login");
                        pMain.pList.clear();
                        pMain.pList.nPageDetail = 900;

                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    } else {
                        if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN, pMain.m_Ret.Code)) {
                            pMain.ShowNotiPage(53);
                        } else {
                            pMain.ShowNotiTCPRevError();
                        }
                    }
                    break;
                // Row 9 is the local Settings row and opens popup page 800.
                case 9:
                    pMain.ShowPopupBrowserPage(800);
                    break;
            }
        } catch(Exception e) {
            // Errors show their message.
            Util.Log("OBrowserMenuImgOneTextActivity::menuMainClicked() error : " + e);
            pMain.ShowNotiPage(e.getMessage(), true);
        }
    }

    /**
     * the other menu - Noti Dialog menuclicked.
     * @param nMenuNo the menu no
     */
    private void menuMainOther(int nMenuNo) {
        // Buttons of account notifications 50 to 53 and of notification 100. Button 1 on 50 to 53
        // stores the current page in nBeforePage and opens the matching popup page; any other
        // unlisted button closes the notification.
        switch(pMain.nNotiPage) {
            default: break;
            case 50: // pandora account error
                switch(nMenuNo) {
                    default: pMain.pm.finishPage("snp_2.NotificationListActivity"); break;
                    case 1:
                        pMain.pm.finishPage("snp_2.NotificationListActivity");
                        pMain.nBeforePage = ubActivity.nPageDetail;
                        pMain.ShowPopupBrowserPage(802);
                        break;
                    case 2:
                        try {
                            // Button 2 on notification 50 fetches an activation code and shows it
                            // in notification 100.
                            String strActiviateCode = pMain.m_msTCPComm.GetPandoraActiviateCode();

                            if (!pMain.m_Ret.bIsError) {
                                pMain.ShowNotiPage(100, strActiviateCode);
                            } else {
                                pMain.ShowNotiTCPRevError();
                            }
                        } catch (Exception e) {
                            pMain.ShowNotiPage(e.getMessage(), true);
                        }
                        break;
                }
                break;
            case 51: // rhapsody account error
                switch(nMenuNo) {
                    default: pMain.pm.finishPage("snp_2.NotificationListActivity"); break;
                    case 1:
                        pMain.pm.finishPage("snp_2.NotificationListActivity");
                        pMain.nBeforePage = ubActivity.nPageDetail;
                        pMain.ShowPopupBrowserPage(803);
                        break;
                }
                break;
            case 52: // sirius xm account error
                switch(nMenuNo) {
                    default: pMain.pm.finishPage("snp_2.NotificationListActivity"); break;
                    case 1:
                        pMain.pm.finishPage("snp_2.NotificationListActivity");
                        pMain.nBeforePage = ubActivity.nPageDetail;
                        pMain.ShowPopupBrowserPage(804);
                        break;
                }
                break;
            case 53: // deezer account error
                switch(nMenuNo) {
                    default: pMain.pm.finishPage("snp_2.NotificationListActivity"); break;
                    case 1:
                        pMain.pm.finishPage("snp_2.NotificationListActivity");
                        pMain.nBeforePage = pMain.nPageDetail;
                        pMain.ShowPopupBrowserPage(834);
                        break;
                }
                break;
            case 100: // Pandora AccountVal - try
                switch(nMenuNo) {
                    case 0:
                    default:
                        pMain.pm.finishPage("snp_2.NotificationListActivity");
                        break;
                    case 1:
                        try {
                            // Button 1 on notification 100 asks the device to validate. Success
                            // reloads station list page 100, and a device-not-found code shows a 3
                            // s notice instead of the generic error.
                            pMain.m_msTCPComm.PandoraValidationByDeviceId();

                            if(!pMain.m_Ret.bIsError) {
                                pMain.pm.finishPage("snp_2.NotificationListActivity");
                                pMain.pList.clear();
                                pMain.ShowMenuBrowserPage(100);
                            } else {
                                if (Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_DEVICE_NOT_FOUND, pMain.m_Ret.Code)) {
                                    Hashtable hAll = new Hashtable();
                                    hAll.put("nTimeOut", 3000);
                                    hAll.put("notiType", 0);
                                    hAll.put("title", "Pandora Radio");
                                    hAll.put("content", "Account has not been activated.");
                                    pMain.ShowNotiPage(hAll);
                                } else {
                                    pMain.ShowNotiTCPRevError();
                                }
                            }
                        } catch (Exception e) {
                            pMain.ShowNotiPage(e.getMessage(), true);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * menu browser clicked event
     * @param info ClassSNP2BrowserInfo
     */
    private void menuPandoraTopClicked(ClassSNP2BrowserInfo info) {
        // Plays a station row: shows a starting notice, records the row index, plays by strItemId
        // into pMain.g_trackInfo, then sets the top title and opens now playing. On error the list
        // stays, with the TCP error notice.
        Util.Log("OBrowserMenuImgOneTextActivity::menuPandoraTopClicked()");

        try {
            pMain.ShowNotiPage(2, String.format("Starting\n%s.", info.strValue));
            pMain.pList.nCurrentItemIndex = info.nNo;

            pMain.m_msPandoraComm.PlayTrack(info.strItemId, pMain.g_trackInfo);

            if(pMain.m_Ret.bIsError) {
                pMain.ShowNotiTCPRevError();
                return;
            }

            // Worked example for the title: station Jazz gives "Pandora • Jazz".
            pMain.pList.strTopTitle = String.format("%s \u2022 %s", "Pandora", info.strValue);
            ubActivity.setDevName(pMain.pList.strTopTitle);

            pMain.pm.finishPage("snp_2.NotificationListActivity");
            pMain.ShowNowPlayingPage(true);
        } catch(Exception e) {
            Util.Log("OBrowserMenuImgOneTextActivity::menuPandoraTopClicked() error : " + e);
            pMain.ShowNotiPage(e.getMessage(), true);
        }
    }

    /**
     * menu browser clicked event, search list page
     * @param info ClassSNP2BrowserInfo
     */
    private void menuPandoraSearchClicked(ClassSNP2BrowserInfo info) {
        Util.Log("OBrowserMenuImgOneTextActivity::menuPandoraSearchClicked()");

        try {
            byte btType = 0;
            String strValue = null;
            // Maps the row's btType to a create type and a station name. Type 1 keeps the name and
            // adds Radio, type 2 keeps the part before the first bullet separator, and type 3 uses
            // create type 3. Worked example: a type 2 row "Song • Artist" gives "Song Radio" and
            // create type 1.
            switch(info.btType) {
                default:
                case 0: btType = 0; break;
                case 1: btType = 0; strValue = String.format("%s Radio", info.strValue); break;
                case 2: btType = 1; strValue = String.format("%s Radio", info.strValue.split(" \u2022 ")[0]); break;
                case 3: btType = 3; strValue = String.format("%s Radio", info.strValue); break;
            }

            pMain.ShowNotiPage(108, strValue);

            pMain.m_msPandoraComm.CreateNewStation(btType, info.strItemId, pMain.g_trackInfo);

            // A 700 ms pause follows the create request before its result is checked.
            Thread.sleep(700);

            if(!pMain.m_Ret.bIsError) {
                pMain.ShowNotiPage(2, String.format("Starting\n%s.", strValue));

                // The new station's token is read from the status info in pMain.g_trackInfo, the
                // object passed to CreateNewStation, and used to start playback.
                SNP2_STATUS_INFO_PAN statInfo = (SNP2_STATUS_INFO_PAN)pMain.g_trackInfo.statInfo.authDatas;

                pMain.m_msPandoraComm.PlayTrack(statInfo.strStationToken, pMain.g_trackInfo);

                if(pMain.m_Ret.bIsError) {
                    pMain.ShowNotiTCPRevError();
                    return;
                }

                // bIsPlayOK true stops onWindowFocusChanged from restarting artwork loading.
                bIsPlayOK = true;

                pMain.pList.strTopTitle = String.format("%s \u2022 %s", "Pandora", strValue);
                ubActivity.setDevName(pMain.pList.strTopTitle);

                pMain.pm.finishPage("snp_2.NotificationListActivity");
                pMain.ShowNowPlayingPage(true);
            } else {// station creation failed
                // A station that already exists opens notification 109 instead of the generic
                // error.
                if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_ALREADY_EXIST, pMain.m_Ret.Code)) {
                    pMain.ShowNotiPage(109);
                } else {
                    pMain.ShowNotiTCPRevError();
                }
                bIsPlayOK = false;
            }
        } catch(Exception e) {
            Util.Log("OBrowserMenuImgOneTextActivity::menuPandoraSearchClicked() error : " + e);
            pMain.ShowNotiPage(e.getMessage(), true);
            bIsPlayOK = false;
        }
    }

    /**
     * Buttons of notification 101, the station option page from a long press on page 100, and of
     * its confirm notification 110. StationHold with 0 adds pMain.SelectedInfo to favorites, and
     * with 1 it runs on the confirmed delete before the station list reloads.
     */
    private void menuPandoraHold(int menuNo) throws Exception {
        Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuPandoraHold(%d)", menuNo));
        try {
            switch (pMain.nNotiPage) {
                case 110: // confirm removing the station
                    switch (menuNo) {
                        default:
                            break;
                        case 1:
                            pMain.pm.finishPage("snp_2.NotificationListActivity");
                            pMain.m_msPandoraComm.StationHold((byte) 1, pMain.SelectedInfo.strItemId);

                            if (!pMain.m_Ret.bIsError) {
                                pMain.pList.clear();
                                pMain.ShowMenuBrowserPage(100);
                            } else {
                                // On error both the device message and the TCP error notice are
                                // shown.
                                pMain.ShowNotiPage(pMain.m_Ret.strMsg, true);
                                pMain.ShowNotiTCPRevError();
                            }
                            break;
                        case 2:
                            pMain.pm.finishPage("snp_2.NotificationListActivity");
                            break;
                    }
                    break;
                case 101: // pandora noti dialog menuclicked
                    switch(menuNo) {
                        default: pMain.pm.finishPage("snp_2.NotificationListActivity"); break;
                        case 1: // Add to Favorites List
                            pMain.m_msPandoraComm.StationHold((byte) 0, pMain.SelectedInfo.strItemId);

                            if(!pMain.m_Ret.bIsError) {
                                Hashtable hAll = new Hashtable();
                                hAll.put("nTimeOut", 3000);
                                hAll.put("notiType", 11);
                                hAll.put("title", "Confirmation");
                                hAll.put("content", pMain.SelectedInfo.strValue + "\nhas been added to your Favorites List.");
                                pMain.ShowNotiPage(hAll);
                            } else {
                                // A station already in favorites gets its own message.
                                if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_ALREADY_EXIST_ITEM_FAVORITE, pMain.m_Ret.Code)) {
                                    String strMsg = pMain.SelectedInfo.strValue + "\nis already in your Favorites List.";
                                    pMain.ShowNotiPage(strMsg, false);
                                } else {
                                    pMain.ShowNotiTCPRevError();
                                }
                            }
                            break;
                        case 2: // Delete this Station
                            // For a station named shuffle in any letter case the notification just
                            // closes; other stations go to confirmation 110.
                            if ( pMain.SelectedInfo.strValue.toString().toLowerCase().equals("shuffle") )
                            {
                                pMain.pm.finishPage("snp_2.NotificationListActivity");
                            }
                            else {
                                pMain.ShowNotiPage(110); // 그대로 노티 메시지를 출력
                            }
                            break;
                    }
                    break;
            }
        } catch(Exception e) {
            Util.Log("OBrowserMenuImgOneTextActivity::menuPandoraHold() error : " + e);
            throw e;
        } finally {
            Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuPandoraHold(%d) - end", menuNo));
        }
    }

    /**
     * Buttons of notification 107: 1 opens keyboard 1, whose GO is handled in case 1 of
     * onGoKeyClick; 2 switches to the search list and opens page 102; 3 closes.
     */
    private void menuPandoraOther(int menuNo) throws Exception {
        Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuPandoraOther(%d)", menuNo));
        try {
            switch(pMain.nNotiPage) {
                default:break;
                case 107:
                    switch(menuNo) {
                        default: break;
                        case 1:
                            pMain.pm.finishPage("snp_2.NotificationListActivity");
                            pMain.ShowKeyboardPage(1, "Search tracks or artists to create a new station:");
                            break;
                        case 2:
                            pMain.SetSearchListPointer();
                            pMain.pList.nPageDetail = 102;
                            pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                            break;
                        case 3:
                            pMain.pm.finishPage("snp_2.NotificationListActivity");
                            break;
                    }
                    break;
            }
        } catch(Exception e) {
            Util.Log("OBrowserMenuImgOneTextActivity::menuPandoraOther() error : " + e);
            throw e;
        } finally {
            Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuPandoraOther(%d) - end", menuNo));
        }
    }

    /**
     * menu browser clicked event
     * @param info ClassSNP2BrowserInfo
     */
    private void menuMyMusicClicked(ClassSNP2BrowserInfo info) {
        // Tap actions for My Music pages. pList is set up first and then the next page opens; the
        // setList call for that page does the fetch.
        Util.Log("OBrowserMenuImgOneTextActivity::menuMyMusicClicked() : " + ubActivity.nPageDetail);

        try {
            switch(ubActivity.nPageDetail) {
                default: break;
                case 300:
                    pMain.pList.nSelectType = 0;
                    pMain.pList.strGetItemId = info.strItemId;
                    pMain.pList.strLeftTitle = info.strValue;
                    pMain.pList.nCurrentItemIndex = info.nNo;

                    // Top page rows map to list type nNo - 1 and page 300 + nNo; for example row 3
                    // gives list type 2 and page 303. Row 0 opens search choice notification 200
                    // instead.
                    switch (info.nNo) {
                        default:
                            break;
                        case 0:
                            pMain.ShowNotiPage(200);
                            return;
                        case 1:
                            pMain.pList.btListType = 0;
                            pMain.pList.nPageDetail = 301;
                            break;
                        case 2:
                            pMain.pList.btListType = 1;
                            pMain.pList.nPageDetail = 302;
                            break;
                        case 3:
                            pMain.pList.btListType = 2;
                            pMain.pList.nPageDetail = 303;
                            break;
                        case 4:
                            pMain.pList.btListType = 3;
                            pMain.pList.nPageDetail = 304;
                            break;
                        case 5:
                            pMain.pList.btListType = 4;
                            pMain.pList.nPageDetail = 305;
                            break;
                        case 6:
                            pMain.pList.btListType = 5;
                            pMain.pList.nPageDetail = 306;
                            break;
                    }

                    pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    break;
                case 302: // Albums
                case 308:
                    // Play All Now rows (nNo -1) play. Album rows open page 309 with the album id
                    // parsed as an int, so a non-numeric id throws and ends in the error notice.
                    if (info.nNo == -1) {
                        playMyMusic(info);
                    }
                    else {
                        pMain.pList.btListType = 2;
                        pMain.pList.nSelectType = 0;
                        pMain.pList.strGetItemId = info.strItemId;
                        pMain.pList.strLeftTitle = info.strValue;
                        pMain.pList.nCurrentItemIndex = info.nNo;

                        pMain.pList.nAlbumId = Integer.parseInt(info.strItemId);
                        pMain.pList.nPageDetail = 309;
                        // nGoBackPage 5 sends later returns through history.
                        pMain.pList.nGoBackPage = 5;
                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    }
                    break;
                case 303: // Songs
                case 311: // Playlist Songs
                case 312:
                    playMyMusic(info);
                    break;
                case 306: // Playlists
                    pMain.pList.btListType = 2;
                    pMain.pList.nSelectType = 0;
                    pMain.pList.strGetItemId = info.strItemId;
                    pMain.pList.strLeftTitle = info.strValue;
                    pMain.pList.nCurrentItemIndex = info.nNo;

                    // Playlist rows open 311, and btPlaylistType takes the row's btArtworkType for
                    // the option bar choice in setListMyMusic.
                    pMain.pList.nPlaylistId = Integer.parseInt(info.strItemId);
                    pMain.pList.btPlaylistType = info.btArtworkType;
                    pMain.pList.nPageDetail = 311;
                    pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    break;
                case 315:
                case 314:
                    if (info.nNo == -1) {
                        playMyMusic(info);
                    }
                    else {
                        pMain.pList.btListType = 2;
                        pMain.pList.nSelectType = 0;
                        pMain.pList.strGetItemId = info.strItemId;
                        pMain.pList.strLeftTitle = info.strValue;
                        pMain.pList.nCurrentItemIndex = info.nNo;

                        pMain.pList.nAlbumId = Integer.parseInt(info.strItemId);
                        pMain.pList.nPageDetail = 316;
                        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                    }
                    break;
                case 317: // Add to Playlist Page
                    if(info.nNo == -2) {
                        pMain.ShowKeyboardPage(23, "Create a name for the new playlist:");
                    } else {
                        // Adds the item saved in pList.strGetItemId to the tapped playlist;
                        // btAddPlaylistType says which of the two ids menuMyMusicOther stored.
                        // Notification 202 then returns according to nGoBackPage.
                        pMain.m_msMyMusicComm.AddPlaylist(pMain.pList.btAddPlaylistType, (byte)1,
                                Integer.parseInt(pMain.pList.strGetItemId), info.strItemId);

                        if (pMain.m_Ret.bIsError) {
                            pMain.ShowNotiTCPRevError();
                            return;
                        }

                        pMain.ShowNotiPage(202, "Added to Playlist.");
                    }
                    break;
                case 318: // Edit Playlist
                    if(info.nNo == -2) {
                        pMain.ShowNotiPage(205, pMain.pList.strLeftTitle);
                    } else {
                        // Removes one track by its row number, sent as text, then drops the row
                        // from the view without a reload.
                        pMain.m_msMyMusicComm.EditPlaylist2((byte)0, pMain.pList.nPlaylistId, String.valueOf(info.nNo));

                        if (pMain.m_Ret.bIsError) {
                            pMain.ShowNotiTCPRevError();
                            return;
                        }

                        ubActivity.DeleteItem(info);
                    }
                    break;
            }
        } catch(Exception e) {
            Util.Log("OBrowserMenuImgOneTextActivity::menuMyMusicClicked() error : " + e);
            pMain.ShowNotiPage(e.getMessage(), true);
        }
    }

	
	
	/**
	 * Starts playback for a My Music row. A fresh list carries only the ids the page needs,
	 * PlayTrack gets it with start id 0 except on page 312, and success closes the notification
	 * and opens now playing.
	 */
	private void playMyMusic(ClassSNP2BrowserInfo info) throws Exception
	{
		pMain.ShowNotiPage(2, String.format("Starting\n%s.", info.strValue));
		pMain.pList.nCurrentItemIndex = info.nNo;
		SNP2_ITEM_LIST list = new SNP2_ITEM_LIST();
		switch (ubActivity.nPageDetail)
		{
		// Album pages use nAlbumId, playlist pages nPlaylistId and artist album pages both artist
		// and album, all parsed from strItemId as ints.
		case 302:
			list.nAlbumId = Integer.parseInt(info.strItemId);
			pMain.m_msMyMusicComm.PlayTrack(list, "0", pMain.g_trackInfo );
			break;			
		case 306:
			list.nPlaylistId = Integer.parseInt(info.strItemId);
            pMain.m_msMyMusicComm.PlayTrack(list, "0", pMain.g_trackInfo );
			break;	
		case 308:
		case 315:
			list.nArtistId = pMain.pList.nArtistId;
			list.nAlbumId = Integer.parseInt(info.strItemId);
            pMain.m_msMyMusicComm.PlayTrack(list, "0", pMain.g_trackInfo );
			break;	
		case 312:			
			// Search page 312 resets the index to 0 and passes the track id as the second
			// argument, leaving the list empty.
			pMain.pList.nCurrentItemIndex = 0;
            pMain.m_msMyMusicComm.PlayTrack(list, info.strItemId, pMain.g_trackInfo);
			break;	
		case 314:			
			list.nAlbumId = Integer.parseInt(info.strItemId);
            pMain.m_msMyMusicComm.PlayTrack(list, "0", pMain.g_trackInfo);
			break;
		default:
			// Other pages play the current pList from 0.
			pMain.m_msMyMusicComm.PlayTrack(pMain.pList, "0", pMain.g_trackInfo);
			break;
		}
        if(pMain.m_Ret.bIsError)
		{
			pMain.ShowNotiTCPRevError();
			return;
		}
		// bIsPlayOK is set only after success; from then on onWindowFocusChanged stops restarting
		// downloads.
		bIsPlayOK = true;
		pMain.pm.finishPage("snp_2.NotificationListActivity");

		pMain.ShowNowPlayingPage(true);        
	}
	
	/**
	 * Buttons of My Music notifications 200 to 205, chosen by nNotiPage.
	 */
	private void menuMyMusicOther(int nResId) throws Exception
	{
		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuMyMusicOther(%d)", nResId));		
		
		try
    	{
	   		switch (pMain.nNotiPage)
	   		{	    		
	   		case 200:
	   			pMain.pm.finishPage("snp_2.NotificationListActivity");
	   			switch (nResId)
	   			{
	   			case 1:	   				
	   				pMain.ShowKeyboardPage(20, "Search Track");
	   				break;
	   			case 2:
	   				pMain.ShowKeyboardPage(21, "Search Artist");	   			
	   				break;
	   			case 3:
	   				pMain.ShowKeyboardPage(22, "Search Album");
	   				break;
				}
	   			break;
	   			
	   		case 201:
	   			switch (nResId)
	   			{
	   			// Adds to a playlist with the row's own id (btAddPlaylistType 0) or with its
	   			// parent id (type 1), then opens page 317 with nGoBackPage 5.
	   			case 1:	   				
					pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = pMain.SelectedInfo.strItemId;					
					pMain.pList.strLeftTitle = pMain.SelectedInfo.strValue;
					pMain.pList.nCurrentItemIndex = pMain.SelectedInfo.nNo;
					pMain.pList.btListType = 5;
			   		pMain.pList.btAddPlaylistType = 0;
					pMain.pList.nGoBackPage = 5;
			   		pMain.pList.nPageDetail = 317;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
	   			case 2:	   				
			   		pMain.pList.nSelectType = 0;
					pMain.pList.strGetItemId = pMain.SelectedInfo.strSubItemId;
					pMain.pList.strLeftTitle = pMain.SelectedInfo.strValue;
					pMain.pList.nCurrentItemIndex = pMain.SelectedInfo.nNo;
					pMain.pList.btListType = 5;
			   		pMain.pList.btAddPlaylistType = 1;
					pMain.pList.nGoBackPage = 5;
					pMain.pList.nPageDetail = 317;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
	   			default: pMain.pm.finishPage("snp_2.NotificationListActivity"); break;
	   			}
	   			break;	 
	   			
	   		// After a playlist add or create notice, returns through history when nGoBackPage is
	   		// 5, and to now playing otherwise.
	   		case 202:
	   			pMain.pm.finishPage("snp_2.NotificationListActivity");
	   			if(pMain.pList.nGoBackPage == 5)
	   			{
	   				pMain.pList.nSelectType = 1;
	   				pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
	   			}
	   			else 	pMain.ShowNowPlayingPage(false);
	   			break;
	   			
	   		case 203:
	   			switch (nResId)
	   			{
	   			case 1:	   				
	   				// Play from notifications 203 and 204 stops downloads and plays
	   				// pMain.SelectedInfo.
	   				stopImageDownloadThread();
	   				playMyMusic(pMain.SelectedInfo);
	   				break;
	   			case 2:	   				
	   				pMain.pm.finishPage("snp_2.NotificationListActivity"); 
	   				break;	   			
	   			}
	   			break;
	   			
	   		case 204:
	   			switch (nResId)
	   			{
	   			case 1:	   				
	   				stopImageDownloadThread();
	   				playMyMusic(pMain.SelectedInfo);
	   				break;
	   			case 2:
	   				// Button 2 on 204 goes straight to page 317 from album pages 302 and 308;
	   				// elsewhere it opens notification 201 to choose which id to add.
	   				if(ubActivity.nPageDetail == 302
	   					|| ubActivity.nPageDetail == 308)
	   				{
	   					pMain.pm.finishPage("snp_2.NotificationListActivity");
	   					pMain.pList.nSelectType = 0;
	   					pMain.pList.strGetItemId = pMain.SelectedInfo.strItemId;
	   					pMain.pList.strLeftTitle = pMain.SelectedInfo.strValue;
	   					pMain.pList.nCurrentItemIndex = pMain.SelectedInfo.nNo;
	   					pMain.pList.btListType = 5;
	   					pMain.pList.btAddPlaylistType = 1;
	   					pMain.pList.nGoBackPage = 5;
	   					pMain.pList.nPageDetail = 317;
	   					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
	   				}
	   				else pMain.ShowNotiPage(201);
	   				break;
	   			case 3:
	   				pMain.pm.finishPage("snp_2.NotificationListActivity");
	   				break;
	   			}	   			
	   			break;
	   			
	   		case 205:
	   			switch (nResId)
	   			{
	   			case 1:	   				
	   				// The Delete All Tracks confirmation sends -1 as the item. After success the
	   				// search entry is dropped from history and the page before is shown.
	   				pMain.m_msMyMusicComm.EditPlaylist2((byte) 0, pMain.pList.nPlaylistId, "-1");
                    if (pMain.m_Ret.bIsError)
               		{
                    	pMain.ShowNotiTCPRevError();
               			return;
               		}
	   				pMain.pList.GoBackPageNoSearch();
	   				pMain.pList.nSelectType = 1;
	   				pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());	   				
	   				break;
	   			case 2:
	   				pMain.pm.finishPage("snp_2.NotificationListActivity");	   				
	   				break;	   			
	   			}	   			
	   			break;	 
	   		}	   			
    	}
    	catch (Exception e)
	   	{
			Util.Log("OBrowserMenuImgOneTextActivity::menuMyMusicOther() error : " + e);
			throw e;
        }
    	finally
    	{
    		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuMyMusicOther(%d) - end", nResId));
    	}
	}
	
	/**
	 * GO from keyboards 20 to 24. For searches empty text returns, and the exit text returns in
	 * every case.
	 */
	private void menuMyMusicGoClicked(String strKeyword)
	{
		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuMyMusicGoClicked(%s)", strKeyword));
    	try
    	{
    		switch (pMain.nSearchType)
	   		{
	   		case 20:
	   		case 21:
	   		case 22:
	   			if (strKeyword.length() == 0) return;
	   			// keyboard page closed with the exit button
				if (strKeyword.equals("R.id.ibtn_exit")) return;
				
				// Searches switch to the search list and clear it, then open page 312, 313 or 314
				// with list type 0, 1 or 2 for keyboards 20, 21 and 22, which menuMyMusicOther
				// titles Search Track, Search Artist and Search Album.
				pMain.SetSearchListPointer();
				
				pMain.pList.clear();
				pMain.pList.strSearchKeyword = strKeyword;
				
				switch (pMain.nSearchType)
				{				
				case 20:
					pMain.pList.btListType = 0;
					pMain.pList.nPageDetail = 312;
					break;
				case 21:
					pMain.pList.btListType = 1;
					pMain.pList.nPageDetail = 313;
					break;
				case 22:
					pMain.pList.btListType = 2;
					pMain.pList.nPageDetail = 314;
					break;
				}
				
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;
				
	   		case 23:
	   			if (strKeyword.equals("R.id.ibtn_exit")) return;
	   			
	   			// Keyboard 23 creates a playlist named by the text and adds the saved item. An
	   			// empty name is accepted, and the name the call returns is shown instead; for
	   			// example a returned name of New 1 gives "New 1 playlist has been created."
	   			String strPlaylistName = pMain.m_msMyMusicComm.AddPlaylist(pMain.pList.btAddPlaylistType, 
	    				(byte) 0, 
	    				Integer.parseInt(pMain.pList.strGetItemId), 
	    				strKeyword);
	   			if (pMain.m_Ret.bIsError)
           		{
	   				pMain.ShowNotiTCPRevError();
           			return;
           		}
	   				    			
	   			String strPageData = String.format("%s\nplaylist has been created.", strKeyword);
	    		if (strKeyword.length() == 0)
	   				strPageData = String.format("%s\nplaylist has been created.", strPlaylistName);
	   			
	   			pMain.ShowNotiPage(202, strPageData);	    		
	    		break;
	   			
	   		case 24:
	   			if (strKeyword.equals("R.id.ibtn_exit")) return;
   			
	   			// Keyboard 24 renames; with empty text the name returned by EditPlaylist2 becomes
	   			// the title.
	   			String strPlaylistName2 = pMain.m_msMyMusicComm.EditPlaylist2((byte) 1, pMain.pList.nPlaylistId, strKeyword);
                if (pMain.m_Ret.bIsError)
           		{
                	pMain.ShowNotiTCPRevError();
           			return;
           		}
                
				pMain.pList.strLeftTitle = strKeyword;
				if(strKeyword.length() == 0) pMain.pList.strLeftTitle = strPlaylistName2;
				ubActivity.setBrowserListTitle(pMain.pList.strLeftTitle);
				pMain.pList.SetLeftTitle();
				break;
	   			
	   		default:
	   			break;
	   		}
    	}
    	catch (Exception e)
	   	{
    		Util.Log("OBrowserMenuImgOneTextActivity::menuMyMusicGoClicked() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
        }
    	finally
    	{
    		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuMyMusicGoClicked(%s) - end", strKeyword));
    	}		
	}

	/**
	 * Tap actions for Napster pages. They set pList and nTopListItemNo, which setListRhapsody and
	 * the play methods use to pick requests, and then open the next page.
	 */
	private void menuRhapsodyClicked(ClassSNP2BrowserInfo info)
    {
        Util.Log("OBrowserMenuImgOneTextActivity::menuRhapsodyClicked() : " + ubActivity.nPageDetail);		
    	
    	try
    	{
    		switch (ubActivity.nPageDetail)
    		{
    		case 200:
    			pMain.pList.nSelectType = 0;
				pMain.pList.strGetItemId = info.strItemId;
				pMain.pList.strLeftTitle = info.strValue;
				pMain.pList.nCurrentItemIndex = info.nNo;	  
				// The tapped top row number becomes nTopListItemNo; for example row 4 gives 4 with
				// list type 99 and page 213.
				pMain.pList.nTopListItemNo = info.nNo;
				
				switch (info.nNo)
				{
				// Row 0 opens search choice notification 300.
				case 0:
					pMain.ShowRhapsodyNotiPage(300);
					return;
				case 1:
					pMain.pList.btListType = 99;
					pMain.pList.nPageDetail = 201;
					break;
				case 2:
					pMain.pList.btListType = 99;
					pMain.pList.nPageDetail = 210;
					break;
				case 3:
					pMain.pList.btListType = 0;
					pMain.pList.nPageDetail = 211;
					break;
				case 4:
					pMain.pList.btListType = 99;
					pMain.pList.nPageDetail = 213;
					break;
				}
								
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				Util.Log("*--- pList.nTopListItemNo = " + pMain.pList.nTopListItemNo);
				break;
				
			case 202:
			case 205:
				// Album rows reset nTopListItemNo to 0 and open 206 with list type 2.
				pMain.pList.nTopListItemNo = 0;
				pMain.pList.btListType = 2;
				pMain.pList.nSelectType = 0;
				pMain.pList.strAlbumId = info.strItemId;
				pMain.pList.strGetItemId = info.strItemId;						
				pMain.pList.strLeftTitle = info.strValue;
				pMain.pList.nCurrentItemIndex = info.nNo;
		   	    pMain.pList.nPageDetail = 206;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;
				
			case 213:
				Util.Log("*--- info.nNo = " + info.nNo);
    			pMain.pList.nSelectType = 0;
				pMain.pList.strGetItemId = info.strItemId;
				pMain.pList.strLeftTitle = info.strValue;
				pMain.pList.nCurrentItemIndex = info.nNo;
				
				// Library top rows 0, 1 and 2 set nTopListItemNo 4 with list types 0, 3 and 4;
				// rows 3 and 4 reuse the main menu routes with nTopListItemNo 3 and 2.
				switch (info.nNo)
				{
    			case 0:
    				pMain.pList.nTopListItemNo = 4;
    				pMain.pList.btListType = 0;
    				pMain.pList.nPageDetail = 214;
    				break;
    			case 1:
    				pMain.pList.nTopListItemNo = 4;
    				pMain.pList.btListType = 3;
    				pMain.pList.nPageDetail = 217;
    				break;
    			case 2:
    				pMain.pList.nTopListItemNo = 4;
    				pMain.pList.btListType = 4;
    				pMain.pList.nPageDetail = 218;	
    				break;
    			case 3:
    				pMain.pList.nTopListItemNo = 3;
    				pMain.pList.btListType = 0;
    				pMain.pList.nPageDetail = 211;
    				break;
    			case 4:
    				pMain.pList.nTopListItemNo = 2;
    				pMain.pList.btListType = 0;
    				pMain.pList.nPageDetail = 210;
    				break;
				}				
				
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;
				
			case 215:
				// Play All Now plays through playRhapsodyHold; other rows open album page 216.
				if (info.nNo == -1)
				{
					playRhapsodyHold(info);
				}
				else
				{
					pMain.pList.nSelectType = 0;
					pMain.pList.strAlbumId = info.strItemId;
					pMain.pList.strGetItemId = info.strItemId;						
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.nCurrentItemIndex = info.nNo;
			   		pMain.pList.btListType = 2;
					pMain.pList.nPageDetail = 216;
					pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				}
				break;			
				
			case 217:
				pMain.pList.nSelectType = 0;
				pMain.pList.strAlbumId = info.strItemId;
				pMain.pList.strGetItemId = info.strItemId;						
				pMain.pList.strLeftTitle = info.strValue;
				pMain.pList.nCurrentItemIndex = info.nNo;
		   		pMain.pList.btListType = 2;
				pMain.pList.nPageDetail = 216;
				pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
				break;
							
			// Tracks on 218 play through playRhapsody, which sends a request only for
			// nTopListItemNo 4 with list type 4, the values set by library row 2.
			case 218:
				playRhapsody(info);						
				break;
			}
        }
    	catch (Exception e)
	   	{
			Util.Log("OBrowserMenuImgOneTextActivity::menuRhapsodyClicked() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true); 
        }    	
    }
	
	/**
	 * Buttons of the Napster notifications, chosen by nNotiPage.
	 */
	private void menuRhapsodyOther(int nResId) throws Exception
	{
    	Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuRhapsodyOther(%d)", nResId));
 
		try
    	{
	   		switch (pMain.nNotiPage)
	   		{	   			
	   		case 300:
	   			pMain.pm.finishPage("snp_2.NotificationListActivity"); 
	   			switch (nResId)
	   			{
	   			// Notification 300: buttons 1, 2 and 3 open keyboards 31, 32 and 30, titled
	   			// artist, album and track.
	   			case 1:
	   				pMain.ShowKeyboardPage(31, "Search Artist");
	   				break;
	   			case 2:
	   				pMain.ShowKeyboardPage(32, "Search Album");
	   				break;
	   			case 3: 	   				
	   				pMain.ShowKeyboardPage(30, "Search Track");
	   				break;
				}	   				
	   			break;
	   			
	   		// Notification 304, from a long press on 202 or 205: play, add to library, create
	   		// playlist, close.
	   		case 304:
	   			switch (nResId)
	   			{
	   			case 1:
	   				playRhapsodyHold(pMain.SelectedInfo);
	   				break;
	   			case 2:
	   				addToLibraryRhapsody(pMain.SelectedInfo);
	   				break;
	   			case 3: 
	   				ShowCreatePlaylistpage(pMain.SelectedInfo);
	   				break;
	   			case 4: pMain.pm.finishPage("snp_2.NotificationListActivity"); 
	   				break;	   				
	   			}
	   			break;	
	   			
	   		// Notification 317, from a long press on 215, 217 or 218: play, remove from library,
	   		// create playlist, more from artist, close.
	   		case 317:
	   			switch (nResId)
	   			{
	   			case 1:
	   				playRhapsodyHold(pMain.SelectedInfo);
	   				break;
	   			case 2:
	   				RemoveFromLibraryRhapsody(pMain.SelectedInfo);
	   				break;
	   			case 3: 
	   				ShowCreatePlaylistpage(pMain.SelectedInfo);
	   				break;
	   			case 4: 
	   				MoreFromArtist(pMain.SelectedInfo);
	   				break;
	   			case 5: pMain.pm.finishPage("snp_2.NotificationListActivity"); 
   					break;	   
	   			}
	   			break;
	   			
	   		case 326:
	   			pMain.pm.finishPage("snp_2.NotificationListActivity"); 
	   			switch (pMain.nSearchType)
	   			{
	   			case 30:
	   				pMain.ShowKeyboardPage(30, "Search Track");
	   				break;
	   			case 31:
	   				pMain.ShowKeyboardPage(31, "Search Artist");
	   				break;
	   			case 32:
	   				pMain.ShowKeyboardPage(32, "Search Album");
	   				break;
	   			}	   					
	   	   		break;    		
	   			
	   		// Notifications 308 and 309 follow an invalid playback session; button 1 repeats the
	   		// play with btkeepPlayType 1.
	   		case 308:
	   			switch (nResId)
	   			{
	   			case 1:	   				
	   				playRhapsody(pMain.SelectedInfo, (byte) 1);
	   				break;
	   			case 2:	   				
	   				pMain.pm.finishPage("snp_2.NotificationListActivity"); 
	   				break;	   			
	   			}
	   			break;
	   			
	   		case 309:
	   			switch (nResId)
	   			{
	   			case 1:	   				
	   				playRhapsodyHold(pMain.SelectedInfo, (byte) 1);
	   				break;
	   			case 2:	   				
	   				pMain.pm.finishPage("snp_2.NotificationListActivity"); 
	   				break;	   			
	   			}
	   			break;
	   			
	   		// Notification 310: button 1 sends KeepPlay and opens now playing, and button 2 sends
	   		// control 8; both close the notification on success.
	   		case 310:
	   			switch (nResId)
	   			{
	   			case 1: 
	   				pMain.m_msRhapsodyComm.KeepPlay();	   				
       				if(pMain.m_Ret.bIsError)
               		{
       					pMain.ShowNotiTCPRevError();
               			return; 
               		}
       				pMain.pm.finishPage("snp_2.NotificationListActivity"); 
       				pMain.ShowNowPlayingPage(true);
       				break;
	   			case 2: 
	   				pMain.m_msRhapsodyComm.NowPlayingSetControl((byte) 8);
	   				if(pMain.m_Ret.bIsError)
               		{
	   					pMain.ShowNotiTCPRevError();
               			return; 
               		}
       				pMain.pm.finishPage("snp_2.NotificationListActivity"); 
	   				break;
	   			}
	   			break;
    		}
		} // end of try
		catch (Exception e)
	   	{
			Util.Log("OBrowserMenuImgOneTextActivity::menuRhapsodyOther() error : " + e);
			throw e;
        }
    	finally
    	{
    		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuRhapsodyOther(%d) - end", nResId));
    	}
	}
		
    


	
	/**
	 * GO for keyboards 30 to 32 and 34.
	 */
	private void menuRhapsodyGoClicked(String strSearchKeyword)
	{
		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuRhapsodyGoClicked(%s)",
				strSearchKeyword));	
		
		
		try
		{
			switch(pMain.nSearchType)
			{
				case 30:
				case 31:
				case 32:
					if(strSearchKeyword.length() == 0)
						return;
					
					if(strSearchKeyword.equals("R.id.ibtn_exit"))
						return;
					// Searches switch to the search list and reset rows and conditions with
					// nSelectType 0, then set list type, title and page: 30 gives 2, Tracks and
					// 203; 31 gives 0, Artists and 201; 32 gives 1, Albums and 202.
					pMain.SetSearchListPointer();
					pMain.pList.rows.clear();	
					pMain.pList.nSelectType = 0;
					SetSelectCondition(pMain.pList);
					pMain.pList.strSearchKeyword = strSearchKeyword;
					
					switch(pMain.nSearchType)
					{
						case 30:
							pMain.pList.btListType = 2;	//Track
							pMain.pList.strLeftTitle = "Tracks";
							pMain.pList.nPageDetail = 203; 
							break;
						case 31:
							pMain.pList.btListType = 0;	//Artist
							pMain.pList.strLeftTitle = "Artists";
							pMain.pList.nPageDetail = 201; 
							break;
						case 32:
							pMain.pList.btListType = 1;	//Album
							pMain.pList.strLeftTitle = "Albums";
							pMain.pList.nPageDetail = 202; 
							break;
					}
					
					String strMsg = String.format("Searching for\n%s", strSearchKeyword);
					pMain.ShowNotiPage(2, strMsg);
					
					// The search runs here, so an empty result opens no page; on error the browser
					// list is restored.
					pMain.m_msRhapsodyComm.GetSearchListInfo(pMain.pList);
					if(pMain.m_Ret.bIsError)
					{
						pMain.ShowNotiTCPRevError();
						pMain.SetListFromBrowserlist();
					}
					else
					{
						if(pMain.pList.nListTotalCount == 0)
						{
							// With no hits the search entry is dropped from history, and
							// notification 326 offers to search again.
							pMain.pList.GoBackPageNoSearch();
							pMain.ShowRhapsodyNotiPage(326);
						}
						else
						{
							// Page 202 then shows these rows without a second request.
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
					}
					break;
					
				case 34:
					if(strSearchKeyword.length() == 0)
						return;
					
					if(strSearchKeyword.equals("R.id.ibtn_exit"))
						return;
					
					// Keyboard 34 searches inside a library list for list types 1, 3 and 4.
					// nSelectType 0 plus the keyword make setListRhapsody call
					// GetSearchMyLibraryListInfo when the same page reopens.
					switch(pMain.pList.btListType)
					{					
						case 1:
						case 3:
						case 4:
							pMain.pList.nSelectType = 0;
							pMain.pList.strSearchKeyword = strSearchKeyword;
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
							break;
						default:
							break;
					}
							
					break;
			}
		}
		catch(Exception e)
		{
			Util.Log("OBrowserMenuImgOneTextActivity::menuRhapsodyGoClicked() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
		}
		finally
		{
			Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuRhapsodyGoClicked(%s) - end",
					strSearchKeyword));
		}
	}
 
	/**
	 * 플레이 Type에 따라 해당 플레이 동작을 해준다.
	 * @param info (재생을 원하는 아이템의 정보)
	 * @throws Exception
	 */
	private void playRhapsody(ClassSNP2BrowserInfo info) throws Exception {
		// Plays with keep-play type 0.
		playRhapsody(info, (byte)0);
	}
	
	/**
	 * 플레이 Type에 따라 해당 플레이 동작을 해준다.
	 * @param info (재생을 원하는 아이템의 정보)
	 * @param btkeepPlayType (재생시 동작의 타입을 결정지어 줄수 있다.)
	 * @throws Exception
	 */
	private void playRhapsody(ClassSNP2BrowserInfo info, byte btkeepPlayType) throws Exception {
		// The request list carries the row index and the keep-play type, and
		// pList.nCurrentItemIndex is updated as well.
		SNP2_ITEM_LIST rhapsodylist = new SNP2_ITEM_LIST();
		
		rhapsodylist.nCurrentItemIndex = info.nNo;
		rhapsodylist.btkeepPlayType = btkeepPlayType;
		
		pMain.pList.nCurrentItemIndex = info.nNo;
		
		// A request is sent only for nTopListItemNo 4 with list type 4.
		switch(pMain.pList.nTopListItemNo)
		{
		case 4:
			rhapsodylist.btListType = pMain.pList.btListType;
			if(pMain.pList.btListType == 4)
			{
				pMain.ShowNotiPage(2, String.format("Starting\n%s.", info.strValue));
				pMain.m_msRhapsodyComm.PlayMyLibraryTrack(rhapsodylist,
						pMain.g_trackInfo);
			}
			break;
		}
		
		if(pMain.m_Ret.bIsError == true) 
		{
			// An invalid playback session opens notification 308, whose button 1 calls this method
			// again with type 1; other errors show the TCP error.
			if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_RHAPSODY_INTERNET_INVALID_PLAYBACK_SESSION_EXCEPTION, pMain.m_Ret.Code))
			{
				pMain.ShowRhapsodyNotiPage(308);
			}
			else
			{
				pMain.ShowNotiTCPRevError();
			}
		}
		else
		{
			pMain.pm.finishPage("snp_2.NotificationListActivity");
			pMain.ShowNowPlayingPage(true);
		}
	}
	
	/**
	 * 플레이 Type에 따라 해당 플레이 동작을 해준다. 플레이 끝날시 이전 페이지로 돌아가서 플레이 하고 있는 곡의 스크롤 위치 찾아준다.
	 * @param info (재생을 원하는 아이템의 정보)
	 * @throws Exception
	 */
	private void playRhapsodyHold(ClassSNP2BrowserInfo info) throws Exception {
		// Plays with keep-play type 0.
		playRhapsodyHold(info, (byte)0);
	}
	
	/**
	 * 플레이 Type에 따라 해당 플레이 동작을 해준다. 플레이 끝날시 이전 페이지로 돌아가서 플레이 하고 있는 곡의 스크롤 위치 찾아준다.
	 * @param info (재생을 원하는 아이템의 정보)
	 * @param btkeepPlayType (재생시 동작의 타입을 결정지어 줄수 있다.)
	 * @throws Exception
	 */
	private void playRhapsodyHold(ClassSNP2BrowserInfo info, byte btkeepPlayType) throws Exception {
		// The title depends on pMain.SelectedInfo's chart number: a row without a chart uses
		// strValue, and a chart row uses the bare name in strEtc1. For taps, SelectedInfo is the
		// same row, set on ACTION_DOWN.
		if(pMain.SelectedInfo.nCharNo==-1)
		{
			pMain.ShowNotiPage(2, String.format("Starting\n%s.", info.strValue));
		}
		else
		{
			pMain.ShowNotiPage(2, String.format("Starting\n%s.", info.strEtc1));
		}
		
		pMain.pList.nCurrentItemIndex = info.nNo;
		
		SNP2_ITEM_LIST rhapsodylist = new SNP2_ITEM_LIST();
		rhapsodylist.strGetItemId = info.strItemId;
		rhapsodylist.btkeepPlayType = btkeepPlayType;
		
		// nTopListItemNo 0 plays with the page's list type; 1 maps list types 0, 1, 3 and 14 to 1
		// and throws for others; 4 uses MyLibraryListHold with 0 and passes the artist for list
		// type 1.
		switch(pMain.pList.nTopListItemNo)
		{
		case 0:
			rhapsodylist.btListType = pMain.pList.btListType;
			pMain.m_msRhapsodyComm.PlayTrackHold(rhapsodylist,
					(byte)0,
					pMain.g_trackInfo);
			break;
		case 1:
			switch(pMain.pList.btListType)
			{
			case 0:
			case 1:
			case 3:
			case 14:
				rhapsodylist.btListType = 1;
				break;
			default:
				throw new Exception("This item is no Track.");
			}
			
			pMain.m_msRhapsodyComm.PlayTrackHold(rhapsodylist,
					(byte)0,
					pMain.g_trackInfo);
			break;
			
		case 4:
			if(pMain.pList.btListType != 1)
			{
				rhapsodylist.btListType= pMain.pList.btListType;
				rhapsodylist.strLeftTitle=info.strValue;
				rhapsodylist.nCurrentItemIndex=info.nNo;
			}
			else
			{
				rhapsodylist.btListType = 0;
				rhapsodylist.strGetItemId=pMain.pList.strArtistId;
				rhapsodylist.strLeftTitle=pMain.pList.strArtistName;
				rhapsodylist.nCurrentItemIndex=info.nNo;
			}
			pMain.m_msRhapsodyComm.MyLibraryListHold(rhapsodylist,
					(byte)0,
					pMain.g_trackInfo);
			break;
		
		}
		
		// An invalid session opens 309, whose button 1 retries with type 1.
		if(pMain.m_Ret.bIsError == true) 
		{
			if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_RHAPSODY_INTERNET_INVALID_PLAYBACK_SESSION_EXCEPTION, pMain.m_Ret.Code))
			{
				pMain.ShowRhapsodyNotiPage(309);
			}
			else
			{
				pMain.ShowNotiTCPRevError();
			}
		}
		else
		{
			pMain.pm.finishPage("snp_2.NotificationListActivity");
			pMain.ShowNowPlayingPage(true);
		}
	}
	
	/**
	 * 선택된 아이템의 정보를 통해 해당 아이템의 음악 또는 앨범을 자신의 라이브러리에 추가시켜 준다.
	 * @param info(라이브러리에 추가할 아이템의 정보)
	 * @throws Exception
	 */
	private void addToLibraryRhapsody(ClassSNP2BrowserInfo info) throws Exception {
		
		// Adds the given item. The list type comes from the page for nTopListItemNo 0 or is forced
		// to 1 for 1, which throws on list types other than 0, 1, 3 and 14.
		SNP2_ITEM_LIST rhapsodylist = new SNP2_ITEM_LIST();
		rhapsodylist.strGetItemId = info.strItemId;
		
		switch(pMain.pList.nTopListItemNo)
		{
		case 0:
			rhapsodylist.btListType = pMain.pList.btListType;
			break;
		case 1:
			switch(pMain.pList.btListType)
			{
			case 0:
			case 1:
			case 3:
			case 14:
				rhapsodylist.btListType = 1;
				break;
				
			default:
				throw new Exception("This item is no Track.");
			}
			break;
						
		}
		
		pMain.m_msRhapsodyComm.AddToLibrary(rhapsodylist);
		if(pMain.m_Ret.bIsError) 
		{
			pMain.ShowNotiTCPRevError();
			return;
		} 
		
		Hashtable<String, Object> noti = new Hashtable<String, Object>();
		noti.put("nTimeOut", 3000);
		noti.put("notiType", 11);
		noti.put("title", "Confirmation");
		noti.put("content", "This Album has been added to your library.");
		
		pMain.ShowNotiPage(noti);
	}	
	
	/**
	 * 선택된 아이템의 정보를 통해 해당 아이템의 음악 또는 앨범을 자신의 라이브러리에서 삭제시켜 준다.
	 * @param info (라이브러리에서 삭제하려는 아이템의 정보)
	 * @throws Exception
	 */
	private void RemoveFromLibraryRhapsody(ClassSNP2BrowserInfo info) throws Exception {
		
		// Only library lists (nTopListItemNo 4) send a request; 0 and 1 return silently. The
		// message follows the list type: 1 or 3 names an album and 4 a track. On success the row
		// leaves the view and a 3 s confirmation appears.
		Util.Log("OBrowserMenuImgOneTextActivity::RemoveFromLibraryRhapsody()");
		Util.Log("*--- pList.nTopListItemNo = " + pMain.pList.nTopListItemNo);
		
		SNP2_ITEM_LIST rhapsodylist = new SNP2_ITEM_LIST();
		String strMsg = "";
		switch(pMain.pList.nTopListItemNo)
		{
		case 0:
		case 1:
			return;
		
		case 4:
			rhapsodylist.strGetItemId = info.strItemId;
			
			if(pMain.pList.btListType==1
					|| pMain.pList.btListType==3)
			{
				strMsg = "Album has been removed from your library.";
			}
			else if(pMain.pList.btListType==4)
			{
				strMsg = "Track has been removed from your library.";
			}
			rhapsodylist.btListType =pMain.pList.btListType;
									
			rhapsodylist.strLeftTitle=info.strValue;
			rhapsodylist.nCurrentItemIndex=info.nNo;
			// MyLibraryListHold with 1; playRhapsodyHold makes the same call with 0.
			pMain.m_msRhapsodyComm.MyLibraryListHold(rhapsodylist,
					(byte)1,
					pMain.g_trackInfo);
			break;
		}
			
		if(pMain.m_Ret.bIsError) 
		{
			pMain.ShowNotiTCPRevError();
			return ;
		} 
		
		ubActivity.DeleteItem(info);
		
		Hashtable<String, Object> noti = new Hashtable<String, Object>();
		noti.put("nTimeOut", 3000);
		noti.put("notiType", 11);
		noti.put("title", "Confirmation");
		noti.put("content", strMsg);
		
		pMain.ShowNotiPage(noti);
		Util.Log("OBrowserMenuImgOneTextActivity::RemoveFromLibraryRhapsody() - end");
	}	
	
	/**
	 * 현재 라이브러리의 리스트로부터 아티스트를 삭제시켜 준다.
	 * @throws Exception
	 */
	private void RemoveFromArtistLibraryRhapsody() throws Exception {
		
		// Removes the artist held in pList with MyLibraryListHold, list type 0 and flag 1, passing
		// no track info.
		Util.Log("OBrowserMenuImgOneTextActivity::RemoveFromArtistLibraryRhapsody()");
		
		SNP2_ITEM_LIST rhapsodylist = new SNP2_ITEM_LIST();
		
		rhapsodylist.btListType=0;
		rhapsodylist.strGetItemId = pMain.pList.strArtistId;
		rhapsodylist.strLeftTitle = pMain.pList.strArtistName;
				
		pMain.m_msRhapsodyComm.MyLibraryListHold(rhapsodylist,
				(byte)1,null);
		
		
		if(pMain.m_Ret.bIsError) 
		{
			pMain.ShowNotiTCPRevError();
			return ;
		} 
		
		Hashtable<String, Object> noti = new Hashtable<String, Object>();
		noti.put("nTimeOut", 3000);
		noti.put("notiType", 11);
		noti.put("title", "Confirmation");
		noti.put("content", "Artist has been removed from your library.");
		
		pMain.ShowNotiPage(noti);

		// Set after ShowNotiPage, so onNotiCloseTimeOut sees 323 and returns to the page before.
		pMain.nNotiPage=323;
		Util.Log("OBrowserMenuImgOneTextActivity::RemoveFromArtistLibraryRhapsody() - end");
		return ;
							
	}
	@SuppressWarnings("unused")
	private void menuvTunerClicked(ClassSNP2BrowserInfo info)
	{
		// On the top page the tapped row sets list type and page, then one request is sent for the
		// item; nSubListType in the answer can change the page that opens.
		Util.Log("OBrowserMenuImgOneTextActivity::menuvTunerClicked() : " + ubActivity.nPageDetail);
		
		try
		{
			switch(ubActivity.nPageDetail)
			{
			case 400:
				pMain.pList.rows.clear();	
				switch(info.nNo)
				{
				// Row 0 opens keyboard 70 and row 1 the favorites page.
				case 0: pMain.ShowKeyboardPage(70, "Search for stations, shows, or podcasts:");
				return;
				
				case 1: pMain.ShowFavoritesBrowserPage(400); return;
				case 2: 
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.btListType = 2;
					pMain.pList.nPageDetail = 402; 
					break;
				case 3: 
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.btListType = 3;
					pMain.pList.nPageDetail = 402; 
					break;
				case 4: 
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.btListType = 17;
					pMain.pList.nPageDetail = 403; 
					break;
				case 5: 
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.btListType = 18;
					pMain.pList.nPageDetail = 404; 
					break;
				case 6: 
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.btListType = 10;
					pMain.pList.nPageDetail = 407; 
					// Rows 6 and 7 set strLeftTitle twice, and the fixed text is the one kept.
					pMain.pList.strLeftTitle = "Browse Genre";
					break;
				case 7: 
					pMain.pList.strLeftTitle = info.strValue;
					pMain.pList.btListType = 11;
					pMain.pList.nPageDetail = 407; 
					pMain.pList.strLeftTitle = "Browse Location";
					break;
				case 8: 
					pMain.pList.strLeftTitle = "Browse Audio Podcasts";
					pMain.pList.btListType = 12;
					pMain.pList.nPageDetail = 408; 
				break;
				}
				break;
			// Show rows on 405 store their URLs, id, name and art in pList before the request.
			case 405:
				pMain.pList.strLeftTitle = info.strValue;
				pMain.pList.strSelectedItemUrl = info.strEtc1;
				pMain.pList.strSelectedItemBackupUrl = info.strEtc2;
				pMain.pList.strShowOnDemandId = info.strStationId;
				pMain.pList.strShowOnDemandName = info.strStationName;
				pMain.pList.strArtworkURL = info.strURL;
				break;
				
			// Station rows play through menuVTunerOther(1), which uses pMain.SelectedInfo, set on
			// ACTION_DOWN.
			case 401:
			case 402:
				menuVTunerOther(1);
				return;
			}
			
			pMain.pList.nSelectType = 0; //normal
			pMain.pList.strGetItemId = info.strItemId; //ID
			pMain.pList.nCurrentItemIndex = info.nNo;  //ITEM No
			pMain.pList.rows.clear();	
			SetSelectCondition(pMain.pList);
			
			pMain.m_msVTunerComm.GetListInfo(pMain.pList);
			if(pMain.m_Ret.bIsError)
			{
				pMain.ShowNotiTCPRevError();
				return ;
			}	
			
			///vtuner Data에 따라 pDetail값 수정을 해주어야 함..
			switch(pMain.pList.nSubListType)
			{
			// Worked example: top row 2 sets page 402, and an answer with nSubListType 2 changes
			// it to 405. Subtype 0 keeps 408 and turns any other page into 407; unlisted subtypes
			// keep the page chosen above.
			case 0:
				if(pMain.pList.nPageDetail != 408)
					pMain.pList.nPageDetail = 407;
				break;
			case 1:
				pMain.pList.nPageDetail = 402;
				break;
			case 2:
				pMain.pList.nPageDetail = 405;
				break;
			case 3:
				pMain.pList.nPageDetail = 406;
				break;
			case 5:
				pMain.pList.nPageDetail = 403;
				break;
			case 6:
				pMain.pList.nPageDetail = 404;
				break;
			}
			
			pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
		}
		catch(Exception e)
		{
			Util.Log("OBrowserMenuImgOneTextActivity::menuvTunerClicked() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
			e.printStackTrace();
		}
	}
	
	/**
	 * Search from keyboard 70.
	 */
	private void menuvTunerGoClicked(String strSearchKeyword)
	{
		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuvTunerGoClicked(%s)",
				strSearchKeyword));
		
		try
		{
				switch(pMain.nSearchType)
				{
				case 70:
					if(strSearchKeyword.length() == 0)
						return;
					
					if(strSearchKeyword.equals("R.id.ibtn_exit"))
						return;
					
					// Same setup as the other searches, with list type 0, title Search Results and
					// page 401.
					pMain.SetSearchListPointer();
					pMain.pList.rows.clear();	
					pMain.pList.nSelectType = 0;
					SetSelectCondition(pMain.pList);
					pMain.pList.strSearchKeyword = strSearchKeyword;
					
					pMain.pList.btListType = 0; 
					pMain.pList.strLeftTitle = "Search Results";
					pMain.pList.nPageDetail = 401; 
					
					String strMsg = String.format("Searching for\n%s", strSearchKeyword);
					pMain.ShowNotiPage(2, strMsg);
					
					pMain.m_msVTunerComm.GetListInfo(pMain.pList);
					// As the Deezer search: answer once the waiting page is on top, so that the end of
					// the search finds it made and closes it.
					while (!(pMain.topActivity instanceof NotificationListActivity)) Thread.sleep(100);
					if(pMain.m_Ret.bIsError)
					{
						pMain.ShowNotiTCPRevError();
						pMain.SetListFromBrowserlist();
					}
					else
					{
						// No hits show a notice and stay on the current page.
						if(pMain.pList.nListTotalCount == 0)
						{
							pMain.ShowNotiPage("A match cannot be found\nbased on what has been entered.", false);
						}
						else
						{
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
					}
					
					break;
				}
			}
		catch(Exception e)
		{
			Util.Log("OBrowserMenuImgOneTextActivity::menuvTunerGoClicked() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
			e.printStackTrace();
		}
		finally
		{
			Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuvTunerGoClicked(%s) - end",
					strSearchKeyword));
		}
	}
	
	
	


	
	/**
	 * Buttons of notification 400; a tap on a 401 or 402 row also calls this with 1.
	 */
	private void menuVTunerOther(int nNo) throws Exception {
		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuVTunerOther(%d)",nNo));
		try {
			pMain.pList.nCurrentItemIndex=pMain.SelectedInfo.nNo;
			switch (nNo) {
				case 1 : // Play
					// A row flagged isPlayer opens now playing without a request.
					if (pMain.SelectedInfo.isPlayer) {
						pMain.ShowNowPlayingPage(false);
					} else {
						pMain.ShowNotiPage(2, String.format("Connecting to\n%s.", pMain.SelectedInfo.strStationName));

						pMain.m_msVTunerComm.playVTunerHold(null, pMain.SelectedInfo,0,0);
						if(pMain.m_Ret.bIsError) {
							// For a player service error the message fields of m_Ret are replaced
							// before ShowNotiTCPRevError is called; menuDeezerClicked uses the
							// same pattern for empty lists.
							if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_ERROR, pMain.m_Ret.Code)) {
								pMain.m_Ret.strTitle = "Station Unavailable";
								pMain.m_Ret.strMsg = String.format("%s\nis currently unavailable.", pMain.SelectedInfo.strStationName);
							}
							pMain.ShowNotiTCPRevError();
						} else {
							bIsPlayOK = true;
							pMain.pm.finishPage("snp_2.NotificationListActivity");
							pMain.ShowNowPlayingPage(true);
						}
					}
					break;
				case 2 : // Add to Preset
					// The same call with 1 as third argument adds to favorites, and an existing
					// favorite opens notification 403.
					pMain.m_msVTunerComm.playVTunerHold(null, pMain.SelectedInfo,1,0);
					if(!pMain.m_Ret.bIsError) {
						pMain.ShowVTunerNotiPage(402,String.format("%s\nhas been added to your Favorites List.",pMain.SelectedInfo.strStationName));
					} else {
						if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_ALREADY_EXIST_ITEM_FAVORITE, pMain.m_Ret.Code)) {
							pMain.ShowVTunerNotiPage(403,pMain.SelectedInfo.strStationName);													
						} else {
							pMain.ShowNotiTCPRevError();
						}
					}
					break;
				case 3 : // Preset List
					pMain.ShowFavoritesBrowserPage(402);
					break;
				case 4: // Exit main menu page
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
			}
		} catch(Exception e) {
			Util.Log("OBrowserMenuImgOneTextActivity::menuVTunerOther() error : "+e);
			e.printStackTrace();
			throw e;
		} finally {
			Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuVTunerOther(%d) - end",nNo));
		}
	}
	
	/**
	 * Top page 500: row 0 opens the favorites page, and rows 1, 2 and 3 open 501, 502 and 503 with
	 * list types 1, 3 and 98. Category rows on 502 play.
	 */
	private void menuSiriusXMClicked(ClassSNP2BrowserInfo item) {
		Util.Log("OBrowserMenuImgOneTextActivity::menuSiriusXMClicked() : "+ubActivity.nPageDetail);
    	try {
	    	switch(ubActivity.nPageDetail) {
	    	case 500: // SiriusXM Main + Favorite Channel
	    		pMain.pList.nSelectType=0;
	    		pMain.pList.strGetItemId=item.strItemId;
	    		pMain.pList.strLeftTitle=item.strValue;
	    		pMain.pList.nCurrentItemIndex=item.nNo;
	    		pMain.pList.rows.clear();
	    		switch(item.nNo) {
	    		case 0: //Favorite Channel
	    			pMain.pList.strLeftTitle="SiriusXM";
	    			pMain.ShowFavoritesBrowserPage(500);
	    			return;
	    		case 1: // SiriusXM Channel
	    			pMain.pList.btListType=1;
	    			pMain.pList.nPageDetail=501;
	    			break;
	    		case 2: // SiriusXM Category
	    			pMain.pList.btListType=3;
	    			pMain.pList.nPageDetail=502;
	    			break;
	    		case 3: // SiriusXM Search
	    			pMain.pList.btListType=98;
	    			pMain.pList.nPageDetail=503;
	    			break;
	    		}
	    		pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
	    		break;
	    		
	    	case 502:// SiriusXM Category   
	    		playSiriusXM(item, false);
				break;	    	
	    	}
    	} catch(Exception e) {
    		Util.Log("OBrowserMenuImgOneTextActivity::menuSiriusXMClicked() error : "+e);	    		
    		pMain.ShowNotiPage(e.getMessage(), true);
    		e.printStackTrace();
    	}
	}
	
	/**
	 * newChannel false plays with PlayChannel and true with PlayToNewChannel. After an error the
	 * method waits 700 ms, then maps three codes to a message, notification 502 or notification
	 * 504.
	 */
	private void playSiriusXM(ClassSNP2BrowserInfo item, boolean newChannel) throws Exception {
		pMain.ShowNotiPage(2, String.format("Connecting to\n%s.",item.strValue));

		pMain.pList.nCurrentItemIndex=item.nNo;
		if(!newChannel) {
			pMain.m_msSiriusXMComm.PlayChannel(item.strItemId , pMain.g_trackInfo);
		} else {
			pMain.m_msSiriusXMComm.PlayToNewChannel(item.strItemId , pMain.g_trackInfo);
		}
		if(pMain.m_Ret.bIsError) {
			Thread.sleep(700);
			if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_BEING_USED_BY_OTHERS, pMain.m_Ret.Code)) {
				pMain.ShowNotiPage("You are logged in elsewhere.", true);
			} else if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_SERVICE_NEW_CHANNEL_PAUSED_STATE, pMain.m_Ret.Code)) {
				// Notification 502's button 1 calls this method again with newChannel true; its
				// button 2 opens now playing.
				pMain.ShowSiriusXMNotiPage(502);
			}  else if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_UNABLE_TO_DECRYPT_TOKEN_DATA, pMain.m_Ret.Code)) {
				pMain.ShowSiriusXMNotiPage(504);
			} else {
				pMain.ShowNotiTCPRevError();
			}
		} else {
			pMain.pm.finishPage("snp_2.NotificationListActivity");
			pMain.ShowNowPlayingPage(true);
		}
	}
	
	/**
	 * The request uses item, while the messages use pMain.SelectedInfo, which is the same object
	 * in the only caller.
	 */
	private void AddToFavoritesSiriusXM(ClassSNP2BrowserInfo item) throws Exception {
		Util.Log("OBrowserMenuImgOneTextActivity::AddToFavoritesSiriusXM()");
		pMain.m_msSiriusXMComm.AddToFavorites(item.strItemId,item.strValue);
		if(!pMain.m_Ret.bIsError) {
			Hashtable<String, Object> msg = new Hashtable<String, Object>();
			msg.put("nTimeOut", 3000);
			msg.put("notiType", 11);
			msg.put("title", "Confirmation");
			msg.put("content", pMain.SelectedInfo.strValue+"\nhas been added to your Favorites List.");
			pMain.ShowNotiPage(msg);
		} else {
			if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_ALREADY_EXIST_ITEM_FAVORITE, pMain.m_Ret.Code)) {
				String strErrMsg =  pMain.SelectedInfo.strValue+"\nis already in your Favorites List.";
				pMain.ShowNotiPage(strErrMsg, false);
			} else {
				pMain.ShowNotiTCPRevError();			
			}
		}
		Util.Log("OBrowserMenuImgOneTextActivity::AddToFavoritesSiriusXM() - end");
	}
		
	/**
	 * Buttons of SiriusXM notifications 501, 502 and 508.
	 */
	private void menuSiriusXMOther(int nNo) throws Exception {
		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuSiriusXMOther(%d)",nNo));
		try {
			switch(pMain.nNotiPage) { 
			case 501: // SiriusXM Channel
				switch (nNo) {
					case 1 : // Play
						playSiriusXM(pMain.SelectedInfo,false);
						break;
					case 2 : // Add to Preset			
						AddToFavoritesSiriusXM(pMain.SelectedInfo);
						break;
					case 3 : // Preset List	
						pMain.ShowFavoritesBrowserPage(502);
						break;
					case 4: // Exit main menu page
						pMain.pm.finishPage("snp_2.NotificationListActivity");
						break;
				}
				break;
			case 502:// SiriusXM Category
				switch (nNo) {
					case 1 : // Play New Channel
						playSiriusXM(pMain.SelectedInfo,true);
						break;
					case 2 : // Now Playing				
						pMain.ShowNowPlayingPage(false);  	
						break;
				}
				break;
				
			case 508: // Resume Service
				// 508 returns to service top 4 and clears nNotiPage.
				pMain.GotoServiceTop(4);
				pMain.nNotiPage=0;
				break;
			}
		} catch(Exception e) {
			Util.Log("OBrowserMenuImgOneTextActivity::menuSiriusXMOther() error : "+e);
			throw e;
		}finally {
			Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuSiriusXMOther(%d) - end",nNo));
		}
	}
	



  // Dispatches a click on a Deezer browser item according to the current page.
  private void menuDeezerClicked(ClassSNP2BrowserInfo info) {
    // Most branches set pList and open the next page, whose setListDeezer sends the request; play
    // and edit pages act at once on this worker.
    Util.Log("OBrowserMenuImgOneTextActivity::menuDeezerClicked() : " + ubActivity.nPageDetail);
    try {
      switch (ubActivity.nPageDetail) {
      /////////////////////////////////////////////////////////////////////////////////////////////////////////////
      // Browser root page
      case 900: {
        pMain.pList.nSelectType = 0; // Item select
        pMain.pList.strGetItemId = info.strItemId;
        pMain.pList.strLeftTitle = info.strValue;
        pMain.pList.nCurrentItemIndex = info.nNo;

        // Root rows: 0 opens search choice notification 900, 1 plays the flow, and 2 to 6 open
        // pages 910, 911, 915, 926 and 930. Any other row reopens the current pList page.
        switch (info.nNo) {
        case 0:
          pMain.ShowDeezerNotiPage(900);
          return;
        case 1:
          playDeezerStartFlow();
          return;
        case 2:
          pMain.pList.nPageDetail = 910;
          break;
        case 3:
          pMain.pList.nPageDetail = 911;
          break;
        case 4:
          pMain.pList.nPageDetail = 915;
          break;
        case 5:
          pMain.pList.nPageDetail = 926;
          // Page 926 gets Themed plus the row text as title.
          pMain.pList.strLeftTitle = "Themed " + info.strValue; // Parent Title
          break;
        // -- Library --
        case 6:
          pMain.pList.btListType = 99;
          pMain.pList.nPageDetail = 930;
          pMain.pList.strCreatorId = "test2@company.example"; // Parent Id
          // The creator name comes from GetUserName and also forms the title, the name with
          // Library on a second line.
          pMain.pList.strCreatorName = pMain.m_msDeezerComm.GetUserName(); // Parent Name
          pMain.pList.strLeftTitle = pMain.pList.strCreatorName + "\nLibrary"; // Parent Title
          break;
        }

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        Util.Log("*--- pList.nTopListItemNo = " + pMain.pList.nTopListItemNo);
      }
        break;

      /////////////////////////////////////////////////////////////////////////////////////////////////////////////
      // Play All
      case 903:
      // Track and radio pages play the tapped row.
      case 905: // Playlist Tracks
      case 920:
      case 925:
        playDeezer(info);
        break;

      /////////////////////////////////////////////////////////////////////////////////////////////////////////////
      // User Library
      case 930: // User Library Page
        Util.Log("Clicked item no = " + info.nNo);
        // Library menu rows 0 to 7 use their own number as list type and open 931, 933, 937, 939,
        // 941, 943, 944 and 945; other numbers keep both values. The title is the creator name, a
        // newline and the row text.
        switch (info.nNo) {
        case 0:
          pMain.pList.btListType = 0;
          pMain.pList.nPageDetail = 931;
          break;
        case 1:
          pMain.pList.btListType = 1;
          pMain.pList.nPageDetail = 933;
          break;
        case 2:
          pMain.pList.btListType = 2;
          pMain.pList.nPageDetail = 937;
          break;
        case 3:
          pMain.pList.btListType = 3;
          pMain.pList.nPageDetail = 939;
          break;
        case 4:
          pMain.pList.btListType = 4;
          pMain.pList.nPageDetail = 941;
          break;
        case 5:
          pMain.pList.btListType = 5;
          pMain.pList.nPageDetail = 943;
          break;
        case 6:
          pMain.pList.btListType = 6;
          pMain.pList.nPageDetail = 944;
          break;
        case 7:
          pMain.pList.btListType = 7;
          pMain.pList.nPageDetail = 945;
          break;
        }
        pMain.pList.nSelectType = 0; // Item select
        pMain.pList.strLeftTitle = pMain.pList.strCreatorName + "\n" + info.strValue; // Parent Title
        pMain.pList.nCurrentItemIndex = info.nNo;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      // Playlist rows open track page 905 with the playlist id.
      case 933:
        pMain.pList.nSelectType = 0; // Item select
        pMain.pList.strPlaylistId = info.strItemId; // Parent item Id
        pMain.pList.strGetItemId = info.strItemId; // Current Parent ID for Query
        pMain.pList.strLeftTitle = info.strValue;
        pMain.pList.nCurrentItemIndex = info.nNo;
        pMain.pList.nPageDetail = 905;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 931:
        playDeezer(info);
        return;

      ///////////////////////////////////////////////////////////////////////////////////////////////////

      case 904:
        // 추 후 Lean More, Add To Library, Playlist Select, Remove From Library 메뉴 추가 필요
        pMain.pList.nSelectType = 0;
        pMain.pList.strPlaylistId = info.strItemId; // Parent item Id
        pMain.pList.strGetItemId = info.strItemId; // Current Parent ID for Query
        pMain.pList.strLeftTitle = info.strValue;
        pMain.pList.nCurrentItemIndex = info.nNo;
        pMain.pList.nPageDetail = 905;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 906: // Artist View Page
        // 추 후 Start Artist Radio, Lean More, Add To Library, Remove From Library 메뉴 추가 필요
        Util.Log("Clicked item no = " + info.nNo);
        // On the artist page row 0 plays, and rows 1 and 2 fetch here and open 907 or 909 only
        // when the answer has rows. Other rows are tracks and play.
        switch (info.nNo) {
        case 0: // Play All
          playDeezer(info);
          return;
        case 1: // Display Discography
          pMain.pList.btListType = 1;
          pMain.pList.nSelectType = 0; // Item select
          pMain.pList.nCurrentItemIndex = info.nNo;
          pMain.pList.nPageDetail = 907;

          pMain.pList.rows.clear();
          SetSelectCondition(pMain.pList);
          pMain.m_msDeezerComm.GetListInfo(pMain.pList);

          if (pMain.m_Ret.bIsError) {
            pMain.ShowNotiTCPRevError();
            return;
          }

          // An empty discography sets m_Ret's title and message for ShowNotiTCPRevError and drops
          // the entry from history without opening a page.
          if (pMain.pList.nListTotalCount == 0) {
            pMain.m_Ret.strTitle = "Artist Discography";
            pMain.m_Ret.strMsg = "No albums are currently available.";
            pMain.ShowNotiTCPRevError();
            pMain.pList.GoBackPageNoSearch();
            return;
          }
          pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
          return;

        case 2: // Display Similar Artists
          pMain.pList.btListType = 4;
          pMain.pList.nSelectType = 0; // Item select
          pMain.pList.strLeftTitle = "Similar Artists"; // Parent Title
          pMain.pList.nCurrentItemIndex = info.nNo;
          pMain.pList.nPageDetail = 909;

          pMain.pList.rows.clear();
          SetSelectCondition(pMain.pList);
          pMain.m_msDeezerComm.GetListInfo(pMain.pList);

          if (pMain.m_Ret.bIsError) {
            pMain.ShowNotiTCPRevError();
            return;
          }

          if (pMain.pList.nListTotalCount == 0) {
            pMain.m_Ret.strTitle = "Similar Artists";
            pMain.m_Ret.strMsg = "No similar artists are available.";
            pMain.ShowNotiTCPRevError();
            pMain.pList.GoBackPageNoSearch();
            return;
          }

          pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
          return;

        default:
          playDeezer(info);
          return;
        }

      case 910:
        // 910 rows act by the btType from setListDeezer: 0, 1 and 3 play and 2 opens track page
        // 905; other types do nothing.
        switch (info.btType) {
        case 0:
        case 1:
        case 3:
            playDeezer(info);
            break;
        case 2:
            pMain.pList.nSelectType = 0; // Item select
            pMain.pList.strPlaylistId = info.strItemId; // Parent item Id
            pMain.pList.strGetItemId = info.strItemId; // Current Parent ID for Query
            pMain.pList.strLeftTitle = info.strValue;
            pMain.pList.nCurrentItemIndex = info.nNo;
            pMain.pList.nPageDetail = 905;

            pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
            break;
        }
      return;

      // Album rows open 908 with list type 2 and the album id.
      case 902:
      case 907: // Artist Discography Page
        // Lean More, Add To Library, Playlist Select, Remove From Library 메뉴 추가 필요
      case 937:
        pMain.pList.btListType = 2;
        pMain.pList.nSelectType = 0; // Item select
        pMain.pList.strAlbumId = info.strItemId; // Parent item Id
        pMain.pList.strGetItemId = info.strItemId; // Current Parent ID for Query
        pMain.pList.strLeftTitle = info.strValue;
        pMain.pList.nCurrentItemIndex = info.nNo;

        pMain.pList.nPageDetail = 908;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 927:
        playDeezer(info);
        break;

      case 912:
      case 914:
        // 추 후 여러 메뉴 추가 필요
        pMain.pList.nSelectType = 0;
        pMain.pList.btListType = 2;
        pMain.pList.strAlbumId = info.strItemId; // Parent item Id
        pMain.pList.strGetItemId = info.strItemId; // Current Parent ID for Query
        pMain.pList.strLeftTitle = info.strValue;
        pMain.pList.nCurrentItemIndex = info.nNo;

        pMain.pList.nPageDetail = 908;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 917:
      case 922:
        pMain.pList.nSelectType = 0; // Item select
        pMain.pList.btListType = 2;
        pMain.pList.strAlbumId = info.strItemId; // Parent item Id
        pMain.pList.strGetItemId = info.strItemId; // Current Parent ID for Query
        pMain.pList.strLeftTitle = info.getStrValue();
        pMain.pList.nCurrentItemIndex = info.nNo;

        pMain.pList.nPageDetail = 908;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      // Artist rows open artist page 906 with list type 0.
      case 901:
      case 909: // Similar Artists Page
      case 939:
        pMain.pList.btListType = 0;
        pMain.pList.nSelectType = 0; // Item select
        pMain.pList.strArtistId = info.strItemId; // Parent item Id
        pMain.pList.strGetItemId = info.strItemId; // Current Parent ID for Query
        pMain.pList.strLeftTitle = info.strValue;
        pMain.pList.nCurrentItemIndex = info.nNo;

        pMain.pList.nPageDetail = 906;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 919:
      case 924:
        pMain.pList.nSelectType = 0; // Item select
        pMain.pList.strPlaylistId = info.strItemId; // Parent item Id
        pMain.pList.strGetItemId = info.strItemId; // Current Parent ID for Query
        pMain.pList.strLeftTitle = info.getStrValue();
        pMain.pList.nCurrentItemIndex = info.nNo;

        pMain.pList.nPageDetail = 905;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      // Edit pages delete at once; the row leaves the view only after the device accepts.
      case 936:
        RemoveTrackFromPlaylistDeezer(info);
        return;

      case 932:
      case 934:
      case 938:
      case 940:
      case 942:
        RemoveFromLibraryDeezer(info);
        return;

      case 941:
      case 943:
        playDeezer(info);
        return;

      // Rows on 944 and 945 open another user's library page 946: the row id and text become
      // creator id and name, and the list type is 98.
      case 944:
      case 945:
        pMain.pList.nSelectType = 0; // Item select
        pMain.pList.strCreatorId = info.strItemId; // Parent Id
        pMain.pList.strCreatorName = info.strValue; // Parent Name
        pMain.pList.strLeftTitle = info.strValue + "\nLibrary"; // Parent Title
        pMain.pList.nCurrentItemIndex = info.nNo;

        pMain.pList.btListType = 98;
        pMain.pList.nPageDetail = 946;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 946: // Other user's library menu
        Util.Log("Clicked item no = " + info.nNo);
        // Row 0 plays that user's flow, with bIsAnotherUser set true by setListDeezer for 946.
        // Rows 1 to 5 use list type nNo - 1, so row 3 gives list type 2 and page 937, the same as
        // own-library row 2.
        switch (info.nNo) {
        case 0:
          playDeezerStartFlow();
          return;
        case 1:
          pMain.pList.btListType = 0;
          pMain.pList.nPageDetail = 931;
          break;
        case 2:
          pMain.pList.btListType = 1;
          pMain.pList.nPageDetail = 933;
          break;
        case 3:
          pMain.pList.btListType = 2;
          pMain.pList.nPageDetail = 937;
          break;
        case 4:
          pMain.pList.btListType = 3;
          pMain.pList.nPageDetail = 939;
          break;
        case 5:
          pMain.pList.btListType = 4;
          pMain.pList.nPageDetail = 941;
          break;
        }
        pMain.pList.nSelectType = 0; // Item select
        pMain.pList.strLeftTitle = pMain.pList.strCreatorName + "\n" + info.strValue; // Parent Title
        pMain.pList.nCurrentItemIndex = info.nNo;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 999: // Playlist Create
        // The create row opens keyboard 85; other rows add the saved items to the tapped playlist
        // with the byte 1 call.
        if (info.nNo == -2) //이름을 만들어 달라
          pMain.ShowKeyboardPage(85, "Create name for new playlist:");
        else {
          pMain.pList.strGetItemId = info.strItemId;
          pMain.m_msDeezerComm.AddToPlaylist(pMain.pList, (byte) 1);
          if (pMain.m_Ret.bIsError) {
            pMain.ShowNotiTCPRevError();
          } else {
            pMain.ShowDeezerNotiPage(908, "Added to Playlist.");
          }
        }
        return;
      }
    } catch (Exception e) {
      Util.Log("OBrowserMenuImgOneTextActivity::menuDeezerClicked() error : " + e);
      pMain.ShowNotiPage(e.getMessage(), true);
      e.printStackTrace();
    }
  }



	/**
	 * GO for keyboards 80 to 85.
	 */
	private void menuDeezerGoClicked(String strSearchKeyword)
	{
		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuDeezerGoClicked(%s)", strSearchKeyword));
		try {
			switch(pMain.nSearchType)
			{
				case 80:
				case 81:
				case 82:
				case 83:
					if(strSearchKeyword.length() == 0)
					{
						return;
					}
					else if(strSearchKeyword.equals("R.id.ibtn_exit"))
					{
						return;
					}

					// Searches switch to the search list, reset it with nSelectType 0, and pick
					// list type, title and page: 80 artists on 901, 81 albums on 902, 82 tracks on
					// 903 and 83 playlists on 904.
					pMain.SetSearchListPointer();
					pMain.pList.rows.clear(); 
					pMain.pList.nSelectType = 0;
					SetSelectCondition(pMain.pList);  
					pMain.pList.strSearchKeyword = strSearchKeyword;
					switch(pMain.nSearchType)
					{
					case 80:
						pMain.pList.btListType = 0;
						pMain.pList.strLeftTitle = "Search Result\nArtists";
						pMain.pList.nPageDetail = 901;
						break;
					case 81: 
						pMain.pList.btListType = 1;
						pMain.pList.strLeftTitle = "Search Result\nAlbums";
						pMain.pList.nPageDetail = 902;
						break;
					case 82:
						pMain.pList.btListType = 2;
						pMain.pList.strLeftTitle = "Search Result\nTracks";
						pMain.pList.nPageDetail = 903;
						break;
					case 83:
						pMain.pList.btListType = 3;
						pMain.pList.strLeftTitle = "Search Result\nPlaylist";
						pMain.pList.nPageDetail = 904;
						break;
					}
					String strTitle = String.format("Searching for\n%s", strSearchKeyword);
					pMain.ShowNotiPage(2, strTitle);
					pMain.m_msDeezerComm.GetSearchListInfo(pMain.pList);
					// wait until the notification page is on top
					while (true) {
						// Once the notice is on top, an error restores the browser list, zero rows
						// open notification 999 and restore it too, and any hits open the result
						// page.
						if (pMain.topActivity instanceof NotificationListActivity) {
							if (pMain.m_Ret.bIsError) {
								pMain.ShowNotiTCPRevError();
								pMain.SetListFromBrowserlist();
							} else if (pMain.pList.nListTotalCount == 0) {
								pMain.ShowDeezerNotiPage(999);
								pMain.SetListFromBrowserlist();
							} else
								pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
							break;
						} else {
							Util.Log("please wait Noti가 뜰때까지 대기!!");
							Thread.sleep(100);
						}
					}
					break;
				case 84:
					if(strSearchKeyword.length() == 0)
					{
						return;
					}
					else if(strSearchKeyword.equals("R.id.ibtn_exit"))
					{
						return;
					}

					Util.Log("*--- pMain.pList.nPageDetail = " + pMain.pList.nPageDetail);
					switch(pMain.pList.nPageDetail)
					{
					case 931:
					case 933:
					case 937:
					case 939:
					case 941:
					case 943:
						pMain.pList.nSelectType = 0;
						pMain.pList.strSearchKeyword = strSearchKeyword;
						// The title gets a Search Results line and the page reopens with the
						// keyword; setListDeezer's finally then picks bar 102 and hides the search
						// button.
						pMain.pList.strLeftTitle += "\nSearch Results";
						pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						break;
					}
					break;
				case 85:
					if(strSearchKeyword.length() == 0)
					{
						return;
					}
					else if(strSearchKeyword.equals("R.id.ibtn_exit"))
					{
						return;
					}

					// The typed name travels in strGetItemId, and byte 0 asks for creation.
					// Notification 909 then triggers the add in onNotiCloseTimeOut when the page
					// is 999.
					pMain.pList.strGetItemId = strSearchKeyword;
					pMain.m_msDeezerComm.AddToPlaylist(pMain.pList, (byte)0);
					if(pMain.m_Ret.bIsError) {
						pMain.ShowNotiTCPRevError();
					} else {
						String strMsg = String.format("%s\nplaylist has been created.", strSearchKeyword); 
						pMain.ShowDeezerNotiPage(909, strMsg);
					}

					break;

				default:
					break;
			}
		} catch(Exception e) {
			Util.Log("OBrowserMenuImgOneTextActivity::menuDeezerGoClicked() error : "+e);
			pMain.ShowNotiPage(e.getMessage(), true);
		} finally {
			Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuDeezerGoClicked(%s) - end", strSearchKeyword));
		}
	}
	
	/**
	 * Buttons of the Deezer notifications; most act on pMain.SelectedInfo, set by the long-pressed
	 * row.
	 */
	private void menuDeezerOther(int selectIndex) throws Exception {
		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuDeezerOther(%d)", selectIndex));
		try
		{
			switch(pMain.nNotiPage)
			{
			// Notification 900 is the search choice and opens keyboards 80 to 83.
			case 900:
			{
				pMain.pm.finishPage("snp_2.NotificationListActivity");
				switch(selectIndex)
				{
					case 1:
						pMain.ShowKeyboardPage(80, "Search Artist:");
						break;
					case 2:
						pMain.ShowKeyboardPage(81, "Search Album:");
						break;
					case 3:
						pMain.ShowKeyboardPage(82, "Search Track:");
						break;
					case 4:
						pMain.ShowKeyboardPage(83, "Search Playlist:");
						break;
				}
				break;
			}

			// Notification 904, from a long press on 907 or 914: play album, add to library,
			// create playlist, close.
			case 904:
				switch(selectIndex)
				{
				case 1:
					playDeezerAlbum(pMain.SelectedInfo);
					break;
				case 2:
					addToLibraryDeezer(pMain.SelectedInfo);
					break;
				case 3:
					ShowCreateDeezerPlaylistpage(pMain.SelectedInfo);							
					break;
				case 4:
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				}
				break;
			// Notification 905, from a long press on 903, 920, 925 or a 906 track row: add to
			// library, create playlist, close.
			case 905:
				switch(selectIndex)
				{
				case 1:
					addToLibraryDeezer(pMain.SelectedInfo);
					break;
				case 2:
					ShowCreateDeezerPlaylistpage(pMain.SelectedInfo);
					break;
				case 3:
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				}
				break;
			// Notification 906, from a long press on 919 or 924: play playlist, add to library,
			// add to favorites, close.
			case 906:
				switch(selectIndex)
				{
				case 1:
					playDeezerPlaylist(pMain.SelectedInfo);
					break;
				case 2:
					addToLibraryDeezer(pMain.SelectedInfo);
					break;
				case 3:
					AddToFavoritesDeezer(pMain.SelectedInfo);							
					break;
				case 4:
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				}
				break;
			// Notification 907, from a long press on 927: play, add to library, add to favorites,
			// close.
			case 907:
				switch(selectIndex)
				{
				case 1:
					playDeezer(pMain.SelectedInfo);
					break;
				case 2:
					addToLibraryDeezer(pMain.SelectedInfo);
					break;
				case 3:
					AddToFavoritesDeezer(pMain.SelectedInfo);							
					break;
				case 4:
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				}
				break;

			// 910 and 911 are the own-library options, and removal also closes the notification;
			// 912 and 913 are the other-user versions.
			case 910:
				switch(selectIndex)
				{
				case 1:
					RemoveFromLibraryDeezer(pMain.SelectedInfo);
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				case 2:
					ShowCreateDeezerPlaylistpage(pMain.SelectedInfo);							
					break;
				case 3:
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				}
				break;
			case 911:
				switch(selectIndex)
				{
				case 1:
					RemoveFromLibraryDeezer(pMain.SelectedInfo);
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				case 2:
					AddToFavoritesDeezer(pMain.SelectedInfo);							
					break;
				case 3:
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				}
				break;
			case 912:
				switch(selectIndex)
				{
				case 1:
					ShowCreateDeezerPlaylistpage(pMain.SelectedInfo);
					break;
				case 2:
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				}
				break;
			case 913:
				switch(selectIndex)
				{
				case 1:
					AddToFavoritesDeezer(pMain.SelectedInfo);
					break;
				case 2:
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				}
				break;
			// Notification 914, shown for an empty own list on 933, offers create or back.
			case 914:	// Create Deezer Playlist
				switch(selectIndex)
				{
				case 1: //  Create new playlist...
					pMain.ShowKeyboardPage(85, "Create name for new playlist:");
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				case 2: // Cancel
					pMain.pList.nSelectType = 1;
					pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());		
					break;
				}
				break;		
			// Notification 999, shown when a search has no results, reopens the same keyboard.
			case 999:							
				pMain.pm.finishPage("snp_2.NotificationListActivity"); 
				switch(pMain.nSearchType)
				{
				case 80:
					pMain.ShowKeyboardPage(80, "Search Artist:");
					break;
				case 81: 
					pMain.ShowKeyboardPage(81, "Search Album:");
					break;
				case 82:
					pMain.ShowKeyboardPage(82, "Search Track:");
					break;
				case 83:
					pMain.ShowKeyboardPage(83, "Search Playlist:");
					break;
				}
				break;
			default:
				break;
			}
		} catch(Exception e) {
			Util.Log("OBrowserMenuImgOneTextActivity::menuDeezerOther() error : "+e);
			throw e;
		} finally {
			Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuDeezerOther(%d) - end", selectIndex));
		}
	}
	
	/**
	 * Starts playback for a Deezer row: shows a starting notice, fills a fresh list for the page's
	 * play call, waits until the notice is the top activity, then shows the error or now playing.
	 * Pages not listed send no request.
	 */
	private void playDeezer(ClassSNP2BrowserInfo selectedInfo) throws Exception {
		String strTitle;
		SNP2_ITEM_LIST itemList = new SNP2_ITEM_LIST();
		itemList.nCurrentItemIndex = selectedInfo.nNo;
		pMain.pList.nCurrentItemIndex = selectedInfo.nNo;
		switch(ubActivity.nPageDetail)
		{
			case 903:
				strTitle = String.format("Starting\n%s.", selectedInfo.strValue);
				pMain.ShowNotiPage(2, strTitle);
				itemList.btListType = pMain.pList.btListType;
				itemList.strGetItemId = selectedInfo.strItemId;
				itemList.strGetItemName = selectedInfo.strValue;
				pMain.m_msDeezerComm.PlaySearchTrack(itemList, pMain.g_trackInfo);											
				break;	
			case 908: // album tracklist		
				strTitle = String.format("Starting\n%s.", selectedInfo.strValue);
				pMain.ShowNotiPage(2, strTitle);
				itemList.btListType = pMain.pList.btListType;
				itemList.strAlbumId = pMain.pList.strAlbumId;
				itemList.strLeftTitle = pMain.pList.strLeftTitle;
				itemList.strGetItemId = selectedInfo.strItemId;
				itemList.strGetItemName = selectedInfo.strValue;
				pMain.m_msDeezerComm.PlayTrack(itemList, pMain.g_trackInfo);											
				break;
			case 910:
			{
				// On 910, type 3 rows read Connecting to and the others Starting.
				if(selectedInfo.btType != 3)
					strTitle = String.format("Starting\n%s.", selectedInfo.strValue);
				else
					strTitle = String.format("Connecting to\n%s.", selectedInfo.strValue);
				pMain.ShowNotiPage(2, strTitle);
				itemList.btListType = selectedInfo.btType;
				itemList.strGetItemId = selectedInfo.strItemId;
				itemList.strGetItemName = selectedInfo.strValue;
				pMain.m_msDeezerComm.PlayHearThis(itemList, pMain.g_trackInfo);
				break;
			}
			case 920:
			case 925:
				strTitle = String.format("Starting\n%s.", selectedInfo.getStrValue());
				pMain.ShowNotiPage(2, strTitle);
				itemList.btListType = 2;
				itemList.strGetItemId = selectedInfo.strItemId;
				itemList.strGetItemName = selectedInfo.getStrValue();
				pMain.m_msDeezerComm.PlaySearchTrack(itemList, pMain.g_trackInfo);
				break;
			case 905: // playlist track list 
				strTitle = String.format("Starting\n%s.", selectedInfo.strValue);
				pMain.ShowNotiPage(2, strTitle);
				itemList.strPlaylistId = pMain.pList.strPlaylistId;
				itemList.strPlaylistName = pMain.pList.strPlaylistName;
				itemList.strGetItemId = selectedInfo.strItemId;
				itemList.strGetItemName = selectedInfo.strValue;
				pMain.m_msDeezerComm.PlayTrackOfPlaylist(itemList, pMain.g_trackInfo);
				break;	
			case 906:
				// Row 0 of 906 plays the artist with list type 0 and the Connecting text; track
				// rows use list type 3 and their own id.
				if(selectedInfo.nNo == 0) {
					strTitle = String.format("%s", pMain.pList.strLeftTitle); 
					strTitle = String.format("Connecting to\n%s.", strTitle);
					pMain.ShowNotiPage(2, strTitle);
					itemList.btListType = 0;
					itemList.strArtistId = pMain.pList.strArtistId;
					itemList.strArtistName = pMain.pList.strArtistName;
				} else {
					strTitle = String.format("Starting\n%s.", selectedInfo.strValue);
					pMain.ShowNotiPage(2, strTitle);
					itemList.btListType = 3;
					itemList.strArtistId = pMain.pList.strArtistId;
					itemList.strArtistName = pMain.pList.strArtistName;
					itemList.strGetItemId = selectedInfo.strItemId;
					itemList.strGetItemName = selectedInfo.strValue;
				}
				pMain.m_msDeezerComm.PlayTrack(itemList, pMain.g_trackInfo);
				break;
			case 927:
			case 941:
			{
				strTitle = String.format("Connecting to\n%s.", selectedInfo.strValue);
				pMain.ShowNotiPage(2, strTitle);
				itemList.strGetItemId = selectedInfo.strItemId;
				itemList.strGetItemName = selectedInfo.strValue;
				pMain.m_msDeezerComm.PlayRadioStation(itemList, pMain.g_trackInfo);
				break;
			}
			case 931:
				strTitle = String.format("Starting\n%s.", selectedInfo.getStrValue());
				pMain.ShowNotiPage(2, strTitle);
				itemList.btListType = 0;
				// 931 passes whose library it is and the creator id.
				itemList.bIsAnotherUser = pMain.pList.bIsAnotherUser;
				itemList.strCreatorId = pMain.pList.strCreatorId;
				itemList.strGetItemId = selectedInfo.strItemId;
				itemList.strGetItemName = selectedInfo.strValue;
				pMain.m_msDeezerComm.PlayLibraryTrack(itemList, pMain.g_trackInfo);											
				break;	
			case 943:
			{
				strTitle = String.format("Starting\n%s.", selectedInfo.getStrValue());
				pMain.ShowNotiPage(2, strTitle);
				itemList.btListType = 5;
				itemList.strGetItemId = selectedInfo.strItemId;
				itemList.strGetItemName = selectedInfo.strValue;
				pMain.m_msDeezerComm.PlayLibraryTrack(itemList, pMain.g_trackInfo);
				break;
			}
			default:
				break;
		}
		// wait until the notification page is on top
		while (true) {
			if (pMain.topActivity instanceof NotificationListActivity) {
				break;
			} else {
				Util.Log("please wait Noti가 뜰때까지 대기!!");
				Thread.sleep(100);			
			}
		}
		if (pMain.m_Ret.bIsError) {
			pMain.ShowNotiTCPRevError();
		} else {
			pMain.ShowNowPlayingPage(true);
		}

	}
	
	/**
	 * Only 914 and 907 are accepted, and 907 also needs pList list type 1, which the discography
	 * route sets. Other cases throw, and onNotiClicked shows the message.
	 */
	private void playDeezerAlbum(ClassSNP2BrowserInfo selectedInfo) throws Exception {
		String strTitle  = String.format("Starting\n%s.", selectedInfo.strValue);
		pMain.ShowNotiPage(2, strTitle);
		pMain.pList.nCurrentItemIndex = selectedInfo.nNo;
		SNP2_ITEM_LIST itemList = new SNP2_ITEM_LIST();
		itemList.strGetItemId = selectedInfo.strItemId;
		itemList.strGetItemName = selectedInfo.strValue;
		switch(ubActivity.nPageDetail)
		{
		case 914:
			itemList.btListType = 1; 
			pMain.m_msDeezerComm.PlayAlbum(itemList, pMain.g_trackInfo);
			break;
		case 907:
			if(pMain.pList.btListType != 1) {
				throw new Exception("This item is no Track.");
			}
			itemList.btListType = pMain.pList.btListType;
			pMain.m_msDeezerComm.PlayAlbum(itemList, pMain.g_trackInfo);										
			break;	
		default:
			throw new Exception("This command should not use in this page.");
		}
		if (pMain.m_Ret.bIsError) {
			pMain.ShowNotiTCPRevError();
		} else {
			pMain.pm.finishPage("snp_2.NotificationListActivity");
			pMain.ShowNowPlayingPage(true);
		}
	}
	
	/**
	 * Plays the row as a playlist by its id and name.
	 */
	private void playDeezerPlaylist(ClassSNP2BrowserInfo selectedInfo) throws Exception {
		String strTitle  = String.format("Starting\n%s.", selectedInfo.strValue);
		pMain.ShowNotiPage(2, strTitle);
		pMain.pList.nCurrentItemIndex = selectedInfo.nNo;
		SNP2_ITEM_LIST itemList = new SNP2_ITEM_LIST();
		itemList.strGetItemId = selectedInfo.strItemId;
		itemList.strGetItemName = selectedInfo.getStrValue();
		pMain.m_msDeezerComm.PlayPlaylist(itemList, pMain.g_trackInfo);
		if (pMain.m_Ret.bIsError) {
			pMain.ShowNotiTCPRevError();
		} else {
			pMain.pm.finishPage("snp_2.NotificationListActivity");
			pMain.ShowNowPlayingPage(true);
		}
	}

	/**
	 * Copies bIsAnotherUser and strCreatorId from pList, so on page 946 the other user's flow is
	 * requested.
	 */
	private void playDeezerStartFlow() throws Exception {
		String strTitle = String.format("Connecting to\n%s.", "Start Flow");
		pMain.ShowNotiPage(2, strTitle);
		SNP2_ITEM_LIST itemList = new SNP2_ITEM_LIST();

		itemList.bIsAnotherUser = pMain.pList.bIsAnotherUser;
		itemList.strCreatorId = pMain.pList.strCreatorId;

		pMain.m_msDeezerComm.PlayStartFlow(itemList, pMain.g_trackInfo);
		if (pMain.m_Ret.bIsError) {
			pMain.ShowNotiTCPRevError();
		} else {
			pMain.pm.finishPage("snp_2.NotificationListActivity");
			pMain.ShowNowPlayingPage(true);
		}
	}



	
	/**
	 * Picks the request by page: albums on 914 and 907, the page's list type on 906 and 908,
	 * playlists on 919 and 924, tracks on 903, 920 and 925, and a radio station on 927. Pages
	 * outside these send nothing.
	 */
	private void addToLibraryDeezer(ClassSNP2BrowserInfo info) throws Exception{
		SNP2_ITEM_LIST item = new SNP2_ITEM_LIST();
		String sMsg = "";
		
		item.strGetItemId	= info.strItemId;
		item.strGetItemName	= info.getStrValue();
		
		switch(ubActivity.nPageDetail){
			case 914:
			case 907:
				item.btListType = 1;
				pMain.m_msDeezerComm.AddToLibrary(item);
				sMsg = "This Album has been added to your Deezer library.";
				break;
			case 906:
			case 908:
				item.btListType = pMain.pList.btListType;	// Playlist로부터 넘어온 btListType으로 구한다.
				pMain.m_msDeezerComm.AddToLibrary(item);
				sMsg = "This Track has been Added to your Deezer library.";
				break;
			case 919:
			case 924:
				pMain.m_msDeezerComm.AddToLibraryForPlaylist(item);
				sMsg = "This Playlist has been Added to your Deezer library.";
				break;
			case 903:
			case 920:
			case 925:
				item.btListType = 2;
				pMain.m_msDeezerComm.AddToLibrary(item);
				sMsg = "This Track has been Added to your Deezer library.";
				break;
			case 927:
				item.btListType = 1;
				pMain.m_msDeezerComm.RadioStationByGenreHold(item);
				sMsg = "This Radio station has been Added to your Deezer library.";
				break;
		}
		
		if (pMain.m_Ret.bIsError){
			pMain.ShowNotiTCPRevError();
			return;
		}
		
		
		Hashtable<String, Object> param = new Hashtable<String, Object>();	// 파라미터 생성.
		param.put("nTimeOut", 3000);
		param.put("notiType", 11);
		param.put("title", "Confirmation");                              // 팝업 타이틀.
		param.put("content", sMsg/*Message*/);							// 팝업 메세지.
		pMain.ShowNotiPage(param);                                    
	}
		
	/**
	 * Adds (true) or removes (false) the artist of 906 or the album of 908, with list types 1 and
	 * 3 for the artist and 2 and 4 for the album. After success btIsExistInMyLibrary and the
	 * option bar switch, so the bar then offers the opposite action.
	 */
	@Override
	public void SetLibraryDeezer(boolean bOfflineMode) throws Exception {
		SNP2_ITEM_LIST item = new SNP2_ITEM_LIST();
		String sMsg = "";
		
		switch(ubActivity.nPageDetail){

			case 906:
				if (bOfflineMode){
					item.btListType = 1;
					sMsg = "This Artist has been Added to your Deezer library.";
				}
				else{
					item.btListType					= 3;
					sMsg = "This Artist has been Removed from your Deezer library.";
				}
				item.strGetItemId				= pMain.pList.strArtistId;
				item.strGetItemName				= pMain.pList.strArtistName;
				break;
			case 908:
				if (bOfflineMode){
					item.btListType = 2;
					sMsg = "This Album has been Added to your Deezer library.";
				}
				else{
					item.btListType = 4;
					sMsg = "This Album has been Removed from your Deezer library.";
				}
				item.strGetItemId				= pMain.pList.strAlbumId;
				item.strGetItemName				= pMain.pList.strLeftTitle;
				break;
			default:
				throw new Exception("This page should not use.");
		}
		
		pMain.m_msDeezerComm.SetLibrary(item);

		if (pMain.m_Ret.bIsError){
			pMain.ShowNotiTCPRevError();
			return;
		}
		
		switch(ubActivity.nPageDetail){

		case 906:
			if (bOfflineMode){
				pMain.pList.btIsExistInMyLibrary = 0x01;
				ubActivity.SetOptionBar(131, false);
			}
			else{
				pMain.pList.btIsExistInMyLibrary = 0x00;
				ubActivity.SetOptionBar(130, false);
			}
			break;
		case 908:
			if (bOfflineMode){
				pMain.pList.btIsExistInMyLibrary = 0x01;
				ubActivity.SetOptionBar(133, false);
			}
			else{
				pMain.pList.btIsExistInMyLibrary = 0x00;
				ubActivity.SetOptionBar(132, false);
			}
			break;
		}
		
		
		Hashtable<String, Object> param = new Hashtable<String, Object>();	// 파라미터 생성.
		param.put("nTimeOut", 3000);
		param.put("notiType", 11);
		param.put("title", "Confirmation");                              // 팝업 타이틀.
		param.put("content", sMsg/*Message*/);							// 팝업 메세지.
		pMain.ShowNotiPage(param);                                    
	
	}
	
	/**
	 * Remove Library Artist, Album, Tracks
	 * @param info
	 * @throws Exception
	 */
	public void RemoveFromLibraryDeezer(ClassSNP2BrowserInfo info) throws Exception{
		// The list type from pList, set from the library menu row in menuDeezerClicked, selects
		// what kind of entry is removed.
		SNP2_ITEM_LIST item = new SNP2_ITEM_LIST();

		item.btListType = pMain.pList.btListType;
		item.strGetItemId = info.strItemId;
		
		pMain.m_msDeezerComm.RemoveFromLibrary(item);
		
		if (pMain.m_Ret.bIsError){
			pMain.ShowNotiTCPRevError();
			return;
		}
		ubActivity.DeleteItem(info);	// 리스트에서 삭제
	}
	
	/**
	 * Remove Track from Playlist
	 * @param info
	 * @throws Exception
	 */
	public void RemoveTrackFromPlaylistDeezer(ClassSNP2BrowserInfo info) throws Exception{
		// Uses the playlist id and name kept in pList together with the row's id and name.
		SNP2_ITEM_LIST item = new SNP2_ITEM_LIST();
		
		item.strPlaylistId 		= pMain.pList.strPlaylistId;
		item.strPlaylistName 	= pMain.pList.strPlaylistName;
		item.strGetItemId 		= info.strItemId;
		item.strGetItemName 	= info.getStrValue();

		pMain.m_msDeezerComm.RemoveTrackFromPlaylist(item);
		
		if (pMain.m_Ret.bIsError){
			pMain.ShowNotiTCPRevError();
			return;
		}
		ubActivity.DeleteItem(info);	// 리스트에서 삭제
	}
	
	/**
	 * 905 uses the playlist in pList and ignores info; 919, 924 and 933 use the row with list type
	 * 1, and 927 uses the row with list type 0.
	 */
	private void AddToFavoritesDeezer(ClassSNP2BrowserInfo info) throws Exception{
		Util.Log("OBrowserMenuImgOneTextActivity::AddToFavoritesDeezer()");
		SNP2_ITEM_LIST item = new SNP2_ITEM_LIST();
		String sMsg = "";
		
		switch(ubActivity.nPageDetail){
			case 905:
				item.btListType = 1;
				item.strGetItemId	= pMain.pList.strPlaylistId;
				item.strGetItemName	= pMain.pList.strPlaylistName;
				sMsg = "This Playlist has been Added to your favorites.";
				break;
			case 919:
			case 924:
			case 933:
				item.btListType = 1;
				item.strGetItemId	= info.strItemId;
				item.strGetItemName	= info.getStrValue();
				sMsg = "This Playlist has been Added to your favorites.";
				break;
			case 927:
				item.btListType			= 0;
				item.strGetItemId		= info.strItemId;
				item.strGetItemName	= info.strValue;
				sMsg = "This radio station has been added to your favorites.";
				break;
		}

		pMain.m_msDeezerComm.AddToFavorites(item);
		
		if (pMain.m_Ret.bIsError){
			pMain.ShowNotiTCPRevError();
		}else{
			Hashtable<String, Object> param = new Hashtable<String, Object>();	// 파라미터 생성.
			param.put("nTimeOut", 3000);
			param.put("notiType", 11);
			param.put("title", "Confirmation");                              // 팝업 타이틀.
			param.put("content", sMsg/*Message*/);							// 팝업 메세지.
			pMain.ShowNotiPage(param);                                    
		}
		Util.Log("OBrowserMenuImgOneTextActivity::AddToFavoritesDeezer() - end");
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		
		// Hidden lists are ignored.
		if (view.isShown() == false)
			return;
		
		// The download loops read m_scrollState and work only while it is idle.
		m_scrollState = scrollState;
		Util.Log("scrollState = "+ scrollState);
		switch (scrollState){
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:	// called when scroll was stopped
				try {
					ubActivity.updateList();
					// firstVisibleItem is an inherited field, not a parameter of this method. The
					// cursor moves there and nUpdateCnt resets, so the next 8 finished rows may
					// redraw the list; stopping at row 40, for example, makes the loop continue
					// from 40.
					m_nStartPos = firstVisibleItem;
					Util.Log("*--- m_nStartPos = "+ m_nStartPos);
					nUpdateCnt = 0;
					
					// If a worker is still alive only the new cursor matters; otherwise a new
					// worker starts.
					startImageDownloadThread();				// 이미지를 다운로드 해야하는지 판단해서, 이미지를 다운로드 받는다.
				} catch (Exception ex) {
					Util.Log("onScrollStateChanged() error : "+ ex);
				}
				break;
		}
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// m_hasFocus gates taps in onTouchLIstItem.
		m_hasFocus = hasFocus;
		Util.Log("OBrowserMenuImgOneTextActivity::onWindowFocusChanged("+ hasFocus +")");
		
		if (hasFocus == false)
			return;
		
		// After a successful play (bIsPlayOK), focus changes no longer restart artwork loading.
		if (bIsPlayOK == true) 
			return;
				
	    startImageDownloadThread();
    }	
	
	/**
	 * Starts the row artwork worker only for My Music pages 302, 303, 308, 311, 312, 314, 315, 318
	 * and 319, and only with a non-empty list.
	 */
	void startImageDownloadThread(){
		Util.Log("OBrowserMenuImgOneTextActivity::startImageDownloadThread()");
		boolean bNeedImageDownload = false;
		
		// image를 다운로드 해야 하는 리스트들. (MyMusic 리스트)
		switch (ubActivity.nPageDetail){
			case 302:
			case 303:
			case 308:
			case 311:
			case 312:
			case 314:
			case 315:
			case 318:
			case 319:
				bNeedImageDownload = true;	
				break;
		}	
		
		if (bNeedImageDownload == false)
			return;
		
		if (ubActivity.arr.size() == 0)	// 아이템이 없으면 나간다.
			return;
		
		// The loops end when bIsImageDownLoadThreadStop is true, so clearing it here lets a worker
		// that is still alive continue; no second worker starts while one is alive.
		bIsImageDownLoadThreadStop = false;
		
		if (thImageDownLoad != null && thImageDownLoad.isAlive() == true){
			Util.Log("이미지 DownLoad thread 이미 실행 중임");
		}else{
			thImageDownLoad = new Thread(new Runnable() {
				@Override
				public void run() {
					// The worker picks its loop from the page at the time it runs.
					switch (ubActivity.nPageDetail){
						case 100:
						case 101:
						case 103:
							Thread_downLoadThumnail(R.drawable.snp2_art_pandora_sm);
							break;
						case 202:
						case 205:
						case 215:
							Thread_downLoadThumnail(R.drawable.snp2_art_napster_sm);
							break;
						case 405:
							Thread_downLoadThumnail(R.drawable.list_nopodcastartwork);
							break;
						case 502:
							Thread_downLoadThumnail(R.drawable.snp2_art_siriusxm_sm);
							break;
						case 217:
						case 218:
							Thread_downLoadThumnail(R.drawable.snp2_art_napster_sm);
							break;
						case 302:
						case 303:
						case 308:
						case 311:
						case 312:
						case 314:
						case 315:
						case 318:
						case 319:
							Thread_downLoadMyMusicThumnail();
							break;
						case 401:
						case 402:
							Thread_downLoadThumnail(R.drawable.list_nostationartwork);
							break;
					}
				}
			});
			thImageDownLoad.start();
		}
	}
	
	/**
	 * After the base stop, the cursor moves to the selected row and the refresh count resets.
	 */
	@Override
	public void stopImageDownloadThread() {
		Util.Log("OBrowserMenuImgOneTextActivity::stopImageDownloadThread()");
		super.stopImageDownloadThread();
		
		m_nStartPos = ubActivity.GetSelectedItemPosition();
		nUpdateCnt = 0;
	}
	
	void Thread_downLoadThumnail(int nLocalPath) {
		Util.Log("OBrowserMenuImgOneTextActivity::Thread_downLoadThumnail() : m_nStartPos = "+ m_nStartPos);
		try {
			if (ubActivity.arr.size() >= 1) {
				do {
					if (bIsImageDownLoadThreadStop == true){
						break;
					}
					
					if (pMain.bIsChildResumed == false){
						Util.Log("this.pMain.bIsChildResumed == false then pass!!");
						Thread.sleep(sleepTime);
						continue;
					}
					
					if (((BrowserMenuImgOneTextActivity)ubActivity).isConfigurationChanged == true){
						Util.Log("ubActivity.isConfigurationChanged == true then pass!!");
						Thread.sleep(sleepTime);
						continue;
					}
					
					if (m_scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						Thread.sleep(sleepTime);
						continue;
					}
					
					if (m_nStartPos > ubActivity.arr.size() - 1){
						Thread.sleep(sleepTime);
						continue;
					}
					
					if (m_nStartPos < 0){
						m_nStartPos = 0;
					}
					
					ClassSNP2BrowserInfo item = ubActivity.arr.get(m_nStartPos);
					Util.Log(String.format("m_nStartPos=%d, nUpdateCnt=%d : [%s]", m_nStartPos, nUpdateCnt, item.strURL));
									
					if (item.nNo < 0){
						Util.Log("Play all Now 임");
						m_nStartPos++;
						continue;
					}
					
					if (item.strURL.length() == 0){
						item.nLocalPath = nLocalPath;
						Util.Log("default image 임");
						m_nStartPos++;
						
						if (m_scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
							if (++nUpdateCnt > 8){	// 리스트 갱신은 8번까지만 한다.
								continue;
							}
							ubActivity.updateList();
						}
						continue;
					}
					
					// 다운로드 완료되었는지 판단한다.
					if (pMain.im.cachemanger.containsKey(item.strURL)){	// Data가 존재하면 성공으로 판단한다.
						item.strLocalPath = pMain.im.cachemanger.get(item.strURL);
						
						Util.Log(String.format("이미 다운로드완료됨 :[%s]", item.strLocalPath));
						m_nStartPos++;
						
						if (m_scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
							if (++nUpdateCnt > 8){
								continue;
							}
							ubActivity.updateList();
						}
						
						continue;
					}
					
					if (pMain.im.isInternetReachable() == false){
						Util.Log("인터넷 연결 실패");
						Thread.sleep(sleepTime);
						continue;
					}
					
					pMain.im.deleteFile();
					item.strLocalPath = pMain.im.downloadBitmap(item.strURL);
					if (bIsImageDownLoadThreadStop == true){
						Util.Log("this.bIsImageDownLoadThreadStop == true");
						break;
					}
					
					if (item.strLocalPath == null){
						Util.Log("다운로드 실패");
						Thread.sleep(sleepTime);
						continue;
					}
					
					Util.Log("다운로드완료");
					pMain.im.cachemanger.put(item.strURL, item.strLocalPath);

					if (m_scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						if (++nUpdateCnt <= 8){
							ubActivity.updateList();
						}
					}
					
					m_nStartPos++;
					
				} while (true);
			}
		} catch (Exception ex) {
			Util.Log("Thread_downLoadThumnail() Error : "+ ex);
			ex.printStackTrace();
		} finally {
			Util.Log("OBrowserMenuImgOneTextActivity::Thread_downLoadThumnail()- end");
		}
	}
	
	/**
	 * MyMusic에서 이미지를 다운로드 받기 위해 따로 처리한다.
	 * 데이터 모양이 틀리기 때문에 따로 처리해야한다.
	 */
	void Thread_downLoadMyMusicThumnail() {
		Util.Log("OBrowserMenuImgOneTextActivity::Thread_downLoadMyMusicThumnail()");
		try {
			if (ubActivity.arr.size() >= 1) {
				do {
					if (bIsImageDownLoadThreadStop == true){
						break;
					}
					
					if (pMain.bIsChildResumed == false){
						Util.Log("this.pMain.bIsChildResumed == false then pass!!");
						Thread.sleep(sleepTime);
						continue;
					}
					
					if (((BrowserMenuImgOneTextActivity)ubActivity).isConfigurationChanged == true){
						Util.Log("ubActivity.isConfigurationChanged == true then pass!!");
						Thread.sleep(sleepTime);
						continue;
					}
					
					if (m_scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						Thread.sleep(sleepTime);
						continue;
					}
					
					if (m_nStartPos > ubActivity.arr.size() - 1){
						Thread.sleep(sleepTime);
						continue;
					}
					
					if (m_nStartPos < 0){
						m_nStartPos = 0;
					}
					
					ClassSNP2BrowserInfo item = ubActivity.arr.get(m_nStartPos);
					Util.Log(String.format("*--- m_nStartPos=%d, nUpdateCnt=%d, info.btArtworkType =0x%02X ---*", m_nStartPos, nUpdateCnt, item.btArtworkType));
					
					// Play All Now 데이터 스킵
					if (item.nNo < 0){
						m_nStartPos++;
						continue;
					}
					
					// DefaultImg 셋팅
					if (item.btArtworkType == 0) {
						item.nLocalPath = R.drawable.snp2_art_mymusic_sm;
						Util.Log("default image 임");
						m_nStartPos++;

						if (m_scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
							if (++nUpdateCnt > 8){	// 리스트 갱신은 8번까지만 한다.
								continue;
							}
							ubActivity.updateList();
						}
						continue;
					}

					// 아트워크 형식이 버퍼인 경우 strItemId+strValue 를 키로 CacheManager 에서 확인한다.
					if (item.btArtworkType == 2){
						item.strURL =  item.strItemId + item.strValue;
					}
					
					// 다운로드 완료되었는지 판단한다.
					if (pMain.im.cachemanger.containsKey(item.strURL)) {
						item.strLocalPath = pMain.im.cachemanger.get(item.strURL);
						Util.Log(String.format("이미 다운로드완료됨 :[%s]", item.strLocalPath));
						m_nStartPos++;

						if (m_scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
							if (++nUpdateCnt > 8){
								continue;
							}
							ubActivity.updateList();
						}
						
						continue;
					}
					
					// MSG 전송
					MyMusicComm.MyMusicImageData myMusicImgData;
					try {
						int nPageDetail = ubActivity.nPageDetail;
						byte btAlbumType = (byte) ((nPageDetail == 303 || nPageDetail == 311 || nPageDetail == 312 ||
								nPageDetail == 318 || nPageDetail == 319) ? 0 : 1);
						int nAlbumId = Integer.parseInt(item.strItemId);
						myMusicImgData = pMain.m_msMyMusicComm.new MyMusicImageData();
						pMain.m_msMyMusicComm.GetAlumartImage(btAlbumType, nAlbumId, myMusicImgData);
						
						if (pMain.m_Ret.bIsError){
							pMain.ShowNotiTCPRevError();
							return;
						}
						
						// Set Artwork URL
						switch (myMusicImgData.btAlbumArtworkType){
							case 0x01:
								item.strURL = myMusicImgData.strURL;
								Util.Log("AlbumArtwork URL = " + item.strURL);
								break;
							case 0x02:
								Util.Log("AlbumArtwork DataLength = " + myMusicImgData.nAlbumArtworkDataLength);
								item.strURL =  item.strItemId + item.strValue;
								break;
						}
					} catch (Exception e) {
						Util.Log("!!- ERROR : "+ e);
						Thread.sleep(sleepTime);
						continue;
					}
					
					Util.Log(String.format("URL : [%s]", item.strURL));
					// 다운로드 완료되었는지 판단한다.
					if (pMain.im.cachemanger.containsKey(item.strURL)) {
						item.strLocalPath = pMain.im.cachemanger.get(item.strURL);
						Util.Log(String.format("이미 다운로드완료됨 :[%s]", item.strLocalPath));
						m_nStartPos++;

						if (m_scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
							if (++nUpdateCnt > 8){
								continue;
							}
							ubActivity.updateList();
						}
						
						continue;
					}
					
					pMain.im.deleteFile();
					
					if (myMusicImgData.btAlbumArtworkType == 0x01){	// URL 방식이면
						if (pMain.im.isInternetReachable() == false){
							Util.Log("인터넷 연결 실패");
							Thread.sleep(sleepTime);
							continue;
						}
						
						item.strLocalPath = pMain.im.downloadBitmap(item.strURL);
					}else{
						item.strLocalPath = pMain.im.SaveBitmap(myMusicImgData.imageBuffer);
					}
					
					if (item.strLocalPath == null){
						Util.Log("다운로드 실패");
						Thread.sleep(sleepTime);
						continue;
					}
					
					Util.Log("다운로드완료");
					pMain.im.cachemanger.put(item.strURL, item.strLocalPath);

					if (m_scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						if (++nUpdateCnt <= 8){
							ubActivity.updateList();
						}
					}
					m_nStartPos++;
				} while (true);
			}
		} catch (Exception ex) {
			Util.Log("Thread_downLoadMyMusicThumnail() Error : "+ ex);
			ex.printStackTrace();
		} finally {
			Util.Log("OBrowserMenuImgOneTextActivity::Thread_downLoadMyMusicThumnail()- end");
		}
	}


	
	@Override
	public Object setData() {
		return null;
	}

	public void drop(int from, int to) {
		Util.Log("OBrowserMenuImgOneTextActivity::drop()");
		Util.Log(String.format("from = %d, to = %d", from, to));
		pMain.playBeep();
		try {
			pMain.m_msMyMusicComm.ReorderPlaylist(pMain.pList.nPlaylistId, from, to);
			
			if(pMain.m_Ret.bIsError) {
				pMain.ShowNotiTCPRevError();
				return;
			}

			((BrowserMenuImgOneTextActivity)ubActivity).reorderInsert(from, to);
		} catch (Exception e) {
			Util.Log("OBrowserMenuImgOneTextActivity::drop() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
		}
	}

	public void keyDownGrabber(int nSelPos) {
		pMain.playBeep();
	}
	
	@Override
	public void TouchUpAlphaIndex(char aIndex) {
		Util.Log("OBrowserMenuImgOneTextActivity::TouchUpAlphaIndex()");
		m_nStartPos = 0;
		nUpdateCnt  = 0;
		super.TouchUpAlphaIndex(aIndex);
	}
	
	public void stopLeftImageDownloadThread() {
		String procName = "OBrowserMenuImgOneTextActivity::stopLeftImageDownloadThread()";
		Util.Log(procName + " - " + getClass().getSimpleName());
		try {
			if(thLeftImageDownLoad != null && thLeftImageDownLoad.isAlive()) {
				bIsLeftImageDownLoadThreadStop = true;
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			Util.Log(procName + " end - " + getClass().getSimpleName());
		}
	}
	
	void startLeftImageDownloadThread() {
		Util.Log("OBrowserMenuImgOneTextActivity::startLeftImageDownloadThread()");
		bIsLeftImageDownLoadThreadStop = false;
		thLeftImageDownLoad = new Thread(new Runnable() {
			
			@Override
			public void run() {
				switch(((BrowserMenuImgOneTextActivity)ubActivity).nPageDetail) {
				case 905:
				case 906:
				case 936:
					Thread_downLoadLeftImage(R.drawable.snp2_art_deezer_lg);
					break;
				default:
					break;
				}
			}
		});
		
		thLeftImageDownLoad.start();
	}

	void Thread_downLoadLeftImage(int DefaultLargeImage) {
		Util.Log("OBrowserMenuImgOneTextActivity::Thread_downLoadLeftImage()");
		Util.Log(String.format("URL : [%s]", pMain.pList.strArtworkURL));
		if(pMain.pList.strArtworkURL.length() == 0) {
			((BrowserMenuImgOneTextActivity)ubActivity).setSubTitleArtwork(DefaultLargeImage);
			return;
		}
		
		if(pMain.im.cachemanger.containsKey(pMain.pList.strArtworkURL)) { // cache?
			String strLocalPath = pMain.im.cachemanger.get(pMain.pList.strArtworkURL);
			Util.Log("strLocalPath = " + strLocalPath);
			((BrowserMenuImgOneTextActivity)ubActivity).setSubTitleArtwork(strLocalPath);
			return;
		}
		
		((BrowserMenuImgOneTextActivity)ubActivity).setSubTitleArtwork(DefaultLargeImage);
		
		String strLocalPath = null;
		// Retries every sleepTime ms (300) until a non-null path comes back or
		// bIsLeftImageDownLoadThreadStop is set; failures alone never end the loop.
		while(true && !bIsLeftImageDownLoadThreadStop) {
			try {
				if(pMain.im.isInternetReachable() == true) {
					pMain.im.deleteFile();
					strLocalPath = pMain.im.downloadBitmap(pMain.pList.strArtworkURL);
					
					if(strLocalPath == null) {
						throw new Exception("다운로드 실패");
					}
					
					break;
				} else {
					throw new Exception("인터넷 연결 실패");
				}				
			} catch (Exception e) {
				Util.Log("OBrowserMenuImgOneTextActivity::Thread_downLoadLeftImage() Error : " + e);
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e1) {
					continue;
				}
			}
		}
		
		if(bIsLeftImageDownLoadThreadStop) {
			Util.Log("bIsLeftImageDownLoadThreadStop == true then return!!");
			return;
		}
		
		Util.Log("다운로드완료");
		pMain.im.cachemanger.put(pMain.pList.strArtworkURL, strLocalPath);
		Util.Log("strLocalPath = " + strLocalPath);
		((BrowserMenuImgOneTextActivity)ubActivity).setSubTitleArtwork(strLocalPath);
		
		Util.Log("OBrowserMenuImgOneTextActivity::Thread_downLoadLeftImage()- end");
	}
}
