package kr.co.dallavex.tcandroid.snp_2;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import com.bratevo.tcandroid.snp_2.NotificationListActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

/**
 * Browser menu screen with an image and one text field, for Deezer searches, playlist naming and
 * the item action menus. State is shared through pMain, so each handler reads and writes the
 * current list pMain.pList.
 */
public class OBrowserMenuImgOneTextActivity extends OBrowserMenuBaseActivity  implements InterfaceOTKP {
	private BrowserMenuImgOneTextActivity ubActivity = null;

	/**
	 * Handles the text entered on the keyboard page. pMain.nSearchType picks the action: 80 to 83
	 * search, 84 filters the current library list, 85 names a new playlist. Errors are caught here
	 * and shown as a notification, not rethrown.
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
					// An empty keyword and the exit-button marker both leave without any request
					// or page change.
					if(strSearchKeyword.length() == 0)
					{
						return;
					}
					else if(strSearchKeyword.equals("R.id.ibtn_exit"))
					{
						return;
					}

					// The list is reset before the new search: rows cleared and nSelectType set to
					// 0, so no earlier result rows carry over.
					pMain.SetSearchListPointer();
					pMain.pList.rows.clear(); 
					pMain.pList.nSelectType = 0;
					SetSelectCondition(pMain.pList);  
					pMain.pList.strSearchKeyword = strSearchKeyword;
					// Search type 80 to 83 maps to list type 0 to 3 and page detail 901 to 904.
					// For example, 82 gives list type 2, title "Tracks", page 903.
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
					// Only these library pages accept a keyword filter; for any other page the
					// input is ignored. The title suffix is appended each time, so a repeated
					// search adds it again.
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

					// The keyword is the name of the new playlist and is passed as the item id.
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
	 * Handles a choice on the notification page pMain.nNotiPage. selectIndex is 1-based and its
	 * meaning differs per page; indexes not listed do nothing. Unlike menuDeezerGoClicked,
	 * exceptions are logged and rethrown.
	 */
	private void menuDeezerOther(int selectIndex) throws Exception {
		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuDeezerOther(%d)", selectIndex));
		try
		{
			switch(pMain.nNotiPage)
			{
			case 900:
			{
				// The menu notification is closed before the keyboard opens. Index 1 to 4 selects
				// search type 80 to 83.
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

			case 910:
				switch(selectIndex)
				{
				case 1:
					// On pages 910 and 911 the notification is closed only after the remove call
					// returns.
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
			case 914:	// Create Deezer Playlist
				switch(selectIndex)
				{
				case 1: //  Create new playlist...
					pMain.ShowKeyboardPage(85, "Create name for new playlist:");
					pMain.pm.finishPage("snp_2.NotificationListActivity");
					break;
				case 2: // Cancel
					// Cancel sets nSelectType to 1 and returns to the page recorded before this
					// one.
					pMain.pList.nSelectType = 1;
					pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());		
					break;
				}
				break;		
			// Page 999 is the "no results" notice from an empty search. It reopens the keyboard
			// for the same search type so the user can try again.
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
	 * Starts playback of the selected row. The request depends on the current page
	 * ubActivity.nPageDetail. The row number is stored both in the request and in pMain.pList.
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
				// List type 3 is worded "Connecting to" and any other type "Starting"; the list
				// type is passed on unchanged.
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
				// Row 0 plays for the whole artist: list type 0 with artist ids only. Any other
				// row plays that track with list type 3.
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
	 * Only valid on pages 914 and 907; any other page throws. On 907 the current list must be list
	 * type 1, or the call throws before any request is sent.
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
			// The notification is closed before the now-playing page opens; on an error it stays
			// open under the error notice.
			pMain.pm.finishPage("snp_2.NotificationListActivity");
			pMain.ShowNowPlayingPage(true);
		}
	}
	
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

	private void playDeezerStartFlow() throws Exception {
		String strTitle = String.format("Connecting to\n%s.", "Start Flow");
		pMain.ShowNotiPage(2, strTitle);
		SNP2_ITEM_LIST itemList = new SNP2_ITEM_LIST();

		// Start Flow plays for the list owner: the another-user flag and creator id are copied
		// from the current list.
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


}
