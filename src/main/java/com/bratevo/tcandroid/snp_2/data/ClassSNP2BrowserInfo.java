/*
 * Mutable holder for one row of a browse list: display text, sub text, a bitmap, checked and
 * divider flags, and public fields for item, artwork, station, stream, show, episode and channel
 * data. Callers read and write the public fields directly as well as through the accessors, so
 * both paths share the same state.
 */
package com.bratevo.tcandroid.snp_2.data;

import android.graphics.Bitmap;

public class ClassSNP2BrowserInfo
{
	public String strValue = null;
	public String strSubValue = null;
	public Bitmap imgData = null;
	public boolean isChecked = false; 
	public boolean isDevider = false;
	public int nNo = 0;
	
	public boolean isPlayer = false;
	public String strItemId = null;
	public String strSubItemId = null;
	
	public boolean isTrack = false;
	public byte btArtworkType = 0;
	/**
	 * The station, stream, show and channel strings start as "" rather than null, so string calls
	 * and concatenation on an untouched row do not hit null; strValue, strSubValue, the item ids
	 * and the etc fields still start as null.
	 */
	public String strURL = "";
	public String strLocalPath = null;
	public int nLocalPath = -1;
	
	public String strStationId = "";
	public String strTitleLocation = "";
	public String strStationName = "";
	public String strLocation = "";
	public String strStreamStation = "";
	public String strStreamLogo = "";
	public String strStreamURL = "";
	public String strStreamMime = "";
	public String strStreamQuality = "";
	public String strShowOnDemandId = "";
	public String strShowOnDemandName = "";
	public String strShowEpisodeId = "";
	public String strShowEpisodeName = "";
	public String strChannelId = "";
	public String strChannelName = "";
	
	public byte btType = 0;
	public int nSubItemCnt = 0;
	
	public String strEtc1 = null;
	public String strEtc2 = null;
	public String strShowName = null;
	
	public int nCharNo = -1;
	public byte btIsReadable = 1;
	
	/**
	 * Returns strValue only while nCharNo keeps its default of -1; any other nCharNo returns
	 * strEtc1 instead. For example, with nCharNo set to 3, setStrValue("A") followed by
	 * getStrValue() still returns whatever strEtc1 holds.
	 */
	public String getStrValue()
	{
		if(nCharNo == -1)
			return strValue;
		else
			return strEtc1;
	}

	public void setStrValue(String strValue)
	{
		this.strValue = strValue;
	}

	public Bitmap getImgData()
	{
		return imgData;
	}

	public void setImgData(Bitmap imgData)
	{
		this.imgData = imgData;
	}

	public String getStrSubValue()
	{
		return strSubValue;
	}

	public void setStrSubValue(String strSubValue)
	{
		this.strSubValue = strSubValue;
	}

	public boolean isChecked()
	{
		return isChecked;
	}

	public void setChecked(boolean isChecked)
	{
		this.isChecked = isChecked;
	}

	public boolean isDevider()
	{
		return isDevider;
	}

	public void setDevider(boolean isDevider)
	{
		this.isDevider = isDevider;
	}
}
