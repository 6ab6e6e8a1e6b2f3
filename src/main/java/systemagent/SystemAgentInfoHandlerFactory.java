/*
 * Builds an ObtaRoCoordinator and hands it out as an SdkListener from five stored providers, one
 * for each constructor argument. The constructor only stores them, and get() resolves them later,
 * so each call can receive new dependency instances.
 */
package systemagent;

import app.alert.sync.ObtaRoCoordinator;
import app.alert.sync.SdkListener;

import app.alert.sync2.AlertSyncState;
import app.alert.sync3.AuthManager;
import app.clientmanager.NuguClient;
import app.events2.SyncServerStateSubject;
import io.reactivex.rxjava3.core.Completable;
import javax.inject.Provider;

/**
 * Builds a new ObtaRoCoordinator on every get(). Whether its dependencies are shared depends on
 * each injected provider.
 */
public final class SystemAgentInfoHandlerFactory implements xh.a_2<SdkListener> {
    /**
     * Field names follow the parameter names, not the types. For example, contextProvider yields a
     * SyncServerStateSubject and eventBusProvider yields a Completable.
     */
    public final xh.a_2<SyncServerStateSubject> contextProvider;
    public final Provider<Completable> eventBusProvider;
    public final xh.a_2<AlertSyncState> storageProvider;
    public final xh.a_2<NuguClient> clientProvider;
    public final xh.a_2<AuthManager> authProvider;

    /**
     * Parameters come in the coordinator's argument order, not the field order. Each one is stored
     * unchanged until get() runs.
     */
    public SystemAgentInfoHandlerFactory(xh.a_2<NuguClient> client, xh.a_2<AuthManager> auth, xh.a_2<AlertSyncState> storage, Provider<Completable> eventBus, xh.a_2<SyncServerStateSubject> context) {
        this.clientProvider = client;
        this.authProvider = auth;
        this.storageProvider = storage;
        this.eventBusProvider = eventBus;
        this.contextProvider = context;
    }

    @Override
    public ObtaRoCoordinator get() {
        // Each provider is resolved once per get() call, in argument order, before the coordinator
        // is constructed.
        NuguClient client = clientProvider.get();
        AuthManager auth = authProvider.get();
        AlertSyncState storage = storageProvider.get();
        Completable eventBus = eventBusProvider.get();
        SyncServerStateSubject context = contextProvider.get();
        // The argument order must match ObtaRoCoordinator's parameters: client, auth, storage,
        // eventBus, context.
        return new ObtaRoCoordinator(client, auth, storage, eventBus, context);
    }
}
