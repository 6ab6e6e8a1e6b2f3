/*
 * Holds seven providers. Each get call reads all seven, casts their values and passes them, in the
 * constructor's order, to a new UtterancesManagerImpl. No instance is kept between calls. The map
 * provider supplies the cache the manager works with, so whether two managers share one map
 * depends only on what that provider returns.
 */
package screen;

import app.controller.SettingApiBundle;
import app.prefs.PreferenceManager;
import app.screen.ScreenIdProvider;
import app.screen.UtterancesManagerImpl;
import app.screen.UtterancesMap;
import app.utterance.UtteranceDao;
import com.google.gson.Gson;
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver;
import javax.inject.Provider;

/** Builds the per-screen utterance guides' manager over the settings API and the utterance cache. */
public final class UtterancesManagerFactory implements xh.a_2 {
  /**
   * These are wildcard providers, and each value is cast in get. A provider bound to the wrong
   * type is accepted here and fails with ClassCastException at the first get call.
   */
  private final Provider<?> settingApiProvider;
  private final Provider<?> preferenceProvider;
  private final Provider<?> daoProvider;
  private final Provider<?> screenIdProvider;
  private final Provider<?> lifecycleProvider;
  private final Provider<?> mapProvider;
  private final Provider<?> gsonProvider;

  public UtterancesManagerFactory(Provider<?> settingApiProvider, Provider<?> preferenceProvider,
      Provider<?> daoProvider, Provider<?> screenIdProvider, Provider<?> lifecycleProvider, Provider<?> mapProvider,
      Provider<?> gsonProvider) {
    this.settingApiProvider = settingApiProvider;
    this.preferenceProvider = preferenceProvider;
    this.daoProvider = daoProvider;
    this.screenIdProvider = screenIdProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.mapProvider = mapProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Object get() {
    // The seven casts follow the manager's parameter order. Two providers of different types
    // swapped in the constructor call are caught only here, at run time.
    return new UtterancesManagerImpl((SettingApiBundle) settingApiProvider.get(),
        (PreferenceManager) preferenceProvider.get(), (UtteranceDao) daoProvider.get(),
        (ScreenIdProvider) screenIdProvider.get(), (NuguServiceLifecycleObserver) lifecycleProvider.get(),
        (UtterancesMap) mapProvider.get(), (Gson) gsonProvider.get());
  }
}
