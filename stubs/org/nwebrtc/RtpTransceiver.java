/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * A sender/receiver pair for one m-line (unified plan).
 */
package org.nwebrtc;

/** One m-line: its mid once negotiated, media type, sender, receiver and direction. */
public class RtpTransceiver {
    private final PeerConnection pc;
    final MediaStreamTrack.MediaType mediaType;
    final RtpSender sender;
    final RtpReceiver receiver;
    volatile String mid;
    /** Wanted direction: "sendrecv", "sendonly", "recvonly" or "inactive". */
    volatile String direction;
    /** Direction in force after the last completed offer/answer, null before. */
    volatile String currentDirection;
    volatile boolean stopped;
    volatile boolean remoteTrackAnnounced;
    /** True once telephone-event is negotiated on this m-line. */
    volatile boolean dtmfNegotiated;
    /** Negotiated codec as "name/clock[/channels]", null before. */
    volatile String negotiatedCodec;

    RtpTransceiver(PeerConnection pc, MediaStreamTrack.MediaType mediaType, RtpSender sender, RtpReceiver receiver,
                   String direction) {
        this.pc = pc;
        this.mediaType = mediaType;
        this.sender = sender;
        this.receiver = receiver;
        this.direction = direction;
    }

    public String getMid() {
        return mid;
    }

    public MediaStreamTrack.MediaType getMediaType() {
        return mediaType;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }

    /** Stops the transceiver: its m-line is rejected (port 0) from the next offer or answer on. */
    public void stop() {
        if (!stopped) {
            stopped = true;
            direction = "inactive";
            pc.renegotiationNeeded();
        }
    }

    String kind() {
        return mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO
                ? MediaStreamTrack.AUDIO_TRACK_KIND : MediaStreamTrack.VIDEO_TRACK_KIND;
    }
}
