/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Argument of Call.onCallSdpCreated: the local SDP, which the app may replace.
 */
package org.pjsip.pjsua2;

/** Local SDP just created by the stack; whatever sdp holds when the callback returns is sent. */
public class OnCallSdpCreatedParam {
    private final SdpSession sdp = new SdpSession();

    OnCallSdpCreatedParam(String localSdp) {
        sdp.setWholeSdp(localSdp);
    }

    public SdpSession getSdp() {
        return sdp;
    }
}
