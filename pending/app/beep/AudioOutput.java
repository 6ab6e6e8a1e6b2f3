package app.beep;

import android.media.AudioTrack;

import wg.l_2;

public interface AudioOutput {
    l_2<?> gate(l_2<Boolean> observable);

    l_2<Object> observeState();

    boolean isActive();

    /**
     * Exposes an AudioTrack together with a byte buffer.
     */
    public interface AudioOutputHandle {
        AudioTrack getTrack();

        byte[] getBuffer();
    }
}
