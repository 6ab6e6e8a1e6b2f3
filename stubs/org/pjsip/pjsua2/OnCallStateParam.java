/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Argument of Call.onCallState.
 */
package org.pjsip.pjsua2;

/** Call state change and the event that caused it. */
public class OnCallStateParam {
    private final SipEvent e;

    OnCallStateParam(SipEvent e) {
        this.e = e;
    }

    public SipEvent getE() {
        return e;
    }
}
