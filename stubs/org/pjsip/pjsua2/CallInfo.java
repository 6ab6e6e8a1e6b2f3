/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Snapshot of a call, including the private build's extra fields (xDidString, reasonString, toHeaderString, remoteDisplay, remoteUser, paidUser, remoteIsFocus).
 */
package org.pjsip.pjsua2;

/** Snapshot of a call as returned by {@link Call#getInfo}. */
public class CallInfo {
    int state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    int lastStatusCode;
    String lastReason = "";
    String localUri = "";
    String remoteUri = "";
    String callIdString = "";
    String reasonString = "";
    String xDidString = "";
    String toHeaderString = "";
    String remoteDisplay = "";
    String remoteUser = "";
    String paidUser = "";
    boolean remoteIsFocus;

    CallInfo() {
    }

    CallInfo copy() {
        CallInfo c = new CallInfo();
        c.state = state;
        c.lastStatusCode = lastStatusCode;
        c.lastReason = lastReason;
        c.localUri = localUri;
        c.remoteUri = remoteUri;
        c.callIdString = callIdString;
        c.reasonString = reasonString;
        c.xDidString = xDidString;
        c.toHeaderString = toHeaderString;
        c.remoteDisplay = remoteDisplay;
        c.remoteUser = remoteUser;
        c.paidUser = paidUser;
        c.remoteIsFocus = remoteIsFocus;
        return c;
    }

    public int getState() {
        return state;
    }

    public int getLastStatusCode() {
        return lastStatusCode;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public String getCallIdString() {
        return callIdString;
    }

    /** Value of the Reason header of the message that ended the call (empty if it had none). */
    public String getReasonString() {
        return reasonString;
    }

    /** Value of the X-DID header the far end sent (empty if none). */
    public String getXDidString() {
        return xDidString;
    }

    /** Whole To header value of the INVITE. */
    public String getToHeaderString() {
        return toHeaderString;
    }

    public String getRemoteDisplay() {
        return remoteDisplay;
    }

    public String getRemoteUser() {
        return remoteUser;
    }

    /** User part of the P-Asserted-Identity the far end sent (empty if none). */
    public String getPaidUser() {
        return paidUser;
    }

    /** True when the far end's Contact carries the isfocus parameter (a conference focus). */
    public boolean getRemoteIsFocus() {
        return remoteIsFocus;
    }
}
