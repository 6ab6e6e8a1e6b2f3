/*
 * Runs the service's startup sequence when its lifecycle is created and tears the shared clients
 * down on destroy. onCreate starts log collection, builds the status-code resource tables and
 * initialises the OTA listener. It then chains an init action on the io scheduler and, on the main
 * thread, a setup action, the client's initialize, a post-init action and prepareService. Errors
 * go to InitErrorHandler, the chain stops when untilCleared completes, and ConnectionAction runs
 * at the end either way. Every collaborator is a lateinit field that must be assigned before
 * onCreate; other code reads them through the alias getters.
 */
package com.skt.aidev.nugustb.service.model

import app.alert.sync2.AlertSyncState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.screen.SpeakerVolume
import app.alert.sync3.AuthManager
import app.clientmanager.NuguClient
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.device.StbDeviceServiceConnectionHandler
import com.skt.aidev.nugustb.device.StbDeviceStateHandler
import com.skt.aidev.nugustb.device.StbKeyEventHandler
import app.logging3.Lifecycle
import connection.ConnectionAction
import device.connect.DeviceConnectConfig
import app.bluetooth3.BluetoothListener.BluetoothController
import app.migration2.MigrationDependencies
import app.stb.devicesync.DeviceFeatureSync
import app.events2.SyncServerStateSubject
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.device.session.SessionController
import dagger.Lazy
import fallback.InitErrorHandler
import initmodel.InitAction
import app.lanledex.callbacks.InitCompleteAction
import app.lanledex.callbacks.InitErrorLogger
import initmodel.PostInitAction
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import nugu.InitSupplier
import app.ota.OtaUpdateListener
import app.prefs.PreferenceManager
import recovery.ModelErrorHandler
import setup.SetupAction
import app.events2.NetworkStateSubject
import app.audio3.StatusCode
import app.dispatch2.EventRegistry

class NuguServiceInitModel : NuguServiceBaseModel() {

    lateinit var stbKeyEventHandler: StbKeyEventHandler

    lateinit var logCollector: Lifecycle

    lateinit var initSessionHandler: DeviceConnectConfig

    lateinit var clientManager: NuguClient

    lateinit var connectionHandler: SessionController

    lateinit var authManager: AuthManager

    lateinit var nuguCallManagerLazy: Lazy<AlertSyncState>

    lateinit var tvFrameworkHelper: EventRegistry

    lateinit var stbDeviceServiceConnectionHandler: StbDeviceServiceConnectionHandler

    lateinit var stbDeviceStateHandler: StbDeviceStateHandler

    lateinit var preferenceManager: PreferenceManager

    lateinit var nuguSettingsSource: BluetoothController

    lateinit var wakeupSettings: MigrationDependencies

    lateinit var deviceInfoProvider: DeviceFeatureSync

    lateinit var deviceStateMonitor: SpeakerVolume

    lateinit var stbPowerState: NetworkStateSubject

    lateinit var stbNetworkState: SyncServerStateSubject

    /**
     * Holds a callback rather than a value: observers receive a function that takes a pair of
     * nullable strings.
     */
    val stringPairCallbackSource = MutableLiveData<(Pair<String?, String?>) -> Unit>()
    val stringPairCallback: LiveData<(Pair<String?, String?>) -> Unit> = stringPairCallbackSource

    /**
     * initServiceMustCallOnce posts into this with postValue, so observers of started receive the
     * value on the main thread after the init flow has ended.
     */
    val booleanSource = MutableLiveData<Boolean>()
    val booleanState: LiveData<Boolean> = booleanSource

    // The names that the service, the callbacks and the dispatchers read these by
    val nuguServiceInfo: LiveData<(Pair<String?, String?>) -> Unit> get() = stringPairCallback
    val started: LiveData<Boolean> get() = booleanState
    val deviceClient: DeviceConnectConfig get() = initSessionHandler
    val migrationHelper: MigrationDependencies get() = wakeupSettings
    val userDataBackupHelper: DeviceFeatureSync get() = deviceInfoProvider
    val utterancesManager: SpeakerVolume get() = deviceStateMonitor
    val internetAvailableSubject: NetworkStateSubject get() = stbPowerState
    val syncServerStateSubject: SyncServerStateSubject get() = stbNetworkState
    val alertSyncManager: Lazy<AlertSyncState> get() = nuguCallManagerLazy
    val bluetoothAgentListener: BluetoothController get() = nuguSettingsSource
    fun loginManager(): AuthManager = authManager
    /**
     * The public lateinit properties already compile to JVM getters named getAuthManager and
     * getConnectionHandler, so these functions take other JVM names to avoid a signature clash;
     * Kotlin callers still use the get names.
     */
    @JvmName("authManagerOf")
    fun getAuthManager(): AuthManager = authManager
    @JvmName("connectionHandlerOf")
    fun getConnectionHandler(): SessionController = connectionHandler

