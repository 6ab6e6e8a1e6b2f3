/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Event kinds, with pjsip's public numeric values.
 */
package org.pjsip.pjsua2;

/** pjsip_event_id_e: what triggered a SIP event (pjsip public enum values). */
public final class pjsip_event_id_e {
    public static final int PJSIP_EVENT_UNKNOWN = 0;
    public static final int PJSIP_EVENT_TIMER = 1;
    public static final int PJSIP_EVENT_TX_MSG = 2;
    public static final int PJSIP_EVENT_RX_MSG = 3;
    public static final int PJSIP_EVENT_TRANSPORT_ERROR = 4;
    public static final int PJSIP_EVENT_TSX_STATE = 5;
    public static final int PJSIP_EVENT_USER = 6;

    private pjsip_event_id_e() {
    }
}
