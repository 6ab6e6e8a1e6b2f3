package app.lanledex.callbacks;

import app.logging3.Lifecycle;
import app.clientmanager.NuguClient;
import app.prefs.PreferenceManager;
import app.migration2.MigrationDependencies;
import app.stb.devicesync.DeviceFeatureSync;
import app.screen.SpeakerVolume;
import app.alert.sync3.AuthManager;
import app.alert.sync2.AlertSyncState;
import app.ota.OtaUpdateListener;
import app.device.session.SessionController;
import app.bluetooth3.BluetoothListener.BluetoothController;
import com.skt.aidev.nugustb.device.StbDeviceServiceConnectionHandler;
import com.skt.aidev.nugustb.device.StbDeviceStateHandler;
import com.skt.aidev.nugustb.device.StbKeyEventHandler;
import com.skt.aidev.nugustb.service.model.NuguServiceInitModel;
import device.connect.DeviceConnectConfig;
import app.events2.NetworkStateSubject;
import app.events2.SyncServerStateSubject;
import readiness.ServiceHandle;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/**
 * Fills a new NuguServiceInitModel on every get(). Stored field names do not describe what they
 * hold. Each field is paired with the constructor parameter and model field at the same position.
 * For example, audioPlayer holds the DeviceConnectConfig provider and feeds initSessionHandler,
 * and contextSource feeds stbPowerState.
 */
public final class InitModelProvider implements Provider {

    public final Provider<Lifecycle> serviceController;
    public final Provider<DeviceConnectConfig> audioPlayer;
    public final Provider<NuguClient> appConfig;
    public final Provider<PreferenceManager> store;
    public final Provider<StbDeviceServiceConnectionHandler> connectionHandler;
    public final Provider<StbDeviceStateHandler> stateHandler;
    public final Provider<StbKeyEventHandler> keyEventHandler;
    public final Provider<ServiceHandle> deviceRegistry;
    public final Provider<OtaUpdateListener> focusManager;
    public final Provider<SessionController> playbackRouter;
    public final Provider<BluetoothController> endpointSelector;
    public final Provider<MigrationDependencies> pingScheduler;
    public final Provider<DeviceFeatureSync> locationSource;
    public final Provider<SpeakerVolume> speakerVolume;
    public final Provider<AuthManager> userProfile;
    public final Provider<AlertSyncState> metadataParser;
    public final Provider<NetworkStateSubject> contextSource;
    public final Provider<SyncServerStateSubject> networkPolicy;

    /**
     * Parameter names match the NuguServiceInitModel fields, not the fields of this class. When
     * adding a dependency, keep the parameter, the stored field and the assignment in get() in the
     * same position.
     */
    public InitModelProvider(
        Provider<Lifecycle> logCollector,
        Provider<DeviceConnectConfig> initSessionHandler,
        Provider<NuguClient> clientManager,
        Provider<PreferenceManager> preferenceManager,
        Provider<StbDeviceServiceConnectionHandler> stbDeviceServiceConnectionHandler,
        Provider<StbDeviceStateHandler> stbDeviceStateHandler,
        Provider<StbKeyEventHandler> stbKeyEventHandler,
        Provider<ServiceHandle> tvFrameworkHelper,
        Provider<OtaUpdateListener> nuguOTAManager,
        Provider<SessionController> connectionHandler,
        Provider<BluetoothController> nuguSettingsSource,
        Provider<MigrationDependencies> wakeupSettings,
        Provider<DeviceFeatureSync> deviceInfoProvider,
        Provider<SpeakerVolume> deviceStateMonitor,
        Provider<AuthManager> authManager,
        Provider<AlertSyncState> nuguCallManagerLazy,
        Provider<NetworkStateSubject> stbPowerState,
        Provider<SyncServerStateSubject> stbNetworkState
    ) {
        this.serviceController = logCollector;
        this.audioPlayer = initSessionHandler;
        this.appConfig = clientManager;
        this.store = preferenceManager;
        this.connectionHandler = stbDeviceServiceConnectionHandler;
        this.stateHandler = stbDeviceStateHandler;
        this.keyEventHandler = stbKeyEventHandler;
        this.deviceRegistry = tvFrameworkHelper;
        this.focusManager = nuguOTAManager;
        this.playbackRouter = connectionHandler;
        this.endpointSelector = nuguSettingsSource;
        this.pingScheduler = wakeupSettings;
        this.locationSource = deviceInfoProvider;
        this.speakerVolume = deviceStateMonitor;
        this.userProfile = authManager;
        this.metadataParser = nuguCallManagerLazy;
        this.contextSource = stbPowerState;
        this.networkPolicy = stbNetworkState;
    }

    @Override
    public Object get() {
        NuguServiceInitModel nuguServiceInitModel = new NuguServiceInitModel();
        // Every field except nuguCallManagerLazy is resolved here with one get() per call. A
        // provider that throws leaves the half-filled model unreturned.
        nuguServiceInitModel.logCollector = serviceController.get();
        nuguServiceInitModel.initSessionHandler = audioPlayer.get();
        nuguServiceInitModel.clientManager = appConfig.get();
        nuguServiceInitModel.preferenceManager = store.get();
        nuguServiceInitModel.stbDeviceServiceConnectionHandler = connectionHandler.get();
        nuguServiceInitModel.stbDeviceStateHandler = stateHandler.get();
        nuguServiceInitModel.stbKeyEventHandler = keyEventHandler.get();
        nuguServiceInitModel.tvFrameworkHelper = deviceRegistry.get();
        nuguServiceInitModel.nuguOTAManager = focusManager.get();
        nuguServiceInitModel.connectionHandler = playbackRouter.get();
        nuguServiceInitModel.nuguSettingsSource = endpointSelector.get();
        nuguServiceInitModel.wakeupSettings = pingScheduler.get();
        nuguServiceInitModel.deviceInfoProvider = locationSource.get();
        nuguServiceInitModel.deviceStateMonitor = speakerVolume.get();
        nuguServiceInitModel.authManager = userProfile.get();
        // resolved lazily from its provider
        nuguServiceInitModel.nuguCallManagerLazy = DoubleCheck.lazy(metadataParser);
        nuguServiceInitModel.stbPowerState = contextSource.get();
        nuguServiceInitModel.stbNetworkState = networkPolicy.get();
        return nuguServiceInitModel;
    }
}
