/*
 * Assembles a NuguServiceInitModel on each get() from eighteen injected providers. Seventeen are
 * resolved immediately with get(), and their results are assigned to model fields in the order the
 * fields are declared. The provider held in metadataParser is instead passed to lg.b_2.a, and that
 * call's result is stored in nuguCallManagerLazy, so this class never calls metadataParser.get().
 * Constructor parameters use the model's field names while the stored fields use unrelated ones.
 * The route from each argument to its model slot must therefore be traced through the constructor
 * and get() assignments. The class holds no state besides these providers and returns a new model
 * each time.
 */
package app.lanledex.callbacks;

import app.logging3.Lifecycle;
import app.clientmanager.NuguClient;
import app.prefs.PreferenceManager;
import app.migration2.MigrationDependencies;
import app.stb.devicesync.DeviceFeatureSync;
import app.screen.UtterancesManager;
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

public final class InitModelProvider implements xh.a_2<NuguServiceInitModel> {

    /**
     * Each field pairs with the constructor parameter assigned to it below; for example,
     * serviceController holds logCollector and, in get(), feeds the model's logCollector.
     */
    public final xh.a_2<Lifecycle> serviceController;
    public final xh.a_2<DeviceConnectConfig> audioPlayer;
    public final xh.a_2<NuguClient> appConfig;
    public final xh.a_2<PreferenceManager> store;
    public final xh.a_2<StbDeviceServiceConnectionHandler> connectionHandler;
    public final xh.a_2<StbDeviceStateHandler> stateHandler;
    public final xh.a_2<StbKeyEventHandler> keyEventHandler;
    public final xh.a_2<ServiceHandle> deviceRegistry;
    public final xh.a_2<OtaUpdateListener> focusManager;
    public final xh.a_2<SessionController> playbackRouter;
    public final xh.a_2<BluetoothController> endpointSelector;
    public final xh.a_2<MigrationDependencies> pingScheduler;
    public final xh.a_2<DeviceFeatureSync> locationSource;
    public final xh.a_2<UtterancesManager> speakerVolume;
    public final xh.a_2<AuthManager> userProfile;
    public final xh.a_2<AlertSyncState> metadataParser;
    public final xh.a_2<NetworkStateSubject> contextSource;
    public final xh.a_2<SyncServerStateSubject> networkPolicy;

    /**
     * Eighteen providers arrive in the order of the model fields they feed, and none of them is
     * invoked during construction.
     */
    public InitModelProvider(
        xh.a_2<Lifecycle> logCollector,
        xh.a_2<DeviceConnectConfig> initSessionHandler,
        xh.a_2<NuguClient> clientManager,
        xh.a_2<PreferenceManager> preferenceManager,
        xh.a_2<StbDeviceServiceConnectionHandler> stbDeviceServiceConnectionHandler,
        xh.a_2<StbDeviceStateHandler> stbDeviceStateHandler,
        xh.a_2<StbKeyEventHandler> stbKeyEventHandler,
        xh.a_2<ServiceHandle> tvFrameworkHelper,
        xh.a_2<OtaUpdateListener> nuguOTAManager,
        xh.a_2<SessionController> connectionHandler,
        xh.a_2<BluetoothController> nuguSettingsSource,
        xh.a_2<MigrationDependencies> wakeupSettings,
        xh.a_2<DeviceFeatureSync> deviceInfoProvider,
        xh.a_2<UtterancesManager> deviceStateMonitor,
        xh.a_2<AuthManager> authManager,
        xh.a_2<AlertSyncState> nuguCallManagerLazy,
        xh.a_2<NetworkStateSubject> stbPowerState,
        xh.a_2<SyncServerStateSubject> stbNetworkState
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
        // After this assignment every field is set; get() relies on all eighteen being present,
        // since it dereferences each one.
        this.networkPolicy = stbNetworkState;
    }

    @Override
    public NuguServiceInitModel get() {
        NuguServiceInitModel nuguServiceInitModel = new NuguServiceInitModel();
        nuguServiceInitModel.logCollector = serviceController.get();
        nuguServiceInitModel.initSessionHandler = audioPlayer.get();
        nuguServiceInitModel.clientManager = appConfig.get();
        nuguServiceInitModel.preferenceManager = store.get();
        nuguServiceInitModel.stbDeviceServiceConnectionHandler = connectionHandler.get();
        nuguServiceInitModel.stbDeviceStateHandler = stateHandler.get();
        nuguServiceInitModel.stbKeyEventHandler = keyEventHandler.get();
        nuguServiceInitModel.tvFrameworkHelper = deviceRegistry.get();
        nuguServiceInitModel.nuguOTAManager = focusManager.get();
        // The model's connectionHandler is filled from playbackRouter, a SessionController
        // provider, while this class's own connectionHandler field feeds the model's
        // stbDeviceServiceConnectionHandler a few lines earlier.
        nuguServiceInitModel.connectionHandler = playbackRouter.get();
        nuguServiceInitModel.nuguSettingsSource = endpointSelector.get();
        nuguServiceInitModel.wakeupSettings = pingScheduler.get();
        nuguServiceInitModel.deviceInfoProvider = locationSource.get();
        nuguServiceInitModel.deviceStateMonitor = speakerVolume.get();
        // Every provider up to this point has already been resolved, so a failure in any of them
        // stops get() before the lazy slot below is set.
        nuguServiceInitModel.authManager = userProfile.get();
        // resolved lazily from its provider
        nuguServiceInitModel.nuguCallManagerLazy = lg.b_2.a(metadataParser);
        // Eager resolution resumes for the last two providers, so an exception from contextSource
        // or networkPolicy surfaces after nuguCallManagerLazy has already been assigned on the
        // discarded model.
        nuguServiceInitModel.stbPowerState = contextSource.get();
        nuguServiceInitModel.stbNetworkState = networkPolicy.get();
        return nuguServiceInitModel;
    }
}
