/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Source of a transaction state event (the received message, if any).
 */
package org.pjsip.pjsua2;

/** What caused a transaction state change; rdata holds the received message (empty text if none). */
public class TsxStateEventSrc {
    private final SipRxData rdata;

    TsxStateEventSrc(SipRxData rdata) {
        this.rdata = rdata;
    }

    public SipRxData getRdata() {
        return rdata;
    }
}
