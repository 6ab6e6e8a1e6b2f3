/*
 * Wires four state streams into a NuguStateObserverImpl: the constructor keeps one provider per
 * stream, and get() asks each once, in declaration order, passing the values by position.
 */
package com.skt.aidev.nugu.connect;

import app.events2.AsrResultSubject;
import app.events2.IntegerPublisher;
import app.events2.SpeechRecogStateSubject;
import app.events2.TtsStateSubject;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new {@link NuguStateObserverImpl} over the ASR result, TTS state, speech recognizer
 * state and voice-chrome state streams on each call.
 */
public final class NuguStateObserverImpl_Factory implements Factory<NuguStateObserverImpl> {
  private final Provider<AsrResultSubject> asrResultProvider;
  private final Provider<TtsStateSubject> ttsStateProvider;
  private final Provider<SpeechRecogStateSubject> speechRecognizerStateProvider;
  /**
   * The one integer stream; its value goes fourth, after the speech recognizer state.
   */
  private final Provider<IntegerPublisher> renlaNiaStateProvider;

  public NuguStateObserverImpl_Factory(Provider<AsrResultSubject> asrResultProvider,
      Provider<TtsStateSubject> ttsStateProvider, Provider<SpeechRecogStateSubject> speechRecognizerStateProvider,
      Provider<IntegerPublisher> renlaNiaStateProvider) {
    // Only stored; no stream is asked for until get().
    this.asrResultProvider = asrResultProvider;
    this.ttsStateProvider = ttsStateProvider;
    this.speechRecognizerStateProvider = speechRecognizerStateProvider;
    this.renlaNiaStateProvider = renlaNiaStateProvider;
  }

  @Override
  public NuguStateObserverImpl get() {
    // Nothing is kept between calls, so each get() takes whatever the four providers hand out at
    // that moment.
    return new NuguStateObserverImpl(asrResultProvider.get(), ttsStateProvider.get(),
        speechRecognizerStateProvider.get(), renlaNiaStateProvider.get());
  }
}
