/*
 * Runs a long-lived Android foreground service that builds its own service-scoped providers from
 * the application's component graph, then connects reactive streams for the SDK, device and alert
 * models once the init model reports that the service has started. The init model is resolved at
 * once in onCreate, while the device, SDK and alert models are Lazy and are first created inside
 * the started observer. Most subscriptions end when the clear signal of the model or handler that
 * owns them fires, and the service's own CompletableSubject, which feeds the clear module, is
 * completed in onDestroy. A foreground notification is shown on creation and can be hidden or
 * shown again through two intent actions handled in onStartCommand, with a flag that keeps
 * startForeground from running twice in a row.
 */
package com.skt.aidev.nugustb.service

import wg.u
import app.asr.AsrAgent
import androidx.core.app.NotificationCompat
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import asr.AsrResultHandlerFactory
import com.skt.aidev.ainuguservice.receiver.NuguReceiver
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.device.model.StbGroup
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import com.skt.aidev.nugustb.service.model.NuguServiceDeviceModel
import com.skt.aidev.nugustb.service.model.NuguServiceInitModel
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel
import devicecommand.DeviceCommandSenderFactory
import initdeps.InitDependencyFactory
import inputhandler.GlobalKeyEventHandlerFactory
import inputhandler.OtherAppRequestHandlerFactory
import intentflags.pendingIntentFlags
import keysource.KeyEventSourceFactory
import app.alert2.InvokerObserver
import app.alert2.observeData as subscribe
import app.alert2.takeUntil2 as untilCleared
import app.lanledex.callbacks.AlertAssetProvider
import app.lanledex.callbacks.AlertDuplicateHandler
import app.lanledex.callbacks.AlertObservableProvider
import app.lanledex.callbacks.AlertSyncMapper
import app.lanledex.callbacks.AuthTokenHandler
import app.lanledex.callbacks.ConnectionStateHandler
import app.lanledex.callbacks.GattEventListener
import app.lanledex.callbacks.MicDisableOnForegroundHandler
import app.lanledex.callbacks.ModelRestartHandler
import app.lanledex.callbacks.RendererInfoHandler
import app.alert.payload.Optional
import app.functional.switchMap
import app.functional.switchMapCompletable
import io.reactivex.rxjava3.kotlin.subscribeBy
import preference.PreferenceInfo
import app.prefs.PreferenceManager
import app.prefs.Setting
import sdkdeps.InitSdkSharedFactory
import servicedeps.SharedServiceDependencyFactory
import servicedeps.StatelessServiceDependencyFactory
import app.lanledex.callbacks.AlertModelProvider
import app.lanledex.callbacks.DeviceModelProvider
import app.lanledex.callbacks.InitModelProvider
import app.lanledex.callbacks.SdkModelProvider
import servicemodule.ClearSignalFactory
import servicemodule.GlobalButtonIntentFactory
import servicemodule.ServiceClearModule
import servicemodule.StreamSustainConditionProviderFactory
import syncserver.SyncServerFactory
import systemagent.SystemAgentInfoHandlerFactory
import java.util.Objects
import java.util.concurrent.TimeUnit
import timber.log.Timber
import dagger.Lazy
import dagger.internal.DoubleCheck
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.CompletableSubject
import javax.inject.Provider

/**
 * Extends LifecycleService so that LiveData observers registered with this as owner follow the
 * service lifecycle, and so that models added through lifecycle.addObserver receive its lifecycle
 * events.
 */
class NuguService : LifecycleService() {
    /**
     * Assigned in onCreate before super.onCreate, and read by the lifecycle registration, the
     * LiveData observers and onStartCommand, so it must be set before any of these runs.
     */
    lateinit var serviceInitModel: NuguServiceInitModel
    /**
     * Held as Lazy: each model is created on its first get(), which happens inside the started
     * observer or, for the SDK model, in onStartCommand once the service has already started.
     */
    lateinit var deviceModel: Lazy<NuguServiceDeviceModel>
    lateinit var nuguSdkModel: Lazy<NuguServiceSdkModel>
    lateinit var alertModel: Lazy<NuguServiceAlertModel>
    /**
     * Taken from the application graph in onCreate; onStartCommand writes
     * startForegroundPreference through it.
     */
    lateinit var preferenceManager: PreferenceManager

    /**
     * Has no members of its own; onBind returns the same instance to every client.
     */
    inner class NuguBinder : Binder()

    private val binder = NuguBinder()
    /**
     * Completed only in onDestroy; it is handed to ServiceClearModule, from which both the
     * clear-signal provider and the global-button intent provider are built.
     */
    private val clearSignalSubject = CompletableSubject.create()

