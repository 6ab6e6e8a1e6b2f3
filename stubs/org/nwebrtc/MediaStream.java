/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * A remote media stream, as named in PeerConnection.Observer.
 */
package org.nwebrtc;

/** A media stream (the stream id of a=msid). */
public class MediaStream {
    final String id;

    MediaStream(String id) {
        this.id = id;
    }
}
