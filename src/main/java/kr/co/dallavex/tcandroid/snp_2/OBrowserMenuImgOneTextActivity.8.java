package kr.co.dallavex.tcandroid.snp_2;

import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

// Handles the menu actions for the music browser and the Rhapsody browser: playing,
// searching, creating and editing playlists, and library changes.
public class OBrowserMenuImgOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP
{
	/**
	 * Source of the page detail that picks the play and click branches, and of the list title
	 * updated after a rename.
	 */
	private BrowserMenuImgOneTextActivity ubActivity = null;
	
	/**
	 * Becomes true only after a play request returns without error; nothing here sets it back to
	 * false.
	 */
	private boolean bIsPlayOK = false;	
	
	private void playMyMusic(ClassSNP2BrowserInfo info) throws Exception
	{
		pMain.ShowNotiPage(2, String.format("Starting\n%s.", info.strValue));
		pMain.pList.nCurrentItemIndex = info.nNo;
		SNP2_ITEM_LIST list = new SNP2_ITEM_LIST();
		switch (ubActivity.nPageDetail)
		{
		case 302:
			// parseInt throws on a non-numeric item id; the Starting notice is then still up and
			// nCurrentItemIndex already changed.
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
		// Searched tracks are played by item id with index 0; every other branch passes "0" and a
		// list carrying an album, playlist or artist id.
		case 312:			
			pMain.pList.nCurrentItemIndex = 0;
            pMain.m_msMyMusicComm.PlayTrack(list, info.strItemId, pMain.g_trackInfo);
			break;	
		case 314:			
			list.nAlbumId = Integer.parseInt(info.strItemId);
            pMain.m_msMyMusicComm.PlayTrack(list, "0", pMain.g_trackInfo);
			break;
		default:
			// Any other page replays the whole current list instead of a new one.
			pMain.m_msMyMusicComm.PlayTrack(pMain.pList, "0", pMain.g_trackInfo);
			break;
		}
        // On error the method returns before bIsPlayOK is set and before the notification page is
        // closed.
        if(pMain.m_Ret.bIsError)
		{
			pMain.ShowNotiTCPRevError();
			return;
		}
		bIsPlayOK = true;
		pMain.pm.finishPage("snp_2.NotificationListActivity");

		pMain.ShowNowPlayingPage(true);        
	}
	
	/**
	 * Dispatches a notification-page button by pMain.nNotiPage, then by nResId; a page with no
	 * case does nothing.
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
	   			// The notification closes first, so a button with no case just closes it.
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
	   			
	   		case 202:
	   			pMain.pm.finishPage("snp_2.NotificationListActivity");
	   			// The add-to-playlist branches above set 5; any other value goes to the
	   			// now-playing page.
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
	   				// Pages 302 and 308 skip the choice on page 201 and add strItemId with type 1;
	   				// other pages show page 201 without closing this one first.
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
	   				// Returning on error skips the page change and leaves the notification open;
	   				// the finally block still logs the end.
	   				pMain.m_msMyMusicComm.EditPlaylist2((byte) 0, pMain.pList.nPlaylistId, "-1");
                    if (pMain.m_Ret.bIsError)
               		{
                    	pMain.ShowNotiTCPRevError();
               			return;
               		}
	   				// Runs before GetBeforePageDetail is read, so that read sees the list state it
	   				// leaves.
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
			// Logged and rethrown, so the caller sees the failure; the end log runs either way.
			Util.Log("OBrowserMenuImgOneTextActivity::menuMyMusicOther() error : " + e);
			throw e;
        }
    	finally
    	{
    		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuMyMusicOther(%d) - end", nResId));
    	}
	}
	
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
	   			// Empty keywords start no search.
	   			if (strKeyword.length() == 0) return;
	   			// keyboard page closed with the exit button
				if (strKeyword.equals("R.id.ibtn_exit")) return;
				
				// Runs before clear, so the clear and the fields set below act on whatever list
				// this leaves in pMain.pList.
				pMain.SetSearchListPointer();
				
				pMain.pList.clear();
				pMain.pList.strSearchKeyword = strKeyword;
				
				// Search type maps to list type and page: 20 to 0/312, 21 to 1/313, 22 to 2/314.
				// Page 312 is the one playMyMusic plays by track id.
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
	   			
	   			// strGetItemId must hold a numeric id, as stored by the add-to-playlist branches
	   			// of menuMyMusicOther; otherwise parseInt throws and the catch below shows the
	   			// message.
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
	    		// An empty name is accepted here, unlike a search keyword; the message then uses
	    		// the name returned by AddPlaylist.
	    		if (strKeyword.length() == 0)
	   				strPageData = String.format("%s\nplaylist has been created.", strPlaylistName);
	   			
	   			// Page 202 is answered in menuMyMusicOther, which returns to the browser when
	   			// nGoBackPage is 5.
	   			pMain.ShowNotiPage(202, strPageData);	    		
	    		break;
	   			
	   		case 24:
	   			if (strKeyword.equals("R.id.ibtn_exit")) return;
   			
	   			String strPlaylistName2 = pMain.m_msMyMusicComm.EditPlaylist2((byte) 1, pMain.pList.nPlaylistId, strKeyword);
                if (pMain.m_Ret.bIsError)
           		{
                	pMain.ShowNotiTCPRevError();
           			return;
           		}
                
				pMain.pList.strLeftTitle = strKeyword;
				// An empty keyword keeps the title returned by EditPlaylist2, the same rule as for
				// a new playlist.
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
    		// Unlike the notification-button handlers, failures here are shown on a notification
    		// page and not rethrown.
    		Util.Log("OBrowserMenuImgOneTextActivity::menuMyMusicGoClicked() error : " + e);
			pMain.ShowNotiPage(e.getMessage(), true);
        }
    	finally
    	{
    		Util.Log(String.format("OBrowserMenuImgOneTextActivity::menuMyMusicGoClicked(%s) - end", strKeyword));
    	}		
	}

	/**
	 * Handles a row tap according to the browser's page detail; errors go to a notification page.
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
				pMain.pList.nTopListItemNo = info.nNo;
				
				// nNo 0 opens the search menu and returns without a browser page. A value outside
				// 0 to 4 leaves nPageDetail unchanged, so the current page detail is shown again.
				switch (info.nNo)
				{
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
				
				// nTopListItemNo records the top-list entry a page belongs to: 3 and 4 lead to
				// pages 211 and 210, which are top entries 3 and 2; the rest stay under entry 4,
				// which opened page 213.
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
				// A row numbered -1 plays at once instead of opening page 216.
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
	 * Rhapsody counterpart of menuMyMusicOther, with the same log-and-rethrow handling.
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
	   			// Button order differs from My Music: 1 is artist (31), 2 album (32), 3 track
	   			// (30).
	   			switch (nResId)
	   			{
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
	   			
	   		// Same as page 304 except that 2 removes from the library and the extra entry 4 moves
	   		// cancel to 5.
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
	   			// Reopens the keyboard for the last search type whatever button was pressed.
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
	   			
	   		case 310:
	   			switch (nResId)
	   			{
	   			case 1: 
	   				pMain.m_msRhapsodyComm.KeepPlay();	   				
       				// On error the notification stays open and the now-playing page is not shown.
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
		
    
}
