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
 * Menu for one-text browser rows. It dispatches Rhapsody, vTuner and SiriusXM actions through
 * pMain and reads each outcome from pMain.m_Ret.
 */
public class OBrowserMenuOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP
{
	private BrowserMenuOneTextActivity	ubActivity								= null;

	/**
	 * Starts Rhapsody playback of the chosen row. It shows a "Starting" notice, sends the request
	 * matching the top list, and then shows either an error or the Now Playing page.
	 * btkeepPlayType is passed through unchanged.
	 */
	private void playRhapsodyHold(ClassSNP2BrowserInfo myInfo, byte btkeepPlayType) throws Exception
	{
		SNP2_ITEM_LIST	myItemList				= new SNP2_ITEM_LIST();
		myItemList.btkeepPlayType				= btkeepPlayType;

		// Stored before the request, so the current index follows the chosen row whether or not
		// playback starts.
		pMain.pList.nCurrentItemIndex			= myInfo.nNo;

		switch( pMain.pList.nTopListItemNo )
		{
			case 0:
				// For this top list nNo picks the play mode. -1 plays the radio for the current
				// title, 1 and 2 are passed on as the mode byte, and anything else sends an
				// otherwise empty item list with mode 0.
				if( myInfo.nNo == -1 )	// Radio
				{
					String			strMsg		= String.format( "%s Radio", pMain.pList.strLeftTitle );
					pMain.ShowNotiPage( 2, String.format( "Starting\n%s.", strMsg ) );

					myItemList.btListType		= pMain.pList.btListType;
					myItemList.strGetItemId		= myInfo.strItemId;
					myItemList.strLeftTitle		= pMain.pList.strLeftTitle;
					pMain.m_msRhapsodyComm.PlayTrackHold( myItemList, (byte)0, pMain.g_trackInfo );
				}
				else if( myInfo.nNo == 1 )
				{
					pMain.ShowNotiPage( 2, String.format( "Starting\n%s.", myInfo.strValue ) );

					myItemList.btListType		= pMain.pList.btListType;
					myItemList.strGetItemId		= myInfo.strItemId;
					pMain.m_msRhapsodyComm.PlayTrackHold( myItemList, (byte)1, pMain.g_trackInfo );
				}
				else if( myInfo.nNo == 2 )
				{
					pMain.ShowNotiPage( 2, String.format( "Starting\n%s.", myInfo.strValue ) );

					myItemList.btListType		= pMain.pList.btListType;
					myItemList.strGetItemId		= myInfo.strItemId;
					pMain.m_msRhapsodyComm.PlayTrackHold( myItemList, (byte)2, pMain.g_trackInfo );				
				}
				else
					pMain.m_msRhapsodyComm.PlayTrackHold( myItemList, (byte)0, pMain.g_trackInfo );
			break;

			case 2:		//	Radio Stations
				String			strMsg2		= String.format( "%s Radio", myInfo.strValue );
				pMain.ShowNotiPage( 2, String.format( "Starting\n%s.", strMsg2 ) );

				myItemList.btListType		= pMain.pList.btListType;
				myItemList.strGetItemId		= myInfo.strItemId;
				myItemList.strLeftTitle		= myInfo.strValue;

				pMain.m_msRhapsodyComm.PlayRadioTrackHold( myItemList, pMain.g_trackInfo );
			break;

			case 3:		//	My Playlists
				pMain.ShowNotiPage( 2, String.format( "Starting\n%s.", myInfo.strValue ) );

				myItemList.btListType		= pMain.pList.btListType;
				myItemList.strPlaylistId	= myInfo.strItemId;
				myItemList.strLeftTitle		= myInfo.strValue;
				// MyPlaylistsListHold modes used in this file: 0 plays, 1 removes the playlist, 2
				// removes a track from the open playlist.
				pMain.m_msRhapsodyComm.MyPlaylistsListHold( myItemList, (byte)0, pMain.g_trackInfo );
			break;

			case 4:		//	My Library
				pMain.ShowNotiPage( 2, String.format( "Starting\n%s.", myInfo.strValue ) );

				myItemList.btListType		= pMain.pList.btListType;
				// Inside an album list (type 2) the request names the album, not the selected row.
				if( pMain.pList.btListType == 2 )
					myItemList.strGetItemId	= pMain.pList.strAlbumId;
				else
					myItemList.strGetItemId	= myInfo.strItemId;
				myItemList.strLeftTitle		= myInfo.strValue;

				myItemList.nCurrentItemIndex= myInfo.nNo;

				// MyLibraryListHold mode 0 plays and mode 1 removes.
				pMain.m_msRhapsodyComm.MyLibraryListHold( myItemList, (byte)0, pMain.g_trackInfo );
			break;
		}

		// Start Page(Now Playing Page)로 넘어간다.
		if( pMain.m_Ret.bIsError == true )
		{
			// Code is an array, so Arrays.equals compares its contents; == would only compare
			// references.
			if( Arrays.equals( ReturnArgumentsDefine.SNP_RES_ERROR_CODE_RHAPSODY_INTERNET_INVALID_PLAYBACK_SESSION_EXCEPTION, pMain.m_Ret.Code ) )
				pMain.ShowRhapsodyNotiPage( 309 );								// Invalid Playback Session Exception
			else
				pMain.ShowNotiTCPRevError();
		}
		else
		{
			// Closes the notification page before switching to Now Playing.
			pMain.pm.finishPage( "snp_2.NotificationListActivity" );
			pMain.ShowNowPlayingPage( true );
		}
	}

