/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Argument of Call.onCallTsxState.
 */
package org.pjsip.pjsua2;

/** Transaction state change within a call. */
public class OnCallTsxStateParam {
    private final SipEvent e;

    OnCallTsxStateParam(SipEvent e) {
        this.e = e;
    }

    public SipEvent getE() {
        return e;
    }
}
