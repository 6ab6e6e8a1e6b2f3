/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * NAT settings of an account.
 */
package org.pjsip.pjsua2;

/** NAT settings: SIP outbound (RFC 5626) instance id and the contact/via rewrite switches. */
public class AccountNatConfig {
    private String sipOutboundInstanceId = "";
    private int viaRewriteUse = 1;
    private int sipOutboundUse = 1;
    private int contactRewriteUse = 1;

    public String getSipOutboundInstanceId() {
        return sipOutboundInstanceId;
    }

    public void setSipOutboundInstanceId(String sipOutboundInstanceId) {
        this.sipOutboundInstanceId = sipOutboundInstanceId;
    }

    public int getViaRewriteUse() {
        return viaRewriteUse;
    }

    public void setViaRewriteUse(int viaRewriteUse) {
        this.viaRewriteUse = viaRewriteUse;
    }

    public int getSipOutboundUse() {
        return sipOutboundUse;
    }

    public void setSipOutboundUse(int sipOutboundUse) {
        this.sipOutboundUse = sipOutboundUse;
    }

    public int getContactRewriteUse() {
        return contactRewriteUse;
    }

    public void setContactRewriteUse(int contactRewriteUse) {
        this.contactRewriteUse = contactRewriteUse;
    }
}
