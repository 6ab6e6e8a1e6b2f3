/*
 * Builds a NuguServiceDeviceModel on each get() by asking each of nine injected providers for a
 * value and assigning it to a model field. Constructor parameters carry the model's field names,
 * while this class stores them under different names. The chain therefore runs from parameter
 * stbSessionManager to field bluetoothSource to model field stbSessionManager, and likewise for
 * the other eight. The constructor and get() assignments are the only record of that mapping.
 * Nothing is cached between calls.
 */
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

public final class DeviceModelProvider implements xh.a_2<NuguServiceDeviceModel> {

    public final xh.a_2<GlobalKeyEventHandler> bluetoothSource;
    public final xh.a_2<OtherAppRequestHandler> pairingSource;
    public final xh.a_2<StbCoordinator> stateMachine;
    public final xh.a_2<ForegroundPackageTracker> audioSource;
    public final xh.a_2<PreferenceManager> store;
    public final xh.a_2<AuthManager> userProfile;
    public final xh.a_2<StbDeviceServiceConnectionHandler> connectionHandler;
    public final xh.a_2<SyncServer> deviceSession;
    public final xh.a_2<BeepController> deviceConfig;

    /**
     * Each parameter is stored unchanged and no provider is called here, so construction does
     * nothing beyond the nine assignments.
     */
    public DeviceModelProvider(
        xh.a_2<GlobalKeyEventHandler> stbSessionManager,
        xh.a_2<OtherAppRequestHandler> stbAudioManager,
        xh.a_2<StbCoordinator> stbInputManager,
        xh.a_2<ForegroundPackageTracker> foregroundPackageChecker,
        xh.a_2<PreferenceManager> preferenceManager,
        xh.a_2<AuthManager> nuguAuthStore,
        xh.a_2<StbDeviceServiceConnectionHandler> stbDeviceServiceConnectionHandler,
        xh.a_2<SyncServer> stbDeviceLogger,
        xh.a_2<BeepController> stbKeyEventSender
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
    public NuguServiceDeviceModel get() {
        // Providers are queried in field order; an exception from one leaves the later providers
        // unqueried and no model returned.
        NuguServiceDeviceModel nuguServiceDeviceModel = new NuguServiceDeviceModel();
        nuguServiceDeviceModel.stbSessionManager = bluetoothSource.get();
        nuguServiceDeviceModel.stbAudioManager = pairingSource.get();
        nuguServiceDeviceModel.stbInputManager = stateMachine.get();
        nuguServiceDeviceModel.foregroundPackageChecker = audioSource.get();
        nuguServiceDeviceModel.preferenceManager = store.get();
        nuguServiceDeviceModel.nuguAuthStore = userProfile.get();
        nuguServiceDeviceModel.stbDeviceServiceConnectionHandler = connectionHandler.get();
        nuguServiceDeviceModel.stbDeviceLogger = deviceSession.get();
        // The BeepController provider, held in deviceConfig, fills the model's stbKeyEventSender
        // slot, so the destination cannot be read from either name alone.
        nuguServiceDeviceModel.stbKeyEventSender = deviceConfig.get();
        return nuguServiceDeviceModel;
    }
}
