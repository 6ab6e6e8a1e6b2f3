/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * Observer of createOffer / createAnswer / setLocalDescription / setRemoteDescription.
 */
package org.nwebrtc;

/** Result of an SDP operation, called on the signaling thread. */
public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