    /**
     * Calls super first so LifecycleService can dispatch its lifecycle event for binding, then
     * returns the shared binder.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return binder
    }

    /**
     * Order matters here: the lateinit fields are assigned before super.onCreate, so the lifecycle
     * registration and LiveData observers that follow find their models ready; the notification
     * and the start broadcast come last. The graph is read only when the application is a
     * NuguApplication.
     */
    override fun onCreate() {
        // Builds the service-scoped providers and fills in the models
        (application as? NuguApplication)?.let { nuguApplication ->
            val graph = nuguApplication.appComponent

            // Wraps a provider so that it creates its instance only once
            fun <T> scoped(provider: xh.a_2<T>): xh.a_2<T> =
                lg.b_2.b(provider)

            // One clear module feeds both the global-button intent provider and the clear-signal
            // provider, so both are built on the same service CompletableSubject and on the
            // broadcasts that NuguReceiver filters by the GLOBAL_BUTTON action.
            val clearModule = ServiceClearModule(
                clearSignalSubject,
                NuguReceiver.filterByAction("android.intent.action.GLOBAL_BUTTON")
            )
            // The init-model provider and the device-model provider both receive this same
            // provider object.
            val sharedDependencyProvider = scoped(
                SharedServiceDependencyFactory(
                    graph.preferenceManagerProvider,
                    graph.clientProvider,
                    graph.serviceStateProvider,
                    graph.analyticsProvider,
                    graph.nuguReleaseManagerProvider,
                    0
                )
            )
            // Wraps the factory's single shared instance holder rather than building a new
            // factory.
            val statelessDependencyProvider = scoped(StatelessServiceDependencyFactory.InstanceHolder.INSTANCE)
            // Shared by the init-model provider and the SDK-model provider.
            val initSdkSharedProvider = scoped(
                InitSdkSharedFactory(
                    graph.clientManagerProvider,
                    graph.appStateProvider,
                    graph.preferenceManagerProvider,
                    graph.deviceTypeProvider,
                    graph.sdkStateProvider,
                    graph.authProvider
                )
            )
            // Used only by the init-model provider below.
            val initDependencyProvider = scoped(
                InitDependencyFactory(
                    graph.contextProvider,
                    graph.clientManagerProvider,
                    graph.speechRecogStateSubjectProvider,
                    graph.playerProvider,
                    graph.clientProvider,
                    graph.mediaControllerProvider
                )
            )
            // The only provider resolved eagerly: its get() below builds the init model at once,
            // together with the shared, stateless, SDK-shared and init dependencies it takes.
            val initModelProvider = scoped(
                InitModelProvider(
                    graph.initStateProvider,
                    graph.networkStateProvider,
                    graph.clientManagerProvider,
                    graph.preferenceManagerProvider,
                    sharedDependencyProvider,
                    graph.stbDeviceStateHandlerProvider,
                    statelessDependencyProvider,
                    graph.keyEventDispatcherProvider,
                    graph.serviceStateProvider,
                    initSdkSharedProvider,
                    initDependencyProvider,
                    graph.updateCheckerProvider,
                    graph.launcherProvider,
                    graph.schedulerProvider,
                    graph.appStateProvider,
                    graph.alertStateProvider,
                    graph.sdkStateProvider,
                    graph.serverConfigProvider
                )
            )
            // Both providers come from the same clear module, and the clear-signal provider is
            // then passed into most of the handler factories below.
            val globalButtonIntentProvider = scoped(GlobalButtonIntentFactory(clearModule, 2))
            val clearSignalProvider = scoped(ClearSignalFactory(clearModule, 1))
            // Not wrapped by scoped, unlike most providers here; it is passed straight into the
            // global key-event handler factory.
            val keyEventSourceFactory = KeyEventSourceFactory(graph.contextProvider, 4)
            val globalKeyEventHandlerProvider = scoped(
                GlobalKeyEventHandlerFactory(
                    graph.contextProvider,
                    globalButtonIntentProvider,
                    clearSignalProvider,
                    graph.clientManagerProvider,
                    graph.inputSourceProvider,
                    graph.preferenceManagerProvider,
                    graph.deviceTypeProvider,
                    graph.clientProvider,
                    graph.voiceRecognizerProvider,
                    graph.tvStateProvider,
                    graph.speechRecogStateSubjectProvider,
                    graph.channelProvider,
                    graph.alertDelegateProvider,
                    keyEventSourceFactory,
                    graph.audioManagerProvider,
                    graph.playbackControllerProvider
                )
            )
            // Consumes the graph's intent observable together with the clear signal; only the
            // device model uses it.
            val otherAppRequestHandlerProvider = scoped(
                OtherAppRequestHandlerFactory(
                    graph.intentObservableProvider,
                    clearSignalProvider,
                    graph.clientManagerProvider,
                    graph.appLauncherProvider,
                    graph.playbackControllerProvider,
                    graph.preferenceManagerProvider,
                    graph.contextProvider,
                    graph.voiceRecognizerProvider,
                    graph.packageCheckerProvider,
                    graph.keyEventDispatcherProvider
                )
            )
            // Also not wrapped by scoped; it is passed only to the device-model provider.
            val deviceCommandSenderFactory = DeviceCommandSenderFactory(
                graph.clientProvider,
                graph.clientManagerProvider,
                graph.tvStateProvider,
                graph.sdkStateProvider,
                graph.deviceTypeProvider,
                graph.preferenceManagerProvider,
                graph.speechRecogStateSubjectProvider,
                graph.wakeupProvider,
                graph.alertDelegateProvider,
                graph.volumeProvider,
                graph.bluetoothProvider,
                graph.mediaControllerProvider,
                clearSignalProvider
            )
            // Takes the clear-signal provider like the other handlers; its instance becomes the
            // device model's syncServer.
            val syncServerProvider = scoped(
                SyncServerFactory(
                    graph.syncRepositoryProvider,
                    graph.sdkStateProvider,
                    graph.serviceStateProvider,
                    graph.appStateProvider,
                    graph.clientManagerProvider,
                    graph.preferenceManagerProvider,
                    graph.serverConfigProvider,
                    clearSignalProvider
                )
            )
            // Gathers the key handler, other-app request handler, command sender and sync server;
            // it is resolved only through the Lazy deviceModel field.
            val deviceModelProvider = scoped(
                DeviceModelProvider(
                    globalKeyEventHandlerProvider,
                    otherAppRequestHandlerProvider,
                    deviceCommandSenderFactory,
                    graph.keyRepeatProvider,
                    graph.preferenceManagerProvider,
                    graph.appStateProvider,
                    sharedDependencyProvider,
                    syncServerProvider,
                    graph.audioFocusControllerProvider
                )
            )
            // Feeds the SDK model; its start() is called in the started observer after the
            // connection-state stream is subscribed.
            val asrResultHandlerProvider = scoped(
                AsrResultHandlerFactory(
                    graph.clientManagerProvider,
                    graph.sdkStateProvider,
                    graph.volumeProvider,
                    graph.wakeupProvider,
                    clearSignalProvider,
                    graph.dialogStateProvider
                )
            )
            // Also feeds the SDK model, which starts it in the started observer.
            val systemAgentInfoHandlerProvider = scoped(
                SystemAgentInfoHandlerFactory(
                    graph.clientManagerProvider,
                    graph.appStateProvider,
                    graph.alertStateProvider,
                    clearSignalProvider,
                    graph.serverConfigProvider
                )
            )
            // Its condition() is read in the started observer to choose the stream the controller
            // observes.
            val sustainConditionProvider = scoped(
                StreamSustainConditionProviderFactory(
                    graph.clientManagerProvider,
                    graph.deviceTypeProvider,
                    graph.streamConditionProvider
                )
            )
            // Combines the shared SDK dependencies, the ASR and system-agent handlers and the
            // sustain condition; resolved only through the Lazy nuguSdkModel field.
            val sdkModelProvider = scoped(
                SdkModelProvider(
                    graph.clientManagerProvider,
                    graph.preferenceManagerProvider,
                    graph.deviceTypeProvider,
                    graph.wakeupProvider,
                    initSdkSharedProvider,
                    asrResultHandlerProvider,
                    graph.dialogStateProvider,
                    graph.clientProvider,
                    graph.voiceRecognizerProvider,
                    graph.keywordDetectorProvider,
                    graph.ttsProvider,
                    graph.sdkStateProvider,
                    systemAgentInfoHandlerProvider,
                    graph.keywordResourceProviderProvider,
                    graph.beepControllerProvider,
                    sustainConditionProvider,
                    graph.playbackControllerProvider,
                    graph.audioManagerProvider,
                    graph.gattRcuEventListenerProvider,
                    graph.atvSetWizardCompletionObservableProvider,
                    graph.schedulerProvider
                )
            )
            // Unlike the device and SDK handlers, this provider receives no clear-signal provider
            // from this method.
            val alertModelProvider = scoped(
                AlertModelProvider(
                    graph.contextProvider,
                    graph.preferenceManagerProvider,
                    graph.alertStateProvider,
                    graph.alertDelegateProvider,
                    graph.clientManagerProvider,
                    graph.wakeupProvider,
                    graph.audioManagerProvider,
                    graph.playbackControllerProvider,
                    graph.settingsProvider
                )
            )
            // Resolved now because the code right after super.onCreate uses it; the other three
            // models are wrapped as Lazy and wait for their first get().
            serviceInitModel = initModelProvider.get()
            deviceModel = lg.b_2.a(deviceModelProvider)
            nuguSdkModel = lg.b_2.a(sdkModelProvider)
            alertModel = lg.b_2.a(alertModelProvider)
            // Read directly from the graph provider, not through any of the models.
            preferenceManager = graph.preferenceManagerProvider.get()
        }

        // Called only after the fields are assigned, so nothing that runs from here on sees an
        // uninitialized model.
        super.onCreate()

        Timber.i("NuguService onCreate")

        // Registered before the LiveData observers below, so the init model follows the service
        // lifecycle by the time they attach.
        lifecycle.addObserver(serviceInitModel)
        // Answers the init model with a pair of the app's version name and Build.MODEL;
        // getPackageInfo with flags 0 asks only for basic package data, and a null package manager
        // gives a null version name in the pair.
        serviceInitModel.nuguServiceInfo.observe(this, InvokerObserver {
            val pInfo = packageManager?.getPackageInfo(packageName, 0)
            it(pInfo?.versionName to Build.MODEL)
        })

        // Starts the SDK, device and alert models once the service reports it has started
        serviceInitModel.started.observe(this, InvokerObserver {
            // The first get() of the Lazy creates the SDK model; adding it as a lifecycle observer
            // lets it follow the service lifecycle from this point on.
            val sdkModel = nuguSdkModel.get()
            lifecycle.addObserver(sdkModel)

            // Each of the three SDK model streams is handed to observeData together with a handler
            // built from this service.
            subscribe(
                sdkModel.asrListeningControlStream,
                l9.l_2(this)
            )

            subscribe(
                sdkModel.ttsStateChangeStream,
                l9.m_2(this)
            )

            subscribe(
                sdkModel.aipStateStream,
                l9.n_2(this)
            )

            // Kids remote GATT events are watched only for device types where isSupportKidsRcu
            // returns true.
            if (DeviceType.isSupportKidsRcu(sdkModel.type)) {
                sdkModel.gattRcuEventListener.get().observeRcuEvent()
                    .untilCleared(sdkModel.clearSignal)
                    .subscribeBy(onError = m9.o0_2.c, onNext = GattEventListener(sdkModel))
            }

            // Prepending Idle lets combineLatest emit as soon as the first speech state arrives,
            // before the client manager reports any ASR state; for example, a first speech state X
            // gives the pair (Idle, X).
            val asrStates = Observable.just<AsrAgent.ActiveState>(AsrAgent.ActiveState.Idle).concatWith(sdkModel.clientManager.observeAsrState())
            val speechStates = sdkModel.clientManager.observeSpeechState()
            // Fails fast with a NullPointerException naming the source if the speech state stream
            // is null, before combineLatest is built.
            Objects.requireNonNull(speechStates, "source2 is null")
            // switchMap drops the inner stream of the previous pair whenever either state changes,
            // and results are delivered to ConnectionStateHandler on the main thread.
            Observables.combineLatest(
                asrStates, speechStates
            )
                .doOnNext(com.skt.aidev.nugu.connect.g_2(sdkModel, 4))
                .switchMap(t0.d0_2(sdkModel, 14))
                .untilCleared(sdkModel.clearSignal)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = m9.v0_2.c, onNext = ConnectionStateHandler(sdkModel))

            sdkModel.asrResultHandler.start()

            // Each dialog state that passes the filter starts a Completable, and
            // switchMapCompletable disposes the running one when a newer state passes; subscribeOn
            // makes the subscription itself happen on the main thread.
            sdkModel.clientManager.observeDialogState()
                .filter(j6.a_2(sdkModel, 2))
                .switchMapCompletable(app.alarm.DispatchingCallback(sdkModel, 5))
                .takeUntil(sdkModel.clearSignal)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = m9.x0_2.c)

            // serialize makes emissions coming from several threads arrive one at a time; upstream
            // errors are switched to the fallback source by onErrorResumeNext, and the subscriber
            // is given no onError handler.
            sdkModel.clientManager.observeRenderEvent().serialize()
                .untilCleared(sdkModel.clearSignal)
                .onErrorResumeNext(t0.g_2.o)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = RendererInfoHandler(sdkModel))

