/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * A video track; frames from its source reach the sinks added to it while it is enabled.
 */
package org.nwebrtc;

import java.util.concurrent.CopyOnWriteArrayList;

/** A video track. */
public class VideoTrack extends MediaStreamTrack {
    private final CopyOnWriteArrayList<VideoSink> sinks = new CopyOnWriteArrayList<>();

    VideoTrack(String id, VideoSource source) {
        super(id);
        if (source != null) {
            source.attach(this);
        }
    }

    /** Adds a sink; a null sink is ignored. */
    public void addSink(VideoSink sink) {
        if (sink != null && !sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    @Override
    public String kind() {
        return VIDEO_TRACK_KIND;
    }

    void deliver(VideoFrame frame) {
        if (!enabled() || disposed) {
            return;
        }
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
    }

    @Override
    public void dispose() {
        sinks.clear();
        super.dispose();
    }
}
