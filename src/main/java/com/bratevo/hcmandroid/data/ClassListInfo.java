package com.bratevo.hcmandroid.data;

/**
 * Plain data holder for one list row, with fields set directly. Image and text fields start as
 * null. The settings strings start empty.
 */
public class ClassListInfo
{
	public int nId;
	public int nSurfIndex;
	public String strType;
	public String strKey;
	public String strStationName;
	public String strImageUrl = null;
	public String strBSURL;
	
	public String strFirstText = null;
	public String strSecondText = null;
	
	//ONE_OR_TWO_TEXT 타입일때 사용됨, bIndicator 참이면 두번째 텍스트 표시
	public boolean bIndicator = false;
	
	//TYPE_LIST_ITEM_ICON 일때만 사용, 
	//1이면 로컬에 저장된 그림에서 가져옴
	//아니면 입력된 값을 DeviceInterface 에서 가져와서 사용함.
	public int iconID = -1;

	//settings 에 설정값 저장될 변수들
	public String strBSMac = "";
	public String ssid = "";
	public int wps = 0;
	public int signal = 0;
	public int security = 0;
	
	public ClassListInfo()
	{
		super();
	}

}
