package app.audio4;

import audio3.AudioFormat2;

public interface ChannelFactory {
    AudioFormat2 format();
    /**
     * format is available without creating an input.
     */
    ByteInput create();
}
