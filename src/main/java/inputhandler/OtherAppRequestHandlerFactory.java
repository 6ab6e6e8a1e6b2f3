/*
 * Builds a new OtherAppRequestHandler on each get() from ten providers kept in one array, casting
 * each slot to the type the handler's constructor takes at that position.
 */
package inputhandler;

import android.content.Context;
import android.content.Intent;
import app.clientmanager.NuguClient;
import app.dux.DuxActivityForegroundObserver;
import app.globalkey.OtherAppRequestHandler;
import app.list.DisplayOptions;
import app.prefs.PreferenceManager;
import app.watchstatus.PageHistory;
import com.google.gson.Gson;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import javax.inject.Provider;
import readiness.ServiceHandle;

/**
 * Builds the device model's handler of other apps' requests (mic, text request, result screens),
 * from the broadcast intent stream, the service's clear signal and the app's parts, in the
 * handler's order.
 */
public final class OtherAppRequestHandlerFactory implements xh.a_2<OtherAppRequestHandler> {
  /**
   * Holds the constructor's arguments in constructor order; get() depends on that order by index.
   */
  private final Provider<?>[] sources;

  /**
   * The parameter names need not match the cast types: slot 3 is read as a PageHistory, slot 7 as
   * DisplayOptions and slot 9 as a ServiceHandle.
   */
  public OtherAppRequestHandlerFactory(Provider<?> requests, Provider<?> clearSignal, Provider<?> clientManager,
      Provider<?> watchStatusManager, Provider<?> gson, Provider<?> preferenceManager, Provider<?> context,
      Provider<?> whiteListAppManager, Provider<?> duxActivityForegroundObserver, Provider<?> tvFrameworkHelper) {
    this.sources = new Provider<?>[] {requests, clearSignal, clientManager, watchStatusManager, gson,
        preferenceManager, context, whiteListAppManager, duxActivityForegroundObserver, tvFrameworkHelper};
  }

  @Override
  @SuppressWarnings("unchecked")
  public OtherAppRequestHandler get() {
    // Every provider is read on each call, with no lazy slot. The casts of slots 0 and 1 are
    // unchecked, so a mismatched stream type shows only where the handler subscribes.
    return new OtherAppRequestHandler((Observable<Intent>) sources[0].get(), (Completable) sources[1].get(),
        (NuguClient) sources[2].get(), (PageHistory) sources[3].get(), (Gson) sources[4].get(),
        (PreferenceManager) sources[5].get(), (Context) sources[6].get(), (DisplayOptions) sources[7].get(),
        (DuxActivityForegroundObserver) sources[8].get(), (ServiceHandle) sources[9].get());
  }
}
