// Stand-in for pjsua2's PresenceStatus (presence is inert: status UNKNOWN, no text).
package org.pjsip.pjsua2;

public class PresenceStatus {

    public pjsua_buddy_status getStatus() {
        return pjsua_buddy_status.PJSUA_BUDDY_STATUS_UNKNOWN;
    }

    public String getStatusText() {
        return "";
    }
}
