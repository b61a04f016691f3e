package kr.co.dallavex.tcandroid.snp_2;

import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import java.util.Arrays;
import java.util.Hashtable;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OBrowserMenuImgOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP{
	private BrowserMenuImgOneTextActivity ubActivity = null;
	/**
	 * Only ever set to true here, after a successful VTuner play.
	 */
	private boolean bIsPlayOK = false;
	
	private void menuVTunerOther(int nNo) throws Exception {
		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuVTunerOther(%d)",nNo));
		try {
			// Recorded before the switch, so every action, including Exit, keeps the selected row
			// as the list's current index.
			pMain.pList.nCurrentItemIndex=pMain.SelectedInfo.nNo;
			switch (nNo) {
				case 1 : // Play
					if (pMain.SelectedInfo.isPlayer) {
						pMain.ShowNowPlayingPage(false);
					} else {
						pMain.ShowNotiPage(2, String.format("Connecting to\n%s.", pMain.SelectedInfo.strStationName));

						// The outcome is not returned; it is left in pMain.m_Ret, which must be
						// checked right after this call.
						pMain.m_msVTunerComm.playVTunerHold(null, pMain.SelectedInfo,0,0);
						if(pMain.m_Ret.bIsError) {
							// Only a player-service error gets a station-specific title and
							// message; these overwrite m_Ret before the shared error page reads
							// it.
							if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_ERROR, pMain.m_Ret.Code)) {
								pMain.m_Ret.strTitle = "Station Unavailable";
								pMain.m_Ret.strMsg = String.format("%s\nis currently unavailable.", pMain.SelectedInfo.strStationName);
							}
							pMain.ShowNotiTCPRevError();
						} else {
							bIsPlayOK = true;
							// On success the connecting notice is closed before Now Playing opens;
							// on error it stays until the error page replaces it.
							pMain.pm.finishPage("snp_2.NotificationListActivity");
							pMain.ShowNowPlayingPage(true);
						}
					}
					break;
				case 2 : // Add to Preset
					// Same call as Play, but with 1 instead of 0 as the third argument.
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
			// Rethrown after logging so the caller still sees the failure.
			throw e;
		} finally {
			Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuVTunerOther(%d) - end",nNo));
		}
	}
	
	private void menuSiriusXMClicked(ClassSNP2BrowserInfo item) {
		Util.Log("OBrowserMenuImgOneTextActivity::menuSiriusXMClicked() : "+ubActivity.nPageDetail);
    	try {
	    	switch(ubActivity.nPageDetail) {
	    	case 500: // SiriusXM Main + Favorite Channel
	    		pMain.pList.nSelectType=0;
	    		pMain.pList.strGetItemId=item.strItemId;
	    		pMain.pList.strLeftTitle=item.strValue;
	    		pMain.pList.nCurrentItemIndex=item.nNo;
	    		// Rows are emptied so the next page starts with no items from the previous list.
	    		pMain.pList.rows.clear();
	    		switch(item.nNo) {
	    		case 0: //Favorite Channel
	    			pMain.pList.strLeftTitle="SiriusXM";
	    			pMain.ShowFavoritesBrowserPage(500);
	    			// Returns early, skipping the ShowMenuBrowserPage call below.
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
	
	private void playSiriusXM(ClassSNP2BrowserInfo item, boolean newChannel) throws Exception {
		pMain.ShowNotiPage(2, String.format("Connecting to\n%s.",item.strValue));

		pMain.pList.nCurrentItemIndex=item.nNo;
		if(!newChannel) {
			pMain.m_msSiriusXMComm.PlayChannel(item.strItemId , pMain.g_trackInfo);
		} else {
			pMain.m_msSiriusXMComm.PlayToNewChannel(item.strItemId , pMain.g_trackInfo);
		}
		if(pMain.m_Ret.bIsError) {
			// Waits 700 ms on the calling thread before any error page is shown.
			Thread.sleep(700);
			if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_BEING_USED_BY_OTHERS, pMain.m_Ret.Code)) {
				pMain.ShowNotiPage("You are logged in elsewhere.", true);
			} else if(Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_SERVICE_NEW_CHANNEL_PAUSED_STATE, pMain.m_Ret.Code)) {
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
	
	private void AddToFavoritesSiriusXM(ClassSNP2BrowserInfo item) throws Exception {
		Util.Log("OBrowserMenuImgOneTextActivity::AddToFavoritesSiriusXM()");
		pMain.m_msSiriusXMComm.AddToFavorites(item.strItemId,item.strValue);
		if(!pMain.m_Ret.bIsError) {
			Hashtable<String, Object> msg = new Hashtable<String, Object>();
			msg.put("nTimeOut", 3000);
			msg.put("notiType", 11);
			msg.put("title", "Confirmation");
			// Callers pass pMain.SelectedInfo, so this text names the item that was added.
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
		
	private void menuSiriusXMOther(int nNo) throws Exception {
		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuSiriusXMOther(%d)",nNo));
		try {
			// The action for nNo depends on the current notice page, so the same number means
			// different things on 501 and 502.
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
				pMain.GotoServiceTop(4);
				// Cleared so that a later callback does not trigger Resume Service again.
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
	
}