            // Listening results reach the handler on the thread the client manager emits them on,
            // since no scheduler is set.
            sdkModel.clientManager.observeListeningResult()
                .untilCleared(sdkModel.clearSignal)
                .subscribeBy(onError = m9.i0_2.c, onNext = m9.j0_2(sdkModel))

            sdkModel.systemAgentInfoHandler.start()

            // The keyword preference pipeline is set up only when a keyword resource is available;
            // a null resource skips it entirely.
            val keywordResource = sdkModel.keywordResourceProvider.get()
            if (keywordResource != null) {
                sdkModel.preferenceManager.observe(PreferenceInfo.KEYWORD)
                    .untilCleared(sdkModel.clearSignal)
                    .filter(r7.e_2.p)
                    .map(t0.j_2(sdkModel, keywordResource, 2))
                    .u(t0.d_2(sdkModel, 11), false, Int.MAX_VALUE)
                    .subscribe(com.skt.aidev.nugu.connect.f(sdkModel, 3))
            }

            // Only errors are handled, so the values the controller stream emits are not used
            // here.
            sdkModel.cnxtController.observeStream(sdkModel.streamSustainConditionProvider.condition())
                .untilCleared(sdkModel.clearSignal)
                .subscribeBy(onError = m9.k0_2.c)

            // The mode streams and the setup wizard polling apply only to devices in the AISTB
            // group.
            if (sdkModel.type.group == StbGroup.AISTB) {
                // With a 100 ms debounce, a burst of mic, speaker and LED mode changes reaches the
                // handler as only its last value; for example, a mic change at 0 ms and an LED
                // change at 60 ms give a single call with the LED value at about 160 ms.
                val micModes = sdkModel.preferenceManager.observe(PreferenceInfo.AISTB_MIC_MODE)
                val speakerModes = sdkModel.preferenceManager.observe(PreferenceInfo.AISTB_SPEAKER_MODE)
                val ledModes = sdkModel.preferenceManager.observe(PreferenceInfo.AISTB_LED_MODE)
                // These checks throw a NullPointerException naming the source before merge is
                // built.
                Objects.requireNonNull(micModes, "source1 is null")
                Objects.requireNonNull(speakerModes, "source2 is null")
                Objects.requireNonNull(ledModes, "source3 is null")
                // The three mode streams are merged and all subscribed at once.
                Observable.merge(micModes, speakerModes, ledModes)
                    .untilCleared(sdkModel.clearSignal)
                    .debounce(100L, TimeUnit.MILLISECONDS)
                    .subscribeBy(onError = m9.l0_2.c, onNext = m9.m0_2(sdkModel))

                // Polling is set up only when isAndroidTvOS accepts the device type together with
                // the firmware OS from preferences.
                if (DeviceType.isAndroidTvOS(sdkModel.type, sdkModel.preferenceManager.firmwareOs)) {
                    // Skipped when the wizard already reports completed at start, so no interval
                    // is created.
                    if (!sdkModel.atvSetWizardCompletionObservable.get().isCompleted()) {
                        // interval with a 0 s initial delay checks at once and then every 30 s;
                        // take(1) and ignoreElements turn the first passing tick into a completion
                        // that runs ModelRestartHandler. For example, if the filter first passes
                        // on the third tick, the handler runs at about 60 s.
                        val wizardCompletion = sdkModel.atvSetWizardCompletionObservable.get()
                        // Polls every 30 seconds until the setup wizard is completed
                        Observable.interval(0L, 30L, TimeUnit.SECONDS)
                            .doOnSubscribe(m7.a_2.g)
                            .filter(m7.b_2(wizardCompletion, 0))
                            .take(1L)
                            .ignoreElements()
                            .doOnSubscribe(r7.c.i)
                            .takeUntil(sdkModel.clearSignal)
                            .subscribeBy(m9.n0.c, ModelRestartHandler(sdkModel))
                    }
                }
            }

