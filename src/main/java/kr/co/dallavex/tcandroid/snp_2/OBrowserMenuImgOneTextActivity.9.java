package kr.co.dallavex.tcandroid.snp_2;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import java.util.Arrays;
import java.util.Hashtable;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OBrowserMenuImgOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP{
	private BrowserMenuImgOneTextActivity ubActivity = null;
	
	private void menuRhapsodyGoClicked(String strSearchKeyword)
	{
		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuRhapsodyGoClicked(%s)",
				strSearchKeyword));	
		
		
		try
		{
			// Search types other than 30, 31, 32 and 34 fall through and do nothing.
			switch(pMain.nSearchType)
			{
				case 30:
				case 31:
				case 32:
					if(strSearchKeyword.length() == 0)
						return;
					
					// The keyboard's exit button arrives as this literal in place of a keyword; it
					// is treated as a cancel, so the list is left untouched.
					if(strSearchKeyword.equals("R.id.ibtn_exit"))
						return;
					// This must run before the lines below, since they all act on whatever
					// pMain.pList refers to after this call.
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
					
					pMain.m_msRhapsodyComm.GetSearchListInfo(pMain.pList);
					// On error, the list is set back from the browser list so the screen does not
					// hold a cleared search list.
					if(pMain.m_Ret.bIsError)
					{
						pMain.ShowNotiTCPRevError();
						pMain.SetListFromBrowserlist();
					}
					else
					{
						// With zero hits, the list steps back a page before notice 326 is shown,
						// which keeps the previous page current.
						if(pMain.pList.nListTotalCount == 0)
						{
							pMain.pList.GoBackPageNoSearch();
							pMain.ShowRhapsodyNotiPage(326);
						}
						else
						{
							pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
						}
					}
					break;
					
				case 34:
					if(strSearchKeyword.length() == 0)
						return;
					
					if(strSearchKeyword.equals("R.id.ibtn_exit"))
						return;
					
					// This only narrows the list already on screen for list types 1, 3 and 4; for
					// any other type the keyword is dropped silently. No request is sent here, and
					// the page shown next picks up the new keyword.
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
		// The default play type is 0.
		playRhapsody(info, (byte)0);
	}
	
	/**
	 * 플레이 Type에 따라 해당 플레이 동작을 해준다.
	 * @param info (재생을 원하는 아이템의 정보)
	 * @param btkeepPlayType (재생시 동작의 타입을 결정지어 줄수 있다.)
	 * @throws Exception
	 */
	private void playRhapsody(ClassSNP2BrowserInfo info, byte btkeepPlayType) throws Exception {
		SNP2_ITEM_LIST rhapsodylist = new SNP2_ITEM_LIST();
		
		rhapsodylist.nCurrentItemIndex = info.nNo;
		rhapsodylist.btkeepPlayType = btkeepPlayType;
		
		// The shared list records the chosen index before the request, so it keeps that index even
		// when playback fails.
		pMain.pList.nCurrentItemIndex = info.nNo;
		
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
		
		// An invalid playback session gets its own notice (308 here, 309 in the hold variant).
		// Every other error gets the generic receive-error notice.
		if(pMain.m_Ret.bIsError == true) 
		{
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
			// The notification list page is closed before Now Playing opens, so the "Starting"
			// notice is not left on top.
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
		// The default play type is 0.
		playRhapsodyHold(info, (byte)0);
	}
	
	/**
	 * 플레이 Type에 따라 해당 플레이 동작을 해준다. 플레이 끝날시 이전 페이지로 돌아가서 플레이 하고 있는 곡의 스크롤 위치 찾아준다.
	 * @param info (재생을 원하는 아이템의 정보)
	 * @param btkeepPlayType (재생시 동작의 타입을 결정지어 줄수 있다.)
	 * @throws Exception
	 */
	private void playRhapsodyHold(ClassSNP2BrowserInfo info, byte btkeepPlayType) throws Exception {
		// An nCharNo of -1 shows the row's main text; any other value shows strEtc1 as the track
		// name.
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
		
		switch(pMain.pList.nTopListItemNo)
		{
		case 0:
			rhapsodylist.btListType = pMain.pList.btListType;
			pMain.m_msRhapsodyComm.PlayTrackHold(rhapsodylist,
					(byte)0,
					pMain.g_trackInfo);
			break;
		case 1:
			// Under top item 1, list types 0, 1, 3 and 14 are all sent as type 1. Any other type
			// throws, and the exception reaches the caller.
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
			// In the library's album list (type 1), play is issued for the artist, using the
			// artist id and name with type 0, rather than for the selected row.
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
		
		Util.Log("OBrowserMenuImgOneTextActivity::RemoveFromLibraryRhapsody()");
		Util.Log("*--- pList.nTopListItemNo = " + pMain.pList.nTopListItemNo);
		
		SNP2_ITEM_LIST rhapsodylist = new SNP2_ITEM_LIST();
		String strMsg = "";
		switch(pMain.pList.nTopListItemNo)
		{
		// Top items 0 and 1 return without a request or a notice.
		case 0:
		case 1:
			return;
		
		case 4:
			rhapsodylist.strGetItemId = info.strItemId;
			
			// For list types other than 1, 3 and 4, strMsg stays empty, so the confirmation has no
			// text.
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
			// Both remove methods pass 1 here, where the hold-play path passes 0.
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
		
		// The row is dropped from the local list only after the server call succeeds. An error
		// return above leaves the row in place.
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
		
		Util.Log("OBrowserMenuImgOneTextActivity::RemoveFromArtistLibraryRhapsody()");
		
		SNP2_ITEM_LIST rhapsodylist = new SNP2_ITEM_LIST();
		
		rhapsodylist.btListType=0;
		rhapsodylist.strGetItemId = pMain.pList.strArtistId;
		rhapsodylist.strLeftTitle = pMain.pList.strArtistName;
				
		// Track info is passed as null when removing an artist.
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

		// This is set only after the confirmation notice has been requested.
		pMain.nNotiPage=323;
		Util.Log("OBrowserMenuImgOneTextActivity::RemoveFromArtistLibraryRhapsody() - end");
		return ;
							
	}
	@SuppressWarnings("unused")
	private void menuvTunerClicked(ClassSNP2BrowserInfo info)
	{
		Util.Log("OBrowserMenuImgOneTextActivity::menuvTunerClicked() : " + ubActivity.nPageDetail);
		
		try
		{
			switch(ubActivity.nPageDetail)
			{
			case 400:
				pMain.pList.rows.clear();	
				// Rows 0 and 1 leave at once for the keyboard or favourites. Rows 2 to 8 set up
				// the list and fall through to the fetch below. Any other row fetches with the
				// list as it was.
				switch(info.nNo)
				{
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
			case 405:
				pMain.pList.strLeftTitle = info.strValue;
				pMain.pList.strSelectedItemUrl = info.strEtc1;
				pMain.pList.strSelectedItemBackupUrl = info.strEtc2;
				pMain.pList.strShowOnDemandId = info.strStationId;
				pMain.pList.strShowOnDemandName = info.strStationName;
				pMain.pList.strArtworkURL = info.strURL;
				break;
				
			// Pages 401 and 402 are handled by menuVTunerOther, and no fetch is made here.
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
			// Sub-list type 0 keeps page 408 (the podcast list) and otherwise uses 407. Sub-list
			// types not listed keep the page set before the fetch.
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
	
	private void menuvTunerGoClicked(String strSearchKeyword)
	{
		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuvTunerGoClicked(%s)",
				strSearchKeyword));
		
		try
		{
				switch(pMain.nSearchType)
				{
				// Only search type 70 is handled; any other type returns without a request.
				case 70:
					if(strSearchKeyword.length() == 0)
						return;
					
					if(strSearchKeyword.equals("R.id.ibtn_exit"))
						return;
					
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
					if(pMain.m_Ret.bIsError)
					{
						pMain.ShowNotiTCPRevError();
						pMain.SetListFromBrowserlist();
					}
					else
					{
						// Unlike the Rhapsody search, zero hits only shows a message; the search
						// list stays the current list.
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
	
	
	
}
