/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Extra headers to put on an outgoing message.
 */
package org.pjsip.pjsua2;

/** Options for an outgoing message: extra headers. */
public class SipTxOption {
    private final SipHeaderVector headers = new SipHeaderVector();

    public SipHeaderVector getHeaders() {
        return headers;
    }
}
