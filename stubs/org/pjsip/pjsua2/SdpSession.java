/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * An SDP body as text.
 */
package org.pjsip.pjsua2;

/** SDP session as its whole text. */
public class SdpSession {
    private String wholeSdp = "";

    public String getWholeSdp() {
        return wholeSdp;
    }

    public void setWholeSdp(String wholeSdp) {
        this.wholeSdp = wholeSdp;
    }
}
