/*
 * Builds the settings screen as a preference fragment and picks one of two preference XML files
 * from two flags on osFrag.pOMain. onActivityCreated styles the list view and then sets up the
 * preferences in a fixed order: it fills in key strings, looks up each preference by key, applies
 * text styles and attaches listeners. Preference clicks and switch changes, plus button clicks,
 * are logged and forwarded to osFrag, which also receives every lifecycle callback. onResume and
 * onStop set the static BaseActivity.m_bSettingsShow flag and change the activity's option bars.
 * setData copies a SettingsItem into the switch states and the version summary.
 */
package com.bratevo.hcmandroid.settings;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.BaseActivity;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.common.CustomEventHandler;
import com.bratevo.hcmandroid.customview.CustomPreference;
import com.bratevo.hcmandroid.customview.CustomPreferenceCategory;
import com.bratevo.hcmandroid.customview.CustomSwitchPreference;
import com.bratevo.hcmandroid.settings.data.SettingsItem;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.settings.OSettingsMainFrag;

public class SettingsMainFrag extends PreferenceFragment implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener, CustomEventHandler {
	
	
	/**
	 * List item clicks from CustomEventHandler cause no action here.
	 */
	@Override
	public void onListItemClick(View v, int position, int id) {
		
	}

	/* Preference */
	public String C_KEY_ABOUT;
	public String C_KEY_OFFSITE_CONTROL;
	public String C_KEY_SOUND_VIBRATION;
	public String KEY_ALWAY_ON;
	public String KEY_FACTORY_DEFAULT;
	public String KEY_BASESTATION_SETUP;
	public String KEY_START_NEW_HOME;
	public String KEY_VERSION;
	public String KEY_HOME_LOCATION;
	public String KEY_REMMEMBER_PASSWORD;
	public String KEY_USER_ACCOUNT_SETTING;
	public String KEY_BUTTON_PRESS_SOUND_SETTING;
	public String KEY_PRESS_VIBRATION_FEEDBACK_SETTING;
	public String KEY_PRIVACY_POLICY;
	public String KEY_COPYLIGHT_NOTICE;
	public String KEY_GENERAL;
	public static final int _FACTORY_DEFAULT_DIALOG = 1;

	/**
	 * These references are null until settingIDs runs. baseStationSetup is null-checked before
	 * use, and startNewHome is used only inside that same check.
	 */
	public CustomPreference baseStationSetup;
	public CustomPreference startNewHome;
	public CustomPreference version;
	public CustomPreference factoryDefault;
	public CustomPreference home_location;
	public CustomPreference copylight;
	public CustomPreference userAccountSetting;
	public CustomSwitchPreference alwaysOnPref;
	public CustomSwitchPreference rememberPassword;
	public CustomSwitchPreference intergration;
	public CustomSwitchPreference keyPressSoundSetting;
	public CustomSwitchPreference keyVirationFeedBackSetting;
	public CustomPreference intergationSettings;
	public CustomPreferenceCategory about;
	public CustomPreferenceCategory offsiteControl;
	public CustomPreferenceCategory soundVibration;
	public CustomPreferenceCategory general;

	/**
	 * Set in onAttach from the hosting activity, which must be a BaseActivity or the cast throws.
	 */
	public BaseActivity pMain;
	boolean isSettingsActivityCreated = false;

	public OSettingsMainFrag osFrag;
	
