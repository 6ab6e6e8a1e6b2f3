/*
 * Builds a NuguServiceAlertModel on each get() by pulling one value from each of nine injected
 * providers and assigning it to a model field. Field names here differ from the types they hold:
 * store supplies the PreferenceManager, timer the Player2, and dataStore the Gson. To see which
 * model slot a provider fills, trace the assignments in get() rather than relying on names.
 * Providers are queried in field order on every call, and the class keeps no reference to any
 * model it returns.
 */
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

public final class AlertModelProvider implements xh.a_2<NuguServiceAlertModel> {

    public final xh.a_2<Context> context;
    public final xh.a_2<PreferenceManager> store;
    public final xh.a_2<AlertSyncState> parser;
    public final xh.a_2<AlertManager> soundPlayer;
    public final xh.a_2<NuguClient> appConfig;
    public final xh.a_2<Player2> timer;
    public final xh.a_2<ExternalBroadcaster> alertSource;
    /**
     * Gson comes through a javax.inject.Provider, while the other eight dependencies come through
     * xh.a_2.
     */
    public final Provider<Gson> dataStore;
    public final xh.a_2<AlertRescheduleStateSubject> alertScheduler;

    public AlertModelProvider(
        xh.a_2<Context> context,
        xh.a_2<PreferenceManager> store,
        xh.a_2<AlertSyncState> parser,
        xh.a_2<AlertManager> soundPlayer,
        xh.a_2<NuguClient> appConfig,
        xh.a_2<Player2> timer,
        xh.a_2<ExternalBroadcaster> alertSource,
        Provider<Gson> dataStore,
        xh.a_2<AlertRescheduleStateSubject> alertScheduler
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
    public NuguServiceAlertModel get() {
        // Each call yields a new model; whether its dependencies are shared between models depends
        // only on what each provider returns.
        NuguServiceAlertModel nuguServiceAlertModel = new NuguServiceAlertModel();
        nuguServiceAlertModel.context = context.get();
        nuguServiceAlertModel.preferenceManager = store.get();
        nuguServiceAlertModel.parser = parser.get();
        nuguServiceAlertModel.soundPlayer = soundPlayer.get();
        nuguServiceAlertModel.clientManager = appConfig.get();
        nuguServiceAlertModel.timer = timer.get();
        nuguServiceAlertModel.alertSource = alertSource.get();
        nuguServiceAlertModel.dataStore = dataStore.get();
        // The last provider is queried only after the eight before it succeed; an exception from
        // any of them means no model is returned.
        nuguServiceAlertModel.alertScheduler = alertScheduler.get();
        return nuguServiceAlertModel;
    }
}