	private void addToLibraryRhapsody(ClassSNP2BrowserInfo myInfo) throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::addToLibraryRhapsody()" );
		Util.Log( "*--- pMain.pList.nTopListItemNo = " + pMain.pList.nTopListItemNo );

		SNP2_ITEM_LIST	myItemList				= new SNP2_ITEM_LIST();
		String	strMsg							= "";

		switch( pMain.pList.nTopListItemNo )
		{
			case 0:
			{
				if( myInfo.nNo == -1 )
					strMsg						= "This radio station has been added\nto your library.";
				else
					strMsg						= "This Track has been added to\nyour library.";

				myItemList.btListType			= pMain.pList.btListType;
				myItemList.strGetItemId			= myInfo.strItemId;

				pMain.m_msRhapsodyComm.AddToLibrary( myItemList );
			}
			break;

			case 1:
			{
				switch( pMain.pList.btListType )
				{
					case 4:
					case 10:
					case 15:
						strMsg					= "This Track has been added to your library.";
						// Every accepted track type is sent as list type 4.
						myItemList.btListType	= 4;
						myItemList.strGetItemId	= myInfo.strItemId;
						pMain.m_msRhapsodyComm.AddToLibrary( myItemList );
					break;

					default:
						strMsg					= "This item is no Track.";
						// Only track lists (types 4, 10 and 15) can be added from this top list.
						// Any other type throws before a request is sent, and the message becomes
						// the exception text.
						throw new Exception(strMsg);
				}
			}
			break;

			case 2:		//	Radio
			{
				strMsg							= "Station has been added to your library.";

				myItemList.btListType			= pMain.pList.btListType;
				myItemList.strGetItemId			= myInfo.strItemId;
				myItemList.strLeftTitle			= myInfo.strValue;

				// RadioListHold modes used in this file: 1 removes from the library, 2 adds to it,
				// 3 adds to Favorites.
				pMain.m_msRhapsodyComm.RadioListHold( myItemList, (byte)2 );
			}
			break;

			default :
				strMsg							= "";
			break;
		}

