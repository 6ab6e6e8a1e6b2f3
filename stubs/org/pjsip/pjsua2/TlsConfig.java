/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * TLS settings of a transport (the SSL method, pjsip_ssl_method values: 33 is TLS 1.2).
 */
package org.pjsip.pjsua2;

/** TLS settings of a SIP transport. */
public class TlsConfig {
    private int method;

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }
}
