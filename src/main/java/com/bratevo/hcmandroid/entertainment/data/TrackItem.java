package com.bratevo.hcmandroid.entertainment.data;

/**
 * Track list의 item에 대한 데이터 구조체.
 */
public class TrackItem {
	/**
	 * isCompleted starts false; all other fields take Java defaults.
	 */
	public int idx;
	public int nDevice_id;
	public int nFunc_id;
	public int nNavigate;
	public int nType;
	public boolean isEnabled;

	public String subTitle;
	public String content;

	/** 완료 여부에 대한 flag */
	public boolean isCompleted = false;
}
