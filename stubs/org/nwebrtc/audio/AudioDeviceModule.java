/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * The audio device module interface.
 */
package org.nwebrtc.audio;

/** Audio input/output of a peer connection factory. */
public interface AudioDeviceModule {
    /** Releases this Java handle; a factory built with the module keeps using it. */
    void release();

    /** Mutes or unmutes playout. */
    void setSpeakerMute(boolean mute);
}
