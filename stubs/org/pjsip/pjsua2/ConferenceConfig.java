/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Settings of a conference subscription (the private build's Conference class).
 */
package org.pjsip.pjsua2;

/** Conference subscription settings: the focus URI and whether to subscribe at once. */
public class ConferenceConfig {
    private boolean subscribe = true;
    private String uri = "";

    public boolean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
