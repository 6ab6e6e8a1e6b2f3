/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * SIP settings of an account (outbound proxies, credentials).
 */
package org.pjsip.pjsua2;

/** SIP settings: outbound proxies and credentials. */
public class AccountSipConfig {
    private final StringVector proxies = new StringVector();
    private final AuthCredInfoVector authCreds = new AuthCredInfoVector();

    public StringVector getProxies() {
        return proxies;
    }

    public AuthCredInfoVector getAuthCreds() {
        return authCreds;
    }
}
