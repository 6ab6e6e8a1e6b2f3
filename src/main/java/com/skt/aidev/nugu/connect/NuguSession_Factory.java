/*
 * Assembles a NuguSession from seven providers. The constructor only stores them, and get() asks
 * each provider once, in field order. It hands the values straight to the NuguSession constructor
 * and caches nothing. Five providers take wildcard types, so the component may supply providers of
 * subclasses of the declared types.
 */
package com.skt.aidev.nugu.connect;

import android.app.ActivityManager;
import app.clientmanager.NuguClient;
import app.events2.TtsStateSubject;
import app.globalkey.ForegroundPackageTracker;
import app.prefs.PreferenceManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new {@link NuguSession} from the component's providers on each call; the component
 * wraps it in a double check so that every bound client shares one session.
 */
public final class NuguSession_Factory implements Factory<NuguSession>, xh.a_2<NuguSession> {
  private final Provider<ActivityManager> activityManagerProvider;
  private final Provider<? extends NuguClient> clientManagerProvider;
  private final Provider<? extends PreferenceManager> preferenceManagerProvider;
  private final Provider<? extends NuguDelegationController> delegationControllerProvider;
  /**
   * Declared without a wildcard, like activityManagerProvider, so only a Provider<TtsStateSubject>
   * fits, not a provider of a subclass.
   */
  private final Provider<TtsStateSubject> ttsStateSubjectProvider;
  private final Provider<? extends NuguStateObserver> nuguStateObserverProvider;
  private final Provider<? extends ForegroundPackageTracker> foregroundPackageTrackerProvider;

  /**
   * The parameter order matches both the field order and the argument order in get().
   */
  public NuguSession_Factory(Provider<ActivityManager> activityManagerProvider,
      Provider<? extends NuguClient> clientManagerProvider,
      Provider<? extends PreferenceManager> preferenceManagerProvider,
      Provider<? extends NuguDelegationController> delegationControllerProvider,
      Provider<TtsStateSubject> ttsStateSubjectProvider,
      Provider<? extends NuguStateObserver> nuguStateObserverProvider,
      Provider<? extends ForegroundPackageTracker> foregroundPackageTrackerProvider) {
    this.activityManagerProvider = activityManagerProvider;
    this.clientManagerProvider = clientManagerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.delegationControllerProvider = delegationControllerProvider;
    this.ttsStateSubjectProvider = ttsStateSubjectProvider;
    this.nuguStateObserverProvider = nuguStateObserverProvider;
    this.foregroundPackageTrackerProvider = foregroundPackageTrackerProvider;
  }

  @Override
  public NuguSession get() {
    // Java evaluates these arguments left to right, so if one provider throws, the ones after it
    // are never asked and no session is built.
    return new NuguSession(activityManagerProvider.get(), clientManagerProvider.get(),
        preferenceManagerProvider.get(), delegationControllerProvider.get(), ttsStateSubjectProvider.get(),
        nuguStateObserverProvider.get(), foregroundPackageTrackerProvider.get());
  }
}
