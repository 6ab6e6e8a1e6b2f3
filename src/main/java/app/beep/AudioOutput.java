package app.beep;

import android.media.AudioTrack;

import io.reactivex.rxjava3.core.Observable;

public interface AudioOutput {
    Observable<?> gate(Observable<Boolean> observable);

    Observable<Object> observeState();

    boolean isActive();

    /**
     * Creates an AudioTrack and a byte buffer sized for writing to it.
     */
    public interface AudioOutputHandle {
        AudioTrack createAudioTrack();

        byte[] createBuffer();
    }
}
