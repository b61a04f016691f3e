// Stand-in for pjsua2's OnInstantMessageStatusParam: the final status of an outgoing MESSAGE.
package org.pjsip.pjsua2;

public class OnInstantMessageStatusParam {

    private final pjsip_status_code code;
    private final String reason;

    OnInstantMessageStatusParam(pjsip_status_code code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public pjsip_status_code getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }
}
