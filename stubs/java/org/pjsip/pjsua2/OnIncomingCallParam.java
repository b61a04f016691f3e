// Stand-in for pjsua2's OnIncomingCallParam (calls are inert: the stand-in never reports one).
package org.pjsip.pjsua2;

public class OnIncomingCallParam {

    private final int callId;

    OnIncomingCallParam(int callId) {
        this.callId = callId;
    }

    public int getCallId() {
        return callId;
    }
}