            // Every service mode value, including the one the preference stream emits first, if
            // any, reaches the handler.
            sdkModel.preferenceManager.observe(PreferenceInfo.SERVICE_MODE)
                .untilCleared(sdkModel.clearSignal)
                .subscribeBy(onError = m9.q0_2.c, onNext = m9.r0_2(sdkModel))

            // Seeds the stream with the current wake-up type and then follows the setting;
            // distinctUntilChanged with its comparer drops repeats and skip(1) drops the seed. For
            // example, current type A followed by settings A and B (with a comparer that treats
            // equal types as the same) gives: seed A skipped, repeat A dropped, B handled.
            Observable.just(Optional.of(sdkModel.preferenceManager.wakeUpType))
                .concatWith(sdkModel.preferenceManager.observe(Setting.wakeupType))
                .untilCleared(sdkModel.clearSignal)
                .distinctUntilChanged(t0.i_2.u)
                .skip(1L)
                .subscribeBy(onError = m9.s0.c, onNext = m9.t0_2(sdkModel))

            // The first get() creates the device model; it then follows the service lifecycle like
            // the SDK model.
            val deviceServiceModel = deviceModel.get()
            lifecycle.addObserver(deviceServiceModel)
            subscribe(deviceServiceModel.serviceEventStream, l9.o(this))

