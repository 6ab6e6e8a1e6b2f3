/*
 * Assembles a NuguServiceSdkModel on each get() from twenty-one injected providers. Eighteen are
 * resolved at once with get(). The providers in capabilityMap, locationMap and localeProvider are
 * handed to lg.b_2.a instead, and the model stores what that call returns, so their own get() is
 * not called here. Constructor parameters bear the model's field names, but the class stores them
 * under unrelated names. The assignments in the constructor and get() are the only map between
 * them. One value, the one from deviceIdProvider, is downcast before it is assigned. No state is
 * kept apart from the providers, and each call builds a new model.
 */
package app.lanledex.callbacks;

import com.skt.aidev.nugustb.device.model.DeviceType;
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel;

import app.clientmanager.NuguClient;
import app.prefs.PreferenceManager;
import app.audio3.Player2;
import app.dispatch.SdkVersion;
import app.trigger.CapabilityMap;
import app.alert.sync.SdkListener;
import app.beep.PlaybackController;
import app.beep.FlagSource;
import app.beep.RemoteEventSink;
import app.alert3.SetupWizardChecker;
import app.screen.UtterancesManager;
import app.util.ObjectRegistry;
import app.list.DisplayOptions;
import app.device.session.SessionController;
import device.connect.DeviceController;
import app.events2.DialogUxStateSubject;
import app.events2.NetworkStateSubject;
import app.events2.ScheduledEvent;
import external.broadcast.ExternalBroadcaster;
import com.google.gson.Gson;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class SdkModelProvider implements xh.a_2<NuguServiceSdkModel> {

    public final xh.a_2<NuguClient> appConfig;
    public final xh.a_2<PreferenceManager> store;
    public final xh.a_2<DeviceType> deviceType;
    public final xh.a_2<Player2> timer;
    public final xh.a_2<SessionController> playbackRouter;
    public final xh.a_2<SdkVersion> sdkVersion;
    public final xh.a_2<DialogUxStateSubject> sdkContext;
    public final xh.a_2<DeviceController> mediaSession;
    /**
     * Declared as DisplayOptions, but get() casts its result to app.list.WhiteListAppManager, so
     * the bound provider must yield that subtype.
     */
    public final xh.a_2<DisplayOptions> deviceIdProvider;
    public final xh.a_2<ObjectRegistry> eventBus;
    public final xh.a_2<ScheduledEvent> sdkEnvironment;
    public final xh.a_2<NetworkStateSubject> contextSource;
    public final xh.a_2<SdkListener> sdkListener;
    public final xh.a_2<CapabilityMap> capabilityMap;
    public final xh.a_2<PlaybackController> displayController;
    public final xh.a_2<FlagSource> sdkFeatures;
    /**
     * Gson comes through javax.inject.Provider, while the other twenty fields are xh.a_2.
     */
    public final Provider<Gson> dataStore;
    public final xh.a_2<ExternalBroadcaster> alertSource;
    public final xh.a_2<RemoteEventSink> locationMap;
    public final xh.a_2<SetupWizardChecker> localeProvider;
    public final xh.a_2<UtterancesManager> speakerVolume;

    /**
     * Parameters arrive in the model's field order and are stored without calling any provider, so
     * building this class has no side effects.
     */
    public SdkModelProvider(
        xh.a_2<NuguClient> clientManager,
        xh.a_2<PreferenceManager> preferenceManager,
        xh.a_2<DeviceType> deviceType,
        xh.a_2<Player2> localTTSManager,
        xh.a_2<SessionController> connectionHandler,
        xh.a_2<SdkVersion> nuguSettingsSource,
        xh.a_2<DialogUxStateSubject> sdkSettingsSource,
        xh.a_2<DeviceController> displayManager,
        xh.a_2<DisplayOptions> whiteListAppManager,
        xh.a_2<ObjectRegistry> rendererSource,
        xh.a_2<ScheduledEvent> asrStateQueryable,
        xh.a_2<NetworkStateSubject> sdkEventHandler,
        xh.a_2<SdkListener> audioFocusHandler,
        xh.a_2<CapabilityMap> ttsProviderSource,
        xh.a_2<PlaybackController> sdkStateSource,
        xh.a_2<FlagSource> mediaStateProvider,
        Provider<Gson> nuguSdkManager,
        xh.a_2<ExternalBroadcaster> keyEventRouter,
        xh.a_2<RemoteEventSink> stbStateSource,
        xh.a_2<SetupWizardChecker> sdkClientSource,
        xh.a_2<UtterancesManager> sdkHandler
    ) {
        this.appConfig = clientManager;
        this.store = preferenceManager;
        this.deviceType = deviceType;
        this.timer = localTTSManager;
        this.playbackRouter = connectionHandler;
        this.sdkVersion = nuguSettingsSource;
        this.sdkContext = sdkSettingsSource;
        this.mediaSession = displayManager;
        this.deviceIdProvider = whiteListAppManager;
        this.eventBus = rendererSource;
        this.sdkEnvironment = asrStateQueryable;
        this.contextSource = sdkEventHandler;
        this.sdkListener = audioFocusHandler;
        this.capabilityMap = ttsProviderSource;
        this.displayController = sdkStateSource;
        this.sdkFeatures = mediaStateProvider;
        this.dataStore = nuguSdkManager;
        this.alertSource = keyEventRouter;
        this.locationMap = stbStateSource;
        this.localeProvider = sdkClientSource;
        // The UtterancesManager provider given as sdkHandler is kept in speakerVolume and returns
        // to the model's sdkHandler slot in get().
        this.speakerVolume = sdkHandler;
    }

    @Override
    public NuguServiceSdkModel get() {
        NuguServiceSdkModel nuguServiceSdkModel = new NuguServiceSdkModel();
        nuguServiceSdkModel.clientManager = appConfig.get();
        nuguServiceSdkModel.preferenceManager = store.get();
        nuguServiceSdkModel.deviceType = deviceType.get();
        nuguServiceSdkModel.localTTSManager = timer.get();
        nuguServiceSdkModel.connectionHandler = playbackRouter.get();
        nuguServiceSdkModel.nuguSettingsSource = sdkVersion.get();
        nuguServiceSdkModel.sdkSettingsSource = sdkContext.get();
        nuguServiceSdkModel.displayManager = mediaSession.get();
        // If the DisplayOptions returned is not a WhiteListAppManager, this cast throws
        // ClassCastException and aborts get(), after the earlier providers have already been
        // queried.
        nuguServiceSdkModel.whiteListAppManager = (app.list.WhiteListAppManager) deviceIdProvider.get();
        nuguServiceSdkModel.rendererSource = eventBus.get();
        nuguServiceSdkModel.asrStateQueryable = sdkEnvironment.get();
        nuguServiceSdkModel.sdkEventHandler = contextSource.get();
        nuguServiceSdkModel.audioFocusHandler = sdkListener.get();
        // resolved lazily from its provider
        nuguServiceSdkModel.ttsProviderSource = lg.b_2.a(capabilityMap);
        nuguServiceSdkModel.sdkStateSource = displayController.get();
        nuguServiceSdkModel.mediaStateProvider = sdkFeatures.get();
        // The Gson from dataStore lands in the model's nuguSdkManager slot; the field name here
        // does not indicate the destination.
        nuguServiceSdkModel.nuguSdkManager = dataStore.get();
        nuguServiceSdkModel.keyEventRouter = alertSource.get();
        // Same treatment as ttsProviderSource: the model receives lg.b_2.a's result for
        // locationMap here and for localeProvider on the next line, rather than either provider's
        // get() value.
        nuguServiceSdkModel.stbStateSource = lg.b_2.a(locationMap);
        nuguServiceSdkModel.sdkClientSource = lg.b_2.a(localeProvider);
        // The last eagerly resolved provider; any exception here discards a model whose other
        // twenty slots are already filled.
        nuguServiceSdkModel.sdkHandler = speakerVolume.get();
        return nuguServiceSdkModel;
    }
}
