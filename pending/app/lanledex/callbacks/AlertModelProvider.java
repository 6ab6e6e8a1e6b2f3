package app.lanledex.callbacks;

import android.content.Context;

import app.alert.sync2.AlertSyncState;
import app.clientmanager.NuguClient;
import app.prefs.PreferenceManager;
import app.audio3.Player2;
import app.alert.AlertManager;
import external.broadcast.ExternalBroadcaster;
import app.events2.AlertRescheduleStateSubject;
import com.google.gson.Gson;

import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel;
import javax.inject.Provider;

/**
 * Fills a new NuguServiceAlertModel on every get(). Field and parameter names match each other.
 * Two of them still land under different model names: store feeds preferenceManager and appConfig
 * feeds clientManager.
 */
public final class AlertModelProvider implements Provider {

    public final Provider<Context> context;
    public final Provider<PreferenceManager> store;
    public final Provider<AlertSyncState> parser;
    public final Provider<AlertManager> soundPlayer;
    public final Provider<NuguClient> appConfig;
    public final Provider<Player2> timer;
    public final Provider<ExternalBroadcaster> alertSource;
    public final Provider<Gson> dataStore;
    public final Provider<AlertRescheduleStateSubject> alertScheduler;

    public AlertModelProvider(
        Provider<Context> context,
        Provider<PreferenceManager> store,
        Provider<AlertSyncState> parser,
        Provider<AlertManager> soundPlayer,
        Provider<NuguClient> appConfig,
        Provider<Player2> timer,
        Provider<ExternalBroadcaster> alertSource,
        Provider<Gson> dataStore,
        Provider<AlertRescheduleStateSubject> alertScheduler
    ) {
        this.context = context;
        this.store = store;
        this.parser = parser;
        this.soundPlayer = soundPlayer;
        this.appConfig = appConfig;
        this.timer = timer;
        this.alertSource = alertSource;
        this.dataStore = dataStore;
        this.alertScheduler = alertScheduler;
    }

    @Override
    public Object get() {
        NuguServiceAlertModel nuguServiceAlertModel = new NuguServiceAlertModel();
        // All nine dependencies are resolved eagerly, one get() each per call, in field order.
        nuguServiceAlertModel.context = context.get();
        nuguServiceAlertModel.preferenceManager = store.get();
        nuguServiceAlertModel.parser = parser.get();
        nuguServiceAlertModel.soundPlayer = soundPlayer.get();
        nuguServiceAlertModel.clientManager = appConfig.get();
        nuguServiceAlertModel.timer = timer.get();
        nuguServiceAlertModel.alertSource = alertSource.get();
        nuguServiceAlertModel.dataStore = dataStore.get();
        nuguServiceAlertModel.alertScheduler = alertScheduler.get();
        return nuguServiceAlertModel;
    }
}
