/*
 * Adapts the voice SDK's agents to the app's NuguClient interface and republishes their callbacks
 * as Rx streams through injected subjects. getAudioController must complete first: its initialize
 * step registers each subject as a listener on the platform's agents and then sets initialized,
 * and most commands and render notifications return early until then. Commands such as
 * startWakeup, setTtsEnabled and release drive the shared speech detector, while the observe
 * methods hand out the subjects' streams. clear reverses the registration, disposes the shared
 * CompositeDisposable and shuts down the agents, after which getAudioController has to run again.
 */
package app.clientmanager

import android.content.Context
import android.util.Log
import app.alert3.SetupWizardChecker
import app.asr.AsrAgent
import app.asr.EndPointDetectorParam
import app.audio.Player2
import app.audio3.StatusCode
import app.beep.PlayerHost
import app.client.ClientManagerException
import transport.TransportError.ConnectionStatus
import transport.TransportError.TransportErrorType
import app.logging3.DebugFlags
import app.dialog.ConnectionState
import app.keyword.KeywordDetector
import app.prefs.PreferenceManager
import app.renderer.DisplayRendererBridge
import app.speech2.SpeechDetector
import app.state.ContextSource
import dialog.ActiveCall
import app.util.PermissionUtils
import com.skt.aidev.nugustb.MainActivity
import com.skt.aidev.nugustb.business.device.model.WakeUpType
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.device.model.StbGroup
import com.skt.aidev.nugustb.nugusdk.client.model.AsrResultInfo
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import com.skt.aidev.nugustb.nugusdk.client.model.TextInputResponseInfo
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import com.skt.aidev.nugustb.setup.data.UserType
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.sdk.core.interfaces.message.Directive
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import com.skt.nugu.sdk.core.interfaces.message.MessageRequest
import com.skt.nugu.sdk.core.interfaces.message.Status
import app.events2.ActivityStateSubject
import app.events2.AsrResultSubject
import app.events2.ConnectionStatusSubject
import app.events2.ContextTimeSubject
import app.events2.DialogRequestEvent
import app.events2.DialogRequestPublisher
import app.events2.DialogUxStateSubject
import app.events2.DirectiveEvent
import app.events2.DirectiveEventPublisher
import app.events2.DirectiveListPublisher
import app.events2.MessageEventPublisher
import app.events2.NetworkStateSubject
import app.events2.RecognitionStateSubject
import app.events2.RenderState
import app.events2.RenderStatePublisher
import app.events2.SendMessageSubject
import app.events2.SpeechRecogStateSubject
import app.events2.SystemEvent
import app.events2.SystemEventSubject
import app.events2.TtsStateSubject
import display.update.UpdateState
import java.util.concurrent.TimeUnit
import wakeup.pcm.PcmUploader
import wakeup.pcm.WakeupPCMCollector
import timber.log.Timber
import dagger.Lazy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.completable.CompletableCreate
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Provider

/**
 * The Lazy-wrapped collaborators are resolved only on their first get(), which happens in
 * initialize, getPlatform or the commands that use them.
 */