            // Key events are both subscribed and observed on the io scheduler, so the handler runs
            // off the main thread.
            val keyEventHandler = deviceServiceModel.globalKeyEventHandler
            keyEventHandler.keyEventObservable
                .filter(o7.d_2(keyEventHandler, 1))
                .map(t0.g_2.k)
                .untilCleared(keyEventHandler.clearSignal)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeBy(onNext = u7.i_2(keyEventHandler))

            // After an error, doOnError runs first, then retry resubscribes if its predicate
            // accepts the error; otherwise the error reaches the onError handler.
            val otherAppRequestHandler = deviceServiceModel.otherAppRequestHandler
            otherAppRequestHandler.otherAppRequestObservable
                .map(t0.f.n)
                .doOnError(u7.o.g)
                .retry(t0.i_2.o)
                .untilCleared(otherAppRequestHandler.clearSignal)
                .subscribeBy(onError = u7.r_2.c, onNext = u7.s_2(otherAppRequestHandler))

            // Every command sender subscription below ends on the command sender's own clear
            // signal.
            val commandSender = deviceServiceModel.deviceCommandSender
            commandSender.clientManager.observeWakeup()
                .untilCleared(commandSender.clearSignal)
                .subscribeBy(onError = s7.m_2.c, onNext = s7.l_2(commandSender))
            // scan emits its seed (STOP, STOP) first, then each state S gives (previous.second,
            // S); for example, states A then B give (STOP, STOP), (STOP, A), (A, B).
            val stopState = app.speech2.SpeechDetector.DetectorState.STOP
            // Pairs each speech state with the one before it
            commandSender.clientManager.observeSpeechState()
                .filter(com.skt.aidev.nugu.connect.j_2(commandSender, 2))
                .scan(
                stopState to stopState,
                io.reactivex.rxjava3.functions.BiFunction { previous: Pair<app.speech2.SpeechDetector.DetectorState, app.speech2.SpeechDetector.DetectorState>, state: app.speech2.SpeechDetector.DetectorState ->
                    previous.second to state
                }
            )
                .untilCleared(commandSender.clearSignal)
                .subscribeBy(onError = s7.n_2.c, onNext = s7.o(commandSender))
            commandSender.clientManager.observeTtsState()
                .filter(com.skt.aidev.nugu.connect.i_2(commandSender, 1))
                .untilCleared(commandSender.clearSignal)
                .subscribeBy(onError = s7.q_2.c, onNext = s7.p_2(commandSender))
            commandSender.clientManager.observeMicState()
                .untilCleared(commandSender.clearSignal)
                .subscribeBy(onError = s7.e_2.c, onNext = s7.r_2(commandSender))
            // Call state is observed only when useNuguCall accepts the device type; the call
            // manager is fetched through get() only in that case.
            if (DeviceType.useNuguCall(commandSender.deviceType)) {
                commandSender.nuguCallManager.get().observeCallState()
                    .untilCleared(commandSender.clearSignal)
                    .subscribeBy(onError = s7.g_2.c, onNext = s7.f(commandSender))
            }
            // distinctUntilChanged passes an audio state only when it differs from the last one,
            // before the clear signal and the filter are applied.
            commandSender.alertDelegate.observeAudioState()
                .distinctUntilChanged()
                .untilCleared(commandSender.clearSignal)
                .filter(s7.a_2(commandSender, 0))
                .subscribeBy(onError = s7.i_2.c, onNext = s7.h_2(commandSender))
            // Bluetooth focus changes are observed only for device types with a Bluetooth speaker,
            // and repeated focus values are dropped.
            if (DeviceType.hasBluetoothSpeaker(commandSender.deviceType)) {
                commandSender.bluetoothFocusChangedHandler.observeFocusChange()
                    .distinctUntilChanged()
                    .untilCleared(commandSender.clearSignal)
                    .subscribeBy(onError = s7.j_2.c, onNext = s7.k_2(commandSender))
            }

