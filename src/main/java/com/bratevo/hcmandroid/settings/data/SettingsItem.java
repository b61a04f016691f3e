package com.bratevo.hcmandroid.settings.data;

/**
 * Holds the settings screen's toggle states and display strings.
 */
public class SettingsItem {
	public boolean alwaysOnState = false;
	public String version = "";
	public boolean rememberPasswordState = false;
	public boolean buttonPressSoundState = false;
	public boolean buttonPressVibrationFeedbackState = false;

	public String copyRightNotice = "";
}
