/*
 * Builds a new GlobalKeyEventHandler on each get() from sixteen providers kept in one array. Each
 * slot is cast to the type the handler's constructor takes at that position. The call-service slot
 * is the only one not read at build time: it is wrapped in a Lazy, so its provider is first asked
 * when the handler first asks for the service.
 */
package inputhandler;

import android.content.Context;
import android.content.Intent;
import app.alert.AlertManager;
import app.call.CallService;
import app.call2.NuguCallSession;
import app.clientmanager.NuguClient;
import app.events2.SpeechRecogStateSubject;
import app.globalkey.GlobalKeyEventHandler;
import app.list.WhiteListAppManager;
import app.prefs.PreferenceManager;
import app.remote.keys.StbKeyCodeProvider;
import app.util.MainThreadExecutor;
import com.google.gson.Gson;
import com.skt.aidev.nugustb.device.model.DeviceType;
import device.connect.DeviceController;
import external.broadcast.ExternalBroadcaster;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import javax.inject.Provider;

/**
 * Builds the device model's remote-key handler (GLOBAL_BUTTON key events to listening), from the
 * service's key-intent stream and clear signal and the app's parts, in the handler's order; the
 * call service is handed on lazily.
 */
public final class GlobalKeyEventHandlerFactory implements xh.a_2<GlobalKeyEventHandler> {
  /**
   * Indexed in constructor order. get() reads slot n as the handler's nth argument, so a
   * reordering in either place shows up only as a ClassCastException when get() runs.
   */
  private final Provider<?>[] sources;

  public GlobalKeyEventHandlerFactory(Provider<?> context, Provider<?> keyEvents, Provider<?> clearSignal,
      Provider<?> clientManager, Provider<?> stbKeyCodeProvider, Provider<?> preferenceManager,
      Provider<?> deviceType, Provider<?> deviceController, Provider<?> whiteListAppManager,
      Provider<?> callSession, Provider<?> speechRecogState, Provider<?> callService,
      Provider<?> alertDelegate, Provider<?> mainHandlerExecutor, Provider<?> externalBroadcastSender,
      Provider<?> gson) {
    // No provider is checked or read here, so a null provider fails only when get() reaches it.
    this.sources = new Provider<?>[] {context, keyEvents, clearSignal, clientManager, stbKeyCodeProvider,
        preferenceManager, deviceType, deviceController, whiteListAppManager, callSession, speechRecogState,
        callService, alertDelegate, mainHandlerExecutor, externalBroadcastSender, gson};
  }

  /**
   * The generic casts to Observable<Intent> and Completable are unchecked, so a stream of the
   * wrong element type is caught only where the handler uses it.
   */
  @Override
  @SuppressWarnings("unchecked")
  public GlobalKeyEventHandler get() {
    // get() reads fifteen providers directly, but slot 11 goes through lg.b_2.a, a DoubleCheck
    // lazy that calls that provider once and keeps its answer.
    return new GlobalKeyEventHandler((Context) sources[0].get(), (Observable<Intent>) sources[1].get(),
        (Completable) sources[2].get(), (NuguClient) sources[3].get(), (StbKeyCodeProvider) sources[4].get(),
        (PreferenceManager) sources[5].get(), (DeviceType) sources[6].get(), (DeviceController) sources[7].get(),
        (WhiteListAppManager) sources[8].get(), (NuguCallSession) sources[9].get(),
        (SpeechRecogStateSubject) sources[10].get(), lg.b_2.a((Provider<CallService>) sources[11]),
        (AlertManager) sources[12].get(), (MainThreadExecutor) sources[13].get(),
        (ExternalBroadcaster) sources[14].get(), (Gson) sources[15].get());
  }
}
