/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * SIP status codes the app and the stand-in use, with pjsip's public numeric values.
 */
package org.pjsip.pjsua2;

/** pjsip_status_code: SIP response codes (pjsip public enum values). */
public final class pjsip_status_code {
    public static final int PJSIP_SC_TRYING = 100;
    public static final int PJSIP_SC_RINGING = 180;
    public static final int PJSIP_SC_PROGRESS = 183;
    public static final int PJSIP_SC_OK = 200;
    public static final int PJSIP_SC_UNAUTHORIZED = 401;
    public static final int PJSIP_SC_TEMPORARILY_UNAVAILABLE = 480;
    public static final int PJSIP_SC_BUSY_HERE = 486;
    public static final int PJSIP_SC_REQUEST_TERMINATED = 487;
    public static final int PJSIP_SC_SERVICE_UNAVAILABLE = 503;
    public static final int PJSIP_SC_DECLINE = 603;

    private pjsip_status_code() {
    }
}
