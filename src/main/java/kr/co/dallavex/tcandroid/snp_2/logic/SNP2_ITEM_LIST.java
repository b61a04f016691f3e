/*
 * Holds the state of a browsed, paged list plus a history of snapshots that lets the user step
 * back through earlier lists. Going in, AddHistory copies the current navigation fields into a new
 * History and appends it. Going back, setGobackData or GoBackPageNoSearch copies an entry's fields
 * back, and RemoveHistory pops the newest entry. SetLeftTitle and RemoveHistory use the newest
 * entry. Every other lookup picks the entry at nDepth - 2, clamped to 0, as the list one level up,
 * so nDepth and arrHistory must stay in step or ArrayList.get throws. The rows list is neither
 * saved nor restored by any history method.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

import java.util.ArrayList;

public class SNP2_ITEM_LIST
{
	/**
	 * Codes stored in nSelectType; nothing in this class reads nSelectType, and clear() puts it
	 * back to SELECT_TYPE_GOIN.
	 */
	public final static int SELECT_TYPE_GOIN = 0;
	public final static int SELECT_TYPE_GOBACK = 1;
	public final static int SELECT_TYPE_GOBACK_FROM_NOWPLAYING = 3;
	public final static int SELECT_TYPE_ADDITEM_UP = 4;
	public final static int SELECT_TYPE_ADDITEM_DOWN = 5;
	public final static int SELECT_TYPE_INSERT_ITEM = 6;

	public int nSelectType = SELECT_TYPE_GOIN;
	
	/**
	 * Current list depth; each nDepth - 2 lookup turns it into a history index, so depth 3 reads
	 * entry 1 while depths 0, 1 and 2 all read entry 0.
	 */
	public int nDepth = 0;
	public int nStartIndex = 0;
	/**
	 * Reset to 30 by clear(); neither this nor nStartIndex is part of a History snapshot, so going
	 * back does not restore them.
	 */
	public int nListGetCount = 30;
	
	/**
	 * Starts as "0", and both clear() and History use the same default.
	 */
	public String strGetItemId = "0";
	public String strGetItemName = "";
	public int nCurrentItemIndex = 0;
	/**
	 * Saved by AddHistory but read back only through GetBeforeListTotalCount; setGobackData and
	 * getBeforeListData do not copy it.
	 */
	public int nListTotalCount = 0;
	public int nListCount = 0;
	/**
	 * Starts at 50, the same value GetBeforePageDetail returns when there is no history, but
	 * clear() sets it to 0.
	 */
	public int nPageDetail = 50;
	public byte btListType = 0;
	
	public String strStorageDeviceId = "";
	public String strParentItemId = "";
	public byte btSortType = 0;
	public String strSearchKeyword = "";
	public byte btCreateNewStationListType = 0;// WIM
	public byte btCreateNewStationListTypeRes = 0;// WIM
	public int nArtistCnt = 0;
	public byte btFlingSearchType = 0;
	public int nArtistId = 0;// MYM
	public int nAlbumId = 0;//MYM
	public int nGenreId = 0;//MYM
	public int nComposerId = 0;//MYM
	public int nPlaylistId = 0;//MYM
	public byte btAlphaIndexFlag = 0;			// R->F 또는 R<-F 시 사용함
	public String strAlphaIndexChars = "";		// DIC 다음 리스트의 알파벳 인덱스 문자들
	/**
	 * Not part of History, so only clear() empties it and going back leaves its contents as they
	 * were.
	 */
	public ArrayList<Integer> arrAlphaIndexCharsCnt = new ArrayList<Integer>();
	public byte btAddPlaylistType = 0;// MYM
	/**
	 * Defaults to 5, travels with each snapshot in both directions, and clear() sets it back to 5.
	 */
	public int nGoBackPage = 5;// MYM
	public byte btPlaylistType = 0;// MYM
	public String strArtworkURL = "";// MYM
	public String strArtistId = "";// MYM
	public String strArtistName = "";// MYM
	public String strAlbumId = "";// MYM
	public String strPlaylistId = "";// MYM
	public String strGenreId = "";// MYM
	/**
	 * Saved with each snapshot and read back for the parent list by GetBeforenTopListItemNo.
	 */
	public int nTopListItemNo = 0;
	
	//DEZ
	public byte btkeepPlayType = 0;
	public String strStationId = "";
	public String strTitleLocation = "";
	public String strStationName = "";
	public String strSelectedItemUrl = "";
	public String strSelectedItemBackupUrl = "";
	public String strShowOnDemandId = "";
	public String strShowOnDemandName = "";
	public String strStreamStation = "";
	public String strStreamLogo = "";
	public String strStreamURL = "";
	public String strStreamMime = "";
	public String strStreamQuality = "";
	public String strShowEpisodeId = "";
	public String strShowEpisodeName = "";
	public int nSubListType = -1;
	public String strStationInfo = "";
	
	//SIR
	public String strShowName = "";
	public byte btFavoSortType = 0;
	public String strShowId = "";
	public String strChannelId = "";
	public String strAccessControlKey = "";
	
	// PAN
	public byte btShowListType = 0;
	public int nNumberOfFans = 0;
	public byte btIsExistInMyLibrary = 0;	
	public byte btAlbumtype = 0;
	public String strPlaylistName = "";
	public String strCreatorId = "";
	public String strCreatorName = "";
	public String strParentItemName = "";
	public boolean bIsAnotherUser = false;
	
	// DEZ ON-DEMAND
	public String strTopTitle = "";
	public String strLeftTitle = "";
	
	// PC
	public String strPCUserName = "";
	public String strPCPassword = "";
	public String strFolderName = "";
	
	
	// POP-UP
	public int nTemp = 0;
	
	/**
	 * Items of the list now shown; emptied by clear() and untouched by every history method.
	 */
	public ArrayList<SNP2_ITEM> rows = new ArrayList<SNP2_ITEM>();
	/**
	 * Oldest snapshot first; AddHistory appends, and RemoveHistory, called by both go-back
	 * helpers, drops the last entry.
	 */
	public ArrayList<History> arrHistory = new ArrayList<SNP2_ITEM_LIST.History>();
	
	/**
	 * Neither clear() nor any history method touches these, so they keep their values across a
	 * reset.
	 */
	public int nListNo = 0;
	public int nBeforeListNo = 0;

	/**
	 * Snapshots the navigation fields listed below into a new History, appends it, then lets
	 * UpdateCurrentItemIndex write nCurrentItemIndex into the parent entry. Fields outside this
	 * list, such as rows, nStartIndex, nSubListType, the on-demand and the stream fields, are not
	 * saved. Because History is an inner class, the new instance is bound to this list.
	 */
	public void AddHistory()
	{
		Util.Log("AddHistory()-----------------------------");
		History his = new History();
		his.nDepth = nDepth;
		his.strGetItemId = strGetItemId;
		his.strGetItemName = strGetItemName;
		his.nCurrentItemIndex = nCurrentItemIndex;
		his.nListTotalCount = nListTotalCount;
		his.nPageDetail = nPageDetail;
		Util.Log(String.format("his.nDepth = %d", his.nDepth));
		Util.Log(String.format("his.nCurrentItemIndex = %d", his.nCurrentItemIndex));
		Util.Log(String.format("his.nListTotalCount = %d", his.nListTotalCount));
		Util.Log(String.format("his.nPageDetail = %d", his.nPageDetail));
		his.btListType = btListType;
		his.strStorageDeviceId = strStorageDeviceId;
		his.strParentItemId = strParentItemId;
		Util.Log(String.format("his.btListType = %d", his.btListType));
		his.btSortType = btSortType;
		his.strSearchKeyword = strSearchKeyword;
		his.btCreateNewStationListType = btCreateNewStationListType;
		his.btCreateNewStationListTypeRes = btCreateNewStationListTypeRes;
		his.nArtistCnt = nArtistCnt;
		his.btFlingSearchType = btFlingSearchType;
		his.nArtistId = nArtistId;
		his.nAlbumId = nAlbumId;
		his.nGenreId = nGenreId;
		his.nComposerId = nComposerId;
		his.nPlaylistId = nPlaylistId;
		his.btAlphaIndexFlag = btAlphaIndexFlag;
		his.strAlphaIndexChars = strAlphaIndexChars;
		his.btAddPlaylistType = btAddPlaylistType;
		his.btPlaylistType = btPlaylistType;
		his.strArtistId = strArtistId;
		his.strArtistName = strArtistName;
		his.strAlbumId = strAlbumId;
		his.strPlaylistId = strPlaylistId;
		his.strGenreId = strGenreId;
		his.nTopListItemNo = nTopListItemNo;
		his.btkeepPlayType = btkeepPlayType;
		
		// topleft 의 상위 타이틀을 결정한다.
		his.strTopTitle = strTopTitle;
		his.strLeftTitle = strLeftTitle;
		
		his.strStationId = strStationId;
		his.strTitleLocation = strTitleLocation;
		his.strStationName = strStationName;
		his.strSelectedItemUrl = strSelectedItemUrl;
		his.strSelectedItemBackupUrl = strSelectedItemBackupUrl;
		his.btShowListType = btShowListType;
		his.nNumberOfFans = nNumberOfFans;
		his.btIsExistInMyLibrary =btIsExistInMyLibrary;
		his.btAlbumtype = btAlbumtype;
		his.strPlaylistName = strPlaylistName;
		his.strCreatorId = strCreatorId;
		his.strCreatorName = strCreatorName;
		his.strParentItemName = strParentItemName;
		his.bIsAnotherUser = bIsAnotherUser;
		his.nGoBackPage = nGoBackPage;
		
		// Appending before UpdateCurrentItemIndex runs means entry 0 always exists there; a deeper
		// nDepth still needs at least nDepth - 1 entries.
		arrHistory.add(his);

		// add history 시에, 상위 list 의 현재 index 도 함께 update
		UpdateCurrentItemIndex();
		
		Util.Log("AddHistory()----------------------------- end");
	}
	
	/**
	 * Overwrites nCurrentItemIndex in the parent entry, for example entry 2 when nDepth is 4. With
	 * no history, or an index past the end, ArrayList.get throws IndexOutOfBoundsException.
	 */
	public void UpdateCurrentItemIndex()
	{
		// add history 시, 상위 depth의 현재 index 를 최신화 해준다.
		int nIndex = nDepth - 2;
		// Depths 0 and 1 give a negative index, and clamping sends both to entry 0.
		if (nIndex < 0)
		{
			nIndex = 0;
		}
		History his = arrHistory.get(nIndex);
		his.nCurrentItemIndex = nCurrentItemIndex;
		
		Util.Log("상위 depth의 nCurrentItemIndex = " + his.nCurrentItemIndex);
	}

	/**
	 * Pops the newest entry without copying anything back. On an empty list, size() - 1 is -1 and
	 * remove throws IndexOutOfBoundsException, so a push must come first.
	 */
	public void RemoveHistory()
	{
		Util.Log("RemoveHistory()-----------------------------");
		
		Util.Log("before History Cnt = " + arrHistory.size());
		arrHistory.remove(arrHistory.size() - 1);
		Util.Log("current History Cnt = " + arrHistory.size());
		
		Util.Log("RemoveHistory()----------------------------- end");
	}

	/**
	 * Writes the current strLeftTitle into the newest entry rather than the nDepth - 2 one; throws
	 * when the history is empty.
	 */
	public void SetLeftTitle()
	{
		int nIndex = arrHistory.size() - 1;
		History his = arrHistory.get(nIndex);
		his.strLeftTitle = strLeftTitle;
	}
	
	/**
	 * Restores this list's navigation fields from the parent entry but neither pops it nor touches
	 * rows. nListTotalCount is not restored, and neither is any field AddHistory never saves.
	 */
	public void setGobackData()// 이전화면 정보들을 추출.
	{
		int nIndex = nDepth - 2;
		if (nIndex < 0)
		{
			nIndex = 0;
		}
		History his = arrHistory.get(nIndex);
		
		// An entry saved at depth 3 leaves nDepth at 2; the nDepth++ in GoBackPageNoSearch lifts
		// it back to the saved depth.
		nDepth = his.nDepth - 1;
		strGetItemId = his.strGetItemId;
		strGetItemName = his.strGetItemName;
		nCurrentItemIndex = his.nCurrentItemIndex;
		nPageDetail = his.nPageDetail;
		btListType = his.btListType;
		strStorageDeviceId = his.strStorageDeviceId;
		strParentItemId = his.strParentItemId;
		btSortType = his.btSortType;
		strSearchKeyword = his.strSearchKeyword;
		btCreateNewStationListType = his.btCreateNewStationListType;
		btCreateNewStationListTypeRes = his.btCreateNewStationListTypeRes;
		nArtistCnt = his.nArtistCnt;
		btFlingSearchType = his.btFlingSearchType;
		nArtistId = his.nArtistId;
		nAlbumId = his.nAlbumId;
		nGenreId = his.nGenreId;
		nComposerId = his.nComposerId;
		nPlaylistId = his.nPlaylistId;
		btAlphaIndexFlag = his.btAlphaIndexFlag;
		strAlphaIndexChars = his.strAlphaIndexChars;
		btAddPlaylistType = his.btAddPlaylistType;
		btPlaylistType = his.btPlaylistType;
		strArtistId = his.strArtistId;
		strArtistName = his.strArtistName;
		strAlbumId = his.strAlbumId;
		strPlaylistId = his.strPlaylistId;
		strGenreId = his.strGenreId;
		nTopListItemNo = his.nTopListItemNo;
		btkeepPlayType = his.btkeepPlayType;
		strStationId = his.strStationId;
		strTitleLocation = his.strTitleLocation;
		strStationName = his.strStationName;
		strSelectedItemUrl = his.strSelectedItemUrl;
		strSelectedItemBackupUrl = his.strSelectedItemBackupUrl;
		btShowListType = his.btShowListType;
		nNumberOfFans = his.nNumberOfFans;
		btIsExistInMyLibrary = his.btIsExistInMyLibrary;
		btAlbumtype = his.btAlbumtype;
		strPlaylistName = his.strPlaylistName;
		strCreatorId = his.strCreatorId;
		strCreatorName = his.strCreatorName;
		strParentItemName = his.strParentItemName;
		bIsAnotherUser = his.bIsAnotherUser;
		
		strTopTitle = his.strTopTitle;
		strLeftTitle = his.strLeftTitle;
		
		nGoBackPage = his.nGoBackPage;
		
	}
	
	/**
	 * Same copy as setGobackData, but into the caller's History, leaving this object unchanged.
	 * History is an inner class, so the argument has to be created through an instance, as
	 * list.new History(). The argument's nListTotalCount keeps whatever it held before.
	 */
	public void getBeforeListData(History history)
	{
		int nIndex = nDepth - 2;
		if (nIndex < 0)
		{
			nIndex = 0;
		}
		History his = arrHistory.get(nIndex);
		
		// Saved depth minus one, as in setGobackData.
		history.nDepth = his.nDepth - 1;
		history.strGetItemId = his.strGetItemId;
		history.strGetItemName = his.strGetItemName;
		history.nCurrentItemIndex = his.nCurrentItemIndex;
		history.nPageDetail = his.nPageDetail;
		history.btListType = his.btListType;
		history.strStorageDeviceId = his.strStorageDeviceId;
		history.strParentItemId = his.strParentItemId;
		history.btSortType = his.btSortType;
		history.strSearchKeyword = his.strSearchKeyword;
		history.btCreateNewStationListType = his.btCreateNewStationListType;
		history.btCreateNewStationListTypeRes = his.btCreateNewStationListTypeRes;
		history.nArtistCnt = his.nArtistCnt;
		history.btFlingSearchType = his.btFlingSearchType;
		history.nArtistId = his.nArtistId;
		history.nAlbumId = his.nAlbumId;
		history.nGenreId = his.nGenreId;
		history.nComposerId = his.nComposerId;
		history.nPlaylistId = his.nPlaylistId;
		history.btAlphaIndexFlag = his.btAlphaIndexFlag;
		history.strAlphaIndexChars = his.strAlphaIndexChars;
		history.btAddPlaylistType = his.btAddPlaylistType;
		history.btPlaylistType = his.btPlaylistType;
		history.strArtistId = his.strArtistId;
		history.strArtistName = his.strArtistName;
		history.strAlbumId = his.strAlbumId;
		history.strPlaylistId = his.strPlaylistId;
		history.strGenreId = his.strGenreId;
		history.nTopListItemNo = his.nTopListItemNo;
		history.btkeepPlayType = his.btkeepPlayType;
		
		history.strStationId = his.strStationId;
		history.strTitleLocation = his.strTitleLocation;
		history.strStationName = his.strStationName;
		history.strSelectedItemUrl = his.strSelectedItemUrl;
		history.strSelectedItemBackupUrl = his.strSelectedItemBackupUrl;
		history.btShowListType = his.btShowListType;
		history.nNumberOfFans = his.nNumberOfFans;
		history.btIsExistInMyLibrary = his.btIsExistInMyLibrary;
		history.btAlbumtype = his.btAlbumtype;
		history.strPlaylistName = his.strPlaylistName;
		history.strCreatorId = his.strCreatorId;
		history.strCreatorName = his.strCreatorName;
		history.strParentItemName = his.strParentItemName;
		history.bIsAnotherUser = his.bIsAnotherUser;
		
		history.strTopTitle = his.strTopTitle;
		history.strLeftTitle = his.strLeftTitle;
		
		history.nGoBackPage = his.nGoBackPage;
	}
	
	/**
	 * Returns the item index last written to the parent entry by UpdateCurrentItemIndex.
	 */
	public int GetCurrentItemIndex()
	{
		// Empty history returns 0 before any lookup; a non-empty list shorter than nDepth - 1
		// still makes get throw.
		if (arrHistory.size() == 0)
		{
			return 0;
		}
		
		
		int nIndex = nDepth - 2;
		if (nIndex < 0)
		{
			nIndex = 0;
		}
		History his = arrHistory.get(nIndex);
		
		return his.nCurrentItemIndex;
	}
	
	/**
	 * 현재 depth 의 상위 depth 의 총 리스트 갯수를 가져온다.
	 */
	public int GetBeforeListTotalCount()
	{
		// Returns the total AddHistory stored for the parent list, or 0 with no history; no other
		// method reads the saved total.
		if (arrHistory.size() == 0)
		{
			return 0;
		}
		
		
		int nIndex = nDepth - 2;
		if (nIndex < 0)
		{
			nIndex = 0;
		}
		History his = arrHistory.get(nIndex);
		
		return his.nListTotalCount;
	}
	
	/**
	 * 현재 depth 의 상위 depth가 가지고 있는 listview 의 top item no 값을 리턴한다.
	 */
	public int GetBeforenTopListItemNo() {
		// Empty history gives 0; otherwise this is the nTopListItemNo that was current when the
		// parent list was pushed.
		if(arrHistory.size() == 0) {
			return 0;
		}
		
		int temp = nDepth - 2;
		if(temp < 0) {
			temp = 0;
		}
		
		History his = arrHistory.get(temp);
		Util.Log("GetBeforenTopListItemNo() - " + his.nTopListItemNo);
		
		return his.nTopListItemNo;
	}
	
	/**
	 *  @description : item list 에서 스크롤 할 때 nPageDetail 변수는 paging 을 결정짓는 하나의 요인이 된다.
	 *  nPageDetail는 history 에 기록: 따라서 해당 history of list 로 돌아왔을 때, 이전 list 의 nPageDetail 값을 참고하여
	 *  이전 list > current list 로 넘어갈 수 있도록 한다.
	 */
	public int GetBeforePageDetail()
	{
		Util.Log("GetBeforePageDetail()-----------------------------");
		Util.Log("arrHistory.size() = " + arrHistory.size());
		// The fallback of 50 matches the starting nPageDetail of both this class and History.
		if (arrHistory.size() == 0)
		{
			Util.Log("@@ his.nPageDetail = " + String.format("%d", 50));
			return 50;
		}

		int nIndex = nDepth - 2;
		if (nIndex < 0)
		{
			nIndex = 0;
		}
		History his = arrHistory.get(nIndex);

		Util.Log("his.nDepth = " + String.format("%d", his.nDepth));
		Util.Log("his.nCurrentItemIndex = " + String.format("%d", his.nCurrentItemIndex));
		Util.Log("his.nListTotalCount = " + String.format("%d", his.nListTotalCount));
		Util.Log("his.btListType = " + String.format("%d", his.btListType));
		Util.Log("his.nPageDetail = " + String.format("%d", his.nPageDetail));
		Util.Log("GetBeforePageDetail()----------------------------- end");
		return his.nPageDetail;
	}

	/**
	 * Puts the navigation state back to defaults and empties rows, arrAlphaIndexCharsCnt and
	 * arrHistory. After it, the Get lookups return their empty-history fallbacks, while
	 * setGobackData, getBeforeListData and SetLeftTitle throw. nPageDetail ends at 0, not the
	 * starting 50. nListNo, nBeforeListNo, nTemp and the PC, channel, stream and episode fields
	 * are not reset.
	 */
	public void clear()
	{
		nSelectType = SELECT_TYPE_GOIN;
		
		nDepth = 0;
		nStartIndex = 0;
		nListGetCount = 30;
		
		strGetItemId = "0";
		strGetItemName = "";
		nCurrentItemIndex = 0;
		nListTotalCount = 0;
		nListCount = 0;
		nPageDetail = 0;
		
		btListType = 0;
		
		strStorageDeviceId = "";
		strParentItemId = "";
		btSortType = 0;
		strSearchKeyword = "";
		
		btCreateNewStationListType = 0;
		btCreateNewStationListTypeRes = 0;
		nArtistCnt = 0;
		btFlingSearchType = 0;
		nArtistId = 0;
		nAlbumId = 0;
		nGenreId = 0;
		nComposerId = 0;
		nPlaylistId = 0;
		btAlphaIndexFlag = 0;
		strAlphaIndexChars = "";
		arrAlphaIndexCharsCnt.clear();
		btAddPlaylistType = 0;
		btPlaylistType = 0;
		strArtistId = "";
		strArtistName = "";
		strAlbumId = "";
		strPlaylistId = "";
		strGenreId = "";
		nTopListItemNo = 0;
		
		btkeepPlayType = 0;
		strStationId = "";
		strTitleLocation = "";
		strStationName = "";
		strSelectedItemUrl = "";
		strSelectedItemBackupUrl = "";
		strShowOnDemandId = "";
		strShowOnDemandName = "";
		
		nSubListType = -1;
		
		strStationInfo = "";
		strShowName = "";
		
		btShowListType = 0;
		nNumberOfFans = 0;
		btIsExistInMyLibrary = 0;
		btAlbumtype = 0;
		strPlaylistName = "";
		strCreatorId = "";
		strCreatorName = "";
		strParentItemName = "";
		bIsAnotherUser = false;
		
		// clear 할 때는 topleft 의 상위 타이틀을 지정하지 않음. (각 list access 시, 지정됨.)
		strTopTitle = "";
		strLeftTitle = "";
		
		rows.clear();
		arrHistory.clear();
		
		nGoBackPage = 5;
	}

	/**
	 * One list's navigation fields as captured by AddHistory. As a non-static inner class, each
	 * instance holds a reference to the SNP2_ITEM_LIST that made it. Its defaults of 50 for
	 * nPageDetail and 5 for nGoBackPage match the outer class's starting values.
	 */
	public class History
	{
		/**
		 * Depth at push time; both restore paths hand back this value minus one.
		 */
		public int nDepth = 0;
		public String strGetItemId = "0";
		public String strGetItemName = "";
		public int nCurrentItemIndex = 0;
		public int nListTotalCount = 0;
		public int nPageDetail = 50;

		public byte btListType = 0;

		public String strStorageDeviceId = "";
		public String strParentItemId = "";
		public byte btSortType = 0;
		public String strSearchKeyword = "";

		public byte btCreateNewStationListType = 0;
		public byte btCreateNewStationListTypeRes = 0;
		public int nArtistCnt = 0;
		public byte btFlingSearchType = 0;
		public int nArtistId = 0;
		public int nAlbumId = 0;
		public int nGenreId = 0;
		public int nComposerId = 0;
		public int nPlaylistId = 0;
		public byte btAlphaIndexFlag = 0;
		public String strAlphaIndexChars = "";
		public byte btAddPlaylistType = 0;
		public byte btPlaylistType = 0;
		public String strArtistId = "";// MYM
		public String strArtistName = "";// MYM
		public String strAlbumId = "";// MYM
		public String strPlaylistId = "";// MYM
		public String strGenreId = "";// MYM
		public int nTopListItemNo = 0;

		// DEZ
		public byte btkeepPlayType = 0;
		public String strTopTitle = "";
		public String strLeftTitle = "";
		public String strStationId = "";
		public String strTitleLocation = "";
		public String strStationName = "";
		public String strSelectedItemUrl = "";
		public String strSelectedItemBackupUrl = "";
		
		// PAN
		public byte btShowListType = 0;
		public int nNumberOfFans = 0;
		public byte btIsExistInMyLibrary = 0;
		
		public byte btAlbumtype = 0;
		public String strPlaylistName = "";
		public String strCreatorId = "";
		public String strCreatorName = "";
		public String strParentItemName = "";
		public boolean bIsAnotherUser = false;
		
		// pop up
		public int nGoBackPage = 5;
	}

	/**
	 * Full step back: restore from the parent entry, lift nDepth to the saved depth, then pop the
	 * newest entry. Trace: nDepth 3 reads entry 1; if it was saved at depth 2, setGobackData sets
	 * 1, the increment gives 2, and the history loses one entry. Needs non-empty history, since
	 * setGobackData and RemoveHistory both throw otherwise.
	 */
	public void GoBackPageNoSearch()
	{
		setGobackData();
		// Without this, nDepth would end one below the saved depth.
		nDepth++;

		// remove history
		RemoveHistory();
	}

	/**
	 * Drops one depth level and the newest snapshot without restoring any field, so nDepth 4
	 * becomes 3 while every other value stays; throws on empty history.
	 */
	public void CurrentPageRemoveHistory()
	{
		int nIndex = nDepth - 1;
		nDepth = nIndex;
		
		RemoveHistory();
	}
}
