// Stand-in for pjsua2's CallMediaInfo: one media line of a call (calls are inert, so none exist).
package org.pjsip.pjsua2;

public class CallMediaInfo {

    private final pjmedia_type type;
    private final pjsua_call_media_status status;
    private final int videoIncomingWindowId;

    CallMediaInfo(pjmedia_type type, pjsua_call_media_status status, int videoIncomingWindowId) {
        this.type = type;
        this.status = status;
        this.videoIncomingWindowId = videoIncomingWindowId;
    }

    public pjmedia_type getType() {
        return type;
    }

    public pjsua_call_media_status getStatus() {
        return status;
    }

    public int getVideoIncomingWindowId() {
        return videoIncomingWindowId;
    }
}
