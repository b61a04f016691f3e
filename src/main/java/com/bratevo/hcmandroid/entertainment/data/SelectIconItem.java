package com.bratevo.hcmandroid.entertainment.data;

/**
 * Select Icon에서 선택하는 Image에 대한 데이터 구조체
 */
public class SelectIconItem {
	/**
	 * Empty defaults keep the adapter's cache key and decode path non-null.
	 */
	public String strImageName = "";
	public String strImagePath = "";
	public int id;
}
