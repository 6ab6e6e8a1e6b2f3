package asr;

import app.beep.PlayerHost;
import app.clientmanager.NuguClient;
import app.dispatch.AsrCoordinator;
import app.dispatch.SdkVersion;
import app.events2.DialogUxStateSubject;
import app.events2.NetworkStateSubject;
import app.events2.TtsStateSubject;
import io.reactivex.rxjava3.core.Completable;
import javax.inject.Provider;

/**
 * Builds the recognition-result observer of the SDK model (ASR errors to guidance prompts), from
 * the client, the internet state, the TTS state, the local TTS player, the service's clear signal
 * and the dialog UX state.
 */
public final class AsrResultHandlerFactory implements xh.a_2<SdkVersion> {
  private final Provider<?> clientManager;
  private final Provider<?> internetAvailableSubject;
  private final Provider<?> ttsStateSubject;
  private final Provider<?> localTtsManager;
  private final Provider<?> clearSignal;
  private final Provider<?> dialogUxStateSubject;

  public AsrResultHandlerFactory(Provider<?> clientManager, Provider<?> internetAvailableSubject,
      Provider<?> ttsStateSubject, Provider<?> localTtsManager, Provider<?> clearSignal,
      Provider<?> dialogUxStateSubject) {
    this.clientManager = clientManager;
    this.internetAvailableSubject = internetAvailableSubject;
    this.ttsStateSubject = ttsStateSubject;
    this.localTtsManager = localTtsManager;
    this.clearSignal = clearSignal;
    this.dialogUxStateSubject = dialogUxStateSubject;
  }

  @Override
  public AsrCoordinator get() {
    return new AsrCoordinator((NuguClient) clientManager.get(), (NetworkStateSubject) internetAvailableSubject.get(),
        (TtsStateSubject) ttsStateSubject.get(), (PlayerHost) localTtsManager.get(),
        (Completable) clearSignal.get(), (DialogUxStateSubject) dialogUxStateSubject.get());
  }
}
