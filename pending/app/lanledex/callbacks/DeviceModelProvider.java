package app.lanledex.callbacks;

import com.skt.aidev.nugustb.device.StbDeviceServiceConnectionHandler;
import com.skt.aidev.nugustb.service.model.NuguServiceDeviceModel;

import app.alert.sync3.AuthManager;
import app.beep.BeepController;
import app.controller.SyncServer;
import app.device2.StbCoordinator;
import app.globalkey.ForegroundPackageTracker;
import app.globalkey.GlobalKeyEventHandler;
import app.globalkey.OtherAppRequestHandler;
import app.prefs.PreferenceManager;
import javax.inject.Provider;

/**
 * Fills a new NuguServiceDeviceModel on every get(). Stored field names do not describe what they
 * hold. Each field pairs with the constructor parameter and model field at the same position. For
 * example, bluetoothSource holds the GlobalKeyEventHandler provider and feeds stbSessionManager,
 * and deviceConfig feeds stbKeyEventSender.
 */
public final class DeviceModelProvider implements Provider {

    public final Provider<GlobalKeyEventHandler> bluetoothSource;
    public final Provider<OtherAppRequestHandler> pairingSource;
    public final Provider<StbCoordinator> stateMachine;
    public final Provider<ForegroundPackageTracker> audioSource;
    public final Provider<PreferenceManager> store;
    public final Provider<AuthManager> userProfile;
    public final Provider<StbDeviceServiceConnectionHandler> connectionHandler;
    public final Provider<SyncServer> deviceSession;
    public final Provider<BeepController> deviceConfig;

    /**
     * Parameter names follow the model fields. Keep the parameter, stored field and assignment
     * aligned by position when changing the list.
     */
    public DeviceModelProvider(
        Provider<GlobalKeyEventHandler> stbSessionManager,
        Provider<OtherAppRequestHandler> stbAudioManager,
        Provider<StbCoordinator> stbInputManager,
        Provider<ForegroundPackageTracker> foregroundPackageChecker,
        Provider<PreferenceManager> preferenceManager,
        Provider<AuthManager> nuguAuthStore,
        Provider<StbDeviceServiceConnectionHandler> stbDeviceServiceConnectionHandler,
        Provider<SyncServer> stbDeviceLogger,
        Provider<BeepController> stbKeyEventSender
    ) {
        this.bluetoothSource = stbSessionManager;
        this.pairingSource = stbAudioManager;
        this.stateMachine = stbInputManager;
        this.audioSource = foregroundPackageChecker;
        this.store = preferenceManager;
        this.userProfile = nuguAuthStore;
        this.connectionHandler = stbDeviceServiceConnectionHandler;
        this.deviceSession = stbDeviceLogger;
        this.deviceConfig = stbKeyEventSender;
    }

    @Override
    public Object get() {
        NuguServiceDeviceModel nuguServiceDeviceModel = new NuguServiceDeviceModel();
        // All nine dependencies are resolved eagerly, one get() each per call, in field order.
        nuguServiceDeviceModel.stbSessionManager = bluetoothSource.get();
        nuguServiceDeviceModel.stbAudioManager = pairingSource.get();
        nuguServiceDeviceModel.stbInputManager = stateMachine.get();
        nuguServiceDeviceModel.foregroundPackageChecker = audioSource.get();
        nuguServiceDeviceModel.preferenceManager = store.get();
        nuguServiceDeviceModel.nuguAuthStore = userProfile.get();
        nuguServiceDeviceModel.stbDeviceServiceConnectionHandler = connectionHandler.get();
        nuguServiceDeviceModel.stbDeviceLogger = deviceSession.get();
        nuguServiceDeviceModel.stbKeyEventSender = deviceConfig.get();
        return nuguServiceDeviceModel;
    }
}
