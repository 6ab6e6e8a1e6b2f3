/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Body of a SIP event.
 */
package org.pjsip.pjsua2;

/** Body of a SIP event; the stand-in raises transaction state events. */
public class SipEventBody {
    private final TsxStateEvent tsxState;

    SipEventBody(TsxStateEvent tsxState) {
        this.tsxState = tsxState;
    }

    public TsxStateEvent getTsxState() {
        return tsxState;
    }
}