    /** Set once the init flow has ended, whichever way (the doFinally step of [onCreate]): [started] follows it. */
    val initServiceMustCallOnce: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>().also { ended ->
        ended.subscribe { booleanSource.postValue(it) }
    }

    /** The init flow again from the client's initialization: the retry once the internet is back. */
    fun initialize(): Completable = clientManager.initialize().andThen(prepareService())

    /**
     * Initialised in onCreate before the init chain is built, and released first in onDestroy.
     */
    lateinit var nuguOTAManager: OtaUpdateListener

    override fun onCreate() {
        super.onCreate()
        logCollector.start()
        // Each entry pairs a status code with a raw audio resource and a string resource; the
        // tables are rebuilt on every onCreate.
        val resources = arrayListOf(
            StatusCode.StatusResource(StatusCode.READY_FOR_SERVICE, R.raw.setup_wizard_connect_003_01, R.string.setup_wizard_connect_003_01),
            StatusCode.StatusResource(StatusCode.BT_ON, R.raw.skl42002_0, R.string.skl42002_0),
            StatusCode.StatusResource(StatusCode.BT_ON_READY_TO_CONNECT, R.raw.skl42044, R.string.skl42044),
            StatusCode.StatusResource(StatusCode.BT_CONNECTION_FAIL, R.raw.skl42013_0, R.string.skl42013_0),
            StatusCode.StatusResource(StatusCode.WIFI_DISCONNECTED_BTV, R.raw.commonerror_networkerror_btv, R.string.commonerror_networkerror_btv),
            StatusCode.StatusResource(StatusCode.SERVICE_ERROR_TRY_AGAIN, R.raw.skl42031, R.string.skl42031),
            StatusCode.StatusResource(StatusCode.NETWORK_DELAYED_TRY_AGAIN, R.raw.skl42041, R.string.skl42041),
            StatusCode.StatusResource(StatusCode.NUGU_CALL_FAILED_CONNECT, R.raw.failed_connect_call, R.string.call_message_etc_error),
            StatusCode.StatusResource(StatusCode.NUGU_SCHEDULE_ROUTINE_LOST_CONNECTION, R.raw.routine_lost_conntection, R.string.schedule_routine_lost_connection)
        )
        // Entries whose code is UNKNOWN are kept out of this map and collected in unknowns
        // instead; if a code repeated, associate would keep the last entry.
        StatusCode.map = resources
            .filter { it.code != StatusCode.UNKNOWN }
            .associate { it.code to StatusCode.UiStatus(it.rawResId, it.stringResId) }
        StatusCode.unknowns = resources
            .filter { it.code == StatusCode.UNKNOWN }
            .map { StatusCode.UiStatus(it.rawResId, it.stringResId) }
            .toList()
        // Runs synchronously, before the init chain is assembled and subscribed.
        nuguOTAManager.initialize()
        // InitAction runs on an io thread, and everything after observeOn, starting with
        // SetupAction, runs on the main thread. Each step starts only when the previous one
        // completes, so an error skips the rest. clientManager.initialize() and prepareService()
        // are called while the chain is assembled, but their Completables are subscribed only in
        // turn.
        val initFlow = Completable.fromAction(InitAction(this, 1))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(Completable.fromAction(SetupAction(this, 2)))
            .andThen(clientManager.initialize())
            .andThen(Completable.fromAction(PostInitAction(this, 0)))
            .andThen(prepareService())
        // Any error in the chain is replaced by InitErrorHandler's Completable, so InitErrorLogger
        // sees only errors that fallback emits. takeUntil disposes the flow if the model is
        // destroyed first, and doFinally runs ConnectionAction after completion, error or that
        // disposal.
        initFlow.onErrorResumeNext(InitErrorHandler(this, 8)).takeUntil(untilCleared()).doFinally(ConnectionAction(this, 4))
            .subscribeBy(onError = InitErrorLogger, onComplete = InitCompleteAction(this))
    }

    override fun onDestroy() {
        // The super call completes clearSignal first, so a still-running init flow is cancelled by
        // takeUntil before the collaborators below are torn down.
        super.onDestroy()
        nuguOTAManager.release()
        logCollector.stop()

        // Every collaborator here is read as a lateinit field, so onDestroy throws if any of them
        // was never assigned.
        connectionHandler.connectionDisposable.dispose()
        connectionHandler.stateDisposable.dispose()
        connectionHandler.disposables.dispose()
        clientManager.clear()
        tvFrameworkHelper.release()
    }

    // Deferred service preparation step of the init flow.
    fun prepareService(): Completable =
        Completable.defer(InitSupplier(this, 1)).onErrorResumeNext(ModelErrorHandler(this, 10))
}
