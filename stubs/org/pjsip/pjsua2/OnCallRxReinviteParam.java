/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Argument of Call.onCallRxReinvite.
 */
package org.pjsip.pjsua2;

/** A received re-INVITE: the request, the status code to answer with and the call setting to apply. */
public class OnCallRxReinviteParam {
    private final SipRxData rdata;
    private int statusCode = 200;
    private final CallSetting opt = new CallSetting();

    OnCallRxReinviteParam(SipRxData rdata) {
        this.rdata = rdata;
    }

    public SipRxData getRdata() {
        return rdata;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public CallSetting getOpt() {
        return opt;
    }
}
