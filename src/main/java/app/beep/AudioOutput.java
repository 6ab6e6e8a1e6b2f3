package app.beep;

import android.media.AudioTrack;

import io.reactivex.rxjava3.core.Observable;

public interface AudioOutput {
    Observable<?> gate(Observable<Boolean> observable);

    Observable<Object> observeState();

    boolean isActive();

    /**
     * Exposes an AudioTrack together with a byte buffer.
     */
    public interface AudioOutputHandle {
        AudioTrack getTrack();

        byte[] getBuffer();
    }
}
