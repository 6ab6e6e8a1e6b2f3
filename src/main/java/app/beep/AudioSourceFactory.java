/*
 * Supplies playback controllers: each get call fetches a handle from the provider and wraps it in
 * a new PlaybackController, with nothing cached.
 */
package app.beep;

import xh.a_2;
import javax.inject.Provider;

public final class AudioSourceFactory implements a_2 {
    public final a_2<AudioOutput.AudioOutputHandle> sourceProvider;

    public AudioSourceFactory(a_2<AudioOutput.AudioOutputHandle> provider) {
        this.sourceProvider = provider;
    }

    @Override
    public final Object get() {
        AudioOutput.AudioOutputHandle handle = sourceProvider.get();
        return new PlaybackController(handle);
    }
}
