/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * The sending side of a transceiver: its track and its DTMF sender.
 */
package org.nwebrtc;

/** Sends one local track. */
public class RtpSender {
    volatile MediaStreamTrack track;
    final java.util.List<String> streamIds;
    private final DtmfSender dtmf;

    RtpSender(PeerConnection pc, MediaStreamTrack track, java.util.List<String> streamIds) {
        this.track = track;
        this.streamIds = streamIds;
        this.dtmf = new DtmfSender(pc, this);
    }

    public MediaStreamTrack track() {
        return track;
    }

    public DtmfSender dtmf() {
        return dtmf;
    }
}
