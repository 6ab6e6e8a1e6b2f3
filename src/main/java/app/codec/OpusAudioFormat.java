/*
 * Fixed StreamFormat for mono Opus audio at 24000 Hz.
 */
package app.codec;

import app.nio.StreamFormat;

public final class OpusAudioFormat implements StreamFormat {
    public String getMimeType() {
        return "audio/opus";
    }
    
    public int getMaxFrameSize() {
        return 2880;
    }
    
    /**
     * Read as samples per channel, 960 at 24000 Hz spans 40 ms, and the 2880 maximum spans 120 ms.
     */
    public int getFrameSize() {
        return 960;
    }
    
    public int getSampleRate() {
        return 24000;
    }
    
    public int getChannelCount() {
        return 1;
    }

    /** 28.8 kbit/s, as the call stream's Opus format. */
    public int getBitrate() {
        return 28800;
    }
}
