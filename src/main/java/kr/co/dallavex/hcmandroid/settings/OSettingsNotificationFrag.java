/*
 * Backs a notification dialog whose content depends on the numeric type passed to the constructor.
 * Each lifecycle callback calls the base class and logs its own name through DBParser. Once the
 * activity is created, setData picks a title, body text and button labels for that type and pushes
 * them into the UI fragment, which then displays them. Clicks are mapped from view ids to a choice
 * number and passed, with the type, to the UI fragment's listener. The UI fragment is shared
 * state: setData reads its strAddText and the click handler reads its mOnNotiListener.
 */
package kr.co.dallavex.hcmandroid.settings;

import android.app.Activity;
import android.view.View;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.settings.SettingsNotificationFrag;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;

public class OSettingsNotificationFrag extends OBaseFragment {
    private SettingsNotificationFrag uiFrag = null;

    /**
     * Stores type in the inherited field that setData and onClickButton switch on; frag is used
     * without null checks in onActivityCreated and onClickButton, so it must be non-null.
     */
    public OSettingsNotificationFrag(int type, SettingsNotificationFrag frag) {
		super();
		this.type = type;
		uiFrag = frag;
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        DBParser.LogMsg("SettingsNotificationFrag::onAttach()");
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        DBParser.LogMsg("SettingsNotificationFrag::onActivityCreated()");
        // setData must run before showData so the UI fragment already holds the title, text and
        // labels it is asked to show.
        setData();
        uiFrag.showData();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DBParser.LogMsg("SettingsNotificationFrag::onCreate()");
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        DBParser.LogMsg("SettingsNotificationFrag::onCreateView()");
    }

    @Override
    public void onStart() {
        super.onStart();
        DBParser.LogMsg("SettingsNotificationFrag::onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        DBParser.LogMsg("SettingsNotificationFrag::onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        DBParser.LogMsg("SettingsNotificationFrag::onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        DBParser.LogMsg("SettingsNotificationFrag::onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DBParser.LogMsg("SettingsNotificationFrag::onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DBParser.LogMsg("SettingsNotificationFrag::onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DBParser.LogMsg("SettingsNotificationFrag::onDetach()");
    }

    @Override
    public void onConfigurationChanged() {
        super.onConfigurationChanged();
        DBParser.LogMsg("SettingsNotificationFrag::onConfigurationChanged()");
    }

    /**
     * This overload ignores both its arguments and only writes a log line.
     */
    public void onClickButton(View view, int sideItemId) {
        DBParser.CJYLogMsg("TYPE_SIDE_ITEM_OK");
    }

    public void onClickButton(View v) {
        // With no listener the click is dropped before the beep, so nothing is heard either.
        if (uiFrag.mOnNotiListener == null) return;

        // A null view leaves buttonID at 0, so no branch below matches and only the beep plays.
        int buttonID = 0;
        if (v != null) buttonID = v.getId();
        // The beep plays for every click that gets past the listener check, even one whose id
        // matches no button.
        pOMain.playBeep();
        // The three-button ids map to choices 1, 2 and 3, and the horizontal pair maps to 1 and 2.
        // For type 1001, whose horizontal labels are Cancel and OK, pressing OK reports (1001, 2).
        if (buttonID == R.id.btn_noti_first)
        {
            uiFrag.mOnNotiListener.onNotiClicked(type, 1);
        }
        else if (buttonID == R.id.btn_noti_second) {
            uiFrag.mOnNotiListener.onNotiClicked(type, 2);
        }
        else if (buttonID == R.id.btn_noti_third) {
            uiFrag.mOnNotiListener.onNotiClicked(type, 3);
        }
        else if (buttonID == R.id.btn_noti_h_first) {
            uiFrag.mOnNotiListener.onNotiClicked(type, 1);
        }
        else if (buttonID == R.id.btn_noti_h_second) {
            uiFrag.mOnNotiListener.onNotiClicked(type, 2);
        }
    }

    /**
     * Builds the dialog content for the current type and sends it in one setNoti call; cases that
     * also set button labels do so first.
     */
    public void setData() {
        // Stays 0 for every type except 1015, the one case marked as waiting for a result.
        int notiType = 0;
        String viewText = null;
        // Kept as the title by cases that set no title of their own, such as 1020 and 1021.
        String title = "urc_noti_notification";
        switch(type)
        {
            case 1001:
            {
                // Only 1001 sets the two horizontal labels; 1003 and 1100 set three labels
                // instead.
                uiFrag.setNotiHorizontalText("Cancel", "OK");
                title = "urc_noti_title_set_factory_default";
                viewText = "urc_noti_are_you_sure";
            }break;
            case 1003:
            {
                // For 1003, 1018 and 1100 the body comes from the UI fragment's strAddText, so the
                // caller must fill it in before this fragment's activity is created.
                viewText = uiFrag.strAddText;
                uiFrag.setBtnText("Control this Home", "Remove Home from this List", "Cancel");
                title = "urc_noti_options";
            }break;
            case 1015:
            {
                // waiting for the validation result
                notiType = 1;
                viewText = "urc_noti_contents_set_user_credentials_checking";
                title = "urc_noti_done_validation";
            }break;
            case 1016:
            {
                viewText = "urc_noti_contents_set_user_credentials_succeed";
                title = "urc_noti_done_validation";
            }break;
            case 1017:
            {
                viewText = "urc_noti_contents_set_user_credentials_unsucceed";
                title = "urc_noti_done_validation";
            }break;
            case 1018:
            {
                viewText = uiFrag.strAddText;
                title = "Home Selected";
            }break;
            case 1019:
            {
                viewText = "Cannot communicate with the selected Home.\nPlease check the internet connection.";
                title = "Home Selected";
            }break;
            case 1020:
            {
                viewText = "urc_noti_contents_not_support_vibration";
            }break;
            case 1021:
            {
                viewText = "urc_noti_contents_login_error";
            }break;
            case 1100:
            {
                viewText = uiFrag.strAddText;
                uiFrag.setBtnText("Control via Local network (Wi-Fi)", "Control via Broadband Mobile Network", "Cancel");
                title = "urc_noti_access_option";
            }break;
            case 1101:// local is available
            {
                viewText = "urc_noti_contents_access_option_local";
                title = "urc_noti_access_option";
            }break;
            case 1102:// broadband is available
            {
                viewText = "urc_noti_contents_access_option_broadband";
                title = "urc_noti_access_option";
            }break;
            case 1103:// local is not available
            {
                viewText = "urc_noti_contents_access_option_local_failed";
                title = "urc_noti_access_option";
            }break;
            case 1104:// broadband is not available
            {
                viewText = "urc_noti_contents_access_option_broadband_failed";
                title = "urc_noti_access_option";
            }break;
            // An unknown type sends a null title and a null body with notiType 0.
            default:
            {
                title = null;
            }break;
        }

        uiFrag.setNoti(notiType, title, viewText);
    }
}
