/*
 * Holds the state of one room row in a popup menu: its number and name, whether its radio is
 * checked, and whether the radio and the row itself are disabled.
 */
package com.bratevo.hcmandroid.settings.data;

public class MenuPopupItem {
	public int roomNo;
	public String roomName;
	public boolean radioState = false;
	public boolean isRadioViewDisabled = false;
	public boolean isMainViewDisabled = false;
}
