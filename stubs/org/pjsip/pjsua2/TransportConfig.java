/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Settings of a SIP transport (port, TLS).
 */
package org.pjsip.pjsua2;

/** Configuration of a SIP transport created with {@link Endpoint#transportCreate}. */
public class TransportConfig {
    private long port;
    private final TlsConfig tlsConfig = new TlsConfig();

    public long getPort() {
        return port;
    }

    public void setPort(long port) {
        this.port = port;
    }

    public TlsConfig getTlsConfig() {
        return tlsConfig;
    }
}
