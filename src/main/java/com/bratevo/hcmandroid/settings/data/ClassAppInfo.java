/*
 * Holds one app entry: an id, a title, an icon and a package name. getJSONObject turns the text
 * fields and the id into a JSON object, and toString gives a short id-and-name label.
 */
package com.bratevo.hcmandroid.settings.data;

import android.graphics.drawable.Drawable;

import org.json.JSONObject;

public class ClassAppInfo {
	/**
	 * Starts at -1 and is written to JSON as it stands, with no check for the unset value.
	 */
	private int AppId = -1;
	private String AppName = null;
	private Drawable AppIcon = null;
	private String packageName = null;
	
	public int getAppId() { return AppId; }
	public void setAppId(int AppId) {
		this.AppId = AppId;
	}
	public String getAppName() {
		return AppName;
	}
	public void setAppName(String AppName) {
		this.AppName = AppName;
	}
	public Drawable getAppIcon() {
		return AppIcon;
	}
	public void setAppIcon(Drawable AppIcon) {
		this.AppIcon = AppIcon;
	}
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * The keys match the ones ClassLV writes. The icon is left out. A null name or package is not
	 * stored, because org.json's put drops the key when the value is null.
	 */
	public JSONObject getJSONObject() {
		JSONObject json_obj = new JSONObject();
		
		try {
			json_obj.put("itemId", AppId);
			json_obj.put("strAppTitle", AppName);
			json_obj.put("strPackage", packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json_obj;
	}

	@Override
	public String toString() {
		// Example: id 3 with name "Mail" gives "AppId : 3 , AppName : Mail ".
		String sTag = new String();
		sTag = String.format("AppId : %s , AppName : %s ", AppId, AppName);
		
		return sTag;
		
	}
}
