/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * User-agent settings (User-Agent header text, call limit) that the Endpoint stand-in uses.
 */
package org.pjsip.pjsua2;

/** User agent configuration: the User-Agent header and the maximum number of calls. */
public class UaConfig {
    String userAgent = "PJSUA v2 Android";
    int maxCalls = 4;

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setMaxCalls(int maxCalls) {
        this.maxCalls = maxCalls;
    }
}
