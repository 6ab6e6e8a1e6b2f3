/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Account configuration given to Account.create / modify.
 */
package org.pjsip.pjsua2;

/** Account configuration: identity URI and its registration, SIP, NAT, media and IP-change parts. */
public class AccountConfig {
    private String idUri = "";
    private final AccountRegConfig regConfig = new AccountRegConfig();
    private final AccountSipConfig sipConfig = new AccountSipConfig();
    private final AccountNatConfig natConfig = new AccountNatConfig();
    private final AccountMediaConfig mediaConfig = new AccountMediaConfig();
    private final AccountIpChangeConfig ipChangeConfig = new AccountIpChangeConfig();

    public String getIdUri() {
        return idUri;
    }

    public void setIdUri(String idUri) {
        this.idUri = idUri;
    }

    public AccountRegConfig getRegConfig() {
        return regConfig;
    }

    public AccountSipConfig getSipConfig() {
        return sipConfig;
    }

    public AccountNatConfig getNatConfig() {
        return natConfig;
    }

    public AccountMediaConfig getMediaConfig() {
        return mediaConfig;
    }

    public AccountIpChangeConfig getIpChangeConfig() {
        return ipChangeConfig;
    }
}
