/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Argument of Endpoint.handleIpChange.
 */
package org.pjsip.pjsua2;

/** How {@link Endpoint#handleIpChange} restarts the listeners. */
public class IpChangeParam {
    private boolean restartListener = true;
    private long restartLisDelay;

    public boolean getRestartListener() {
        return restartListener;
    }

    public void setRestartListener(boolean restartListener) {
        this.restartListener = restartListener;
    }

    public long getRestartLisDelay() {
        return restartLisDelay;
    }

    public void setRestartLisDelay(long restartLisDelay) {
        this.restartLisDelay = restartLisDelay;
    }
}
