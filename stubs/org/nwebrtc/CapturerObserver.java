/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * What a VideoCapturer reports to (the VideoSource's observer).
 */
package org.nwebrtc;

/** Receives a capturer's start/stop and its frames. */
public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
