/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Parameters of a call operation (makeCall, answer, hangup, reinvite).
 */
package org.pjsip.pjsua2;

/** Parameters of a call operation: status code, SDP to use, call settings and extra headers. */
public class CallOpParam {
    private int statusCode;
    private final SdpSession sdp = new SdpSession();
    private final CallSetting opt = new CallSetting();
    private final SipTxOption txOption = new SipTxOption();

    public CallOpParam() {
    }

    /** With true, opt starts from the account's default call setting (no flags). */
    public CallOpParam(boolean useDefaultCallSetting) {
        this();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public SdpSession getSdp() {
        return sdp;
    }

    public CallSetting getOpt() {
        return opt;
    }

    public SipTxOption getTxOption() {
        return txOption;
    }
}
