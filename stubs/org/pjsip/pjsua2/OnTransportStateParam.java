/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Argument of Endpoint.onTransportState.
 */
package org.pjsip.pjsua2;

/** Transport state change: the handle of the transport whose state changed. */
public class OnTransportStateParam {
    private final SWIGTYPE_p_void hnd;

    OnTransportStateParam(SWIGTYPE_p_void hnd) {
        this.hnd = hnd;
    }

    public SWIGTYPE_p_void getHnd() {
        return hnd;
    }
}