            // switchMapSingle discards a pending Single when a newer state passes the filter, and
            // retry with its predicate resubscribes to the whole chain on errors it accepts. The
            // three arguments to subscribeBy are the onError, onComplete and onNext handlers in
            // that order.
            val syncServer = deviceServiceModel.syncServer
            syncServer.syncServerStateSubject.observe()
                .doOnNext(com.skt.aidev.nugu.connect.c.i)
                .untilCleared(syncServer.clearSignal)
                .filter(k7.d_2.i)
                .switchMapSingle(s4.a_2(syncServer, 6))
                .retry(w2.l_2(syncServer, 5))
                .subscribeBy(o8.i_2.c, o8.j_2.c, o8.k_2(syncServer))
            // Each status that passes the filter switches to a new inner stream, and the previous
            // one is disposed.
            syncServer.clientManager.observeConnectionStatus()
                .filter(o7.p_2.i)
                .switchMap(t0.c.s)
                .untilCleared(syncServer.clearSignal)
                .subscribeBy(onError = o8.e_2.c, onNext = o8.f(syncServer))
            // Each token is mapped first, and only mapped values that pass the filter reach the
            // sync server handler.
            syncServer.preferenceManager.observe(Setting.authenticationToken)
                .map(w2.n_2.n)
                .filter(m8.j_2.h)
                .untilCleared(syncServer.clearSignal)
                .subscribeBy(onError = o8.g_2.c, onNext = o8.h_2(syncServer))

            // The beep subscriptions end on the device model's clear signal rather than on one
            // taken from the beep controller.
            val beepController = deviceServiceModel.beepController
            val beepClearSignal = deviceServiceModel.clearSignal
            // Beep handling is wired only for AISTB group devices; other groups get none of these
            // four subscriptions.
            if (beepController.deviceType.group == StbGroup.AISTB) {
                // The recognition results, for the failure beep (the player's state has no beep
                // handler).
                beepController.clientManager.observeMicState()
                    .untilCleared(beepClearSignal)
                    .subscribeBy(onError = o7.h_2.c, onNext = o7.g_2(beepController))
                beepController.clientManager.observeSpeechState()
                    .filter(o7.d_2(beepController, 0))
                    .untilCleared(beepClearSignal)
                    .subscribeBy(onError = o7.i_2.c, onNext = o7.j_2(beepController))
                beepController.clientManager.observeListeningResult()
                    .untilCleared(beepClearSignal)
                    .subscribeBy(onError = o7.k_2.c, onNext = o7.l_2(beepController))
                beepController.audioManager.getAudioStatus()
                    .untilCleared(beepClearSignal)
                    .filter(com.skt.aidev.nugu.connect.j_2(beepController, 1))
                    .subscribeBy(onError = o7.m_2.c, onNext = o7.f(beepController))
            }

