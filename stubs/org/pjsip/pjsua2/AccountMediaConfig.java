/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Media settings of an account (pjmedia_srtp_use: 0 disabled, 1 optional, 2 mandatory).
 */
package org.pjsip.pjsua2;

/** Media settings of an account. */
public class AccountMediaConfig {
    private int srtpUse;

    public int getSrtpUse() {
        return srtpUse;
    }

    public void setSrtpUse(int srtpUse) {
        this.srtpUse = srtpUse;
    }
}
