/*
 * Represents one presence contact. It keeps its BuddyConfig so it can be saved, turns presence
 * info into a short status string, and passes state changes to the shared observer.
 */
package kr.co.dallavex.hcmandroid.sip;

import org.pjsip.pjsua2.Buddy;
import org.pjsip.pjsua2.BuddyConfig;
import org.pjsip.pjsua2.BuddyInfo;
import org.pjsip.pjsua2.pjsip_evsub_state;
import org.pjsip.pjsua2.pjsua_buddy_status;

class MyBuddy extends Buddy
{
    public BuddyConfig cfg;

    MyBuddy(BuddyConfig config) {
        cfg = config;
    }

    /**
     * Returns "?" if the info can't be read and an empty string unless the subscription is active.
     * While active it returns the status text ("Online" if that text is empty), "Offline", or
     * "Unknown".
     */
    String getStatusText()
    {
        BuddyInfo bi;
        try {
            bi = getInfo();
        } catch (Exception e) {
            return "?";
        }

        String status = "";
        if (bi.getSubState() == pjsip_evsub_state.PJSIP_EVSUB_STATE_ACTIVE)
        {
            if (bi.getPresStatus().getStatus() ==
                pjsua_buddy_status.PJSUA_BUDDY_STATUS_ONLINE)
            {
                status = bi.getPresStatus().getStatusText();
                if (status == null || status.length() == 0)
                    status = "Online";
            } else if (bi.getPresStatus().getStatus() ==
                pjsua_buddy_status.PJSUA_BUDDY_STATUS_OFFLINE)
            {
                status = "Offline";
            } else {
                status = "Unknown";
            }
        }

        return status;
    }

    /**
     * Relies on MyApp.observer having been set by init.
     */
    @Override
    public void onBuddyState() {
        // Notify appropriate observer.
        MyApp.observer.notifyBuddyState(this);
    }
}
