/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * A received SIP message: its whole text, plus the X-DID / X-type header values of the private build.
 */
package org.pjsip.pjsua2;

/** Received SIP message. xDid and xType are the values of its X-DID and X-type headers (empty if absent). */
public class SipRxData {
    private final String wholeMsg;

    SipRxData(String wholeMsg) {
        this.wholeMsg = wholeMsg == null ? "" : wholeMsg;
    }

    public String getWholeMsg() {
        return wholeMsg;
    }

    public String getXDid() {
        return SipMessages.headerValue(wholeMsg, "X-DID");
    }

    public String getXType() {
        return SipMessages.headerValue(wholeMsg, "X-type");
    }
}