            // With a 5 s debounce, only a foreground package that stays for 5 s reaches the
            // handler; for example, switches at 0 s and 2 s give one call, with the second
            // package, at about 7 s.
            deviceServiceModel.foregroundPackageChecker.observeForegroundPackage()
                .doOnSubscribe(com.skt.aidev.nugu.connect.e_2(deviceServiceModel, 3))
                .debounce(5L, TimeUnit.SECONDS)
                .untilCleared(deviceServiceModel.clearSignal)
                .subscribeBy(onError = m9.t.c, onNext = MicDisableOnForegroundHandler(deviceServiceModel))
            // The token preference is subscribed twice: here for AuthTokenHandler, and below
            // through a switchMap whose inner stream is replaced on each new token, with only
            // errors handled.
            deviceServiceModel.preferenceManager.observe(Setting.authenticationToken)
                .untilCleared(deviceServiceModel.clearSignal)
                .subscribeBy(onError = m9.v.c, onNext = AuthTokenHandler(deviceServiceModel))
            deviceServiceModel.preferenceManager.observe(Setting.authenticationToken)
                .switchMap(app.alarm.SwitchOperator(deviceServiceModel, 7))
                .untilCleared(deviceServiceModel.clearSignal)
                .subscribeBy(onError = m9.x_2.c)
            // Repeated group ids are dropped, and errors are switched to the fallback source
            // before the clear signal applies.
            deviceServiceModel.preferenceManager.observe(PreferenceInfo.DEVICE_GROUP_ID)
                .distinctUntilChanged()
                .onErrorResumeNext(t0.i_2.t)
                .untilCleared(deviceServiceModel.clearSignal)
                .subscribeBy(onError = m9.y_2.c, onNext = m9.o.c)
            // Voice-enabled and kids-mode changes each go to their own handler built from the
            // device model.
            deviceServiceModel.preferenceManager.observe(PreferenceInfo.VOICE_ENABLED)
                .untilCleared(deviceServiceModel.clearSignal)
                .subscribeBy(onError = m9.p_2.c, onNext = m9.q_2(deviceServiceModel))
            deviceServiceModel.preferenceManager.observe(PreferenceInfo.KIDS_MODE)
                .untilCleared(deviceServiceModel.clearSignal)
                .subscribeBy(onError = m9.r_2.c, onNext = m9.s_2(deviceServiceModel))

