/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * A SIP transaction as seen in a transaction state event (pjsip_tsx_state_e: 6 is TERMINATED).
 */
package org.pjsip.pjsua2;

/** A SIP transaction: its method, last status code and state (pjsip_tsx_state_e). */
public class SipTransaction {
    static final int STATE_COMPLETED = 4;
    static final int STATE_TERMINATED = 6;

    private final String method;
    private final int statusCode;
    private final int state;

    SipTransaction(String method, int statusCode, int state) {
        this.method = method;
        this.statusCode = statusCode;
        this.state = state;
    }

    public String getMethod() {
        return method;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getState() {
        return state;
    }
}
