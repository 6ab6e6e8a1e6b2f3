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
import app.screen.SpeakerVolume;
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

/**
 * Fills a new NuguServiceSdkModel on every get(). Stored field names do not describe what they
 * hold. Each field pairs with the constructor parameter and model field at the same position. For
 * example, timer holds the Player2 provider and feeds localTTSManager, contextSource feeds
 * sdkEventHandler, and dataStore feeds nuguSdkManager.
 */
public final class SdkModelProvider implements Provider {

    public final Provider<NuguClient> appConfig;
    public final Provider<PreferenceManager> store;
    public final Provider<DeviceType> deviceType;
    public final Provider<Player2> timer;
    public final Provider<SessionController> playbackRouter;
    public final Provider<SdkVersion> sdkVersion;
    public final Provider<DialogUxStateSubject> sdkContext;
    public final Provider<DeviceController> mediaSession;
    public final Provider<DisplayOptions> deviceIdProvider;
    public final Provider<ObjectRegistry> eventBus;
    public final Provider<ScheduledEvent> sdkEnvironment;
    public final Provider<NetworkStateSubject> contextSource;
    public final Provider<SdkListener> sdkListener;
    public final Provider<CapabilityMap> capabilityMap;
    public final Provider<PlaybackController> displayController;
    public final Provider<FlagSource> sdkFeatures;
    public final Provider<Gson> dataStore;
    public final Provider<ExternalBroadcaster> alertSource;
    public final Provider<RemoteEventSink> locationMap;
    public final Provider<SetupWizardChecker> localeProvider;
    public final Provider<SpeakerVolume> speakerVolume;

    /**
     * Parameter names follow the NuguServiceSdkModel fields, not this class's fields. When adding
     * or reordering, keep the parameter, the stored field and the assignment in get() aligned by
     * position.
     */
    public SdkModelProvider(
        Provider<NuguClient> clientManager,
        Provider<PreferenceManager> preferenceManager,
        Provider<DeviceType> deviceType,
        Provider<Player2> localTTSManager,
        Provider<SessionController> connectionHandler,
        Provider<SdkVersion> nuguSettingsSource,
        Provider<DialogUxStateSubject> sdkSettingsSource,
        Provider<DeviceController> displayManager,
        Provider<DisplayOptions> whiteListAppManager,
        Provider<ObjectRegistry> rendererSource,
        Provider<ScheduledEvent> asrStateQueryable,
        Provider<NetworkStateSubject> sdkEventHandler,
        Provider<SdkListener> audioFocusHandler,
        Provider<CapabilityMap> ttsProviderSource,
        Provider<PlaybackController> sdkStateSource,
        Provider<FlagSource> mediaStateProvider,
        Provider<Gson> nuguSdkManager,
        Provider<ExternalBroadcaster> keyEventRouter,
        Provider<RemoteEventSink> stbStateSource,
        Provider<SetupWizardChecker> sdkClientSource,
        Provider<SpeakerVolume> sdkHandler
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
        this.speakerVolume = sdkHandler;
    }

    @Override
    public Object get() {
        NuguServiceSdkModel nuguServiceSdkModel = new NuguServiceSdkModel();
        // Eighteen of the twenty-one fields are resolved eagerly here, one get() each per call.
        nuguServiceSdkModel.clientManager = appConfig.get();
        nuguServiceSdkModel.preferenceManager = store.get();
        nuguServiceSdkModel.deviceType = deviceType.get();
        nuguServiceSdkModel.localTTSManager = timer.get();
        nuguServiceSdkModel.connectionHandler = playbackRouter.get();
        nuguServiceSdkModel.nuguSettingsSource = sdkVersion.get();
        nuguServiceSdkModel.sdkSettingsSource = sdkContext.get();
        nuguServiceSdkModel.displayManager = mediaSession.get();
        nuguServiceSdkModel.whiteListAppManager = deviceIdProvider.get();
        nuguServiceSdkModel.rendererSource = eventBus.get();
        nuguServiceSdkModel.asrStateQueryable = sdkEnvironment.get();
        nuguServiceSdkModel.sdkEventHandler = contextSource.get();
        nuguServiceSdkModel.audioFocusHandler = sdkListener.get();
        // resolved lazily from its provider
        nuguServiceSdkModel.ttsProviderSource = DoubleCheck.lazy(capabilityMap);
        nuguServiceSdkModel.sdkStateSource = displayController.get();
        nuguServiceSdkModel.mediaStateProvider = sdkFeatures.get();
        nuguServiceSdkModel.nuguSdkManager = dataStore.get();
        nuguServiceSdkModel.keyEventRouter = alertSource.get();
        // Like ttsProviderSource, these two receive the provider objects themselves. get() is
        // never called on locationMap or localeProvider by this class.
        nuguServiceSdkModel.stbStateSource = DoubleCheck.lazy(locationMap);
        nuguServiceSdkModel.sdkClientSource = DoubleCheck.lazy(localeProvider);
        nuguServiceSdkModel.sdkHandler = speakerVolume.get();
        return nuguServiceSdkModel;
    }
}
