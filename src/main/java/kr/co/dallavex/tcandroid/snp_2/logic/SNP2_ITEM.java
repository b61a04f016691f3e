/*
 * Describes one row of a browsed list as public, mutable fields with no behavior of its own;
 * SNP2_ITEM_LIST keeps the current rows in its rows list. The ID and name strings at the top and
 * dateNtime start null. Every other string starts empty and numeric codes start at 0, except
 * nChartNo at -1 and btIsReadable at 1. A row can therefore be filled field by field, setting only
 * what applies to it.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

import com.bratevo.tcandroid.snp_2.data.DateAndTime;

public class SNP2_ITEM
{
	public int nNo;
	public String strItemId;
	public String strItemName;
	public String strParentItemId;
	public String strParentItemName;
	public String strURL = "";
	public byte btArtworkType = 0;
	public byte btDevideType = 0;
	public int nSubItemCnt = 0;
	public int nChartNo = -1;
	public byte btServiceType = 0;	
	public int nNowPlayingPlayMode = 0;
	public String strData = "";
	
	// STATION
	public String strStationId = "";
	
	// TITLE
	public String strShowName = "";
	public String strTitleLocation = "";
	public String strStationName = "";
	public String strLocation = "";
	
	// FIELD
	public String strStreamStation = "";
	public String strStreamLogo = "";
	public String strStreamURL = "";
	public String strStreamMime = "";
	public String strStreamQuality = "";
	
	// ON_DEMAND
	public String strShowOnDemandId = "";
	public String strShowOnDemandName = "";
	public String strShowEpisodeId = "";
	public String strShowEpisodeName = "";
	
	// SIR
	public String strChannelId = "";
	public String strChannelName = "";
	public String strCategoryId = "";
	public String strCategoryName = "";
	public boolean bEnable = true;

	public String strEtc1 = "";
	public String strEtc2 = "";
	
	// SIR
	public byte btStartNowAvailableType = 0;
	public long lStartTime = 0;								// utc_start
	public long lStartTimeWithTimeZone = 0;					// utc_start_with_timezone
	public String strStartTime = "";
	/**
	 * Starts null, unlike the other grouped string fields, so a reader has to check it before
	 * calling into it.
	 */
	public DateAndTime dateNtime = null;
	public byte btItemType = 0;
	public String strCDName = "";
	
	
	public boolean isDevider = false;
	public byte btIsReadable = 1;
}
