/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * What Endpoint.handleIpChange does to this account's transport and calls.
 */
package org.pjsip.pjsua2;

/** IP change handling of an account: shut the transport down, hang up or re-INVITE calls. */
public class AccountIpChangeConfig {
    private boolean shutdownTp = true;
    private boolean hangupCalls;
    private long reinviteFlags = 2 | 32 | 16;

    public boolean getShutdownTp() {
        return shutdownTp;
    }

    public void setShutdownTp(boolean shutdownTp) {
        this.shutdownTp = shutdownTp;
    }

    public boolean getHangupCalls() {
        return hangupCalls;
    }

    public void setHangupCalls(boolean hangupCalls) {
        this.hangupCalls = hangupCalls;
    }

    public long getReinviteFlags() {
        return reinviteFlags;
    }

    public void setReinviteFlags(long reinviteFlags) {
        this.reinviteFlags = reinviteFlags;
    }
}
