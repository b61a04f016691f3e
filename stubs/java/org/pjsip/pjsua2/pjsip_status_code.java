// Stand-in for pjsua2's pjsip_status_code enum: SIP status codes. swigToEnum maps a code without a constant
// here to the x00 code of its class, the way RFC 3261 8.1.3.2 has a client treat unknown codes.
package org.pjsip.pjsua2;

public enum pjsip_status_code {
    PJSIP_SC_TRYING(100),
    PJSIP_SC_OK(200),
    PJSIP_SC_MULTIPLE_CHOICES(300),
    PJSIP_SC_BAD_REQUEST(400),
    PJSIP_SC_UNAUTHORIZED(401),
    PJSIP_SC_FORBIDDEN(403),
    PJSIP_SC_NOT_FOUND(404),
    PJSIP_SC_PROXY_AUTHENTICATION_REQUIRED(407),
    PJSIP_SC_REQUEST_TIMEOUT(408),
    PJSIP_SC_INTERNAL_SERVER_ERROR(500),
    PJSIP_SC_NOT_IMPLEMENTED(501),
    PJSIP_SC_SERVICE_UNAVAILABLE(503),
    PJSIP_SC_BUSY_EVERYWHERE(600);

    private final int swigValue;

    pjsip_status_code(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }

    public static pjsip_status_code swigToEnum(int swigValue) {
        for (pjsip_status_code e : values()) {
            if (e.swigValue == swigValue)
                return e;
        }
        for (pjsip_status_code e : values()) {
            if (e.swigValue == swigValue / 100 * 100)
                return e;
        }
        throw new IllegalArgumentException("No enum " + pjsip_status_code.class + " with value " + swigValue);
    }
}
