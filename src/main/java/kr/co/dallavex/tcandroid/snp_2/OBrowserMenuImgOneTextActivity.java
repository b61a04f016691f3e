package kr.co.dallavex.tcandroid.snp_2;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

/**
 * Browser menu screen with one image and one text line per row. It turns selections and
 * notification events into Rhapsody, TuneIn, SiriusXM, Deezer and local-menu notification pages.
 */
public class OBrowserMenuImgOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP
{
	private BrowserMenuImgOneTextActivity ubActivity = null;

	@SuppressLint("HandlerLeak")
	public Handler m_Handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg){
			stopImageDownloadThread();
			stopLeftImageDownloadThread();
			if(msg.what == 0) 
			{
				// Each case picks the popup page from the current page detail. It sets
				// bIsOptionPopupOpen and beeps before showing the popup. Unlisted details do
				// nothing.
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
						// String.format with %s turns a null strValue into the text "null" instead
						// of throwing.
						String strValue = String.format("%s", pMain.SelectedInfo.strValue);
						// Prefer the secondary text when a character number is set
						String strText = pMain.SelectedInfo.nCharNo > -1
								? String.format("%s", pMain.SelectedInfo.strEtc1) : strValue;
						pMain.ShowRhapsodyNotiPage(304, strText);
						break;
					}
				case 215:
				case 217:
				case 218:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowRhapsodyNotiPage(317, msg.obj);
						break;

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
				case 402:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowVTunerNotiPage(400, msg.obj);
						break;
				
			/*SiriusXM*/
				case 502:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowSiriusXMNotiPage(501, msg.obj);
						break;
			
			/*DEEZER*/
				case 903:
				case 920:
				case 925:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowDeezerNotiPage(905, pMain.SelectedInfo.getStrValue());
						break;
				case 906:
					{
						// Entries numbered below 3 open no popup here, so there is no beep and the
						// flag stays unchanged.
						if (pMain.SelectedInfo.nNo < 3)
							break;
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						String strText = String.format("%s", pMain.SelectedInfo.strValue);
						pMain.ShowDeezerNotiPage(905, strText);
						break;
					}
				case 907:
				case 914:
					{
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						String strTitle = String.format("%s", pMain.SelectedInfo.strValue);
						pMain.ShowDeezerNotiPage(904, strTitle);
						break;
					}
				case 919:
				case 924:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowDeezerNotiPage(906, pMain.SelectedInfo.getStrValue());
						break;
				case 927:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						pMain.ShowDeezerNotiPage(907, pMain.SelectedInfo.getStrValue());
						break;
				case 931:
						bIsOptionPopupOpen = true;
						pMain.playBeep();
						// The same action shows a different page when the list belongs to another
						// user.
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
	
	@SuppressLint("HandlerLeak")
	public ONotificationListActivity.OnNotiListener m_NotiHandler = new ONotificationListActivity.OnNotiListener()
	{
		@Override
		public void onNotiCloseTimeOut()
		{
			Util.Log("OBrowserMenuImgOneTextActivity::onNotiCloseTimeOut()");
			Util.Log("*--- pMain.nNotiPage = " + pMain.nNotiPage);
			try{
				switch(pMain.nNotiPage)
				{
				case 202:
					if(pMain.pList.nGoBackPage == 5)
					{
						pMain.pList.nSelectType = 1;
						// Selection type 1 is set before returning to the previous browser page.
						pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
					}
					else
					{
						pMain.ShowNowPlayingPage(false);
					}
					pMain.nNotiPage = 0;
					break;
				// This case and 914 leave nNotiPage unchanged, unlike the other handled cases.
				case 323:
					{
						pMain.pList.nSelectType = 1;
						pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
					}
					break;
				case 326:
					// Reopens the keyboard for the search type in use. Other types only clear
					// nNotiPage.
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
				case 504:
					pMain.ShowSiriusXMNotiPage(505);
					pMain.nNotiPage = 0;
					break;
				case 914:
					pMain.pList.nSelectType = 1;
					pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());
					break;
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
				case 908:
					// nNotiPage is cleared before navigating, so the previous page is already gone
					// if navigation throws.
					pMain.nNotiPage = 0;
					if(pMain.pList.nGoBackPage == 4)
					{
						// Going back to Now Playing first restores pList to the main list.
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
					switch(ubActivity.nPageDetail)
					{
					case 933:
						pMain.pList.CurrentPageRemoveHistory();
						pMain.pList.nSelectType = 0;
						setListDeezer();
						break;
					case 999:
						pMain.m_msDeezerComm.AddToPlaylist(pMain.pList, (byte)1);
						// On a transport error this returns before the confirmation popup. The
						// finally block still logs the end.
						if(pMain.m_Ret.bIsError)
						{
							pMain.ShowNotiTCPRevError();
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
				Util.Log("OBrowserMenuImgOneTextActivity::onNotiCloseTimeOut() error : " + e);
			}finally
			{
				Util.Log("OBrowserMenuImgOneTextActivity::onNotiCloseTimeOut()-end");
			}
		}
		@Override
		public void onNotiClicked(int nButtonNo)
		{
			Util.Log(String.format("OBrowserMenuImgOneTextActivity::onNotiClicked(%d)", nButtonNo));
			// Only one command thread runs at a time. Clicks made while one is still alive are
			// dropped.
			if (isThreadAlive()) {
				Util.Log("this.isThreadAlive() == true then return!!");
				return;
			}
			thTCPCmd = new Thread(new Runnable()
			{ 
				public void run()
				{
					try{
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
						// These pages pass the button number to SetInactivityTimeout.
						pMain.SetInactivityTimeout(nButtonNo);
						break;
					//Pandora
					case 101:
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
						// Pages with no handler here close the notification list.
						pMain.pm.finishPage("snp_2.NotificationListActivity");
						break;
					}// switch(pMain.nNotiPage)
					}catch(Exception e)
					{
						Util.Log("OBrowserMenuImgOneTextActivity::onNotiClicked() error : " + e);
						// The error message is shown as a notification after the waiting indicator
						// is hidden.
						ubActivity.HideWaiting();
						pMain.ShowNotiPage(e.getMessage(), true);
					}finally
					{
						Util.Log(String.format("OBrowserMenuImgOneTextActivity::onNotiClicked(%d) - end", nButtonNo));
						ubActivity.HideWaiting();
					}
				}
			});
			// The beep and waiting indicator start before the thread. The thread's finally block
			// always hides the indicator.
			pMain.playBeep();
			ubActivity.ShowWaiting(500);
			thTCPCmd.start();
		}//onNotiClicked(int nSel)
	};
	
	private boolean bIsPlayOK = false;
}
