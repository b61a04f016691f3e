/*
 * Controller for the settings main screen. Once the activity exists it fills a SettingsItem from
 * the stored SettingInfo and passes it to the view. If no settings exist, every switch is off and
 * the version is "100.0". Preference clicks open the factory-default notice, the base-station
 * list, the two-step new-home flow (1200 then 1201) or home selection. Switch changes are written
 * into the shared SettingInfo, which onDetach saves. Notification buttons and timeouts come back
 * through onNotiClicked and onCloseTimeOut.
 */
package kr.co.dallavex.hcmandroid.settings;

import android.app.Activity;
import android.app.Fragment;
import android.os.Vibrator;
import android.preference.Preference;
import android.view.View;
import android.widget.Toast;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.frag.BaseFragment;
import com.bratevo.hcmandroid.common.frag.BaseNotificationFrag;
import com.bratevo.hcmandroid.settings.LauncherListFrag;
import com.bratevo.hcmandroid.settings.LauncherNotificationFrag;
import com.bratevo.hcmandroid.settings.SettingsListSelectHomeFrag;
import com.bratevo.hcmandroid.settings.SettingsMainFrag;
import com.bratevo.hcmandroid.settings.SettingsNotificationFrag;
import com.bratevo.hcmandroid.settings.data.SettingsItem;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;
import kr.co.dallavex.hcmandroid.data.SettingInfo;

