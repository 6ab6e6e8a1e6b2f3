/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * A transaction state event: the transaction, its cause and what triggered it (pjsip_event_id_e).
 */
package org.pjsip.pjsua2;

/** Transaction state event. */
public class TsxStateEvent {
    private final TsxStateEventSrc src;
    private final SipTransaction tsx;
    private final int type;

    TsxStateEvent(TsxStateEventSrc src, SipTransaction tsx, int type) {
        this.src = src;
        this.tsx = tsx;
        this.type = type;
    }

    public TsxStateEventSrc getSrc() {
        return src;
    }

    public SipTransaction getTsx() {
        return tsx;
    }

    public int getType() {
        return type;
    }
}
