// Stand-in for pjsua2's pjmedia_type enum: media kinds of a call.
package org.pjsip.pjsua2;

/**
 * Only audio and video are defined; pjsua2 also has NONE, APPLICATION and UNKNOWN.
 */
public enum pjmedia_type {
    PJMEDIA_TYPE_AUDIO(1),
    PJMEDIA_TYPE_VIDEO(2);

    private final int swigValue;

    pjmedia_type(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }

    public static pjmedia_type swigToEnum(int swigValue) {
        for (pjmedia_type e : values()) {
            if (e.swigValue == swigValue)
                return e;
        }
        throw new IllegalArgumentException("No enum " + pjmedia_type.class + " with value " + swigValue);
    }
}
