/*
 * Mutable holder for one settings row: text, password, an image, a time string with a start time,
 * a checked flag, a visibility flag, now-playing mode, station, stream and show details, and user
 * credentials. All fields are public and have no accessors.
 */
package com.bratevo.tcandroid.snp_2.data;

import android.graphics.Bitmap;

public class ClassSNP2SettingsInfo
{
	public String strValue = null;
	public String strSubValue = null;
	public String strPassword = null;
	public Bitmap imgData = null;

	public String strTime = null;
	public long lStartTime = 0;
	
	public boolean isChecked = false;
	/**
	 * Starts at -1 here, unlike the browse row's nNo, which starts at 0. bShow starts true, so a
	 * new row counts as visible until a caller clears it.
	 */
	public int nNo = -1;
	public String strItemId = null;
	public String strData = null;
	public boolean bShow = true;
	
	public int nNowPlayingPlayMode = 0;
	public String strStationId = "";
	public String strStationName = "";
	public String strLocation = "";
	public String strStreamStation = "";
	public String strStreamLogo = "";
	public String strStreamURL = "";
	public String strStreamMime = "";
	public String strStreamQuality = "";
	
	public String strShowName = "";
	public String strTitleLocation = "";
	public String strShowOnDemandId = "";
	public String strShowOnDemandName = "";
	public String strShowEpisodeId = "";
	public String strShowEpisodeName = "";
	
	public String strUserId = "";
	public String strUserPw = "";
}
