// Stand-in for the pjsua2 SIP library (native, not served by any registry): SIP status codes.
package org.pjsip.pjsua2;

public enum pjsip_status_code {
    PJSIP_SC_TRYING(100), PJSIP_SC_RINGING(180), PJSIP_SC_OK(200), PJSIP_SC_UNAUTHORIZED(401),
    PJSIP_SC_NOT_FOUND(404), PJSIP_SC_PROXY_AUTHENTICATION_REQUIRED(407), PJSIP_SC_REQUEST_TIMEOUT(408),
    PJSIP_SC_TEMPORARILY_UNAVAILABLE(480), PJSIP_SC_BUSY_HERE(486), PJSIP_SC_REQUEST_TERMINATED(487),
    PJSIP_SC_SERVICE_UNAVAILABLE(503), PJSIP_SC_DECLINE(603);

    private final int value;

    pjsip_status_code(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The code with this number; an unknown number maps to the nearest class (x00) or 503. */
    public static pjsip_status_code swigToEnum(int value) {
        for (pjsip_status_code c : values()) if (c.value == value) return c;
        for (pjsip_status_code c : values()) if (c.value == value / 100 * 100) return c;
        return PJSIP_SC_SERVICE_UNAVAILABLE;
    }
}
