/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * A video source; its CapturerObserver passes captured frames to the tracks made from it.
 */
package org.nwebrtc;

import java.util.concurrent.CopyOnWriteArrayList;

/** Video source fed by a capturer through {@link #getCapturerObserver()}. */
public class VideoSource {
    final boolean isScreencast;
    private final CopyOnWriteArrayList<VideoTrack> tracks = new CopyOnWriteArrayList<>();
    private volatile boolean capturing;
    private volatile boolean disposed;
    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            capturing = success;
            Logging.log(Logging.Severity.LS_INFO, "VideoSource", "capturer started: " + success);
        }

        @Override
        public void onCapturerStopped() {
            capturing = false;
            Logging.log(Logging.Severity.LS_INFO, "VideoSource", "capturer stopped");
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            if (disposed || !capturing) {
                return;
            }
            for (VideoTrack track : tracks) {
                track.deliver(frame);
            }
        }
    };

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    void attach(VideoTrack track) {
        tracks.add(track);
    }

    public void dispose() {
        disposed = true;
        tracks.clear();
    }
}