class ClientManagerImpl(
    private val context: Context,
    internal val deviceType: DeviceType,
    val preferenceManager: PreferenceManager,
    private val localTtsManager: PlayerHost,

    internal val speechRecognizerStateSubject: SpeechRecogStateSubject,
    internal val nuguSdkConnectionStateSubject: ConnectionStatusSubject,
    internal val asrStateSubject: RecognitionStateSubject,
    internal val asrResultInfoSubject: AsrResultSubject,
    internal val messageRequestSubject: SendMessageSubject,
    internal val directivesSubject: DirectiveListPublisher,
    internal val directiveMessageSubject: MessageEventPublisher,
    internal val directiveHandlingSubject: DirectiveEventPublisher,
    internal val dialogUxStateInfoSubject: DialogUxStateSubject,
    internal val audioPlayerStateInfoSubject: ActivityStateSubject,
    internal val audioDurationSubject: ContextTimeSubject,
    internal val integratedTtsStateInfoSubject: TtsStateSubject,
    internal val systemAgentInfoSubject: SystemEventSubject,
    internal val textRequestStateSubject: DialogRequestPublisher,
    private val displayEventSubject: RenderStatePublisher,

    private val stbNuguClient: Lazy<AgentAccessor>,
    internal val dedicatedServiceContextProvider: Lazy<ContextSource>,
    internal val wakeupWordStateProvider: Lazy<ContextSource>,
    private val wakeupPCMUploadManager: Lazy<PcmUploader>,
    private val wakeupPCMCollector: Lazy<WakeupPCMCollector>,
    private val epdParamProvider: xh.a_2<EndPointDetectorParam>,
    private val keywordDetector: Lazy<KeywordDetector>,
    private val speechRecognizerAggregatorInterface: Lazy<SpeechDetector>,
    private val wakeupCallbackManager: Lazy<ListeningController>,
    private val internetAvailableSubject: NetworkStateSubject,
    private val atvSetupWizardCompletionObservable: Lazy<SetupWizardChecker>,
) : NuguClient {

    // The providers under the names the registration body (ClientStartTask) reads them by.
    internal val speechRecognizerAggregatorProvider get() = speechRecognizerAggregatorInterface
    internal val wakeupPCMUploadManagerProvider get() = wakeupPCMUploadManager
    internal val wakeupCallbackManagerProvider get() = wakeupCallbackManager

    // Written on the io thread by initialize and on the caller's thread by clear, and read by
    // every guard, hence volatile. It turns true only after all listeners are registered, and
    // clear sets it false before anything is torn down, so guarded calls stop at once during
    // teardown.
    @Volatile
    internal var initialized: Boolean = false

    // Taken from the provider in initialize and nulled in clear; while it is null every ?. call on
    // it is skipped, so isWakeupActive returns false and release restarts nothing.
    internal var speechRecognizerAggregator: SpeechDetector? = null

    // Assigned by the rendererObservable create block and nulled by clear; both go through the
    // setter, so the display update manager's renderer always follows this field.
    internal var speechRecognizerCallback: DisplayRendererBridge? = null
        // The bridge is the display agent's renderer, which hands it each template.
        set(value) {
            field = value
            getPlatform().nuguClient.displayUpdateManager?.renderer = value
        }
    // share() gives all subscribers one upstream: the first subscription runs the create block,
    // which wraps the emitter in a bridge and installs it as the display renderer. When the last
    // subscriber leaves, the upstream is disposed, and the next subscription runs the block again
    // and installs a fresh bridge.
    private val rendererObservable: Observable<RendererInfo> by lazy {
        ObservableCreate<RendererInfo> { emitter ->
            speechRecognizerCallback = DisplayRendererBridge(emitter)
        }.share()
    }

    // Replaced in initialize because clear disposes it, and a disposed CompositeDisposable
    // disposes anything added afterwards at once; doBeforeBlockProcess adds its TTS and timer
    // subscriptions here so that clear cancels them.
    internal var disposables = CompositeDisposable()

    // Puts the wakeup manager back in trigger mode on the shared PCM collector;
    // doBeforeBlockProcess calls it when the announcement ends and, on AISTB, after a timer.
    internal fun attachWakeupListening() {
        val pcmCollector = wakeupPCMCollector.get()
        val wakeupManager = wakeupCallbackManager.get()
        wakeupManager.startListeningWithTrigger(ListeningController.ListeningMode.START_LISTENING_WITH_TRIGGER, pcmCollector)
        wakeupManager.setTriggerMode(pcmCollector)
    }

    // Switches the wakeup manager to plain listen mode on the same PCM collector;
    // doBeforeBlockProcess calls it when the announcement playback is subscribed, so the two
    // methods bracket the playback.
    internal fun detachWakeupListening() {
        val pcmCollector = wakeupPCMCollector.get()
        val wakeupManager = wakeupCallbackManager.get()
        wakeupManager.startListening(ListeningController.ListeningMode.START_LISTENING_WITH_TRIGGER, pcmCollector)
        wakeupManager.setListenMode(pcmCollector)
    }

    // Runs when startWakeup finds no internet: it plays the disconnection announcement in place of
    // starting detection.
    internal fun doBeforeBlockProcess() {
        if (DebugFlags.enabled) Log.d(TAG, "doBeforeBlockProcess")
        // announce the lost network with a local TTS
        val ttsCompletable =
            localTtsManager.startWithResourceId(StatusCode.WIFI_DISCONNECTED_BTV.toResourceId()).doOnSubscribe { detachWakeupListening() }
        .doFinally { attachWakeupListening() }
        // Errors are only logged; doFinally restores trigger mode on error, completion or disposal
        // alike.
        disposables.add(
            ttsCompletable.subscribeBy({ Timber.e(it) }, { if (DebugFlags.debugLogEnabled) Log.d(TAG, "tts play completed") })
        )

        // On AISTB a three-second timer also restores trigger mode regardless of how long the
        // announcement plays, so attachWakeupListening can run twice, once from the timer and once
        // from doFinally.
        if (deviceType.group == StbGroup.AISTB) {
            val wifiDisconnectBtvTimeout =
            Completable.timer(3L, TimeUnit.SECONDS).subscribe { attachWakeupListening() }
            disposables.add(wifiDisconnectBtvTimeout)
        }
    }

    // True only when the network subject reports no internet, which makes startWakeup announce the
    // loss and skip detection.
    internal fun isBlockTriggerDetectNeeded(): Boolean {
        val isNetworkConnected = internetAvailableSubject.isInternetAvailable()
        if (DebugFlags.enabled) Log.d(TAG, "isNeededBlockTriggerDetect isNetworkConnected: $isNetworkConnected")
        return isNetworkConnected.not()
    }

    // Nothing happens until the result is subscribed: an already initialized client yields an
    // empty Completable that completes at once, otherwise subscribing runs initialize on the io
    // scheduler. The initialized check is made when this method is called, not at subscription.
    override fun getAudioController(): Completable {
        return if (initialized) {
            CompletableEmpty.INSTANCE
        } else {
            Completable.fromAction { initialize() }.subscribeOn(Schedulers.io())
        }
    }

    // Resolves the detector, starts a fresh CompositeDisposable, then registers each subject as a
    // listener on its agent; clear removes the same subjects one by one. Registrations on agents
    // reached through ?. are skipped when that agent is null.
    private fun initialize() {
        speechRecognizerAggregator = speechRecognizerAggregatorInterface.get()
        disposables = CompositeDisposable()
        if (DebugFlags.enabled) Log.d(TAG, "registerListeners")
        // Directive messages from the state store feed directiveMessageSubject, which
        // observeAttachments exposes.
        getPlatform().stateStore.registerDirectiveListener(directiveMessageSubject)

        speechRecognizerAggregator?.addListener(speechRecognizerStateSubject)

        getPlatform().nuguClient.asrAgent?.addListener(asrStateSubject)
        getPlatform().nuguClient.asrAgent?.addResultListener(asrResultInfoSubject)
        getPlatform().nuguClient.sdkContainer.container.directiveProcessor.addListener(directiveHandlingSubject)
        getPlatform().nuguClient.sdkContainer.container.directiveGroupProcessor.addCapabilityListener(directivesSubject)
        getPlatform().nuguClient.sdkContainer.container.messageSender.addOnSendMessageListener(messageRequestSubject)

        getPlatform().nuguClient.connectionManager.addDialogUXStateListener(dialogUxStateInfoSubject)
        getPlatform().getAudioPlayerAgent()?.addOnDurationListener(audioDurationSubject)
        getPlatform().getAudioPlayerAgent()?.addListener(audioPlayerStateInfoSubject)
        getPlatform().getPlaybackAgent()?.addIntegratedTtsPlaybackListener(integratedTtsStateInfoSubject)
        getPlatform().nuguClient.sdkContainer.systemAgent.addListener(systemAgentInfoSubject)
        getPlatform().nuguClient.sdkContainer.transportHub.addConnectionStatusListener(nuguSdkConnectionStateSubject)
        getPlatform().getDialogAgent()?.addDeviceGateway(textRequestStateSubject)
        // Only AISTB devices start the wakeup PCM upload here; clear stops wakeup listening for
        // the same device group.
        if (deviceType.group == StbGroup.AISTB) startWakeupPcmUpload()
        // Set last so that no guarded method runs before every listener is in place.
        initialized = true
    }

    // Resolved through dagger Lazy, so every call after the first returns the same instance.
    override fun getPlatform(): AgentAccessor = stbNuguClient.get()

    // Undoes initialize: the flag drops first, then each listener registered there is removed, the
    // detector and bridge references are nulled and the SDK's active call, audio player, system
    // agent and transport hub are stopped. Nulling speechRecognizerCallback also clears the
    // display update manager's renderer through its setter.
    override fun clear() {
        initialized = false
        if (DebugFlags.enabled) Log.d(TAG, "unregisterListeners")
        getPlatform().stateStore.unregisterDirectiveListener(directiveMessageSubject)

        speechRecognizerAggregator?.removeListener(speechRecognizerStateSubject)

        getPlatform().nuguClient.asrAgent?.removeListener(asrStateSubject)
        getPlatform().nuguClient.asrAgent?.removeResultListener(asrResultInfoSubject)
        getPlatform().nuguClient.sdkContainer.container.directiveProcessor.removeListener(directiveHandlingSubject)
        getPlatform().nuguClient.sdkContainer.container.directiveGroupProcessor.removeCapabilityListener(directivesSubject)
        getPlatform().nuguClient.sdkContainer.container.messageSender.removeOnSendMessageListener(messageRequestSubject)

        getPlatform().nuguClient.connectionManager.removeDialogUXStateListener(dialogUxStateInfoSubject)

        getPlatform().getAudioPlayerAgent()?.removeOnDurationListener(audioDurationSubject)
        getPlatform().getAudioPlayerAgent()?.removeListener(audioPlayerStateInfoSubject)
        getPlatform().getPlaybackAgent()?.removeIntegratedTtsPlaybackListener(integratedTtsStateInfoSubject)
        getPlatform().nuguClient.sdkContainer.systemAgent.removeListener(systemAgentInfoSubject)
        getPlatform().nuguClient.sdkContainer.transportHub.removeConnectionStatusListener(nuguSdkConnectionStateSubject)
        getPlatform().getDialogAgent()?.removeDeviceGateway(textRequestStateSubject)

        if (deviceType.group == StbGroup.AISTB) wakeupCallbackManager.get().stopListening()

        // Cancels the announcement and timer subscriptions from doBeforeBlockProcess, which is why
        // initialize creates a new container.
        disposables.dispose()
        speechRecognizerAggregator = null
        speechRecognizerCallback = null

        val nuguClient = getPlatform().nuguClient
        // Passes true here, whereas resetSession stops the call with false and keeps the client
        // initialized.
        nuguClient.activeCall?.stop(true)
        nuguClient.audioPlayerAgent?.release()
        nuguClient.sdkContainer.systemAgent.shutdown()
        nuguClient.sdkContainer.transportHub.shutdown()

        disposables.dispose()
    }

    // Returns null before initialization or when the platform has no active call; otherwise the
    // call's return value passes through unchanged.
    override fun requestText(text: String, format: ActiveCall.InputType, serviceName: String?, callback: ActiveCall.DialogStateCallback?): String? {
        if (initialized.not()) return null

        return getPlatform().nuguClient.activeCall?.requestText(text, format, serviceName, callback)
    }

    // Sends the text through the dialog agent with textRequestStateSubject as listener, so the
    // request's progress reaches observeUxEvents subscribers. Returns null before initialization
    // or when there is no dialog agent.
    override fun requestQuery(text: String, serviceName: String?, groupId: String?): String? {
        if (initialized.not()) return null

        return getPlatform().getDialogAgent()?.requestTextInput(text, serviceName, groupId, listener = textRequestStateSubject)
    }

    // Cold stream: nothing is sent until subscription, and each subscriber runs its own
    // TextInputResponseOnSubscribe with this manager, the text and the ids. No initialized check
    // is made here.
    override fun requestTextInput(text: String, serviceName: String?, groupId: String?): Observable<TextInputResponseInfo> {
        return ObservableCreate(TextInputResponseOnSubscribe(this, text, serviceName, groupId))
    }

    // The local TTS is stopped even before initialization; the rest needs the platform. If the
    // dialog expects speech, setTtsEnabled runs with disableTts = true after the wait. Otherwise
    // it runs at once with the same arguments (the interface's defaults, false and true).
    override fun resetSession() {
        if (DebugFlags.enabled) Log.d(TAG, "stopTtsAndDmIf")
        if (localTtsManager.isPlaying()) {
            localTtsManager.stop()
        }
        if (initialized.not()) return
        getPlatform().nuguClient.activeCall?.stop(false)
        if (dialogUxStateInfoSubject.expectingSpeech) {
            val stopListening = { setTtsEnabled(false, true) }
            // wait up to one second for the recognizer to expect speech
            val expectSpeechTimeout = CompletableCreate(
                SpeechStateAwaiter(this, null, SpeechDetector.DetectorState.EXPECTING_SPEECH)
            ).timeout(1L, TimeUnit.SECONDS)
            // On a timeout the error branch only logs, so setTtsEnabled is skipped; stopListening
            // runs only if the awaiter completes within the second.
            expectSpeechTimeout.subscribeBy({ Timber.e(it) }, stopListening)
        } else {
            setTtsEnabled(false, true)
        }
    }

    // Publishes RenderRequested with the card's request id, template id and type; before
    // initialization the event is dropped.
    override fun notifyCardRenderRequested(rendererInfo: RendererInfo.Render) {
        Timber.i("notifyCardRenderRequested ${rendererInfo.templateId}")
        if (initialized.not()) return
        displayEventSubject.subject.onNext(RenderState.RenderRequested(rendererInfo.dialogRequestId, rendererInfo.templateId, rendererInfo.templateType))
    }

    // Tells the display update manager first, marks the card as notified, then publishes
    // RenderSucceeded, so subscribers see the event only after the card is flagged.
    override fun notifyCardRendered(rendererInfo: RendererInfo.Render, updateType: UpdateState?) {
        Timber.i("notifyCardRendered ${rendererInfo.templateId} $updateType")
        if (initialized.not()) return
        getPlatform().nuguClient.displayUpdateManager?.notifyRendered(rendererInfo.templateId, updateType)
        rendererInfo.setNotifiedRender(true)
        displayEventSubject.subject.onNext(RenderState.RenderSucceeded(rendererInfo.dialogRequestId, rendererInfo.templateId, rendererInfo.templateType))
    }

    // Like notifyCardRendered but without marking the card: the failure goes to the display update
    // manager and RenderFailed is published.
    override fun notifyCardRenderFailed(rendererInfo: RendererInfo.Render) {
        Timber.i("notifyCardRenderFailed ${rendererInfo.templateId}")
        if (initialized.not()) return
        getPlatform().nuguClient.displayUpdateManager?.notifyRenderFailed(rendererInfo.templateId)
        displayEventSubject.subject.onNext(RenderState.RenderFailed(rendererInfo.dialogRequestId, rendererInfo.templateId, rendererInfo.templateType))
    }

    // Reports the cleared template to the display update manager and publishes RenderCleared;
    // nothing happens before initialization.
    override fun notifyCardCleared(rendererInfo: RendererInfo.Render) {
        Timber.i("notifyCardCleared ${rendererInfo.templateId} ")
        if (initialized.not()) return
        getPlatform().nuguClient.displayUpdateManager?.notifyCleared(rendererInfo.templateId)
        displayEventSubject.subject.onNext(RenderState.RenderCleared(rendererInfo.dialogRequestId, rendererInfo.templateId, rendererInfo.templateType))
    }

    // Has no initialized check and publishes only when the template differs from the last one
    // recorded: loading T1 twice emits once, but T1, T2, T1 emits three times because only the
    // latest id is kept.
    override fun notifyCardPageLoaded(rendererInfo: RendererInfo.Render) {
        Timber.i("notifyCardPageLoaded ${rendererInfo.templateId}")
        val dialogRequestId = rendererInfo.dialogRequestId
        val templateId = rendererInfo.templateId
        val templateType = rendererInfo.templateType
        if (displayEventSubject.lastText != templateId) {
            displayEventSubject.subject.onNext(RenderState.RenderPagedLoaded(dialogRequestId, templateId, templateType))
            displayEventSubject.lastText = templateId
        }
    }

    // Forwards the template id as a user interaction to the display update manager, only once
    // initialized.
    override fun sendEvent(templateId: String) {
        if (DebugFlags.enabled) Log.d(TAG, "notifyUserInteraction $templateId")
        if (initialized.not()) return
        getPlatform().nuguClient.displayUpdateManager?.notifyUserInteraction(templateId)
    }

    // With enableRecognizer false, setActive(disableTts) runs whenever a detector exists. With
    // true, it runs only while the detector is active, and on AISTB also only when the dialog UX
    // state is not IDLE. For example, resetSession's (false, true) calls setActive(true) directly,
    // while (true, true) on AISTB with an IDLE dialog does nothing.
    override fun setTtsEnabled(enableRecognizer: Boolean, disableTts: Boolean) {
        Timber.i("tryStopListening. $initialized, $enableRecognizer, $disableTts")
        if (initialized.not()) return

        if (enableRecognizer) {
            speechRecognizerAggregator?.let {
                if (it.isActive()) {
                    if (deviceType.group == StbGroup.AISTB) {
                        if (dialogUxStateInfoSubject.dialogUxState != ConnectionState.IDLE)
                            speechRecognizerAggregator?.setActive(disableTts)
                    } else {
                        speechRecognizerAggregator?.setActive(disableTts)
                    }
                }
            }
        } else {
            speechRecognizerAggregator?.setActive(disableTts)
        }
    }

    // True only while the audio player subject reports PLAYING; every other playback state gives
    // false.
    override fun isEnabled(): Boolean {
        return audioPlayerStateInfoSubject.playbackState == Player2.PlaybackState.PLAYING
    }

    // Hands the resources to the keyword detector; a null detector from the provider makes this a
    // no-op.
    override fun setMode(keywordResources: KeywordDetector.KeywordResources) {
        keywordDetector.get()?.keywordResources = keywordResources
    }

    // Restarts voice detection when every permission is granted and overlays are allowed;
    // otherwise opens MainActivity so the user can grant them, which on Android TV OS waits until
    // the setup wizard reports completion. The restart needs the detector to report inactive; a
    // null detector compares unequal to false and skips it.
    override fun release() {
        Timber.i("tryStartListeningWithTrigger. client initialized : $initialized")
        if (initialized.not()) return
        // every permission is granted and drawing overlays is allowed
        if (PermissionUtils.getDeniedPermissions(context).isEmpty() && PermissionUtils.canDrawOverlays(context)) {
            if (speechRecognizerAggregator?.isActive() == false) {
                val wakeupListeningManager = wakeupCallbackManager.get()

                if (DeviceType.isAiStb2(deviceType)) {
                    // Writes a fixed source type of 1 on these devices, whereas startWakeup writes
                    // latestStbEndPointParamIndex.
                    preferenceManager.audioSourceType = 1
                }
                preferenceManager.wakeUpType = WakeUpType.VOICE.type
                // Restarts with the provider's default end point parameters and the wakeup
                // manager's current listen mode and recognizer config.
                speechRecognizerAggregator?.restart(
                    epdParamProvider.get(), wakeupListeningManager.getListenMode(), wakeupListeningManager.getRecognizerConfig()
                )
            }

        } else {
            Timber.i("Not granted Permissions. Request permissions to continue.")
            if (DeviceType.isAndroidTvOS(deviceType, preferenceManager.firmwareOs)) {
                val completed = atvSetupWizardCompletionObservable.get().isSetupComplete()
                if (completed)
                    MainActivity.launch(context)
            } else {
                MainActivity.launch(context)
            }
        }
    }

    // Passes through to the detector once initialized.
    override fun stopTrigger() {
        Timber.i("tryStopTrigger. client initialized : $initialized")
        if (initialized.not()) return

        speechRecognizerAggregator?.stopTrigger()
    }

    // Streams the system agent subject's events.
    override fun observeNetworkState(): Observable<SystemEvent> = systemAgentInfoSubject.observe()

    // The stream fails with ClientManagerException when the manager is not
    // initialized or asrAgent is null. The other observe methods return the subject's stream with
    // no such check.
    override fun observeSpeechState(): Observable<SpeechDetector.DetectorState> {
        // Both checks run when the method is called, so a later subscriber gets whatever stream
        // was chosen at that moment.
        if (initialized.not()) {
            return Observable.error<SpeechDetector.DetectorState>(ClientManagerException())
        }
        if (getPlatform().nuguClient.asrAgent == null) {
            return Observable.error<SpeechDetector.DetectorState>(ClientManagerException("asrAgent is null!"))
        }

        return speechRecognizerStateSubject.observe()
    }

    override fun observeTtsState(): Observable<IntegratedTtsStateInfo> = integratedTtsStateInfoSubject.observe()

    override fun observeDirectives(): Observable<List<Directive>> = directivesSubject.observe()

    override fun observeContext(): Observable<DirectiveEvent> = directiveHandlingSubject.observe()

    override fun observeAttachments(): Observable<Pair<List<DirectiveMessage>?, AttachmentMessage?>> = directiveMessageSubject.observe()

    override fun observeDialogUxState(): Observable<DialogUxStateInfo> = dialogUxStateInfoSubject.observe()

    override fun observeUxEvents(): Observable<DialogRequestEvent> = textRequestStateSubject.observe()

    override fun observeDisplayEvents(): Observable<RenderState> = displayEventSubject.observe()

    override fun observeWakeupState(): Observable<Pair<Player2.PlaybackState, Player2.Context2>> = audioPlayerStateInfoSubject.observe()

    // Pairs each connection status with its transport error type, as reported by the transport hub
    // listener registered in initialize.
    override fun observeFocus(): Observable<Pair<ConnectionStatus, TransportErrorType>> = nuguSdkConnectionStateSubject.observe()

    override fun observeAsrState(): Observable<AsrAgent.ActiveState> = asrStateSubject.observe()

    override fun observeAsrResult(): Observable<AsrResultInfo> = asrResultInfoSubject.observe()

    // Returns the shared lazy stream; subscribing is what installs the renderer bridge.
    override fun observeRenderer(): Observable<RendererInfo> = rendererObservable

    override fun observeMessageStatus(): Observable<Pair<MessageRequest, Status>> = messageRequestSubject.observe()

    // True only for CONNECTED; the debug branch computes the same comparison just to log it.
    override fun isConnected(): Boolean {

        if (DebugFlags.enabled) {
            val isConnected = nuguSdkConnectionStateSubject.connectionStatus == ConnectionStatus.CONNECTED
            Log.d("NuguSdkConStateSubj", "isConnected: $isConnected")
        }
        return nuguSdkConnectionStateSubject.connectionStatus == ConnectionStatus.CONNECTED
    }

    override fun isBusy(): Boolean = dialogUxStateInfoSubject.busy

    // Reports the integrated TTS subject's speaking state, not the local TTS player.
    override fun isPlaying(): Boolean = integratedTtsStateInfoSubject.isSpeaking()

    // False when no detector is held, that is before initialize or after clear.
    override fun isWakeupActive(): Boolean {
        return speechRecognizerAggregator?.isActive() ?: false
    }

    // True only for DISCONNECTED, so a status that is neither CONNECTED nor DISCONNECTED makes
    // both this and isConnected return false.
    override fun isMicMuted(): Boolean {

        if (DebugFlags.enabled) {
            val isDisconnected = nuguSdkConnectionStateSubject.connectionStatus == ConnectionStatus.DISCONNECTED
            Log.d("NuguSdkConStateSubj", "isDisconnected: $isDisconnected")
        }
        return (nuguSdkConnectionStateSubject.connectionStatus == ConnectionStatus.DISCONNECTED)
    }

    // Stops the detector; does nothing before initialization.
    override fun startRecognition() {
        Timber.i("tryStopSpeechRecognizer")
        if (initialized.not()) return

        speechRecognizerAggregator?.stop()
    }

    // Without internet it only plays the announcement via doBeforeBlockProcess and returns.
    // Otherwise it writes latestStbEndPointParamIndex (6) as the audio source type on isAiStb2
    // devices and starts detection with the given parameters, or the provider's defaults when
    // null.
    override fun startWakeup(endPointDetectorParam: EndPointDetectorParam?, initiator: AsrAgent.Initiator) {
        Timber.i("tryStartListening. client initialized : $initialized")
        if (initialized.not()) return

        if (isBlockTriggerDetectNeeded()) {
            doBeforeBlockProcess()
            return
        }

        if (DeviceType.isAiStb2(deviceType)) {
            preferenceManager.audioSourceType = latestStbEndPointParamIndex
        }
        speechRecognizerAggregator?.startDetection(null, endPointDetectorParam ?: epdParamProvider.get(), null, initiator)
    }

    // For an AUTHORIZED user, starts receiving server-initiated directives unless already started,
    // or even then when forced; for any other user type, stops receiving if started. Example:
    // authorized, not forced and already started leaves it running untouched; unauthorized and not
    // started does nothing.
    override fun setWakeupEnabled(isForcedCallStartReceiveSidIfAlreadyStarted: Boolean) {
        if (initialized.not()) {
            Timber.i("recoverSidState isForcedCallStartReceiveSidIfAlreadyStarted: $isForcedCallStartReceiveSidIfAlreadyStarted call but is not _initialized. do nothing")
            return
        }

        val isNeededSID = UserType.fromCode(preferenceManager.userType) == UserType.AUTHORIZED
        if (isNeededSID) {
            if (isForcedCallStartReceiveSidIfAlreadyStarted || getPlatform().stateStore.isStartReceiveServerInitiatedDirective().not()) {
                Timber.i("recoverSidState isForcedCallStartReceiveSid: $isForcedCallStartReceiveSidIfAlreadyStarted, isStartReceiveServerInitiatedDirective: ${getPlatform().stateStore.isStartReceiveServerInitiatedDirective()} call startReceiveServerInitiatedDirective")
                getPlatform().stateStore.startReceiveServerInitiatedDirective {
                    Timber.i("recoverSidState startReceiveServerInitiatedDirective complete")
                }
            }
        } else {
            if (getPlatform().stateStore.isStartReceiveServerInitiatedDirective()) {
                Timber.i("recoverSidState isNeededSID: $isNeededSID but is started SID. call stopReceiveServerInitiatedDirective")
                getPlatform().stateStore.stopReceiveServerInitiatedDirective()
            }
        }
    }

    companion object {
        private const val TAG = "ClientManagerImpl"

        /**
         * Written as the audio source type by startWakeup on isAiStb2 devices.
         */
        const val latestStbEndPointParamIndex = 6
    }
}
