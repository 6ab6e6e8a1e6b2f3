/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * An audio track.
 */
package org.nwebrtc;

/** An audio track fed by an {@link AudioSource} (or received from the peer). */
public class AudioTrack extends MediaStreamTrack {
    final AudioSource source;

    AudioTrack(String id, AudioSource source) {
        super(id);
        this.source = source;
    }

    @Override
    public String kind() {
        return AUDIO_TRACK_KIND;
    }
}