	public SettingsMainFrag(){
		osFrag = new OSettingsMainFrag(this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		pMain = (BaseActivity) activity;
		osFrag.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // getView is available here because this callback follows view creation.
        ListView lv = (ListView) getView().findViewById(android.R.id.list);
        lv.setSoundEffectsEnabled(false);
        lv.setDivider(null);
        lv.setBackgroundColor(getResources().getColor(R.color.white));
		lv.setVerticalScrollBarEnabled(false);

		// 30 is in raw pixels, not dp, so the visible gap varies with screen density.
		lv.setPadding(0, 30, 0, 30);
		
		// The order is required. Keys must exist before findPreference uses them, and the
		// preference references must be filled before they are styled or given listeners;
		// otherwise the calls reach null.
		setMatchingKeys();
		settingIDs();
		settingFontType();
		addListener();
		
		// osFrag runs after every preference reference and listener is in place.
		osFrag.onActivityCreated();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before the preferences are inflated from XML.
		getActivity().setTheme(R.style.Preference_Category);
		// settings2 is used only when the setup menu flag is true and bIsOffSite is false; any
		// other combination loads settings.
		if(osFrag.pOMain.m_bIsBSSetupMenuShow && !osFrag.pOMain.m_ComC1.bIsOffSite) // base station setup menu shown and not off-site
			addPreferencesFromResource(R.xml.settings2);
		else
			addPreferencesFromResource(R.xml.settings);// setup pref
		osFrag.onCreate();
	}

	@Override
	public void onStart() {
		DBParser.LogMsg("2522 SettingsMainFrag onStart");
		super.onStart();
	}

	@Override
	public void onResume() {
		DBParser.LogMsg("2522 SettingsMainFrag onResume");
		super.onResume();
		((BaseActivity) getActivity()).setBlindforSettingsDelay(false);
		// Set true on resume and set false again in onStop.
		BaseActivity.m_bSettingsShow = true;
		Log.i("debug","m_bSettingsShow = true");
		// Option bars are hidden only when the current fragment tag starts with this class's name.
		if (ClassCommon.getCurrentTagName(getActivity()).startsWith(SettingsMainFrag.class.getName())) {
			setTheme(false);
		}
		osFrag.onResume();
	}

	@Override
	public void onPause() {
		DBParser.LogMsg("2522 SettingsMainFrag onPause");
		super.onPause();
		osFrag.onPause();
	}
	
	@Override
	public void onStop() {
		DBParser.LogMsg("2522 SettingsMainFrag onStop");
		super.onStop();
		((BaseActivity) getActivity()).showOptionBars();
		((BaseActivity) getActivity()).setBlindforSettingsDelay(false);
		BaseActivity.m_bSettingsShow = false;
		Log.i("debug","m_bSettingsShow = false");
		osFrag.onStop();
	}

    /**
     * Returns false if the path contains any of four fixed substrings, otherwise true. Matching is
     * case-sensitive and applies anywhere in the path, directories included. For example,
     * "a/sys.dat" gives false and "a/notes.txt" gives true.
     */
    boolean IsDeleteRootFile( String FilePathName )
    {
    	if (FilePathName.indexOf(".Theme") != -1 )
    		return false;
    	if ( FilePathName.indexOf("rss") != -1 )
    		return false;
    	if ( FilePathName.indexOf("setup_v3_oem.dat") != -1 )
    		return false;
    	if ( FilePathName.indexOf("sys.dat") != -1 )
    		return false;
    	return true;
    }
    
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		DBParser.LogMsg("2522 SettingsMainFrag onDestroyView");
		
		osFrag.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		DBParser.CJYLogMsg("");
		osFrag.onDestroy();
	}
	
	
	
