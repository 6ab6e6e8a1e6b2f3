/*
 * Builds a new SyncServer on every get call. It resolves seven a_2 providers and one Provider of
 * Completable at that moment and passes the results in constructor order. The constructor only
 * stores the providers, so creating the factory touches none of the dependencies.
 */
package syncserver;

import app.controller.SettingApiBundle;
import app.controller.SyncServer;

import app.audio3.AudioController;
import app.events2.NetworkStateSubject;
import app.events2.SyncServerStateSubject;
import app.alert.sync3.AuthManager;
import app.ota.OtaUpdateListener;
import app.clientmanager.NuguClient;
import app.prefs.PreferenceManager;

import xh.a_2;
import io.reactivex.rxjava3.core.Completable;
import javax.inject.Provider;

public final class SyncServerFactory implements a_2<SyncServer> {

    /**
     * Each field yields the type in its generic argument, e.g. clockProvider gives an
     * OtaUpdateListener and storageProvider a SyncServerStateSubject.
     */
    public final a_2<SettingApiBundle> presenterProvider;
    public final a_2<NetworkStateSubject> repositoryProvider;
    public final a_2<OtaUpdateListener> clockProvider;
    public final a_2<AuthManager> analyticsProvider;
    public final a_2<NuguClient> settingsProvider;
    public final a_2<PreferenceManager> settingsStoreProvider;
    public final a_2<SyncServerStateSubject> storageProvider;
    public final Provider<Completable> trackerProvider;

    public SyncServerFactory(
            a_2<SettingApiBundle> presenter,
            a_2<NetworkStateSubject> repository,
            a_2<OtaUpdateListener> clock,
            a_2<AuthManager> analytics,
            a_2<NuguClient> settings,
            a_2<PreferenceManager> settingsStore,
            a_2<SyncServerStateSubject> storage,
            Provider<Completable> tracker) {
        this.presenterProvider = presenter;
        this.repositoryProvider = repository;
        this.clockProvider = clock;
        this.analyticsProvider = analytics;
        this.settingsProvider = settings;
        this.settingsStoreProvider = settingsStore;
        this.storageProvider = storage;
        this.trackerProvider = tracker;
    }

    @Override
    public final SyncServer get() {
        // Every provider is asked again on each call, so whether the SyncServer's parts are shared
        // depends on those providers. The tracker Completable is only passed in, not subscribed
        // here.
        return new SyncServer(
                this.presenterProvider.get(),
                this.repositoryProvider.get(),
                this.clockProvider.get(),
                this.analyticsProvider.get(),
                this.settingsProvider.get(),
                this.settingsStoreProvider.get(),
                this.storageProvider.get(),
                this.trackerProvider.get());
    }
}
