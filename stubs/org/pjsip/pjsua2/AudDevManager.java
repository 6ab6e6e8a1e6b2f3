/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * The sound device manager; the stand-in has no sound device, setNoDev logs that none is used, as pjsua does.
 */
package org.pjsip.pjsua2;

/** Sound device manager of the endpoint. */
public class AudDevManager {
    private final Endpoint endpoint;

    AudDevManager(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    /** Runs the conference bridge without a sound device (the stand-in never opens one). */
    public void setNoDev() {
        endpoint.log(4, "pjsua_aud.c", "Setting null sound device..");
    }
}
