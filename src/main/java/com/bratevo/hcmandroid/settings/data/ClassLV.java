/*
 * Holds one launcher slot: the item id, the page and button it sits on, and the app's title,
 * package, icon and a have-app flag. getJSONObject writes every field except the icon and
 * appPosition to JSON, but only once an item id has been set.
 */
package com.bratevo.hcmandroid.settings.data;

import android.graphics.drawable.Drawable;

import org.json.JSONObject;

public class ClassLV {
	/**
	 * A value of -1 means no item is assigned. Any negative value makes getJSONObject return null,
	 * so callers must check for null.
	 */
	private int itemId = -1;
	public int pageId;
	public int btnId;
	public int appPosition;
	
	public int getItemId() { return itemId; }
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public int getPageId() { return pageId; }
	public void setPageId(int pageId) {
		this.pageId = pageId;
	}
	public int getBtnId() { return btnId; }
	public void setBtnId(int btnId) {
		this.btnId = btnId;
	}
	
	private String strAppTitle = null;
	private String strPackage = null;
	private boolean bHaveApp;
	private Drawable appIcon = null;
	
	/**
	 * Despite its name, this getter and setDeviceName read and write strAppTitle, which is the
	 * "strAppTitle" value in the JSON.
	 */
	public String getDeviceName() {
		return strAppTitle;
	}
	public void setDeviceName(String strAppTitle) {
		this.strAppTitle = strAppTitle;
	}
	public Drawable getAppIcon() {
		return appIcon;
	}
	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}
	
	public String getPackageName() {
		return strPackage;
	}

	public void setPackageName(String strPackage) {
		this.strPackage = strPackage;
	}
	
	public boolean isHaveApp() {
		return bHaveApp;
	}

	public void setHaveApp(boolean bHaveApp) {
		this.bHaveApp = bHaveApp;
	}

	/**
	 * Example: itemId 0 gives a full object, while itemId -1 gives null. Null title or package
	 * values leave their keys out.
	 */
	public JSONObject getJSONObject() {
		if( itemId < 0 )
			return null;
		
		JSONObject json_obj = new JSONObject();
		
		try {
			json_obj.put("itemId", itemId);
			json_obj.put("btnId", btnId);
			json_obj.put("pageId", pageId);
			json_obj.put("strAppTitle", strAppTitle);
			json_obj.put("strPackage", strPackage);
			json_obj.put("bHaveApp", bHaveApp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json_obj;
	}
}
