/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * A SIP event.
 */
package org.pjsip.pjsua2;

/** A SIP event (type PJSIP_EVENT_TSX_STATE for everything the stand-in raises). */
public class SipEvent {
    private final SipEventBody body;

    SipEvent(SipEventBody body) {
        this.body = body;
    }

    public SipEventBody getBody() {
        return body;
    }

    /** A transaction state event for {@code tsx}, triggered by {@code trigger}, carrying {@code rxMsg}. */
    static SipEvent tsxState(SipTransaction tsx, int trigger, String rxMsg) {
        return new SipEvent(new SipEventBody(new TsxStateEvent(new TsxStateEventSrc(new SipRxData(rxMsg)), tsx, trigger)));
    }
}
