/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * Receiver of PeerConnection.getStats results.
 */
package org.nwebrtc;

/** Receives a stats report on the signaling thread. */
public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