	@Override
	public void onDetach() {
		super.onDetach();
		DBParser.LogMsg("2522 SettingsMainFrag onDetach");
		osFrag.onDetach();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		osFrag.onConfigurationChanged();
	}

	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		String preferenceName = preference.getKey();
		osFrag.onPreferenceClick(preference);
		// Returning false leaves the click unconsumed, so the preference's default click handling
		// still runs after osFrag.
		return false;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String key = preference.getKey();
		// Every change listener is attached to a switch preference, so newValue is expected to be
		// a Boolean. Any other type would throw ClassCastException here.
		Boolean isChecked = (Boolean) newValue;
		DBParser.LogMsg("177 [SetupActivity:onPreferenceChange] key:" + key);
		DBParser.LogMsg("178 [SetupActivity:onPreferenceChange] isChecked:" + isChecked);
		osFrag.onPreferenceChange(preference, newValue);
		// Returning true accepts the new value, so the switch's checked state is updated.
		return true;
	}

	@Override
	public void onItemClick(int position, View v) {
		
	}

	@Override
	public void onButtonItemClicked(View view) {
		osFrag.onButtonItemClicked(view);
	}

	private void setMatchingKeys() {
		DBParser.LogMsg("47 [SetupActivity:setMatchingKeys]");
		// These strings must match the keys in the loaded preference XML, or findPreference
		// returns null for them.
		KEY_ALWAY_ON = "alwaysOnOff";
		KEY_FACTORY_DEFAULT = "factoryDefault";
		KEY_BASESTATION_SETUP = "BaseStationSetup";
		KEY_START_NEW_HOME = "StartNewHome";
		KEY_VERSION = "version";
		KEY_HOME_LOCATION = "home_location";
		KEY_REMMEMBER_PASSWORD = "rememberPassword";
		KEY_USER_ACCOUNT_SETTING = "userAccountSetting";
		KEY_BUTTON_PRESS_SOUND_SETTING = "soundSetting";
		KEY_PRESS_VIBRATION_FEEDBACK_SETTING = "vibrationSetting";
		KEY_PRIVACY_POLICY = "privacyPolicy";
		KEY_COPYLIGHT_NOTICE = "copylightNotice";
		KEY_GENERAL = "general";

		C_KEY_ABOUT = "about";
		C_KEY_OFFSITE_CONTROL = "offside_control";
		C_KEY_SOUND_VIBRATION = "sound_vibration";
	}

	private void settingIDs() {
		DBParser.LogMsg("60 [SetupActivity:settingIDs]");
		// findPreference returns null for a key that is absent from the loaded XML. The casts
		// assume each key maps to the expected custom class.
		alwaysOnPref = (CustomSwitchPreference) findPreference(KEY_ALWAY_ON);
		rememberPassword = (CustomSwitchPreference) findPreference(KEY_REMMEMBER_PASSWORD);
		userAccountSetting = (CustomPreference) findPreference(KEY_USER_ACCOUNT_SETTING);
		factoryDefault = (CustomPreference) findPreference(KEY_FACTORY_DEFAULT);
		baseStationSetup = (CustomPreference) findPreference(KEY_BASESTATION_SETUP);
		startNewHome = (CustomPreference) findPreference(KEY_START_NEW_HOME);
		version = (CustomPreference) findPreference(KEY_VERSION);
		home_location = (CustomPreference) findPreference(KEY_HOME_LOCATION);
		keyPressSoundSetting = (CustomSwitchPreference) findPreference(KEY_BUTTON_PRESS_SOUND_SETTING);
		keyVirationFeedBackSetting = (CustomSwitchPreference) findPreference(KEY_PRESS_VIBRATION_FEEDBACK_SETTING);
		general = (CustomPreferenceCategory) findPreference(KEY_GENERAL);
		about = (CustomPreferenceCategory) findPreference(C_KEY_ABOUT);
		offsiteControl = (CustomPreferenceCategory) findPreference(C_KEY_OFFSITE_CONTROL);
		soundVibration = (CustomPreferenceCategory) findPreference(C_KEY_SOUND_VIBRATION);
		copylight = (CustomPreference) findPreference(KEY_COPYLIGHT_NOTICE);
	}

	private void settingFontType() {
		// Categories get a null first style argument and only the settings_category style; the
		// other preferences get both title and summary styles.
		general.setStyle(null, R.integer.settings_category);
		about.setStyle(null, R.integer.settings_category);
		offsiteControl.setStyle(null, R.integer.settings_category);
		soundVibration.setStyle(null, R.integer.settings_category);
		alwaysOnPref.setStyle(R.integer.settings_title, R.integer.settings_summary);
		rememberPassword.setStyle(R.integer.settings_title, R.integer.settings_summary);
		userAccountSetting.setStyle(R.integer.settings_title, R.integer.settings_summary);
		factoryDefault.setStyle(R.integer.settings_title, R.integer.settings_summary);
		if (baseStationSetup != null) {
			baseStationSetup.setStyle(R.integer.settings_title, R.integer.settings_summary);
			startNewHome.setStyle(R.integer.settings_title, R.integer.settings_summary);
		}
		version.setStyle(R.integer.settings_title, R.integer.settings_summary);
		home_location.setStyle(R.integer.settings_title, R.integer.settings_summary);
		keyPressSoundSetting.setStyle(R.integer.settings_title, R.integer.settings_summary);
		keyVirationFeedBackSetting.setStyle(R.integer.settings_title, R.integer.settings_summary);
		copylight.setStyle(R.integer.settings_title, R.integer.settings_summary);
	}

	/**
	 * Requires settingIDs to have run first. Only the four switches and the version summary are
	 * updated.
	 */
	public void setData(SettingsItem data) {
		alwaysOnPref.setChecked(data.alwaysOnState);
		version.setSummary(data.version);
		rememberPassword.setChecked(data.rememberPasswordState);
		keyPressSoundSetting.setChecked(data.buttonPressSoundState);
		keyVirationFeedBackSetting.setChecked(data.buttonPressVibrationFeedbackState);
	}

	private void addListener() {
		DBParser.LogMsg("78 [SetupActivity:addListener]");
		// Switches get change listeners and the plain preferences get click listeners.
		// userAccountSetting and copylight get neither here.
		alwaysOnPref.setOnPreferenceChangeListener(this);
		rememberPassword.setOnPreferenceChangeListener(this);
		factoryDefault.setOnPreferenceClickListener(this);
		if (baseStationSetup != null) {
			baseStationSetup.setOnPreferenceClickListener(this);
			startNewHome.setOnPreferenceClickListener(this);
		}
		version.setOnPreferenceClickListener(this);
		home_location.setOnPreferenceClickListener(this);
		keyPressSoundSetting.setOnPreferenceChangeListener(this);
		keyVirationFeedBackSetting.setOnPreferenceChangeListener(this);
	}

	public void setTheme(boolean isListen) {
		// true shows the activity's option bars and false hides them.
		if (isListen) {
			((BaseActivity) getActivity()).showOptionBars();
		} else {
			((BaseActivity) getActivity()).hideOptionBars();
		}
	}

	public void setEnabledHomeLocationMode(boolean enabled) {
		home_location.setSelectable(enabled);
		home_location.setEnabled(enabled);
		
		// Only disabling changes the text colour; title and summary are recoloured to the
		// secondary dark text colour.
		if(!enabled)
			setDisablePreferenceTextColor(home_location);
	}
	
	private void setDisablePreferenceTextColor(CustomPreference pref)
	{
		Spannable textTitle = new SpannableString(pref.getTitle());
		// The colour span covers the whole title, from index 0 to its length.
		textTitle.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.secondary_text_dark)), 0, textTitle.length(), 0);
		pref.setTitle(textTitle);
		
		Spannable textSummary = new SpannableString(pref.getSummary());
		textSummary.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.secondary_text_dark)), 0, textSummary.length(), 0);
		pref.setSummary(textSummary);
	}
}
