/*
 * Gives a paged, server-backed browse list screen for several music services, layered over a
 * BrowserMenuBaseActivity that owns the list rows (arr) and the view. onScroll spots when the user
 * nears the top or bottom of the loaded window and starts a background thread; LoadMoreListItems
 * works out the next slice, and searchAndUpdateUI fills pMain.pList, picks the fetch call by page
 * code (nPageDetail), then turns the returned rows into ClassSNP2BrowserInfo entries on the UI
 * thread. SetSelectCondition, ShowBrowserlist and TouchUpAlphaIndex share nItemIndex and nOffset
 * to pick a window around a target row and scroll to it. Other methods set the title bar, open
 * follow-up pages by rewriting pMain.pList, and save or remove Deezer library entries.
 */
package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuBaseActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;

import java.util.ArrayList;
import java.util.Hashtable;

import kr.co.dallavex.hcmandroid.CUtil;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_DEZ;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_MYM;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_RHA;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_STATUS_INFO_VTU;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OBrowserMenuBaseActivity extends OBaseActivity implements
		InterfaceOTKP {

	/**
	 * Direction (-1, 0 or 1) that onScroll hands to the load thread; LoadMoreListItems reads it to
	 * choose an upward or downward fetch.
	 */
	public int nDirect;
	public int nDirect2;

	public static final int LIST_ACTION_SCROLL_UP = -1;
	public static final int LIST_ACTION_SCROLL_DOWN = 1;
	public static final int LIST_ACTION_SCROLL_NONE = 0;
	public static final int GET_LIST_COUNT = 50;

	/**
	 * First visible position from the previous onScroll call; comparing it with the new one tells
	 * the scroll direction.
	 */
	public int firstVisibleItem;
	
	/**
	 * Static, so every instance shares it. onCreate and onConfigurationChanged rewrite it on
	 * phones (5 rows in landscape, 7 in portrait); on tablets it keeps whatever value it last
	 * held. It sets how near the ends a target row must be before the window is pinned to an edge.
	 */
	public static int ROW_COUNT_OF_DISPLAY = 7;
	
	private BrowserMenuBaseActivity ubActivity = null;
	public boolean bIsOptionPopupOpen = false;
	
	/**
	 * Name of the last category or CD divider emitted. It stays set between loads, so a run of
	 * rows split across two fetches does not get a second divider.
	 */
	public String strCategoryName = "";
	
	/**
	 * Absolute index of the row to focus, and nOffset is the start index of the fetched window;
	 * SetSelectCondition and TouchUpAlphaIndex write both, and ShowBrowserlist reads them.
	 */
	public int nItemIndex;
	public int nOffset;

	/**
	 * The context must be a BrowserMenuBaseActivity; any other type makes the cast throw
	 * ClassCastException.
	 */
	public OBrowserMenuBaseActivity(Context context) {
		super(context);
		ubActivity = (BrowserMenuBaseActivity) context;

		this.nOffset = 0;
		this.nItemIndex = 0;
	}

	/**
	 * The title is set before the row count, and the row count is set before any list selection
	 * math uses it.
	 */
	public void onCreate() {
		super.onCreate();

		Util.Log("OBrowserMenuBaseActivity::onCreate()");
		SetTopTitle();
		
		if( !ClassCommon.isTablet )
		{
			if( ClassCommon.isLandscape(ubActivity) )
			{
				ROW_COUNT_OF_DISPLAY = 5;
			}
			else
			{
				ROW_COUNT_OF_DISPLAY = 7;
			}
		}
	}

	@Override
	public void onConfigurationChanged() {
		super.onConfigurationChanged();

		Util.Log("OBrowserMenuBaseActivity::onConfigurationChanged()");
		SetTopTitle();
		

		if( !ClassCommon.isTablet )
		{
			if( ClassCommon.isLandscape(ubActivity) )
			{
				ROW_COUNT_OF_DISPLAY = 5;
			}
			else
			{
				ROW_COUNT_OF_DISPLAY = 7;
			}
		}
	}

	public void onRestart() {
		super.onRestart();

		Util.Log("OBrowserMenuBaseActivity::onRestart()");
	}

	public void onStart() {
		super.onStart();

		Util.Log("OBrowserMenuBaseActivity::onStart()");
	}

	public void onResume() {
		super.onResume();

		Util.Log("OBrowserMenuBaseActivity::onResume()");
	}

	public void onPause() {
		super.onPause();

		Util.Log("OBrowserMenuBaseActivity::onPause()");
	}

	public void onStop() {
		super.onStop();

		Util.Log("OBrowserMenuBaseActivity::onStop()");
	}

	public void onDestroy() {
		super.onDestroy();

		Util.Log("OBrowserMenuBaseActivity::onDestroy()");
	}

	/**
	 * Back handling goes only to pMain; super.onBackPressed is not called here.
	 */
	public void onBackPressed() {
		Util.Log("OBrowserMenuBaseActivity::onBackPressed()");
		pMain.onBackPressed();
	}

	public void exit() {
		super.exit();

		Util.Log("OSNP2MainActivity::exit()");
	}

	public void dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
	}

	/**
	 * Swaps a new empty list into the activity's arr and returns that same list, so any earlier
	 * rows are dropped from the adapter's source.
	 */
	public ArrayList<?> setArrayData() {
		ubActivity.arr = new ArrayList<ClassSNP2BrowserInfo>();
		return ubActivity.arr;
	}

	public Object setData() {
		return null;
	}

	/**
	 * Controls are ignored while bIsHold is set. Only the now-playing bar does anything here, and
	 * only on ACTION_UP, so a press and release opens the page once.
	 */
	public void onTouch(final int iCtrlId, int nEventType) {
		super.onTouch(iCtrlId, nEventType);

		Util.Log("OBrowserMenuBaseActivity::onTouch() - " + CUtil.EventName(nEventType));

		if (this.bIsHold) {
			Util.Log("super.bIsHold == true then pass~~");
			return;
		}

		switch (iCtrlId) {
		case R.id.ibtn_delete:
			break;
			
		case R.id.ibtn_go_back:
			break;

		case R.id.ll_title_bar_now_play:
			
			if( nEventType != MotionEvent.ACTION_UP)
				break;
			
			// Resets both launcher and app-list click flags before going on.
			if(BaseActivity.isClickedLauncher || BaseActivity.isAppListClicked)
			{
				BaseActivity.isClickedLauncher = false;
				BaseActivity.isAppListClicked = false;
			}

			// With nothing playing there is no now-playing page to open, so the tap does nothing.
			if(pMain.bIsPlaying()==false)
				break;

			pMain.playBeep();
			
			pMain.ShowNowPlayingPage(false);
			break;
		}
	}

	// ListView
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	/**
	 * Runs on every scroll callback and fires at most one load thread at a time. Example,
	 * scrolling down with first=40, visible=7, total=50: ratio = 47*100/50 = 94, which is at least
	 * 80, so a load starts. Scrolling up with first=5 of 50: ratio = 10, which is at most 20, so a
	 * load starts.
	 */
	public void onScroll(final AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		
		if( totalItemCount == 0 )
			return;

		
		// Page code 50 never pages, so scrolling there fetches nothing.
		if( ubActivity.nPageDetail == 50 )
			return;
		
		
		int nScrollState = this.LIST_ACTION_SCROLL_NONE;
		
		if (this.firstVisibleItem > firstVisibleItem) {
			nScrollState = this.LIST_ACTION_SCROLL_UP;
		} else if (this.firstVisibleItem < firstVisibleItem) {
			nScrollState = this.LIST_ACTION_SCROLL_DOWN;
		} else {
			nScrollState = this.LIST_ACTION_SCROLL_NONE;
		}
		
		// Saved before the no-movement return so the next callback compares against the latest
		// position.
		this.firstVisibleItem = firstVisibleItem;
		
		if( nScrollState == this.LIST_ACTION_SCROLL_NONE )
			return;

		// Going up, the ratio uses the top edge of the view; going down, it uses the bottom edge,
		// as recomputed below.
		double ratio = (firstVisibleItem * 100.0) / totalItemCount;
		
		if( nScrollState == this.LIST_ACTION_SCROLL_DOWN )
		{
			ratio = ((firstVisibleItem + visibleItemCount) * 100.0) / totalItemCount;
		}
		
		
		this.nDirect2 = nScrollState;
		
		Util.Log(String.format("%d / %d ratio = %.2f", firstVisibleItem, totalItemCount, ratio ));
		
		if( nScrollState == this.LIST_ACTION_SCROLL_UP && ratio > 20.0 )
			return;
		
		if( nScrollState == this.LIST_ACTION_SCROLL_DOWN && ratio < 80.0 )
			return;
		
		
		// Only one fetch thread may run; thTCPCmd is shared with other fetches in this class.
		if (isThreadAlive()) {
			Util.Log("this.isThreadAlive() == true then return!!");
			return;
		}

		// The previous batch is still being applied to the list, so a new load would work from
		// outdated first and last items.
		if (ubActivity.bIsAddUI == false) {
			Util.Log("화면에 반영 중... then return!!");
			return;
		}

		this.nDirect = nScrollState;

		this.thTCPCmd = new Thread(new Runnable() {

			public void run() {
				try {
					LoadMoreListItems();
				} catch (Exception e) {
					Util.Log("onScroll() Error : " + e);
				}
			}
		});
		thTCPCmd.start();
	}

	/**
	 * Runs on the worker thread. It derives the start index and count from the first or last row
	 * already shown, then calls searchAndUpdateUI with select type 4 (prepend) or 5 (append). Any
	 * exception resets bIsAddUI so that later scrolls can load again.
	 */
	private void LoadMoreListItems() {
		Util.Log("LoadMoreListItems()---------------*");

		try {
			int nStartIndex = 0;
			int nListGetCount = GET_LIST_COUNT;
			int nListCount = 0;
			ClassSNP2BrowserInfo item = null;

			// 아래에서 위로 sroll..
			if (this.nDirect == LIST_ACTION_SCROLL_UP) {

				// Pages 101 and 103 never fetch upward.
				if (this.ubActivity.nPageDetail == 101
						|| this.ubActivity.nPageDetail == 103) {
					Util.Log("pandorea create new station 은 조회 끝!!!!!!!!!!");
					return;
				}

				// nNo is the server index of the first loaded row; zero means the top of the list
				// is already loaded.
				item = this.ubActivity.GetFirstItem();
				nStartIndex = item.nNo;
				if (nStartIndex == 0) {
					Util.Log("조회 끝!!!!!!!!!!");
					return;
				}

				// Cleared before the fetch so onScroll starts no second load while this one is
				// under way.
				this.ubActivity.bIsAddUI = false;

				// Example: first nNo=120 gives start 70, count 50; first nNo=30 gives start
				// clamped to 0 and count 30, so the slice ends just before row 30.
				nStartIndex -= GET_LIST_COUNT;

				if (nStartIndex < 0)
					nStartIndex = 0;

				if (item.nNo < GET_LIST_COUNT)
					nListGetCount = item.nNo;
				
				// Page 906 fetches four fewer rows going up, matching the four-row shift it uses
				// in the downward path and in ShowBrowserlist.
				if( this.ubActivity.nPageDetail == 906 )
				{
					nListGetCount = nListGetCount -4;
				}

				Util.Log(String.format(
						"nStartIndex = %d, nListGetCount = %d", nStartIndex,
						nListGetCount));

				this.searchAndUpdateUI(nStartIndex, nListGetCount, 4);
			}

			if (this.nDirect == LIST_ACTION_SCROLL_DOWN) {
				// Start right after the last loaded row, corrected per page for rows that are
				// local-only.
				item = this.ubActivity.GetLastItem();
				nStartIndex = item.nNo + 1;

				nListCount = 0;
				switch (this.ubActivity.nPageDetail) {
				case 209:
				case 401:
				case 502:
				case 907:
					break;
				
				case 906:
					nStartIndex = nStartIndex - 4;
					break;
				
				// Divider rows are counted in arr but not by the server, so each one is taken off
				// the start index. Only the listed pages skip this.
				default:
					// dividers are not counted by the server
					for (int ii = 0; ii < this.ubActivity.arr.size(); ii++) {
						if (this.ubActivity.arr.get(ii).isDevider == true) {
							nListCount++;
						}
					}
					nStartIndex = nStartIndex - nListCount;
					break;
					
				}

				// Example: 120 total gives nTotalNo=119; last nNo=99 with 2 dividers gives start
				// 98, left 21 < 50, so count = 119 - 97 = 22.
				int nTotalNo = this.pMain.pList.nListTotalCount-1;
				int nLeftCount = nTotalNo - nStartIndex;
				if (nLeftCount < GET_LIST_COUNT) {
					nListGetCount = nTotalNo
							- (item.nNo - nListCount);
				}

				// A negative count is clamped to zero, and zero ends the load without touching
				// bIsAddUI.
				if (nListGetCount < 0) {
					Util.Log("nListGetCount < 0");
					nListGetCount = 0;
				}

				Util.Log(String.format(
						"nTotalNo = %d, nStartIndex = %d, nListGetCount = %d",
						nTotalNo, nStartIndex, nListGetCount));

				if (nListGetCount == 0) {
					Util.Log("조회 끝!!!!!!!!!!");
					return;
				}

				this.ubActivity.bIsAddUI = false;

				this.searchAndUpdateUI(nStartIndex, nListGetCount, 5);
			}
		} catch (Exception e) {
			Util.Log("LoadMoreListItems() error : " + e);

			// Lets onScroll start loads again after a failed fetch or a missing first or last
			// item.
			this.ubActivity.bIsAddUI = true;
		}
	}

	/**
	 * Called from worker threads only. It writes the paging fields into the shared pMain.pList,
	 * runs the service fetch chosen by page code, and throws if pMain.m_Ret reports an error. Then
	 * it posts the row conversion to the UI thread; nSelectType 5 appends, 4 prepends and 6
	 * replaces. A page code with no case runs no fetch and posts an update built from the cleared
	 * rows.
	 */
	private void searchAndUpdateUI( int nStartIndex, int nListGetCount, int nSelectType) throws Exception {
		Util.Log("searchAndUpdateUI()---------------*");

		// Cleared first so that rows left over from the previous fetch can never be mixed into
		// this batch.
		this.pMain.pList.rows.clear();
		this.pMain.pList.nStartIndex = nStartIndex;
		this.pMain.pList.nListGetCount = nListGetCount;
		this.pMain.pList.nSelectType = nSelectType;

		switch (this.ubActivity.nPageDetail) {

		case 100:
			this.pMain.m_msPandoraComm.GetListInfo(this.pMain.pList);
			break;
		case 101:
		case 102:
		case 103:
			this.pMain.m_msPandoraComm.GetCreateNewStationListInfo(this.pMain.pList);
			break;
			
		case 201:
		case 202:
		case 203:
			// For these page codes the sub-list kind comes from nTopListItemNo; any value other
			// than 0 or 1 leaves the rows empty.
			switch (this.pMain.pList.nTopListItemNo) {
			case 0:
				this.pMain.m_msRhapsodyComm.GetSearchListInfo(this.pMain.pList);
				break;
			case 1:
				this.pMain.m_msRhapsodyComm.GetMusicGuideListInfo(this.pMain.pList);
				break;
			default:
				break;
			}
			break;
			
		case 206:
		case 207:
		case 208:
		case 209:
			switch (this.pMain.pList.nTopListItemNo) {
			case 0:
				this.pMain.m_msRhapsodyComm.GetLibraryListInfo(this.pMain.pList);
				break;
				
			case 1:
				this.pMain.m_msRhapsodyComm.GetMusicGuideListInfo(this.pMain.pList);
				break;
				
			}
			break;
			
		case 210:
			this.pMain.m_msRhapsodyComm.GetRadioListInfo(this.pMain.pList);
			break;
			
		case 211:
			this.pMain.m_msRhapsodyComm.GetMyPlaylistsListInfo(this.pMain.pList);
			break;
			
		case 212:
			this.pMain.m_msRhapsodyComm.GetAddToPlaylistListInfo(this.pMain.pList);
			break;
			
		case 213:
		case 214:
		case 215:
		case 216:
		case 217:
		case 218:
			// An empty search keyword lists the whole library; any other keyword runs a library
			// search.
			if (this.pMain.pList.strSearchKeyword.length() == 0)
				this.pMain.m_msRhapsodyComm.GetMyLibraryListInfo(this.pMain.pList);
			else
				this.pMain.m_msRhapsodyComm.GetSearchMyLibraryListInfo(this.pMain.pList);
			break;
			
		case 600:
			this.pMain.m_msWindowsMeidaComm.GetListInfo(this.pMain.pList);
			break;
			
		case 301:
		case 302:
		case 303:
		case 304:
		case 305:
		case 306:
		case 307:
		case 308:
		case 309:
		case 311:
		case 315:
		case 316:
		case 317:
		case 318:
		case 319:
			this.pMain.m_msMyMusicComm.GetListInfo(this.pMain.pList);
			break;
			
		case 312:
		case 313:
		case 314:
			this.pMain.m_msMyMusicComm.GetSearchListInfo(this.pMain.pList);
			break;
		case 401:
		case 402:
		case 405:
		case 406:
		case 407:
		case 408:
			this.pMain.m_msVTunerComm.GetListInfo(this.pMain.pList);
			break;
			
		case 500:
		case 501:
		case 502:
		case 503:
		case 505:
		case 506:
			this.pMain.m_msSiriusXMComm.GetListInfo(this.pMain.pList);
			break;
			
		case 901:
		case 902:
		case 903:
		case 904:
			this.pMain.m_msDeezerComm.GetSearchListInfo(this.pMain.pList);
			break;
			
		case 905:
		case 936:
			this.pMain.m_msDeezerComm.GetTracksOfPlaylistListInfo(this.pMain.pList);
			break;
			
		case 906:
			this.pMain.m_msDeezerComm.GetArtistsListInfo(this.pMain.pList);
			break;
			
		case 907:
			this.pMain.m_msDeezerComm.GetListInfo(this.pMain.pList);
			break;
			
		case 909:
			this.pMain.m_msDeezerComm.GetListInfo(this.pMain.pList);
			break;
			
		case 910:
			this.pMain.m_msDeezerComm.GetHearThisListInfo(this.pMain.pList);		
			break;		
		case 912:
			this.pMain.m_msDeezerComm.GetExploreDeezerPicksListInfo(this.pMain.pList);		
			break;
		case 913:
			this.pMain.m_msDeezerComm.GetExploreGenresListInfo(this.pMain.pList);		
			break;
		case 914:
			this.pMain.m_msDeezerComm.GetExploreAlbumsOfGenreListInfo(this.pMain.pList);		
			break;
			
		case 916:
			this.pMain.m_msDeezerComm.GetChartGenresListInfo(this.pMain.pList);
			break;
		case 917:
		case 919:
		case 920:
			this.pMain.m_msDeezerComm.GetChartTopListInfo(this.pMain.pList);
			break;
			
		case 922:
		case 923:
		case 924:
		case 925:
			this.pMain.m_msDeezerComm.GetChartByGenreListInfo(this.pMain.pList);
			break;
		case 927:
			this.pMain.m_msDeezerComm.GetRadioStationListByGenreInfo(this.pMain.pList);
			break;
		
		case 930:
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
			this.pMain.m_msDeezerComm.GetLibraryListInfo(this.pMain.pList);
			break;

		}

		// The fetch reports failure through pMain.m_Ret rather than by throwing; turning it into
		// an exception here makes the callers' catch blocks run.
		if (this.pMain.m_Ret.bIsError) {
			throw new Exception(this.pMain.m_Ret.strMsg);
		}

		// UI 쓰레드에서 화면 업데이트....
		this.ubActivity.runOnUiThread(new Runnable() {
			public void run() {
				SNP2_ITEM item;

				ArrayList<ClassSNP2BrowserInfo> arr = new ArrayList<ClassSNP2BrowserInfo>();
				ClassSNP2BrowserInfo data = null;

				// A synthetic "Play All Now" row with nNo -1 is put first, but only when the batch
				// starts at server row 0 on the listed pages. ShowBrowserlist checks for that -1.
				if( pMain.pList.rows.size() > 0 )
				{
					if( pMain.pList.rows.get(0).nNo == 0)
					{
						Util.Log("searchAndUpdateUI() ubActivity.nPageDetail = " + ubActivity.nPageDetail);
						switch( ubActivity.nPageDetail )
						{
						case 215:
						case 303:
						case 307:
						case 308:
						case 309:
						case 311:
						case 312:
						case 315:
						case 316:
							
							data = new ClassSNP2BrowserInfo();
							data.nNo = -1;
							data.strItemId = "-1";
							data.strValue = "Play All Now";
							data.nLocalPath = R.drawable.play_all_now;
							arr.add(data);
							break;
							
						default:
							break;
						}
					}
				}
				
				
				// Last divider type emitted in this batch on page 907; -1 makes the first row's
				// type count as new.
				byte tempDeviderType = -1;
				
				for (int ii = 0; ii < pMain.pList.rows.size(); ii++) {

					item = pMain.pList.rows.get(ii);

					switch( ubActivity.nPageDetail )
					{
					case 502:
						Util.Log(String.format("No %d, before : [%s], now : [%s]", 
								item.nNo,
								strCategoryName, item.strCategoryName ));
						// Page 502 inserts a category header each time the category name changes
						// from the previous row, including across batches through strCategoryName.
						if( strCategoryName.equals(item.strCategoryName) == false )
						{
							AddAllChannelsDivider( arr, item );
							
							strCategoryName = item.strCategoryName;
						}
						break;
						
						
					case 907:
						if( tempDeviderType != item.btDevideType )
						{
							// The divider goes straight into ubActivity.arr, not into this batch's
							// arr; the type is remembered only when a known type (0 to 2) produced
							// a divider.
							if( addDeezerAlbumDivider(item) == 1 )
								tempDeviderType = item.btDevideType;
						}
						break;
						
					case 908:
						if( pMain.pList.btAlbumtype != 0 )
						{
							if( strCategoryName.equals( item.strCDName ) == false )
							{
								addDeezerTrackDivider( ubActivity.arr, item );
								
						     	 strCategoryName = item.strCDName;
							}
						}
						break;
						
					default:
						break;
						
					}

					// The general field mapping comes first; the page-specific blocks below then
					// overwrite parts of it.
					data = new ClassSNP2BrowserInfo();
					data.nNo = item.nNo;
					data.strItemId = item.strItemId;
					data.strValue = item.strItemName;
					data.strSubValue = item.strParentItemName;
					data.strSubItemId = item.strParentItemId;
					data.isDevider = item.isDevider;
					data.btIsReadable = item.btIsReadable;
					
					// Station pages 400 to 409 take their IDs and names from station fields.
					// Example sub-line: location "X", mime "MP3", quality "128Kbps" gives "X - MP3
					// 128K"; with an empty location it gives "MP3 128K".
					if( ubActivity.nPageDetail >= 400 &&
							ubActivity.nPageDetail <= 409 )
					{
						data.strItemId = item.strStationId;
						data.strValue = item.strStationName;
						
						data.strSubValue = "";
						if (item.strLocation.length() > 0)
							data.strSubValue = item.strLocation + " - ";
						
						data.strSubValue += item.strStreamMime + " ";
						data.strSubValue += item.strStreamQuality.replace("Kbps", "K");

						data.strStationId = item.strStationId;
						data.strTitleLocation = item.strTitleLocation;
						data.strStationName = item.strStationName;
						data.strShowEpisodeId = item.strShowEpisodeId;
						data.strShowEpisodeName = item.strShowEpisodeName;
						data.strStreamStation = item.strStreamStation;
						data.strStreamLogo = item.strURL;
						data.strStreamURL = item.strStreamURL;
						data.strStreamMime = item.strStreamMime;
						data.strStreamQuality = item.strStreamQuality;
						
						data.strEtc1 = item.strParentItemId;
						data.strEtc2 = item.strParentItemName;
						
						data.btType = pMain.pList.btListType;
						data.btArtworkType = item.btArtworkType;
						data.strURL = item.strURL;
						
						data.strShowName = item.strEtc1;
					}

					switch (ubActivity.nPageDetail) {
					case 306:
					case 317:

						data.btArtworkType = item.btArtworkType;
						switch (data.btArtworkType) {
						case 0:
							data.nLocalPath = R.drawable.list_snp_2;
							break;
						case 1:
							data.nLocalPath = R.drawable.list_itunes;
							break;
						case 2:
							data.nLocalPath = R.drawable.list_pc;
							break;
						}

						break;

					case 600:
						data.btType = item.btItemType;
						break;

					case 401:
						if (item.strEtc1.length() > 0)
							data.strValue = item.strEtc1;

						data.strSubValue = null;
						break;

					case 910:
						data.btType = item.btItemType;
						break;

					case 402:
						if( pMain.pList.nSubListType == 1) 
						{
							data.isTrack = true;
						}
						break;
						
					case 406:
						data.strSubValue = null;
						data.isTrack = true;
						break;

					case 405:
					case 407:
					case 408:
						data.strSubValue = null;
						break;

					case 100:
						data.btType = pMain.pList.btListType;
						break;

					case 101:
					case 102:
					case 103:
						data.btType = item.btDevideType;
						break;
					}

					if( ubActivity.nPageDetail == 906 )
					{
						// The first three rows of page 906 get fixed local icons named with suffix
						// 0 to 2, found by name at run time.
						if( ii < 3 )
							data.nLocalPath = ubActivity.getResources().getIdentifier( "snp2_deezer_artistslist_icon" + ii,
								"drawable",
								ubActivity.getPackageName() );
					}
					
					// Service pages 900 to 999 fall back to a bundled artwork icon when the row
					// has no image URL.
					if( ubActivity.nPageDetail >= 900 &&
							ubActivity.nPageDetail <= 999 )
					{
						if( item.strURL.equals("") )
							data.nLocalPath = R.drawable.snp2_art_mymusic_sm;
					}

					data.btArtworkType = item.btArtworkType;
					data.strURL = item.strURL;
					data.nSubItemCnt = item.nSubItemCnt;

					// A chart number of 0 or more is shown in front of the name, for example 3 and
					// "Song" give "3. Song"; the plain name is kept in strEtc1.
					if( item.nChartNo > -1 )
					{
						data.nCharNo = item.nChartNo;
						data.strValue = String.format("%d. %s", item.nChartNo, item.strItemName );
						data.strEtc1 = item.strItemName;
					}
					
					arr.add(data);

					// On page 317 the row is added and then removed again unless its artwork type
					// is 0, so only type-0 rows stay.
					if (ubActivity.nPageDetail == 317)
					{
						if (data.btArtworkType != 0)
							arr.remove(data);
					}
				}

				if( nSelectType == 5 )
				{
					ubActivity.updateListItem(arr, true); // append after the current items
				}
				else if( nSelectType == 4 )
				{
					ubActivity.updateListItem(arr, false); // insert before the current items
				}
				else if( nSelectType == 6 )
				{
					ubActivity.updateListItem(arr);
				}
			}
		});
	}
	
	/**
	 * Makes sure a category appears once: the first matching divider already in ubActivity.arr is
	 * removed, then a new divider is added to the batch arr. nNo is set to the current size of
	 * ubActivity.arr, not to a server index.
	 */
	public void AddAllChannelsDivider( ArrayList<ClassSNP2BrowserInfo> arr,
			SNP2_ITEM item ) {
		int nSize =0;
		ClassSNP2BrowserInfo data = null;
		
		
		nSize = ubActivity.arr.size();
		for( int ii=0 ;ii<nSize;ii++)
		{
			data = ubActivity.arr.get(ii);
			if( data.isDevider == true )
			{
				if ( data.strValue.equals(item.strCategoryName) == true )
				{
					ubActivity.arr.remove(data);
					Util.Log("기존에 존재하므로 삭제!! - category name : " + item.strCategoryName);
					break;
				}
			}
		}
			
		data = new ClassSNP2BrowserInfo();
		data.nNo = ubActivity.arr.size();
		data.strItemId = item.strCategoryName;
		data.strValue = item.strCategoryName;
		data.isDevider = true;
		arr.add(data);

		Util.Log(String.format("%d, [%s], [%s]", data.nNo,
				data.strItemId, data.strValue));
	}
	
	/**
	 * Same de-duplication as AddAllChannelsDivider, keyed on the CD name, with the label shown as
	 * "CD " plus that name.
	 */
	public void addDeezerTrackDivider( ArrayList<ClassSNP2BrowserInfo> arr,
			SNP2_ITEM item ) {
		ClassSNP2BrowserInfo data;
		
		int nSize = ubActivity.arr.size();
		for( int ii=0 ;ii<nSize;ii++)
		{
			data = ubActivity.arr.get(ii);
			if( data.isDevider == true )
			{
				if ( data.strValue.equals(item.strCDName) == true )
				{
					ubActivity.arr.remove(data);
					Util.Log("기존에 존재하므로 삭제!! - CD name : " + item.strCDName);
					break;
				}
			}
		}
			
		data = new ClassSNP2BrowserInfo();
		data.nNo = ubActivity.arr.size();
		data.strItemId = item.strCDName;
		data.strValue = "CD " + item.strCDName;
		data.isDevider = true;
		arr.add(data);

		Util.Log(String.format("%d, [%s], [%s]", data.nNo,
				data.strItemId, data.strValue));
	}
	
	
	/**
	 * Returns 1 and adds an "Albums", "EPS" or "Singles" divider to ubActivity.arr only on page
	 * 907 with a divide type of 0, 1 or 2. Any other page or type adds nothing and returns 0. The
	 * item ID is the type in hex, for example 0x01.
	 */
	public int addDeezerAlbumDivider( SNP2_ITEM item )
	{
		ClassSNP2BrowserInfo data;
		int nResult = 0;
		String strDeviderName = "";

		
		switch( ubActivity.nPageDetail )
		{
		case 907: 
			switch( item.btDevideType )
			{
			case 0:
				strDeviderName = "Albums";
				nResult = 1;
				break;
			case 1:
				strDeviderName = "EPS";
				nResult = 1;
				break;
			case 2:
				strDeviderName = "Singles";
				nResult = 1;
				break;
				
			default:
				strDeviderName = "";
				nResult = 0;
				break;
			}
				
			if(nResult == 1)
			{
				data = new ClassSNP2BrowserInfo();
				data.nNo = ubActivity.arr.size();
				data.strItemId = String.format("0x%02X", item.btDevideType);
				data.strValue = strDeviderName;
				data.isDevider = true;
				
				ubActivity.arr.add(data);
				Util.Log(String.format("%d, [%s], [%s]", data.nNo,
						data.strItemId, data.strValue));
			}
			break;
		}

		return nResult;
	}

	/**
	 * user가 선택한 정보에 따라 서버로 전송되어야 하는 data를 setting한다. 선택한 조건을 적용하여 새로 원하는 시스템에서의
	 * 정보를 읽어 등록한다. <BR>
	 * 
	 * @param list
	 *            SNP2_ITEM_LIST : 읽어온 원본 정보 list<BR>
	 * @return void
	 */
	public void SetSelectCondition(SNP2_ITEM_LIST list) {
		Util.Log("OBrowserMenuBaseActivity::SetSelectCondition() - list.nSelectType = " + list.nSelectType);

		int nSelCnt = GET_LIST_COUNT;

		switch (list.nSelectType) {
		case 0:
			this.nItemIndex = 0;
			this.nOffset = 0;
			// A new list asks for at least 50 rows, or more if the caller asked for more.
			nSelCnt = (list.nListGetCount > GET_LIST_COUNT) ? list.nListGetCount
					: GET_LIST_COUNT;
			break;
			
		case 1:
			
			this.nItemIndex = list.GetCurrentItemIndex();

			int nBeforeListTotalCnt = list.GetBeforeListTotalCount();
			int nReadCnt = 0;

			Util.Log(String.format("this.nItemIndex = %d, nBeforeListTotalCnt = %d", this.nItemIndex, nBeforeListTotalCnt));
			// Near the top the window starts at 0; near the bottom it ends at the last row;
			// otherwise it centres on the item. Example with 30 rows and index 20: 20 - 25 = -5,
			// clamped to 0, count 30.
			if ( this.nItemIndex < ROW_COUNT_OF_DISPLAY ) {
				this.nOffset = 0;
			} else if (this.nItemIndex >= nBeforeListTotalCnt - ROW_COUNT_OF_DISPLAY) { //아래
				this.nOffset = nBeforeListTotalCnt - GET_LIST_COUNT;
			} else {
				this.nOffset = this.nItemIndex - GET_LIST_COUNT / 2;
			}

			if (this.nOffset < 0)
				this.nOffset = 0;

			nReadCnt = (nBeforeListTotalCnt < GET_LIST_COUNT) ? nBeforeListTotalCnt : GET_LIST_COUNT;
			if( this.nOffset + nReadCnt > nBeforeListTotalCnt ) {
				nReadCnt = nBeforeListTotalCnt - this.nOffset;
			}

			nSelCnt = nReadCnt;

			break;
			
		case 3:
			
			this.nItemIndex = list.nCurrentItemIndex;

			Util.Log(String.format("this.nItemIndex = %d", this.nItemIndex));
			if ( this.nItemIndex < ROW_COUNT_OF_DISPLAY ) {
				this.nOffset = 0;
			} else if (this.nItemIndex >= list.nListTotalCount - ROW_COUNT_OF_DISPLAY ) {
				this.nOffset = list.nListTotalCount - GET_LIST_COUNT;
			} else {
				this.nOffset = this.nItemIndex - GET_LIST_COUNT / 2;
			}

			if (this.nOffset < 0)
				this.nOffset = 0;

			nSelCnt = (list.nListTotalCount < GET_LIST_COUNT) ? list.nListTotalCount : GET_LIST_COUNT;
			if( this.nOffset + nSelCnt > list.nListTotalCount ) {
				nSelCnt = list.nListTotalCount - this.nOffset;
			}
			// When the window starts at 0, the count goes back to the full 50 even for a shorter
			// list.
			if( this.nOffset == 0 )
				nSelCnt = GET_LIST_COUNT;
			break;
		}

		Util.Log(String.format("nOffset = %d, nSelCnt = %d", this.nOffset,
				nSelCnt));

		list.nStartIndex = this.nOffset;
		list.nListGetCount = nSelCnt;

		Util.Log("OBrowserMenuBaseActivity::SetSelectCondition() - end");
	}

	/**
	 * Chooses the first visible row so that nItemIndex shows up in the view, and returns the
	 * resulting first view position. Example: offset 95 with 50 rows gives last index 144 and
	 * last-page start 138; index 120 gives start 117 (120 - 7/2), so the focus is 3 rows down. It
	 * returns 0 early during a configuration change, for an empty result, or when arr starts with
	 * nNo -2.
	 */
	public int ShowBrowserlist(SNP2_ITEM_LIST list) {
		if( ((BrowserMenuBaseActivity)ubActivity).isConfigurationChanged )
			return 0;

		if ( list.rows.size() == 0)
		{
			Util.Log("list.rows.size() == 0 then ShowBrowserlist() pass!!");
			return 0;
		}

		
		// Reading arr.get(0) needs arr to be non-empty; the check above only guards list.rows.
		Util.Log("#### ubActivity.arr.get(0).nNo = " + ubActivity.arr.get(0).nNo );
		if( ubActivity.arr.get(0).nNo == -2 )
			return 0;

		int nLastItemIndex;
		int nStartIndexOfLastPage;
		int nStartIndexOfFirst;
		int nStartNo;
		int nFocusedIndex;

		nLastItemIndex = this.nOffset + list.rows.size() - 1;
		// Page 906 shifts the last index by four, the same four-row shift LoadMoreListItems uses.
		if( this.ubActivity.nPageDetail == 906 )
		{
			nLastItemIndex = nLastItemIndex + 4;
		}
		
		nStartIndexOfLastPage = nLastItemIndex - ROW_COUNT_OF_DISPLAY + 1;

		nStartIndexOfFirst = 0;

		Util.Log(String.format("nLastItemIndex = %d, nStartIndexOfLastPage = %d", nLastItemIndex, nStartIndexOfLastPage));
		if (this.nItemIndex < ROW_COUNT_OF_DISPLAY) {
			nStartNo = 0;
		} else if (this.nItemIndex < nStartIndexOfLastPage) {
			nStartNo = this.nItemIndex - ROW_COUNT_OF_DISPLAY/2;
		} else {
			nStartNo = nStartIndexOfLastPage;
		}

		// At the top, start from the "Play All Now" row (-1) when there is one, so it stays
		// visible.
		if (nStartNo <= 0) {
			if( ubActivity.arr.get(0).nNo == -1) { // Play All Now
				nStartNo = -1;
			} else {
				nStartNo = 0;
			}
		}
		
		nStartIndexOfFirst = nStartNo;

		nFocusedIndex = this.nItemIndex - nStartNo;

		Util.Log(String.format("*--- nItemIndex = %d, nStartNo = %d, nFocusedIndex = %d", this.nItemIndex, nStartNo, nFocusedIndex ));

		// Matches by server index nNo, not by position, because dividers and the Play All row make
		// the two differ. If nothing matches, the first view item stays as it was.
		for (int ii = 0; ii < ubActivity.arr.size(); ii++) {
			if (ubActivity.arr.get(ii).nNo == nStartIndexOfFirst) {
				ubActivity.setFirstViewItem(ii);
				break;
			}
		}

		return ubActivity.GetFirstViewItem();
	}
	
	/**
	 * Puts the service name in the title bar, adding the playing source when that service is the
	 * one playing. A search in another service (list 2) wins first; then not playing, or browsing
	 * a service other than the playing one, shows only the browsed service's name. Example result:
	 * service name, then " • ", then the location name.
	 */
	public void SetTopTitle() {
		Util.Log("OBrowserMenuBaseActivity::SetTopTitle()");

		Util.Log("*--- pMain.nSearchCategory = " + pMain.nSearchCategory);
		Util.Log("*--- pMain.pList.nListNo = " + pMain.pList.nListNo);
		Util.Log("*--- pMain.g_trackInfo.statInfo.nMusicServiceType = " + pMain.g_trackInfo.statInfo.nMusicServiceType);
		
		if (pMain.nSearchCategory != 0
				&& pMain.pList.nListNo == 2
				&& pMain.nSearchCategory != pMain.g_trackInfo.statInfo.nMusicServiceType ) {
			ubActivity.setDevName(GetServiceName(pMain.nSearchCategory));
			return;
		}

		if (pMain.bIsPlaying() == false) {
			ubActivity.setDevName(GetServiceName(pMain.nCurrentCategory));
			return;
		}

		if (pMain.nCurrentCategory != pMain.g_trackInfo.statInfo.nMusicServiceType) {
			ubActivity.setDevName(GetServiceName(pMain.nCurrentCategory));
			return;
		}
		
		Util.Log("*--- this.pMain.g_statInfo.nMusicServiceType = " + pMain.g_statInfo.nMusicServiceType);
		Util.Log("*--- this.pMain.g_trackInfo.statInfo.nMusicServiceType = " + pMain.g_trackInfo.statInfo.nMusicServiceType);
		
		SNP2_STATUS_INFO_MYM statusInfoMym = null;
		SNP2_STATUS_INFO_RHA statusInfoRhap = null;
		SNP2_STATUS_INFO_DEZ statusInfoDeezer = null;
		
		String title = GetServiceName(pMain.g_trackInfo.statInfo.nMusicServiceType);
		
		// The cast of authDatas in each case depends on nMusicServiceType matching that status
		// class; a mismatch throws ClassCastException.
		switch( pMain.g_trackInfo.statInfo.nMusicServiceType ) {
		
		case 1:
			statusInfoMym = (SNP2_STATUS_INFO_MYM)pMain.g_trackInfo.statInfo.authDatas;
			
			if( statusInfoMym.nPlaylistId != 0 ) {
				title = String.format("%s • %s", title, statusInfoMym.strPlaylistName );
			}
			break;
			
		case 2:
			title = String.format("%s • %s", title, pMain.g_trackInfo.statInfo.strLocName );
			
			break;
			
		case 3:
			statusInfoRhap = (SNP2_STATUS_INFO_RHA)pMain.g_trackInfo.statInfo.authDatas;
			
			switch( statusInfoRhap.NowPlayingPlayType ) {
			case 1:
				title = String.format("%s • %s", title, pMain.g_trackInfo.statInfo.strLocName );
				break;
				
			case 2:
				title = String.format("%s • %s playlist", title, pMain.g_trackInfo.statInfo.strLocName );
				break;
				
			}
			
			break;
			
		case 4:
			title = String.format("%s • %s", title, pMain.g_trackInfo.statInfo.strLocName );
			break;
			
		case 5:
			if( pMain.g_trackInfo.statInfo.NowPlayingModeType == 0 ) {
				title = String.format("%s • %s", title, ((SNP2_STATUS_INFO_VTU)pMain.g_statInfo.authDatas).strStationName );
			}
			break;
			
		case 6:
			title = String.format("%s • %s", title, pMain.g_trackInfo.statInfo.strLocName );
			break;
			
		case 7:
			// For Deezer, an empty location name leaves the bare service name; play type 2 adds "
			// playlist".
			if( pMain.g_trackInfo.statInfo.strLocName.length() == 0 )
				break;
			
			statusInfoDeezer = (SNP2_STATUS_INFO_DEZ)pMain.g_trackInfo.statInfo.authDatas;
			
			switch( statusInfoDeezer.NowPlayingPlayType ) {
			case 2:
				title = String.format("%s • %s playlist", title, pMain.g_trackInfo.statInfo.strLocName );
				break;
			default:
				title = String.format("%s • %s", title, pMain.g_trackInfo.statInfo.strLocName );
				break;
			}
			break;
			
		}
		
		ubActivity.setDevName(title);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Jumps the list to the first row of the touched letter. Network and image work stop, a worker
	 * fetches a window around that row, and the waiting overlay shows until the worker ends.
	 */
	public void TouchUpAlphaIndex( final char ch )
	{
		Util.Log("---");
		Util.Log(String.format( "OBrowserMenuBaseActivity::TouchUpAlphaIndex(%s), %d", ch, (int)ch));
		Util.Log("---");
		
		pMain.playBeep();
		
		pMain.StopTCPCmd();
		stopImageDownloadThread();

		this.thTCPCmd = new Thread(new Runnable() {
			public void run() {
				try {
					int nIndex = 0;
					
					// Entry 0 of the count table decides the layout. When it is non-zero: '+' maps
					// to 0, '#' to 1, 'A' to 2 and so on, '*' to 28. When it is zero: 'A' maps to
					// 0, '#' to 26, '+' to 27. Any other character goes through the letter
					// formula.
					if( pMain.pList.arrAlphaIndexCharsCnt.get(0) != 0 ) {
						if (ch == '#')
							nIndex = 1;
						else if (ch == '+')
							nIndex = 0;
						else if (ch == '*')
							nIndex = 28;
						else
							nIndex = (ch - 'A') + 1 + 1;
					} else {
						if( ch == '#' ) {
							nIndex = 26;
						} else if ( ch == '+' ) {
							nIndex = 27;
						} else {
							nIndex = (int)ch - (int)'A';
						}
					}
					
					Util.Log("nIndex = " + nIndex );
					
					// The target row is the sum of counts at table positions 1 to nIndex. For
					// example, with a zero first entry, 'C' gives nIndex 2 and adds entries 1 and
					// 2.
					nItemIndex = 0;
					for( int ii=0;ii<nIndex;ii++)
					{
						nItemIndex += pMain.pList.arrAlphaIndexCharsCnt.get(ii+1);
					}
					
					Util.Log("nItemIndex = " + nItemIndex );
					
					int nSelCnt = GET_LIST_COUNT;

					// The same window rule as SetSelectCondition type 3, but without the reset to
					// 50 when the offset is 0.
					if ( nItemIndex < ROW_COUNT_OF_DISPLAY ) {
						nOffset = 0;
					} else if (nItemIndex >= pMain.pList.nListTotalCount - ROW_COUNT_OF_DISPLAY) { //아래
						nOffset = pMain.pList.nListTotalCount - GET_LIST_COUNT;
					} else {
						nOffset = nItemIndex - GET_LIST_COUNT / 2;
					}

					if (nOffset < 0)
						nOffset = 0;

					nSelCnt = (pMain.pList.nListTotalCount < GET_LIST_COUNT) ? pMain.pList.nListTotalCount : GET_LIST_COUNT;
					if( nOffset + nSelCnt > pMain.pList.nListTotalCount ) {
						nSelCnt = pMain.pList.nListTotalCount - nOffset;
					}

					Util.Log(String.format("@@@----- nOffset = %d, nSelCnt = %d", nOffset, nSelCnt));
					
					
					searchAndUpdateUI(nOffset, nSelCnt, 6);
					
					// Posted after the update that searchAndUpdateUI queued, so ShowBrowserlist
					// runs on the UI thread after the new rows are in arr.
					ubActivity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							ShowBrowserlist(pMain.pList);
						}
					});
					
					Thread.sleep(300);
				} catch (Exception e) {
					Util.Log("OBrowserMenuBaseActivity::TouchUpAlphaIndex() Error : " + e );
				} finally {
					// Always hides the waiting overlay. When the top page is the image list, it
					// also restarts image downloads from the new first visible row, after the stop
					// done before the fetch.
					ubActivity.HideWaiting();
					
					if( pMain.toposActivity instanceof OBrowserMenuImgOneTextActivity ) {
						((OBrowserMenuImgOneTextActivity)pMain.toposActivity).startImageDownloadThread();
	
						((OBrowserMenuImgOneTextActivity)pMain.toposActivity).m_nStartPos = ubActivity.GetFirstViewItem();
					}
				}
			}
		});
		
		ubActivity.ShowWaiting();
		thTCPCmd.start();
	}
	
	/**
	 * Sets up pMain.pList for the add-to-playlist page (212) from the chosen item. The list type
	 * and source item ID depend on the current page, and on page 204 on which entry was selected.
	 * Pages not listed keep the list type and item ID they had before.
	 */
	public void ShowCreatePlaylistpage(ClassSNP2BrowserInfo item) 
	{
		pMain.pList.nTopListItemNo = 3;
		pMain.pList.nSelectType = 0;
		pMain.pList.strLeftTitle = item.strValue;
		pMain.pList.nCurrentItemIndex = item.nNo;

		switch (ubActivity.nPageDetail) {
		
		case 202:
		case 205:
		case 215:
		case 217: {
			pMain.pList.strGetItemId = item.strItemId;
			pMain.pList.btListType = 1;
			break;
		}

		case 204: {
			Util.Log("Clicked item no = " + pMain.SelectedInfo.nNo);

			switch (pMain.SelectedInfo.nNo) {
			case 1:
				pMain.pList.strGetItemId = item.strItemId;
				pMain.pList.btListType = 5;
				break;

			case 2:
				pMain.pList.strGetItemId = item.strItemId;
				pMain.pList.btListType = 6;
				break;
			}
			
			break;
		}

		case 206:
		case 207:
		case 208:
		case 216:
		case 218: {
			pMain.pList.strGetItemId = item.strItemId;
			pMain.pList.btListType = 0;
			break;
		}

		case 210: {
			pMain.pList.strGetItemId = item.strItemId;
			pMain.pList.btListType = 3;
			break;
		}

		case 214: {
			pMain.pList.strGetItemId = item.strItemId;
			pMain.pList.btListType = 2;
			break;
		}
		}

		pMain.pList.nPageDetail = 212;
		pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
	}
	
	/**
	 * Opens the artist page (204). The artist ID and left title are picked using the current
	 * btListType, and only after that is btListType reset to 0, so the two steps must stay in this
	 * order.
	 */
	public void MoreFromArtist( ClassSNP2BrowserInfo item ) 
	{
		Util.Log("OBrowserMenuBaseActivity::MoreFromArtist() : " +
			pMain.pList.btListType);

		switch (pMain.pList.btListType) {
		case 0:
			pMain.pList.strArtistId = item.strItemId;
			pMain.pList.strLeftTitle = item.strValue;
			break;

		case 1:
			pMain.pList.strArtistId = pMain.pList.strArtistId;
			pMain.pList.strLeftTitle = pMain.pList.strArtistName;
			break;

		default:
			pMain.pList.strArtistId = item.strSubItemId;
			pMain.pList.strLeftTitle = item.strSubValue;
			break;
		}

		pMain.pList.strGetItemId = item.strItemId;

		pMain.pList.nCurrentItemIndex = 0;
		pMain.pList.nTopListItemNo = 0;
		pMain.pList.btListType = 0;
		pMain.pList.nSelectType = 0;

		pMain.pList.nPageDetail = 204;
		pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
	}
	
	/**
	 * Opens page 999 for the chosen Deezer item. Pages 907, 914 and 937 use list type 1; the other
	 * listed pages use 0; any other page keeps the earlier list type and item ID.
	 */
	public void ShowCreateDeezerPlaylistpage(ClassSNP2BrowserInfo item) 
	{
		pMain.pList.nSelectType = 0;
		pMain.pList.strLeftTitle = item.getStrValue();
		pMain.pList.nCurrentItemIndex = item.nNo;
		
			switch( ubActivity.nPageDetail )
			{
			case 937:
			case 907:
			case 914:
					
				pMain.pList.btListType = 1;
				pMain.pList.strGetItemId = item.strItemId;
				pMain.pList.strGetItemName = item.strValue;
				break;
				
			case 931:
			case 943:
				pMain.pList.btListType = 0;
				pMain.pList.strGetItemId = item.strItemId;
				pMain.pList.strGetItemName = item.getStrValue();
				break;
				
			case 906:
			case 908:
			case 903:
			case 920:
			case 925:
				pMain.pList.btListType = 0;
				pMain.pList.strGetItemId = item.strItemId;
				pMain.pList.strGetItemName = item.getStrValue();
				break;
				
			}
				
		pMain.pList.nPageDetail = 999;
		pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
	}
	
	/**
	 * Saves or removes the current artist (page 906) or album (page 908) in the Deezer library.
	 * The list type encodes the action: 1 or 3 for an artist, 2 or 4 for an album. Any other page
	 * throws. A failed call shows the network error notice; a successful one shows a 3-second
	 * confirmation.
	 */
	public void SetLibraryDeezer( boolean isSave ) throws Exception {
		String strToastMsg = "";
		Hashtable<String, Object> hash = null;
		SNP2_ITEM_LIST list = new SNP2_ITEM_LIST();
		
		switch( ubActivity.nPageDetail )
		{
		case 906:
			if( isSave == true )
			{
				list.btListType = 1;
				strToastMsg = "This Artist has been Added to your Deezer library.";
			}
			else
			{
				list.btListType = 3;
				strToastMsg = "This Artist has been Removed from your Deezer library.";
			}
			list.strGetItemId = pMain.pList.strArtistId;
			list.strGetItemName = pMain.pList.strArtistName;
			break;
		case 908:
			if( isSave == true )
			{
				list.btListType = 2;
				strToastMsg = "This Album has been Added to your Deezer library.";
			}
			else
			{
				list.btListType = 4;
				strToastMsg= "This Album has been Removed from your Deezer library.";
			}
			list.strAlbumId = pMain.pList.strAlbumId;
			list.strGetItemName = pMain.pList.strGetItemName;
			break;
			
		default:
			throw new Exception("This page should not use.");
		}
		
		this.pMain.m_msDeezerComm.SetLibrary(list);
		if( this.pMain.m_Ret.bIsError == true )
		{
			pMain.ShowNotiTCPRevError();
		}
		else
		{
			hash = new Hashtable<String, Object>();
			hash.put("nTimeOut", 3000);
			hash.put("notiType", 11);
			hash.put("title", "Confirmation");
			hash.put("content", strToastMsg);

			pMain.ShowNotiPage(hash);
		}
	}
}
