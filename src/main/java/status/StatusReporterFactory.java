/*
 * Wires eight injected providers into a NogEventMonitor. The constructor only stores the
 * providers. get() resolves all eight into locals in field-declaration order, then passes them to
 * the NogEventMonitor constructor. The class implements xh.a_2 without a type argument, so get()
 * is declared to return Object, and callers see no NogEventMonitor type unless they cast.
 */
package status;

import app.logging3.NogEventMonitor;

import android.content.Context;

import app.audio3.AudioController;
import app.clientmanager.NuguClient;
import app.logging2.EventLogger;
import app.logging2.LogClient;
import app.prefs.PreferenceManager;
import app.events2.NetworkStateSubject;
import com.google.gson.Gson;
import javax.inject.Provider;

/**
 * Builds a new NogEventMonitor on every get() call, so instances are never shared through this
 * class.
 */
public final class StatusReporterFactory implements xh.a_2 {
    public final xh.a_2<Context> contextProvider;
    public final xh.a_2<NuguClient> nuguClientProvider;
    public final xh.a_2<LogClient> logClientProvider;
    public final xh.a_2<EventLogger> eventLoggerProvider;
    public final xh.a_2<PreferenceManager> preferenceManagerProvider;
    /**
     * Holds the provider passed as remoteServiceController, and get() keeps that local name even
     * though the type is AudioController.
     */
    public final xh.a_2<AudioController> audioControllerProvider;
    public final xh.a_2<NetworkStateSubject> networkStateSubjectProvider;
    /**
     * Gson arrives through javax.inject.Provider, unlike the seven xh.a_2 fields above.
     */
    public final Provider<Gson> jsonConverterProvider;

    /**
     * Only stores the providers; none is invoked until get(), so construction cannot fail on a
     * provider's behalf.
     */
    public StatusReporterFactory(
        xh.a_2<Context> context,
        xh.a_2<NuguClient> nuguClient,
        xh.a_2<LogClient> logClient,
        xh.a_2<EventLogger> eventLogger,
        xh.a_2<PreferenceManager> preferenceManager,
        xh.a_2<AudioController> remoteServiceController,
        xh.a_2<NetworkStateSubject> networkStateSubject,
        Provider<Gson> jsonConverter
    ) {
        this.contextProvider = context;
        this.nuguClientProvider = nuguClient;
        this.logClientProvider = logClient;
        this.eventLoggerProvider = eventLogger;
        this.preferenceManagerProvider = preferenceManager;
        this.audioControllerProvider = remoteServiceController;
        this.networkStateSubjectProvider = networkStateSubject;
        this.jsonConverterProvider = jsonConverter;
    }

    @Override
    public Object get() {
        // Every provider is resolved before construction, so an exception from any of them leaves
        // no NogEventMonitor built and skips the providers after it.
        Context context = this.contextProvider.get();
        NuguClient nuguClient = this.nuguClientProvider.get();
        LogClient logClient = this.logClientProvider.get();
        EventLogger eventLogger = this.eventLoggerProvider.get();
        PreferenceManager preferenceManager = this.preferenceManagerProvider.get();
        AudioController remoteServiceController = this.audioControllerProvider.get();
        NetworkStateSubject networkStateSubject = this.networkStateSubjectProvider.get();
        // The Gson value is bound to a local named jsonConverter and passed last, matching its
        // position among the constructor parameters.
        Gson jsonConverter = this.jsonConverterProvider.get();

        // Argument order must match the NogEventMonitor constructor exactly. Several of its
        // parameters could be mixed up without a compile error if their types line up.
        return new NogEventMonitor(
            context,
            nuguClient,
            logClient,
            eventLogger,
            preferenceManager,
            remoteServiceController,
            networkStateSubject,
            jsonConverter
        );
    }
}
