// Stand-in for pjsua2's pjsua_call_media_status enum: media states of a call.
package org.pjsip.pjsua2;

/**
 * Only ACTIVE and REMOTE_HOLD exist here; pjsua2 also defines NONE, LOCAL_HOLD and ERROR.
 */
public enum pjsua_call_media_status {
    PJSUA_CALL_MEDIA_ACTIVE(1),
    PJSUA_CALL_MEDIA_REMOTE_HOLD(3);

    private final int swigValue;

    pjsua_call_media_status(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }

    public static pjsua_call_media_status swigToEnum(int swigValue) {
        for (pjsua_call_media_status e : values()) {
            if (e.swigValue == swigValue)
                return e;
        }
        throw new IllegalArgumentException("No enum " + pjsua_call_media_status.class + " with value " + swigValue);
    }
}
