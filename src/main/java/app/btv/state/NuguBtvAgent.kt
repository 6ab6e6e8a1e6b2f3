/*
 * Handles the SendControl and RunDeeplink directives of the NuguBtv namespace by turning them into
 * broadcasts to the TV app and reporting success or failure events back with the device context.
 * Each directive first goes through preHandleDirective, which parses its payload into a map keyed
 * by messageId and may hold the interaction channel for a while. handleDirective then removes that
 * payload and acts on it, and cancelDirective drops whatever is still stored. Reservation
 * deeplinks wait for the app's answering broadcast through an Rx pipeline whose result codes reach
 * watchReservingResultSubject through ResultCodeHandler. Success events for volume and mute
 * controls carry a context whose volumeInfo is patched to the requested change.
 */
package app.btv.state

import android.content.Context
import android.net.Uri
import android.util.Log
import app.agent.AudioPlayerAgent
import app.agent.pressButton
import app.agent.BaseAgent
import app.agent.DirectiveHandler.DirectiveInfo
import app.alarm.SwitchMapper
import app.alarm.SwitchOperator
import app.base.BaseContextRequestor
import app.beep.AudioOutput
import app.beep.StatusPredicate
import app.broadcast.observeBroadcast
import app.channel.ChannelManager
import app.channel.ChannelMessage
import app.channel.ChannelObserver
import app.clientmanager.NuguClient
import directive.ActionResult
import app.dispatch2.ActionDispatcher
import app.external.ExternalBroadcastHandler
import app.logging3.DebugFlags
import app.namespace.NamespaceAndName
import app.playback.PlaybackButton
import app.prefs.PreferenceManager
import app.alert2.fromJsonString
import app.alert2.toJsonString
import app.state.ContextMode
import app.state.PlayContextHolder
import app.state.StateHandler
import app.state.StateProvider
import app.util.VersionUtils
import com.skt.aidev.nugustb.business.external.model.ControlTypeValueInfo
import com.skt.aidev.nugustb.business.external.model.ExtraKey
import com.skt.aidev.nugustb.business.external.model.RunDeepLinkCommand
import com.skt.aidev.nugustb.business.external.model.RunDeepLinkDomain
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvEventPayloadInfo
import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvRunDeepLinkParameterInfo
import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvRunDeeplinkPayloadInfo
import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvSendControlCustomInfo
import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvSendControlPayloadInfo
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import external.broadcast.ExternalBroadcaster
import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import com.google.gson.Gson
import kotlin.random.Random
import org.json.JSONObject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

/**
 * preHandleDirective and handleDirective match directive names by exact string, so only
 * "SendControl" and "RunDeeplink" are acted on when handling. preferenceManager is not kept as a
 * property; it is read only once, during construction, to compute isDuxSupported.
 */
