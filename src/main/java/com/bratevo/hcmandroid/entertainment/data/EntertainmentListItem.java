package com.bratevo.hcmandroid.entertainment.data;

/**
 * EntertainmentListItem의 데이터 구조체 
 */
public class EntertainmentListItem {
	/**
	 * nId -999 with an empty strImageName makes the adapter show the bundled events image.
	 */
	public int nId;
	public int nDeviceId;
	public String strImageName;
	public String strImagePath;
	public String strText;
	
	//리스트 내에 Image의 Height.
	public int listIconHeight;
}