            // The first get() creates the alert model, which then follows the service lifecycle
            // and has its event stream observed by a handler built from this service.
            val alertServiceModel = alertModel.get()
            lifecycle.addObserver(alertServiceModel)
            subscribe(alertServiceModel.serviceEventStream, l9.p_2(this))
            val alertClearSignal = alertServiceModel.clearSignal
            // The asset listener is set before initialize() is subscribed below.
            alertServiceModel.alertDelegate.setListener(AlertAssetProvider(alertServiceModel))
            // Alerts are delivered on the main thread to AlertDuplicateHandler until the alert
            // clear signal.
            alertServiceModel.alertDelegate.observeOnAlert()
                .map(t0.f.q)
                .takeUntil(alertClearSignal.toObservable<Any>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = m9.i_2.c, onNext = AlertDuplicateHandler(alertServiceModel))
            // Only errors of the initialization Completable are handled; the clear signal disposes
            // it if still running.
            alertServiceModel.alertDelegate.initialize()
                .takeUntil(alertClearSignal)
                .subscribeBy(onError = m9.k_2.c)
            // invoke() is called once for each of the two need-sync pipelines below. The first
            // maps with switchMapSingle and then switchMapCompletable, so a newer value cancels
            // the pending work. The user-id pipeline uses scan without a seed followed by skip(1),
            // so the first value is dropped, and flatMapCompletable lets each sync run to its end
            // even if the user id changes again.
            val observeNeedSync = AlertObservableProvider(alertServiceModel)
            (observeNeedSync.invoke() as Observable<*>)
                .filter(m9.d_2.g)
                .switchMapSingle<Any>(AlertSyncMapper(alertServiceModel, 0) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>)
                .switchMapCompletable(v0.e_2(alertServiceModel, 9))
                .takeUntil(alertClearSignal)
                .subscribeBy(onError = m9.l_2.c)
            (observeNeedSync.invoke() as Observable<*>)
                .filter(r7.e_2.o)
                .filter(s7.a_2(alertServiceModel, 2))
                .switchMap(t0.d_2(alertServiceModel, 10))
                .takeUntil(alertClearSignal.toObservable<Any>())
                .subscribeBy(onError = m9.f.c)
            // The alert sync follows the user id: previous and current, a pair at a time (AlertSyncMapper kind 1).
            Observable.just(Optional.ofNullable(alertServiceModel.preferenceManager.userId()))
                .mergeWith(alertServiceModel.preferenceManager.observe(Setting.userId))
                .map(t0.c.u)
                .takeUntil(alertClearSignal.toObservable<Any>())
                .scan(
                m9.b_2.c
            )
                .skip(1L)
                .flatMapCompletable(AlertSyncMapper(alertServiceModel, 1) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.CompletableSource>)
                .subscribeBy(onError = m9.g_2.c)
            // Reschedule states are logged by doOnNext before the filter, and each accepted state
            // runs its own Completable through flatMapCompletable.
            alertServiceModel.alertRescheduleStateSubject.observe()
                .takeUntil(alertClearSignal.toObservable<Any>())
                .doOnNext(u7.o.j)
                .filter(com.skt.aidev.nugu.connect.k_2(alertServiceModel, 2))
                .flatMapCompletable(t0.d0_2(alertServiceModel, 13))
                .subscribeBy(onError = m9.h_2.c)
        })

        // Runs after all observers are registered; the foregroundStarted flag makes a later call
        // from onStartCommand do nothing while the notification is shown.
        startForegroundNotification()

        // A SecurityException from sendBroadcast is caught, so a missing permission does not abort
        // service creation.
        try {
            sendBroadcast(Intent("com.skt.aidev.nugu.connect.ACTION_START_CONNECT_SERVICE"))
        } catch (e: SecurityException) {
            // no permission
        }
    }

    /**
     * Completing the subject fires the signal the clear module was built with, before the stop
     * broadcast and before super.onDestroy.
     */
    override fun onDestroy() {
        Timber.i("NuguService onDestroy")
        clearSignalSubject.onComplete()

        // The stop broadcast mirrors the start broadcast sent in onCreate, and a SecurityException
        // is ignored in the same way.
        try {
            sendBroadcast(Intent("com.skt.aidev.nugu.connect.ACTION_STOP_CONNECT_SERVICE"))
        } catch (e: SecurityException) {
            // no permission
        }

        super.onDestroy()
    }

    /**
     * Returns START_STICKY for every intent, including a null one; actions other than the two
     * handled here are only logged.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.i("onStartCommand / intent.action: ${intent?.action}")
        super.onStartCommand(intent, flags, startId)

        when (intent?.action) {
            // Clears startForegroundPreference and resumes the SDK model only when the init model
            // has already reported started, so the Lazy is not created early; then shows the
            // notification again, which does nothing if it is still shown.
            ACTION_START_SERVICE_FOREGROUND -> {
                preferenceManager.startForegroundPreference = false
                if(serviceInitModel.started.value == true) {
                    nuguSdkModel.get().run { resume() }
                }
                startForegroundNotification()
            }
            // Removes the notification and resets the flag, so a later start action can call
            // startForeground again.
            ACTION_STOP_SERVICE_FOREGROUND -> {
                stopForeground(true)
                foregroundStarted = false
            }
        }

        return START_STICKY
    }

    /**
     * True between a startForeground call and a stop action; it keeps repeat calls from posting
     * the notification again.
     */
    private var foregroundStarted = false
    /**
     * Shows the ongoing notification once and sets the flag; the channel exists only on API 26 and
     * later.
     */
    private fun startForegroundNotification() {
        if(foregroundStarted)
            return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // An existing channel is looked up first and passed back as is; a new one is created
            // with high importance only when none exists.
            var channel = notificationManager.getNotificationChannel(CHANNEL_ID)
            if (channel == null) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                channel =
                    NotificationChannel(CHANNEL_ID, "NUGU_MAIN_SERVICE_CHANNEL", importance)
            }
            notificationManager.createNotificationChannel(channel)
        }

        // Each getString falls back to a fixed literal if it throws; the content intent targets
        // this service with the stop action, so tapping the notification reaches onStartCommand
        // and hides the notification.
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID).apply {
            setOngoing(true)
            setSmallIcon(R.mipmap.ic_launcher)
            setContentText("3.13.5")
            setContentTitle(try {
                getString(R.string.app_name)
            } catch (e: Throwable) {
                "NUGU_for_B_tv"
            })
            setTicker(
                try {
                    getString(R.string.start_service_ticker)
                } catch (e: Throwable) {
                    "NUGU 서비스를 시작합니다."
                }
            )
            setContentIntent(PendingIntent.getService(
                this@NuguService,
                0,
                Intent(ACTION_STOP_SERVICE_FOREGROUND, null, this@NuguService, NuguService::class.java),
                pendingIntentFlags(isMutable = false)
            ))
        }.build()
        // The same notification id is used on every call, and the flag is set only after
        // startForeground returns.
        startForeground(100, notification)
        foregroundStarted = true
    }

    /**
     * The action strings must match the intents sent to this service, and CHANNEL_ID names the
     * channel that is looked up and reused on each call.
     */
    companion object {
        private const val CHANNEL_ID = "NUGU_CHANNEL_0"
        private const val ACTION_START_SERVICE_FOREGROUND =
            "nugu.intent.action.startservice.ACTION_START_SERVICE_FOREGROUND"
        private const val ACTION_STOP_SERVICE_FOREGROUND =
            "nugu.intent.action.startservice.ACTION_STOP_SERVICE_FOREGROUND"
    }
}
