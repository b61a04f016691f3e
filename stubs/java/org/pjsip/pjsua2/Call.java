// Stand-in for pjsua2's Call. Calls are inert: no INVITE is sent or accepted, a call never leaves the
// NULL state, has no media, and its callbacks are never called.
package org.pjsip.pjsua2;

public class Call {

    private final int id;
    private boolean deleted;

    public Call(Account acc, int callId) {
        id = callId;
    }

    public CallInfo getInfo() throws Exception {
        if (deleted)
            throw new Exception("call " + id + " is deleted");
        return new CallInfo(pjsip_inv_state.PJSIP_INV_STATE_NULL, new CallMediaInfoVector());
    }

    /** No call has media, so there is none at any index. */
    public Media getMedia(long medIdx) {
        return null;
    }

    public void delete() {
        deleted = true;
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }
}