		// The Comm calls report through pMain.m_Ret rather than a return value, so this check
		// reads the outcome of the request just sent.
		if( pMain.m_Ret.bIsError == true )
			pMain.ShowNotiTCPRevError();
		else
		{
			Hashtable<String, Object>		htParams= new Hashtable<String, Object>();
			htParams.put( "nTimeOut", 3000 );
			htParams.put( "notiType", 11 );
			htParams.put( "title", "Confirmation" );
			htParams.put( "content", strMsg );

			pMain.ShowNotiPage( htParams );

			Util.Log( "OBrowserMenuOneTextActivity::addToLibraryRhapsody() - end" );
		}
	}

	/**
	 * Top lists 0 and 1 return at once, with no request and no message.
	 */
	private void RemoveFromLibraryRhapsody(ClassSNP2BrowserInfo myInfo) throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::RemoveFromLibraryRhapsody()" );
		Util.Log( "*--- pMain.pList.nTopListItemNo = " + pMain.pList.nTopListItemNo );

		SNP2_ITEM_LIST	myItemList				= new SNP2_ITEM_LIST();
		String	strMsg							= "";

		switch( pMain.pList.nTopListItemNo )
		{
			case 0:
			case 1:
				return;

			case 2:		//	Radio
			{
				strMsg							= "Station has been removed from your library.";

				myItemList.btListType			= pMain.pList.btListType;
				myItemList.strGetItemId			= myInfo.strItemId;
				myItemList.strLeftTitle			= myInfo.strValue;

				pMain.m_msRhapsodyComm.RadioListHold( myItemList, (byte)1 );
			}
			break;

			case 3:		//	My Playlists
			{
				strMsg							= "Playlist has been removed from your library.";

				myItemList.btListType			= pMain.pList.btListType;
				myItemList.strPlaylistId		= myInfo.strItemId;

				pMain.m_msRhapsodyComm.MyPlaylistsListHold( myItemList, (byte)1, null );
			}
			break;

			case 4:		//	My Library
			{
				myItemList.strGetItemId			= myInfo.strItemId;
				switch( pMain.pList.btListType )
				{
					case 0:		// Artist
						strMsg					= "Artist has been removed from your library.";
					break;

					case 2:		// Album
						// Album lists send the album id instead of the track id. List types other
						// than 0 and 2 leave the message empty.
						myItemList.strGetItemId	= pMain.pList.strAlbumId;
						strMsg					= "Track has been removed from your library.";
					break;

					default :
					break;
				}
				myItemList.btListType			= pMain.pList.btListType;
				myItemList.strLeftTitle			= myInfo.strValue;
				myItemList.nCurrentItemIndex	= myInfo.nNo;

				pMain.m_msRhapsodyComm.MyLibraryListHold( myItemList, (byte)1, pMain.g_trackInfo );
			}
			break;
		}

		if( pMain.m_Ret.bIsError == true )
			pMain.ShowNotiTCPRevError();
		else
		{
			// The row leaves the on-screen list only after success is reported, so the list keeps
			// matching the library.
			ubActivity.DeleteItem( myInfo );

			Hashtable<String, Object>		htParams= new Hashtable<String, Object>();
			htParams.put( "nTimeOut", 3000 );
			htParams.put( "notiType", 11 );
			htParams.put( "title", "Confirmation" );
			htParams.put( "content", strMsg );

			pMain.ShowNotiPage( htParams );

			Util.Log( "OBrowserMenuOneTextActivity::RemoveFromLibraryRhapsody() - end" );
		}
	}

	private void RemoveFromAlbumLibraryRhapsody() throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::RemoveFromAlbumLibraryRhapsody()" );

		SNP2_ITEM_LIST	myItemList				= new SNP2_ITEM_LIST();

		myItemList.btListType					= 1;										// MY_RHAPSODY_ALBUM_LIST_HOLD 명령어를 사용해야 함을 알기 위해
		myItemList.strGetItemId					= pMain.pList.strAlbumId;
		myItemList.strLeftTitle					= pMain.pList.strLeftTitle;

		pMain.m_msRhapsodyComm.MyLibraryListHold( myItemList, (byte)1, null );

		if( pMain.m_Ret.bIsError == true )
			pMain.ShowNotiTCPRevError();
		else
		{
			Hashtable<String, Object>		htParams= new Hashtable<String, Object>();
			htParams.put( "nTimeOut", 3000 );
			htParams.put( "notiType", 11 );
			htParams.put( "title", "Confirmation" );
			htParams.put( "content", "Album has been removed from your library." );

			pMain.ShowNotiPage( htParams );

			pMain.nNotiPage							= 324;

			Util.Log( "OBrowserMenuOneTextActivity::RemoveFromAlbumLibraryRhapsody() - end" );
		}
	}

	/**
	 * Top lists 0 and 1 return at once. Only Radio sends a request.
	 */
	private void AddToFavoritesRhapsody(ClassSNP2BrowserInfo myInfo) throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::AddToFavoritesRhapsody()" );
		Util.Log( "*--- pMain.pList.nTopListItemNo = " + pMain.pList.nTopListItemNo );

		SNP2_ITEM_LIST	myItemList				= new SNP2_ITEM_LIST();

		switch( pMain.pList.nTopListItemNo )
		{
			case 0:
			case 1:
				return;

			case 2:		//	Radio
			{
				myItemList.btListType			= pMain.pList.btListType;
				myItemList.strGetItemId			= myInfo.strItemId;
				myItemList.strLeftTitle			= myInfo.strValue;
				pMain.m_msRhapsodyComm.RadioListHold( myItemList, (byte)3 );
			}
		}

		if( pMain.m_Ret.bIsError == false )
		{
			Hashtable<String, Object>		htParams= new Hashtable<String, Object>();
			htParams.put( "nTimeOut", 3000 );
			htParams.put( "notiType", 11 );
			htParams.put( "title", "Confirmation" );
			String	strMsg						= "Station has been added\nto Favorites.";
			htParams.put( "content", strMsg );

			pMain.ShowNotiPage( htParams );
		}
		else if( Arrays.equals( ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_ALREADY_EXIST_ITEM_FAVORITE, pMain.m_Ret.Code ) )
		{
			// The name comes from pMain.SelectedInfo, not from myInfo.
			String			strMsg				= pMain.SelectedInfo.strValue + "\nis already in your Favorites List.";
			pMain.ShowNotiPage( strMsg, false );
		}
		else
			pMain.ShowNotiTCPRevError();

		Util.Log( "OBrowserMenuOneTextActivity::AddToFavoritesRhapsody() - end" );
	}

	private void AddToPlaylistRhapsody(ClassSNP2BrowserInfo myInfo) throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::AddToPlaylistRhapsody()" );
		Util.Log( "OBrowserMenuOneTextActivity::AddToPlaylistRhapsody() - end" );
	}

	private void RemoveFromPlaylistRhapsody(ClassSNP2BrowserInfo myInfo) throws Exception
	{
		Util.Log( "OBrowserMenuOneTextActivity::RemoveFromPlaylistRhapsody()" );
		Util.Log( "*--- pMain.pList.nTopListItemNo = " + pMain.pList.nTopListItemNo );

		SNP2_ITEM_LIST	myItemList				= new SNP2_ITEM_LIST();

		switch( pMain.pList.nTopListItemNo )
		{
			case 0:
			case 1:
			case 2:
				return;

			case 3:		//	Playlist's contents
				myItemList.btListType			= pMain.pList.btListType;
				// The playlist id comes from the list being shown, and the item id is the track
				// picked in it.
				myItemList.strPlaylistId		= pMain.pList.strPlaylistId;
				myItemList.strGetItemId			= myInfo.strItemId;
				pMain.m_msRhapsodyComm.MyPlaylistsListHold( myItemList, (byte)2, null );
			break;
		}

		if( pMain.m_Ret.bIsError == true )
			pMain.ShowNotiTCPRevError();
		else
		{
			// On success the track row is dropped and the notice page closed. No confirmation is
			// shown.
			ubActivity.DeleteItem( myInfo );

			pMain.pm.finishPage( "snp_2.NotificationListActivity" );

			Util.Log( "OBrowserMenuOneTextActivity::RemoveFromPlaylistRhapsody() - end" );
		}
	}

	private void menuVTunerOther(int nSelectedMenu)
	{
		Util.Log( String.format( "OBrowserMenuOneTextActivity::menuVTunerOther(%d)", nSelectedMenu ) );

		try
		{
			pMain.pList.nCurrentItemIndex	= pMain.SelectedInfo.nNo;
			// The show-on-demand id and name are copied into the selection before any request, so
			// both the play and the favorite request carry them.
			pMain.SelectedInfo.strShowOnDemandId = pMain.pList.strShowOnDemandId;
			pMain.SelectedInfo.strShowOnDemandName = pMain.pList.strShowOnDemandName;

			switch( nSelectedMenu )
			{
				case 1		:		//	Play Now
					if( ! pMain.SelectedInfo.isPlayer )		// Player 항목이 이미 play중이면 패스
					{
						pMain.ShowNotiPage( 2, String.format( "Connecting to\n%s.", pMain.SelectedInfo.strValue ) );
						// The third argument picks the action: 0 plays and 1 adds to Favorites.
						pMain.m_msVTunerComm.playVTunerHold( null, pMain.SelectedInfo, 0, 1 );

						pMain.pm.finishPage( "snp_2.NotificationListActivity" );
					}
					if( pMain.m_Ret.bIsError  == true )
					{
						if( Arrays.equals( ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PLAYER_SERVICE_ERROR, pMain.m_Ret.Code ) )
						{
							// The title and message kept in m_Ret are overwritten, so the
							// following error notice names the station.
							pMain.m_Ret.strTitle	= "Station Unavailable";
							pMain.m_Ret.strMsg		= String.format( "%s\nis currently unavailable.", pMain.SelectedInfo.strValue );
						}

						pMain.ShowNotiTCPRevError();
					}
					else
					{
						// Start Page(Now Playing Page)로 넘어간다.
						pMain.pm.finishPage( "snp_2.NotificationListActivity" );
						pMain.ShowNowPlayingPage( true );
					}
				break;
				
				case 2		:		//	Add to Favorites
					pMain.m_msVTunerComm.playVTunerHold( null, pMain.SelectedInfo, 1, 1 );

					if( pMain.m_Ret.bIsError == false )
					{
						String				strMsg;
						strMsg				= String.format( "%s\nhas been added to your Favorites List.", pMain.SelectedInfo.strValue );
						pMain.ShowVTunerNotiPage( 402, strMsg );
					}
					else if( Arrays.equals( ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_ALREADY_EXIST_ITEM_FAVORITE, pMain.m_Ret.Code ) )
					{
						pMain.ShowVTunerNotiPage( 403, pMain.SelectedInfo.strValue );
					}
					else
						pMain.ShowNotiTCPRevError();
				break;

				case 3		:		//	Cancel
					pMain.pm.finishPage( "snp_2.NotificationListActivity" );
				break;

				default :
				break;
			}
		}
		catch( Exception e )
		{
			// Any exception from a request is shown to the user with its message instead of
			// propagating.
			Util.Log( "OBrowserMenuOneTextActivity::menuVTunerOther() error : " + e );
			pMain.ShowNotiPage( e.getMessage(), true );
		}
		finally
		{
			Util.Log( String.format( "OBrowserMenuOneTextActivity::menuVTunerOther(%d) - end", nSelectedMenu ) );
		}
	}

	private void menuSiriusXMClicked(ClassSNP2BrowserInfo myInfo)
	{
		Util.Log( "OBrowserMenuOneTextActivity::menuSiriusXMClicked()" );

		try
		{
			Util.Log( "ubActivity.nPageDetail = " + ubActivity.nPageDetail );
			// Page flow: 501 leads to 502, 503 leads to 504, 505 or 506, 505 leads to 506, and 506
			// leads to 504. On 504 a row either plays or opens Favorites.
			switch( ubActivity.nPageDetail )
			{
				case 501		:
					pMain.pList.btListType		= 3;
					pMain.pList.nStartIndex		= 0;
					// Asks for the channel list from index 0, up to 1000 entries, in one request.
					pMain.pList.nListGetCount	= 1000;
					pMain.pList.nSelectType		= 0;
					pMain.pList.strGetItemId	= myInfo.strItemId;
					pMain.pList.strGetItemName	= myInfo.strValue;
					pMain.pList.strLeftTitle	= myInfo.strValue;
					pMain.pList.nCurrentItemIndex= myInfo.nNo;
					pMain.pList.nPageDetail		= 502;
					pMain.ShowMenuBrowserPage( pMain.pList.nPageDetail );
				break;

				case 502		:
				break;

				case 503		:
					// Other nNo values keep the current list type and page, so that page is shown
					// again.
					switch( myInfo.nNo )
					{
						case 0		:
							pMain.pList.btListType		= 4;
							pMain.pList.nPageDetail		= 504;
						break;

						case 1		:
							pMain.pList.strLeftTitle	= "Shows By Channel";
							pMain.pList.btListType		= 5;
							pMain.pList.nPageDetail		= 505;
						break;

						case 2		:
							pMain.pList.strLeftTitle	= "Shows By Category";
							pMain.pList.btListType		= 6;
							pMain.pList.nPageDetail		= 505;
						break;

						case 3		:
							pMain.pList.strLeftTitle	= "All Shows by Show Name";
							pMain.pList.btListType		= 7;
							pMain.pList.btShowListType	= 0;
							pMain.pList.nPageDetail		= 506;
						break;
					}
					pMain.pList.nSelectType		= 0;
					pMain.ShowMenuBrowserPage( pMain.pList.nPageDetail );
				break;

				case 504		:
					switch( myInfo.btType )
					{
						case 0		:
						case 1		:
							playSiriusXM( myInfo, false );
						break;

						// btType 2 opens the Favorites browser instead of playing.
						case 2		:
							pMain.ShowFavoritesBrowserPage( 504 );
						break;
					}
				break;

				case 505		:		//	Show Channel by category list
					switch( pMain.pList.btListType )
					{
						case 5		:	pMain.pList.btShowListType	= 1;	break;
						case 6		:	pMain.pList.btShowListType	= 2;	break;
					}
					// btShowListType must be taken from the old btListType before it is
					// overwritten with 8 here. Type 5 gives 1 (by channel) and type 6 gives 2 (by
					// category).
					pMain.pList.btListType		= 8;
					pMain.pList.nSelectType		= 0;
					pMain.pList.strGetItemId	= myInfo.strItemId;
					pMain.pList.strGetItemName	= myInfo.strValue;
					pMain.pList.nCurrentItemIndex= myInfo.nNo;
					pMain.pList.nPageDetail		= 506;
					pMain.ShowMenuBrowserPage( pMain.pList.nPageDetail );
				break;

				case 506		:		//	Show List
					pMain.pList.btListType		= 9;
					pMain.pList.nSelectType		= 0;
					pMain.pList.strGetItemId	= myInfo.strItemId;
					pMain.pList.strGetItemName	= myInfo.strValue;
					pMain.pList.nCurrentItemIndex= myInfo.nNo;
					pMain.pList.nPageDetail		= 504;
					pMain.ShowMenuBrowserPage( pMain.pList.nPageDetail );
				break;
			}
		}
		catch( Exception e )
		{
			Util.Log( "OBrowserMenuOneTextActivity::menuSiriusXMClicked() error : " + e );
			pMain.ShowNotiPage( e.getMessage(), true );
		}
	}

	private void playSiriusXM(ClassSNP2BrowserInfo myInfo, boolean bToNewChannel) throws Exception
	{
		pMain.ShowNotiPage( 2, String.format( "Connecting to\n%s.", myInfo.strValue ) );

		pMain.pList.nCurrentItemIndex	= myInfo.nNo;			// current item index 최신으로 갱신

		SNP2_ITEM_LIST		itemList	= new SNP2_ITEM_LIST();

		// Only page 504 sends a play request.
		switch( ubActivity.nPageDetail )
		{
			case 504		:
				switch( myInfo.btType )
				{
					case 0		:
						// Channel rows need only the channel id. Show rows also carry their
						// channel in strEtc1 and the access key in strEtc2.
						itemList.strChannelId		= myInfo.strItemId;
					break;

					case 1		:
						itemList.strShowId			= myInfo.strItemId;
						itemList.strChannelId		= myInfo.strEtc1;
						itemList.strAccessControlKey= myInfo.strEtc2;
					break;
				}

				// bToNewChannel chooses PlayToNewChannel over PlayTrack. This file only passes
				// false.
				if( ! bToNewChannel )
					pMain.m_msSiriusXMComm.PlayTrack( myInfo.btType, itemList, null );
				else
					pMain.m_msSiriusXMComm.PlayToNewChannel( myInfo.btType, itemList, null );
			break;
		}

		// Start Page(Now Playing Page)로 넘어간다.
		if( pMain.m_Ret.bIsError == true )
		{
			// Waits 700 ms on the calling thread before any error notice is shown.
			Thread.sleep(700);

			if( Arrays.equals( ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_BEING_USED_BY_OTHERS, pMain.m_Ret.Code ) )
			{
				pMain.ShowNotiPage( "You are logged in elsewhere.", true );
			}
			else if( Arrays.equals( ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_SERVICE_NEW_CHANNEL_PAUSED_STATE, pMain.m_Ret.Code ) )
			{
				pMain.ShowSiriusXMNotiPage( 502 );
			}
			else if( Arrays.equals( ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_UNABLE_TO_DECRYPT_TOKEN_DATA, pMain.m_Ret.Code ) )
			{
				pMain.ShowSiriusXMNotiPage( 504 );
			}
			else
				pMain.ShowNotiTCPRevError();
		}
		else
		{
			pMain.pm.finishPage( "snp_2.NotificationListActivity" );
			pMain.ShowNowPlayingPage( true );
		}
	}
}
