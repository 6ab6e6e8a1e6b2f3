package app.beep;

import javax.inject.Provider;

public final class AudioSourceFactory implements Provider {
    public final Provider<AudioOutput.AudioOutputHandle> sourceProvider;

    public AudioSourceFactory(Provider<AudioOutput.AudioOutputHandle> provider) {
        this.sourceProvider = provider;
    }

    /**
     * Every call builds a new PlaybackController around whatever handle the provider returns.
     */
    @Override
    public final Object get() {
        AudioOutput.AudioOutputHandle handle = sourceProvider.get();
        return new PlaybackController(handle);
    }
}
