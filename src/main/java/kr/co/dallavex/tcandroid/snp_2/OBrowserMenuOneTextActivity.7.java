package kr.co.dallavex.tcandroid.snp_2;

import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import java.util.Arrays;
import java.util.Hashtable;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

/**
 * 한라인 텍스트 메뉴 관리
 */

public class OBrowserMenuOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP{
	
	//부모 액티비티
	private BrowserMenuOneTextActivity ubActivity = null;
	
	//vTune Rhapsody 메뉴제어
	private void menuRhapsodyOther(int selMenu){
		
		// Handles a menu pick on a Rhapsody notification. The action depends first on the
		// notification page (pMain.nNotiPage) and then on the 1-based menu index. Exceptions are
		// logged and shown as a notification page rather than thrown.
		Util.Log(String.format("OBrowserMenuOneTextActivity::menuRhapsodyOther(%d)", selMenu));
		
		try{
			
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
					case 306:
						switch(selMenu){
							case 1: //Artist						
								// The list type, select type and detail page are set before the
								// page is shown, because ShowMenuBrowserPage is given the detail
								// page just stored.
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
						// This runs after the inner switch whatever selMenu was, so the
						// notification closes even when no menu entry matched; the page chosen
						// above is shown first.
						pMain.pm.finishPage("snp_2.NotificationListActivity");	
						break;	
					case 307:
						switch(selMenu){
							case 1: //Music Guide	- Artist						
								pMain.pList.btListType	= 13;
								pMain.pList.nSelectType	= 0;
								// The selected item's id, title and index are copied onto the
								// shared list before the page opens, so the next page works on
								// that item.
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
						// As in 306, the notification always closes here, after any browser page
						// for the chosen Music Guide entry has been requested.
						pMain.pm.finishPage("snp_2.NotificationListActivity");	
						break;						
					case 308: //재생 중오류
						switch(selMenu){
							case 1:
								// 308 is the page playRhapsody shows for an invalid playback
								// session; choosing retry replays with keep-play type 0x01 instead
								// of the default 0x00.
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
								// Same retry as 308, but for the hold variant of playback.
								playRhapsodyHold(pMain.SelectedInfo, (byte)0x01);
								break;			
							case 2:
								pMain.pm.finishPage("snp_2.NotificationListActivity");					
								break;		
						}
						break;
						
					case 310: //Now Playing화면에서 재생중 팝업 히트
						switch(selMenu){
							case 1: //Keep Play		
								pMain.m_msRhapsodyComm.KeepPlay();

								// On a communication error the notification stays open and only
								// the error page is shown; Now Playing is never opened in that
								// case.
								if (pMain.m_Ret.bIsError) {
									pMain.ShowNotiTCPRevError();
									return;
								}
								pMain.pm.finishPage("snp_2.NotificationListActivity");		
								pMain.ShowNowPlayingPage(true);						
								break;			
							case 2: //Stop Broadcast 
								pMain.m_msRhapsodyComm.NowPlayingSetControl((byte)0x08);
								
								// Returning on error skips finishPage, so the Stop Broadcast popup
								// is left in place behind the error notice.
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
					
					case 315: //Add Rhapsody Playlist
						
						switch(selMenu){
						case 1: // Input Playlist name
							pMain.ShowKeyboardPage(33, "Create name for new playlist:");
							pMain.pm.finishPage("snp_2.NotificationListActivity");												
							break;			
						case 2: //Cancel
							// Cancel goes back to the previous browser page. The earlier top-level
							// list number is restored before that page is redrawn.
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
		
		// Handles the Go button on the keyboard page. The search type set when the keyboard opened
		// (33 create playlist, 34 find, 35 add to playlist) decides what the text is used for. Any
		// other type does nothing.
		Util.Log(String.format("OBrowserMenuOneTextActivity::menuRhapsodyGoClicked(%s)", strSearchKeyword));
		
		try{
			Util.Log("*--- pMain.nNotiPage = " + pMain.nNotiPage);
			Util.Log("*--- pMain.nSearchType = " + pMain.nSearchType);
			switch(pMain.nSearchType){
								
								case 33:
										
									// An empty entry is ignored and the keyboard page stays as it
									// is.
									if ( strSearchKeyword.length() == 0){			
										return;
									}
									
									// This exact string marks the exit button, not typed text, so
									// nothing is created.
									if ( strSearchKeyword.equals("R.id.ibtn_exit") ){					
										return;
									}								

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
									
									// nNotiPage is set before the notice is shown, so a later menu
									// pick is routed as page 325.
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
									
									// Search text is applied only to list types 0 and 2. For any
									// other type the keyword is dropped without notice.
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

									// Here exit means cancel: the previous browser page and its
									// top-level list number are restored.
									if (strSearchKeyword.equals("R.id.ibtn_exit")) {

										pMain.pList.nSelectType  = 1  ;  
										pMain.pList.nTopListItemNo 		= pMain.pList.GetBeforenTopListItemNo();
										pMain.ShowMenuBrowserPage(pMain.pList.GetBeforePageDetail());

										return;
									}
									
									// AddToPlaylist reads the entered text from
									// pList.strGetItemId, so it has to be stored there before the
									// call.
									pMain.pList.strGetItemId = strSearchKeyword; 
									
									pMain.m_msRhapsodyComm.AddToPlaylist(pMain.pList, (byte)0x0);
											
									if (pMain.m_Ret.bIsError) {
										pMain.ShowNotiTCPRevError();
										return;
									}							
									
									String message = String.format("%s\nplaylist has been created.", strSearchKeyword);	
									
									// Success is reported through Rhapsody notification page 319
									// and not by closing the page.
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
	
	/**
	 * Plays with the default keep-play type 0x00. The retry path from page 308 passes 0x01
	 * instead.
	 */
	private void playRhapsody(ClassSNP2BrowserInfo pBrowserInfo) throws Exception
	{
		playRhapsody(pBrowserInfo, (byte)0x0);
	}
	
	//재생 세션 오류일 때는 재생 중 오류 메시지(308) 표시함.
	private void playRhapsody(ClassSNP2BrowserInfo pBrowserInfo, byte btkeepPlayType) throws Exception {
		
		// Each play builds its own request list. Of the shared pMain.pList, only the current index
		// is updated.
		SNP2_ITEM_LIST	pList	= new SNP2_ITEM_LIST();
		pList.nCurrentItemIndex = pBrowserInfo.nNo;
		pList.btkeepPlayType = btkeepPlayType;
		
		pMain.pList.nCurrentItemIndex = pBrowserInfo.nNo;
		
		// nTopListItemNo picks the top-level source (0 browse, 1 Music Guide, 2 Radio Stations, 3
		// My Playlists, 4 My Library). A value outside 0-4 sends no request.
		switch( pMain.pList.nTopListItemNo ){
		case 0:
			// Within the first source the detail page of the parent activity picks the request.
			// Pages 207 and 208 share one branch, and other pages send nothing.
			switch( ubActivity.nPageDetail ){
			
			case 203://Search Results
				
				pMain.ShowNotiPage(2, String.format("Starting\n%s.", pBrowserInfo.strValue) );
				pList.btListType	= pMain.pList.btListType;
				pList.strGetItemId	= pBrowserInfo.strItemId; //아티스트 고유 ID
				
				pMain.m_msRhapsodyComm.PlaySearchTrack(pList, pMain.g_trackInfo);
				break;

			case 204:
										
				// A left title of "Jazz" gives the notice "Starting\nJazz Radio.".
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
			
			// Only list types 4, 10 and 15 issue a request. Type 4 plays by position alone and
			// leaves strGetItemId unset.
			switch(pMain.pList.btListType){		
				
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
			
			// In My Library only the Artist list type (2) sends a request.
			switch(pMain.pList.btListType){
				
			case 2: //Artist							
									
				pMain.ShowNotiPage(2, String.format("Starting\n%s.", pBrowserInfo.strValue) );									
				
				pList.strGetItemId	= pMain.pList.strAlbumId;
				
				pMain.m_msRhapsodyComm.PlayMyLibraryTrack(pList, pMain.g_trackInfo); 
				
				break;								
			}				
		
			break;
		}	
		
		
	    // Any error ends here with the notification still open. An invalid playback session gets
	    // the dedicated 308 page so the user can retry; every other code gets the generic error
	    // page.
	    if (pMain.m_Ret.bIsError) {
	    	    	
	    	if ( Arrays.equals(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_RHAPSODY_INTERNET_INVALID_PLAYBACK_SESSION_EXCEPTION, pMain.m_Ret.Code) ){
	    		pMain.ShowRhapsodyNotiPage(308);
	    	}
	    	else{
	    		pMain.ShowNotiTCPRevError();
	    	}
			
			return;
		}
	    
		// The notification is closed and Now Playing opened only when the request reported no
		// error.
		pMain.pm.finishPage("snp_2.NotificationListActivity");
		pMain.ShowNowPlayingPage(true);
		
	}
	
	// vTune Rhapsody 곡에 대해서만 제공
	private void playRhapsodyHold(ClassSNP2BrowserInfo pBrowserInfo) throws Exception
	{
		// Uses the default keep-play type 0x00, as playRhapsody does.
		playRhapsodyHold(pBrowserInfo, (byte)0x0);
	}
  
}