class NuguBtvAgent(
    private val context: Context,
    private val deviceType: DeviceType,
    private val externalBroadcastSender: ExternalBroadcaster,
    private val gson: Gson,
    private val cnxtController: AudioOutput,
    private val clientManager: NuguClient,
    preferenceManager: PreferenceManager
) : BaseAgent("NuguBtv"), ContextProvider, PlayContextHolder.Provider, ChannelObserver, ExternalBroadcastHandler {
    /**
     * Both are assigned from outside after construction. They must be set before the first
     * directive reaches sendEventToContext, or reading them throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var contextManager: StateHandler
    internal lateinit var messageSender: MessageSender
    /**
     * Stays null until focusHandler is assigned. The null only matters when a focus hold opens or
     * releases the channel, because audioFocusManager then throws IllegalStateException with "no
     * focus handler".
     */
    private var channelManager: ChannelManager? = null

    /** The focus channels, as the agent factory hands them over. */
    var focusHandler: ChannelManager? by this::channelManager

    /** The focus channels that the channel steps (app.dispatch EventConsumer and TaskRunnable kind 1) use. */
    val audioFocusManager: ChannelManager
        get() = checkNotNull(channelManager) { "no focus handler" }

    /**
     * Emits every control info that closeDux acts on. As a PublishSubject it replays nothing, so a
     * subscriber sees only the controls handled after it subscribed.
     */
    private val customInfoSubject = PublishSubject.create<BtvSendControlCustomInfo>()
    /**
     * Public so that ResultCodeHandler can push pairs of result code and token into it;
     * getWatchReservingResult exposes this same subject.
     */
    val watchReservingResultSubject = PublishSubject.create<Pair<String, String>>()

    override fun getWatchReservingResult(): Observable<Pair<String, String>> {
        return watchReservingResultSubject
    }

    companion object {
        private const val TAG = "NuguBtvAgent"
        /**
         * Name of the focus channel that requestChannelFocus opens and releaseChannelFocus gives
         * back.
         */
        private const val CHANNEL_NAME = "Interaction"

        /**
         * Keys of policies; the plain-string names compared in handleDirective and
         * preHandleDirective must stay in step with these names.
         */
        private val SEND_CONTROL_NAME = NamespaceAndName("NuguBtv", "SendControl")
        private val RUN_DEEPLINK_NAME =
            NamespaceAndName("NuguBtv", "RunDeeplink")

    }

    override fun getConfiguration(): Map<NamespaceAndName, ActionResult> {
        return policies
    }

    override fun getPlayContext(): PlayContextHolder.Configuration {
        return PlayContextHolder.Configuration("nugu.builtin.btv", 0L, false, true, false)
    }

    /**
     * Drops everything preHandleDirective may have stored for this messageId, so a cancelled
     * directive leaves no entry behind in any of the three id collections.
     */
    override fun cancelDirective(info: DirectiveInfo) {
        if (DebugFlags.enabled) {
            Log.d(TAG, "cancelDirective, directive = ${info.directive}")
        }

        runDeeplinkPayloads.remove(info.directive.messageId)
        sendControlPayloads.remove(info.directive.messageId)
        preHandleFailedIds.remove(info.directive.messageId)
        cancelMessage(info.directive.messageId)
    }

    /**
     * Computed once, at construction. It is true for device types that
     * DeviceType.isNeedSendDuxState accepts, or when VersionUtils.parseMinorVersion reads a minor
     * version of 502 or more from the firmware version. A later firmware change is not picked up.
     */
    private val isDuxSupported: Boolean =
        DeviceType.isNeedSendDuxState(deviceType) || VersionUtils.parseMinorVersion(preferenceManager.firmwareVersion) >= 502

    // Both directives share one policy instance
    private val policies: Map<NamespaceAndName, ActionResult> = ActionResult(
        EnumSet.of(ActionResult.Target.ANY, ActionResult.Target.AUDIO, ActionResult.Target.VISUAL),
        EnumSet.of(ActionResult.Target.AUDIO, ActionResult.Target.VISUAL)
    ).let { policy ->
        mapOf(
            SEND_CONTROL_NAME to policy,
            RUN_DEEPLINK_NAME to policy
        )
    }

    /**
     * Second half of the pre-handle and handle pair. The payload parsed earlier is removed here,
     * so each stored payload is used at most once, and directive names other than the two below
     * are ignored.
     */
    override fun handleDirective(info: DirectiveInfo) {
        if (DebugFlags.enabled) {
            Log.d(TAG, "handleDirective, directive = ${info.directive}")
        }

        when (info.directive.name) {
            "SendControl" -> {
                val payload = sendControlPayloads.remove(info.directive.messageId)
                if (payload != null) {
                    handleSendControlDirective(info, payload.custom)
                } else if (!preHandleFailedIds.remove(info.directive.messageId)) {
                    notifyFailed(
                        "SendControlFailed",
                        info,
                        Exception("SendControlPayloadInfo is null")
                    )
                }
            }

            "RunDeeplink" -> {
                val payload = runDeeplinkPayloads.remove(info.directive.messageId)
                if (payload != null) {
                    handleRunDeeplinkDirective(info, payload)
                } else if (!preHandleFailedIds.remove(info.directive.messageId)) {
                    notifyFailed(
                        "RunDeeplinkFailed",
                        info,
                        Exception("RunDeeplinkPayloadInfo is null")
                    )

                }
            }
        }
    }

    /**
     * Concurrent collections keyed by directive messageId. The two maps hold payloads waiting for
     * handleDirective or cancelDirective to take them out.
     */
    private val runDeeplinkPayloads = ConcurrentHashMap<String, BtvRunDeeplinkPayloadInfo>()
    private val sendControlPayloads = ConcurrentHashMap<String, BtvSendControlPayloadInfo>()
    /**
     * Ids whose payload failed to parse and whose failure event has already been sent.
     */
    private val preHandleFailedIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * Parses the payload ahead of handling and starts a focus hold. Every directive name other
     * than "RunDeeplink" is parsed as a SendControl payload.
     */
    override fun preHandleDirective(info: DirectiveInfo) {
        when (info.directive.name) {
            "RunDeeplink" -> {
                val transitionAudioFocus = runCatching {
                    BtvRunDeeplinkPayloadInfo.fromJsonString<BtvRunDeeplinkPayloadInfo>(
                        info.directive.payload
                    ).also {
                        runDeeplinkPayloads[info.directive.messageId] = it
                    }.transitionAudioFocus
                }.onFailure {
                    // Marked before notifyFailed so that handleDirective, finding no payload, does
                    // not report the same failure again.
                    preHandleFailedIds.add(info.directive.messageId)
                    notifyFailed(
                        "RunDeeplinkFailed",
                        info,
                        it
                    )
                }.getOrNull()

                // Runs even when parsing failed. In that case transitionAudioFocus is null, so
                // holdChannelFocus falls back to its 2000 ms default.
                holdChannelFocus(true, transitionAudioFocus)
            }

            else -> {
                runCatching {
                    BtvSendControlPayloadInfo.fromJsonString<BtvSendControlPayloadInfo>(
                        info.directive.payload
                    ).also {
                        sendControlPayloads[info.directive.messageId] = it
                    }.custom
                }.onFailure {
                    // Same marking as for RunDeeplink. On failure none of the focus branches below
                    // run.
                    preHandleFailedIds.add(info.directive.messageId)
                    notifyFailed(
                        "SendControlFailed",
                        info,
                        it
                    )
                }.onSuccess { custom ->
                    val hasNuguSpeaker = DeviceType.hasNuguSpeaker(deviceType)

                    // Splits on speaker presence and on whether the control is a volume or mute
                    // type. Without a speaker, a volume or mute control holds the channel without
                    // interrupting it. With a speaker, the same control pauses the platform player
                    // instead. Every other control holds the channel with interruption, so for
                    // those the speaker makes no difference.
                    if (!hasNuguSpeaker && custom.isVolumeMuteCtrlType()) {
                        holdChannelFocus(false, custom.transitionAudioFocus)
                    } else if (hasNuguSpeaker && custom.isVolumeMuteCtrlType()) {
                        val player = clientManager.getPlatform().player
                        // Only acts when the platform exposes a player; otherwise nothing is
                        // paused.
                        player?.let { (it as AudioPlayerAgent).pressButton(PlaybackButton.PAUSE) }
                    } else if (!hasNuguSpeaker && !custom.isVolumeMuteCtrlType()) {
                        holdChannelFocus(true, custom.transitionAudioFocus)
                    } else if (hasNuguSpeaker && !custom.isVolumeMuteCtrlType()) {
                        holdChannelFocus(true, custom.transitionAudioFocus)
                    }
                }
            }
        }
    }

    private fun handleSendControlDirective(info: DirectiveInfo, custom: BtvSendControlCustomInfo) {

        if (DebugFlags.enabled) {
            Log.d(TAG, "handleSendControlDirective, directive = ${info.directive}")
        }

        closeDux(custom)

        externalBroadcastSender.sendBroadcast(
            "NUGU_AI_BROADCAST_TO_APP",
            ExtraKey.PARAM,
            custom.toJsonString(),
            Uri.parse("service://btv")
        )

        // Only volume and mute controls pass the custom info on. That makes sendEventToContext
        // patch volumeInfo in the event's context to the value the TV is about to apply.
        if (!custom.isVolumeMuteCtrlType()) {
            notifyCompleted(
                "SendControlSucceeded",
                info,
                null
            )
        } else {
            notifyCompleted(
                "SendControlSucceeded",
                info,
                custom
            )
        }
    }

    private fun handleRunDeeplinkDirective(
        info: DirectiveInfo,
        payload: BtvRunDeeplinkPayloadInfo
    ) {
        if (DebugFlags.enabled) {
            Log.d(TAG, "handleRunDeeplinkDirective, directive = ${info.directive}")
        }

        // A SERVICE_FUNCTION command in the RESERVE domain waits for the TV app's answering
        // broadcast. Every other deeplink is sent and reported at once.
        if (payload.command == RunDeepLinkCommand.SERVICE_FUNCTION.command && payload.domain == RunDeepLinkDomain.RESERVE.value) {
            // Subscribing sends the deeplink request. That branch never emits or completes, so amb
            // can only take the app's broadcast.
            Observable.ambArray(
                context.observeBroadcast("DEEPLINK_BROADCAST_FROM_BTV"),
                Completable.fromAction {
                    // ambArray subscribes its sources in order, so the broadcast source is
                    // subscribed before this send runs. On a 3-second timeout or an error,
                    // retry(1) resubscribes the whole chain once, which sends the deeplink a
                    // second time. If that attempt also fails, onErrorReturn turns the error into
                    // a code through SwitchMapper.errorToCodeMapper. Results are delivered on the
                    // main thread, first to ResultConsumer and then to ResultCodeHandler.
                    sendRunDeeplink(payload)
                }.andThen(Observable.never())
            )
                .flatMap(SwitchOperator(this@NuguBtvAgent))
                .filter(StatusPredicate.blockChannel)
                .flatMap(ActionDispatcher(this@NuguBtvAgent))
                .timeout(3, TimeUnit.SECONDS)
                .retry(1)
                .onErrorReturn(SwitchMapper.errorToCodeMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ResultConsumer(this@NuguBtvAgent, info))
                .subscribeBy(onError = ErrorLogger, onNext = ResultCodeHandler(this, payload))
        } else {
            // Launching an activity or an app closes the dux first, except in the SYNOPSIS and
            // CHARACTER domains.
            if (payload.domain != RunDeepLinkDomain.SYNOPSIS.value && payload.domain != RunDeepLinkDomain.CHARACTER.value && (
                        payload.command == RunDeepLinkCommand.START_ACTIVITY.command ||
                                payload.command == RunDeepLinkCommand.EXECUTE_APP.command
                        )
            ) {
                closeDux(BtvSendControlCustomInfo("", "", true))
            }

            sendRunDeeplink(payload)

            // Success is reported right after the broadcast, without waiting for any reply from
            // the TV app.
            notifyCompleted(
                "RunDeeplinkSucceeded",
                info,
                null
            )
        }
    }

    /**
     * Sends the success event with the current context, completes the directive's log helper and
     * passes the messageId to cancelMessage. Within this class, customInfo is non-null only for
     * volume and mute controls.
     */
    fun notifyCompleted(eventName: String, info: DirectiveInfo, customInfo: BtvSendControlCustomInfo?) {
        if (DebugFlags.enabled) {
            Log.d(TAG, "handleCompleted, eventName = $eventName, info = $info")
        }

        sendEventToContext(
            eventName,
            info.directive.dialogRequestId,
            customInfo
        )

        info.logHelper.complete()

        cancelMessage(info.directive.messageId)
    }

    /**
     * Sends the failure event with an unpatched context. It fails the log helper with the error's
     * localized message, or with "Exception occurred" when there is none.
     */
    fun notifyFailed(
        eventName: String,
        info: DirectiveInfo,
        e: Throwable
    ) {
        var logMessage = "handleFailed, eventName = $eventName, info = $info, e = $e"
        Timber.d(logMessage)

        sendEventToContext(
            eventName,
            info.directive.dialogRequestId,
            null
        )

        info.logHelper.fail(e.localizedMessage ?: "Exception occurred")
    }

    /**
     * Swallows errors from the focus hold, where a timeout error is the normal way for the hold to
     * end.
     */
    private object ErrorIgnorer : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
        }
    }

    /**
     * Only acts while cnxtController reports that it is sustaining. The hold ends with a timeout
     * error once focusObservable goes timeoutMs without emitting, or 2000 ms when timeoutMs is
     * null; for example, a transitionAudioFocus of 500 ends it after 500 ms. With
     * interruptChannelFocus, subscribing opens the interaction channel, and doFinally gives it
     * back on completion, error or timeout alike.
     */
    private fun holdChannelFocus(interruptChannelFocus: Boolean, timeoutMs: Long?) {
        if (DebugFlags.enabled) {
            Log.v(
                TAG,
                "[holdChannelFocus] interruptChannelFocus: $interruptChannelFocus, sustaining? ${cnxtController.isSustaining()}, timeout: $timeoutMs"
            )
        }

        if (cnxtController.isSustaining()) {
            val observable = cnxtController.focusObservable()
                .let {
                    if (interruptChannelFocus) {
                        it.doOnSubscribe { requestChannelFocus() }
                            .doFinally(::releaseChannelFocus)
                    } else {
                        it
                    }
                }
                .timeout(
                    timeoutMs ?: 2000L, TimeUnit.MILLISECONDS
                )

            // The subscription is not kept, so the hold can only end by itself.
            observable.subscribeBy(
                onError = ErrorIgnorer
            )
        }
    }

    /**
     * Closes the dux only when the device has a speaker or the control is not a volume or mute
     * type, and custom.closeDux is not false; null counts as yes. For example, VOLUp on a device
     * without a speaker is skipped, while the same control on a device with a speaker closes the
     * dux. The dux_pause broadcast also needs isDuxSupported, but customInfoSubject emits on every
     * closing path.
     */
    fun closeDux(custom: BtvSendControlCustomInfo) {
        if ((DeviceType.hasNuguSpeaker(deviceType) || !custom.isVolumeMuteCtrlType()) && custom.closeDux != false) {
            if (isDuxSupported) {
                externalBroadcastSender.sendBroadcast(
                    "NUGU_AI_BROADCAST_TO_APP",
                    ExtraKey.PARAM,
                    ControlTypeValueInfo("nugu_state", "dux_pause").toJsonString()
                )
            }

            customInfoSubject.onNext(custom)
        } else {
            if (DebugFlags.enabled) {
                Log.d(TAG, "Not closing dux according to SendControl.custom $custom")
            }
        }
    }

    /**
     * Broadcasts on the action that RunDeepLinkCommand.from maps the command to. The request id is
     * a random integer in [0, Int.MAX_VALUE), written as a decimal string, and domain and extras
     * travel together in one map.
     */
    fun sendRunDeeplink(payload: BtvRunDeeplinkPayloadInfo) {

        externalBroadcastSender.sendBroadcast(
            RunDeepLinkCommand.from(payload.command).action,
            ExtraKey.PARAM,
            BtvRunDeepLinkParameterInfo(
                Random.nextInt(0, Int.MAX_VALUE).toString(),
                payload.command,
                "com.skt.aidev.nugustb",
                mapOf(
                    "domain" to payload.domain,
                    "extras" to payload.extras
                )
            ).toJsonString()
        )
    }

    /**
     * The event is built only inside the dispatchContext callback, once contextManager hands over
     * the context. Its payload always carries the fixed value "nugu.builtin.btv".
     */
    private fun sendEventToContext(
        eventName: String,
        dialogRequestId: String,
        customInfo: BtvSendControlCustomInfo?
    ) {
        contextManager.buildContext(
            object : BaseContextRequestor() {
                override fun dispatchContext(jsonContext: String) {
                    // Reflect the requested volume change in the reported context
                    val context = if (customInfo != null) {
                        // Any failure, such as malformed JSON or a ctrlValue that is not an
                        // integer, leaves the context exactly as received, because getOrDefault
                        // falls back to jsonContext. Missing volumeInfo keys read as 0, and a
                        // missing object on the path skips the patch.
                        runCatching {
                            val root = JSONObject(jsonContext)
                            root.optJSONObject("supportedInterfaces")?.let { supportedInterfaces ->
                                supportedInterfaces.optJSONObject("NuguBtv")?.let { nuguBtv ->
                                    nuguBtv.optJSONObject("volumeInfo")?.let { volumeInfo ->
                                        var volume = volumeInfo.optInt("volume")
                                        val minVolume = volumeInfo.optInt("minVolume")
                                        val maxVolume = volumeInfo.optInt("maxVolume")

                                        when (customInfo.ctrlType) {
                                            "VOLDown" -> {
                                                volume -= customInfo.ctrlValue.toInt()
                                            }

                                            "VOLUp" -> {
                                                volume += customInfo.ctrlValue.toInt()
                                            }

                                            "VOLNumInput" -> {
                                                volume = customInfo.ctrlValue.toInt()
                                            }
                                        }

                                        // Example: volume 10, minVolume 0, maxVolume 15 and VOLUp
                                        // with ctrlValue "10" give 20, which is clamped to 15. The
                                        // clamp runs for every control type, but the result is
                                        // written only for volume controls.
                                        volume = volume.coerceIn(minVolume, maxVolume)

                                        // Volume controls also clear muted. Mute sets muted to
                                        // whether ctrlValue equals "on", ignoring case. Any other
                                        // type leaves the context unchanged.
                                        val updatedVolumeInfo = if (customInfo.isVolumeCtrlType()) {
                                            volumeInfo.put("volume", volume).put("muted", false)
                                        } else if (customInfo.ctrlType == "Mute") {
                                            volumeInfo.put("muted", customInfo.ctrlValue.equals("on", ignoreCase = true))
                                        } else {
                                            null
                                        }

                                        if (updatedVolumeInfo != null) {
                                            // JSONObject.put changes the parsed objects in place
                                            // and returns them, so this only links the same
                                            // objects again before root is serialized.
                                            root.put(
                                                "supportedInterfaces",
                                                supportedInterfaces.put("NuguBtv", nuguBtv.put("volumeInfo", updatedVolumeInfo))
                                            )
                                        }
                                    }
                                }
                            }
                            root.toString()
                        }.getOrDefault(jsonContext)
                    } else {
                        jsonContext
                    }
                    EventMessageRequest.Builder(
                        context,
                        "NuguBtv",
                        eventName,
                        "1.0"
                    )
                        .referrerDialogRequestId(dialogRequestId)
                        .payload(
                            BtvEventPayloadInfo(
                                "nugu.builtin.btv"
                            ).toJsonString()
                        )
                        .build()
                        .also {
                            if (DebugFlags.enabled) {
                                Log.v(TAG, "sendMessage, message = $it")
                            }

                            // The call is enqueued with a null callback, so the send result is not
                            // observed here.
                            messageSender.newCall(it).enqueue(null)
                        }
                }
            }, namespaceAndName
        )
    }

    /** Reads the TV app's answers (the "param" JSON of its broadcasts). */
    override val jsonConverter: Gson
        get() = gson

    /** Where this agent's TV state stands in the context (supportedInterfaces.NuguBtv). */
    private val namespaceAndName = NamespaceAndName("supportedInterfaces", namespace)

    /**
     * Takes the interaction channel, so that the assistant's own audio steps back while the TV acts
     * (the body of app.dispatch.EventConsumer kind 1).
     */
    private fun requestChannelFocus() {
        audioFocusManager.openChannel(CHANNEL_NAME, this, namespace, null)
    }

    /** Gives the interaction channel back (the body of app.dispatch.TaskRunnable kind 1). */
    private fun releaseChannelFocus() {
        audioFocusManager.acquireAsync(CHANNEL_NAME, this)
    }

    /**
     * Exposes the same PublishSubject that closeDux feeds.
     */
    override fun getCustomInfoStream(): Observable<BtvSendControlCustomInfo> {
        return customInfoSubject
    }

    /**
     * Focus changes are ignored; a hold ends only through the timeout in holdChannelFocus or when
     * its source ends.
     */
    override fun onFocusChanged(newFocus: ChannelMessage) {

    }

    /**
     * Writes nothing through contextSetter for this agent.
     */
    override fun provideState(
        contextSetter: StateProvider,
        namespaceAndName: NamespaceAndName,
        contextType: ContextMode,
        playServiceId: Int
    ) {
    }
}
