package app.beep;

import android.media.AudioTrack;

import io.reactivex.rxjava3.core.Observable;

public interface AudioOutput {
    Observable<?> gate(Observable<Boolean> observable);

    Observable<Object> observeState();

    boolean isActive();

    /** {@link #gate} under the name the result layer and the extension client call. */
    default Observable<?> sustainAudio(Observable<Boolean> condition) {
        return gate(condition);
    }

    /** Keeps the audio output busy while the returned stream is subscribed ({@link #observeState}). */
    default Observable<?> sustainAudio() {
        return observeState();
    }

    /** {@link #isActive} under the name the result layer calls. */
    default boolean isOutputActive() {
        return isActive();
    }

    /** {@link #isActive} under the name the TV control agent calls: the output is being held. */
    default boolean isSustaining() {
        return isActive();
    }

    /** {@link #observeState} under the name the TV control agent calls: subscribing holds the output. */
    default Observable<Object> focusObservable() {
        return observeState();
    }

    /**
     * Creates an AudioTrack and a byte buffer sized for writing to it.
     */
    public interface AudioOutputHandle {
        AudioTrack createAudioTrack();

        byte[] createBuffer();
    }
}
