// Stand-in for pjsua2's BuddyInfo (presence is inert: no subscription is ever made).
package org.pjsip.pjsua2;

public class BuddyInfo {

    public pjsip_evsub_state getSubState() {
        return pjsip_evsub_state.PJSIP_EVSUB_STATE_NULL;
    }

    public PresenceStatus getPresStatus() {
        return new PresenceStatus();
    }
}
