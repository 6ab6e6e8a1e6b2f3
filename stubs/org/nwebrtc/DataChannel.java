/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * A data channel, as named in PeerConnection.Observer (the stand-in opens none).
 */
package org.nwebrtc;

/** A data channel. */
public class DataChannel {
    DataChannel() {
    }
}
