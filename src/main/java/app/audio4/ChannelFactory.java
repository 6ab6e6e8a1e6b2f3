/*
 * Reports a PCM audio format and creates new ByteInput sources.
 */
package app.audio4;

import hb.PcmAudioFormat;

public interface ChannelFactory {
    PcmAudioFormat getFormat();
    ByteInput create();
}
