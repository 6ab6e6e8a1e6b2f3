/*
 * Builds a StbCoordinator each time get is called, from thirteen providers taken in the
 * constructor. Each provider is asked for its value in constructor order, and each value is cast
 * to the coordinator parameter at the same position. The call session is the one exception: its
 * provider is handed on through lg.b_2.a instead of being asked for a value.
 */
package devicecommand;

import app.alert.AlertManager;
import app.beep.PlayerHost;
import app.bluetooth2.ScreenSource;
import app.bluetooth3.BluetoothStreamingProvider;
import app.call2.NuguCallSession;
import app.clientmanager.NuguClient;
import app.device2.StbCoordinator;
import app.events2.NetworkStateSubject;
import app.events2.SpeechRecogStateSubject;
import app.events2.TtsStateSubject;
import app.prefs.PreferenceManager;
import com.skt.aidev.nugustb.device.model.DeviceType;
import device.connect.DeviceController;
import io.reactivex.rxjava3.core.Completable;
import javax.inject.Provider;

/**
 * Builds the device model's command sender (voice, TTS, mic, call and alert states to the box),
 * from the app's parts and the service's clear signal, in the coordinator's order; the call
 * session is handed on lazily.
 */
public final class DeviceCommandSenderFactory implements xh.a_2<StbCoordinator> {
  /**
   * Each provider sits at the index of its constructor parameter, and get reads them by that
   * index. Reordering the array or the parameters alone would put the wrong object in an argument
   * or fail a cast.
   */
  private final Provider<?>[] sources;

  public DeviceCommandSenderFactory(Provider<?> deviceController, Provider<?> clientManager,
      Provider<?> callSession, Provider<?> internetAvailableSubject, Provider<?> deviceType,
      Provider<?> preferenceManager, Provider<?> speechRecogState, Provider<?> localTtsManager,
      Provider<?> alertDelegate, Provider<?> ttsStateSubject, Provider<?> pendingRequestHolder,
      Provider<?> bluetoothFocusChangedHandler, Provider<?> clearSignal) {
    this.sources = new Provider<?>[] {deviceController, clientManager, callSession, internetAvailableSubject,
        deviceType, preferenceManager, speechRecogState, localTtsManager, alertDelegate, ttsStateSubject,
        pendingRequestHolder, bluetoothFocusChangedHandler, clearSignal};
  }

  @Override
  @SuppressWarnings("unchecked")
  public StbCoordinator get() {
    // Every call asks each provider again, so the providers decide whether parts are shared or
    // new. A provider of the wrong type fails here with ClassCastException, not when the factory
    // is built.
    return new StbCoordinator((DeviceController) sources[0].get(), (NuguClient) sources[1].get(),
        lg.b_2.a((Provider<NuguCallSession>) sources[2]), (NetworkStateSubject) sources[3].get(),
        (DeviceType) sources[4].get(), (PreferenceManager) sources[5].get(),
        (SpeechRecogStateSubject) sources[6].get(), (PlayerHost) sources[7].get(), (AlertManager) sources[8].get(),
        (TtsStateSubject) sources[9].get(), (BluetoothStreamingProvider) sources[10].get(),
        (ScreenSource) sources[11].get(), (Completable) sources[12].get());
  }
}