public class OSettingsMainFrag extends OBaseFragment
		implements BaseNotificationFrag.OnNotiListener, BaseFragment.OnCloseTimeoutListener
{
	/**
	 * View fragment whose key constants identify each preference and whose pMain is used when
	 * closing pages.
	 */
	SettingsMainFrag mFrag;
	public OSettingsMainFrag(Fragment frag)
	{
		super();
		mFrag = (SettingsMainFrag)frag;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		DBParser.LogMsg("OSettingsMainFrag::onAttach()");
	}

	@Override
	public void onActivityCreated()
	{
		super.onActivityCreated();
		DBParser.LogMsg("OSettingsMainFrag::onActivityCreated()");

		// Defaults are set first so the view always receives a complete item; the version comes
		// from the app only when settings exist.
		SettingsItem item = new SettingsItem();
		item.alwaysOnState = false;
		item.buttonPressSoundState = false;
		item.buttonPressVibrationFeedbackState = false;
		item.rememberPasswordState = false;
		item.version = "100.0";

		SettingInfo setting = pOMain.m_settingData;
		if (setting != null)
		{
			if (setting.bAlwaysOnState)
				item.alwaysOnState = true;
			if (setting.bRemeberPasswordState)
				item.rememberPasswordState = true;
			if (setting.bButtonPressSoundState)
				item.buttonPressSoundState = true;
			if (setting.bButtonPressVibrationFeedbackState)
				item.buttonPressVibrationFeedbackState = true;
			item.version = puiMain.getAppVersion();

		}

		mFrag.setData(item);

		// While the launcher is running the home location entry is disabled, and onPreferenceClick
		// also ignores it.
		if(pOMain.IsLaunchering())
		{
			mFrag.setEnabledHomeLocationMode(false);
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		DBParser.LogMsg("OSettingsMainFrag::onCreate()");
	}

	@Override
	public void onStart()
	{
		super.onStart();
		DBParser.LogMsg("OSettingsMainFrag::onStart()");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		DBParser.LogMsg("OSettingsMainFrag::onResume()");
		// Coming back to this page ends base-station setup mode, which the base-station and
		// new-home entries turn on.
		pOMain.bIsBaseStationSetuping = false;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		DBParser.LogMsg("OSettingsMainFrag::onPause()");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		DBParser.LogMsg("OSettingsMainFrag::onStop()");
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		DBParser.LogMsg("OSettingsMainFrag::onDestroyView()");
		puiMain.openMenuPopup();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		DBParser.LogMsg("OSettingsMainFrag::onDestroy()");
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		DBParser.LogMsg("OSettingsMainFrag::onDetach()");
		// Settings are saved once, when this page detaches, so every switch change made here is
		// persisted together.
		pOMain.m_settingData.saveSettingData(pOMain.uiActivity);
	}

	@Override
	public void onConfigurationChanged()
	{
		super.onConfigurationChanged();
		DBParser.LogMsg("OSettingsMainFrag::onConfigurationChanged()");
	}

	public void onPreferenceClick(Preference preference)
	{
		try
		{
			// The finally block lowers the cover dialog even on the early return or an exception.
			puiMain.setCoverDialog(true);
			pOMain.playBeep();
			String key = preference.getKey();
			DBParser.LogMsg("130" + " [SetupActivity:" + "onPreferenceClick" + "] " + "key:" + key);

			if (key.equals(mFrag.KEY_FACTORY_DEFAULT))
			{
				SettingsNotificationFrag notiFrag = new SettingsNotificationFrag(1001);
				notiFrag.mOnNotiListener = this;
				addFragment(notiFrag, false, false);

			}
			else if (key.equals(mFrag.KEY_BASESTATION_SETUP))
			{
				LauncherListFrag listFrag = new LauncherListFrag(1304);
				addFragment(listFrag, true, false, listFrag.type);
				pOMain.bIsBaseStationSetuping = true;
			}
			else if (key.equals(mFrag.KEY_START_NEW_HOME))
			{
				// First step of the new-home flow; its button 1 leads to notice 1201.
				ShowNoti( 1200, false);
				pOMain.bIsBaseStationSetuping = true;
			}
			else if (key.equals(mFrag.KEY_HOME_LOCATION))
			{
				if ( pOMain.IsLaunchering() )
				{
					return;
				}
				else
					addFragment(new SettingsListSelectHomeFrag(), true, false);
			}
			else if (key.equals(mFrag.KEY_VERSION))
			{

			}
			else if (key.equals(mFrag.KEY_COPYLIGHT_NOTICE))
			{

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			puiMain.setCoverDialog(false);
		}
	}
	public void onPreferenceChange(Preference preference, Object newValue)
	{
		pOMain.playBeep();
		String key = preference.getKey();
		Boolean isChecked = (Boolean) newValue;
		DBParser.LogMsg("177" + " [SetupActivity:" + "onPreferenceChange" + "] " + "key:" + key);
		DBParser.LogMsg("178" + " [SetupActivity:" + "onPreferenceChange" + "] " + "isChecked:" + isChecked);

		SettingInfo setting = pOMain.m_settingData;
		if (setting != null) {
			if (key.equals(mFrag.KEY_ALWAY_ON)) {
				// Always-on is applied to the device immediately as well as stored.
				pOMain.setAlwaysOn(isChecked);
				setting.bAlwaysOnState = isChecked;
			} else if (key.equals(mFrag.KEY_REMMEMBER_PASSWORD)) {
				setting.bRemeberPasswordState = isChecked;
			} else if (key.equals(mFrag.KEY_BUTTON_PRESS_SOUND_SETTING)) {
				setting.bButtonPressSoundState = isChecked;
			} else if (key.equals(mFrag.KEY_PRESS_VIBRATION_FEEDBACK_SETTING)) {
				boolean bIsVibrator = false;
				// Vibration feedback is stored only if the device has a vibrator; otherwise notice
				// 1020 auto-closes after 3000 ms and its timeout unchecks the switch.
				Vibrator vibrator = (Vibrator) puiMain.getSystemService(puiMain.VIBRATOR_SERVICE);
				if (vibrator.hasVibrator()) {
					DBParser.LogMsg("YES vibrate.");
					bIsVibrator = true;
				} else {
					DBParser.LogMsg("No vibrate.");
				}

				if (bIsVibrator) {
					setting.bButtonPressVibrationFeedbackState = isChecked;
				} else {
					SettingsNotificationFrag notiFrag = new SettingsNotificationFrag(1020);
					notiFrag.mOnCloseTimeoutListener = this;
					notiFrag.nCloseTimeout = 3000;
					addFragment(notiFrag, false, false);
				}
			}
		}
	}
	/**
	 * Shows a toast for the yes or no button only; any button then beeps and leaves the page.
	 */
	public void onButtonItemClicked(View v)
	{
		int id = v.getId();
		if (id == R.id.simple_btn_no)
		{
			Toast.makeText(this.getActivity(), "Factory Reset Canceled", Toast.LENGTH_SHORT).show();

		}
		else if (id == R.id.simple_btn_yes)
		{
			Toast.makeText(this.getActivity(), "Factory Reset Ok", Toast.LENGTH_SHORT).show();
		}

		pOMain.playBeep();
		onBackPressed();
	}
	@Override
	public void onNotiClicked(int nNotiId, int nSelectBtn)
	{
		DBParser.LogMsg(String.format("OSettingsMainFrag::onNotiClicked(%d, %d)", nNotiId, nSelectBtn));

		try
		{
			puiMain.setCoverDialog(true);
			switch (nNotiId)
			{
				// Factory-default notice: button 1 closes it, button 2 resets to defaults.
				case 1001:
					switch (nSelectBtn)
					{
						case 1:    // CANCEL
							pOMain.CloseCurrentPage(mFrag.pMain);
							break;
						case 2:      // OK
							pOMain.FactoryDefault();
							break;
					}
					break;
				// New-home notice: button 1 advances to 1201 and finishes this notice; 625 closes
				// it.
				case 1200:
					switch (nSelectBtn)
					{
						case 1:
							ShowNoti( 1201, true);
							break;
						case 625:
							pOMain.CloseCurrentPage(mFrag.pMain);
							break;
					}
					break;
				// Second step: button 1 opens the base-station list (type 1300) finishing this
				// notice, 2 returns to 1200, 625 goes back to the settings page.
				case 1201:
					switch (nSelectBtn)
					{
						case 1:
							Fragment frag = new LauncherListFrag(1300);
							addFragment(frag, false, true);
							break;
						case 2:
							ShowNoti( 1200, true);
							break;
						case 625:
							pOMain.ShowPage(SettingsMainFrag.class.getName());
							break;
					}
					break;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			puiMain.setCoverDialog(false);
		}
	}
	@Override
	public void onCloseTimeOut(int nNotiId)
	{
		DBParser.LogMsg(String.format("OSettingsMainFrag::onCloseTimeOut(%d)", nNotiId));

		switch (nNotiId)
		{
			case 1020:
			{
				// The switch is reset so the screen matches the stored value, which was left
				// unchanged.
				mFrag.keyVirationFeedBackSetting.setChecked(false);
				pOMain.CloseCurrentPage();
				break;
			}
			default:
			{
				pOMain.CloseCurrentPage();
			}
		}
	}

	/**
	 * Shows a notice with no auto-close.
	 */
	void ShowNoti(int nNotiType, boolean bIsFinishing)
	{
		ShowNoti(nNotiType, bIsFinishing, -1);
	}
	void ShowNoti(int nNotiType, boolean bIsFinishing, int nDelayTime) {
		BaseNotificationFrag notiFrag;
		// Types 1200 to 1202 use the launcher notification fragment, all others the settings one;
		// this controller always receives the button presses.
		switch (nNotiType)
		{
			case 1200:
			case 1201:
			case 1202:
				notiFrag = new LauncherNotificationFrag(nNotiType);
				break;

			default:
				notiFrag = new SettingsNotificationFrag(nNotiType);
				break;
		}

		notiFrag.mOnNotiListener = this;
		if (nDelayTime != -1)
		{
			notiFrag.mOnCloseTimeoutListener = this;
			notiFrag.nCloseTimeout = nDelayTime;
		}
		addFragment(notiFrag, false, bIsFinishing);
	}
}
