// Stand-in for the assistant SDK's speech recognition agent (the SDK is not served by any registry):
// streams the user's speech to the gateway, where it is recognized, and reports what comes back.
package app.agent

import app.asr.AsrAgent
import app.asrcontract.AsrInterface
import app.audio3.DirectiveRunnable
import app.dispatch2.TaskRunnable
import app.speech2.SpeechAgent
import com.google.gson.Gson
import com.skt.nugu.sdk.core.interfaces.message.Directive
import app.asr.EndPointDetectorParam
import app.speech.SpeechEventListener
import app.speech.SpeechRecognizer
import app.namespace.NamespaceAndName
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.request.AttachmentMessageRequest
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import directive.ActionHandler
import directive.ActionResult
import hb.AudioSource2
import hb.PcmAudioFormat
import org.json.JSONObject
import ud.ContextManager
import app.state.StateListener
import java.io.InputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * [startRecognition] sends ASR.Recognize with the context and then the speech read from its stream as
 * attachments, 16 kHz mono 16-bit PCM, until the stream ends or [stopRecognition]; with an
 * [endPointDetector], the speech is read through it and ends where it finds the end of speech (or no
 * speech: ERROR_LISTENING_TIMEOUT). The gateway's
 * ASR.NotifyResult directives (state PARTIAL, COMPLETE, NONE_RESULT or ERROR) go to the session
 * listeners; the state observers follow LISTENING, RECOGNIZING (speech heard), BUSY (the speech
 * ended, the result awaited) and back to IDLE. Once the speech is
 * sent, a result that does not come within [RESPONSE_TIMEOUT_MILLIS] ends the recognition with
 * ERROR_RESPONSE_TIMEOUT ([timeoutTask]); a cancel tells the [stateListeners] of the reset.
 * ASR.ExpectSpeech (the server asks to listen again) runs the agent's ExpectSpeech task (TaskRunnable kind 10)
 * on the microphone of [micProvider].
 */
class DefaultAsrAgent(
    private val messageSender: MessageSender,
    private val contextManager: ContextManager,
    /** Finds the start and the end of speech in what is recognized; null: the stream's end ends the speech. */
    private val endPointDetector: SpeechRecognizer? = null,
    /** The microphone an ExpectSpeech recognition listens on. */
    private val micProvider: audio3.AudioProvider? = null
) : app.agent.AsrAgent(), AsrAgent {
    val sessionListeners = CopyOnWriteArraySet<AsrAgent.SessionListener>()

    /** The state observers; a session listener given to remove leaves the session listeners (the agent's removal task). */
    override val listeners = Observers()

    inner class Observers : CopyOnWriteArraySet<AsrAgent.AsrStateObserver>() {
        fun remove(listener: AsrAgent.SessionListener) = sessionListeners.remove(listener)
    }

    @Volatile
    override var expectSpeech: ExpectSpeech? = null

    override val audioProvider = object : AudioProvider {
        override fun acquireAudioInputStream(consumer: Any): InputStream? =
            micProvider?.acquireStream(consumer)?.let { SpeechAgent.ReaderInput(it.createReader(null)) }

        override fun getFormat(): Any = micProvider?.getFormat() ?: PcmAudioFormat(16000, 16, 1)

        override fun releaseAudioInputStream(consumer: Any) {
            micProvider?.releaseStream(consumer)
        }
    }

    /** The microphone of the running ExpectSpeech recognition, given back when it ends. */
    @Volatile
    override var currentAudioProvider: AudioProvider? = null
    private val executor = Executors.newSingleThreadExecutor()

    @Volatile
    var state: AsrAgent.ActiveState = AsrAgent.ActiveState.Idle
        private set

    @Volatile
    private var session: String? = null

    /** The recognition whose result is waited for, once its speech was sent. */
    @Volatile
    private var awaiting: String? = null

    /** Told when a recognition is reset (dropped before its result). */
    val stateListeners: MutableSet<ResetListener> = CopyOnWriteArraySet()

    /** Runs [timeoutTask] when the result is late. */
    val timer = ResponseTimer()

    /** Ends the recognition waited for with ERROR_RESPONSE_TIMEOUT. */
    val timeoutTask = Runnable {
        val dialogRequestId = awaiting ?: return@Runnable
        awaiting = null
        val header = com.skt.nugu.sdk.core.interfaces.message.Header(dialogRequestId, "", "Recognize", NAMESPACE, VERSION, "")
        sessionListeners.forEach { it.onResultError(AsrAgent.ErrorType.ERROR_RESPONSE_TIMEOUT, header, false) }
        setState(AsrAgent.ActiveState.Idle)
    }

    /** Hears a recognition reset; [cancelled] when it was cancelled on request. */
    interface ResetListener {
        fun onReset(cancelled: Boolean)
    }

    /** Runs each task once after its delay, unless it is cancelled first. */
    class ResponseTimer {
        private val scheduler = Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, "AsrResponseTimer").apply { isDaemon = true }
        }
        private val scheduled = ConcurrentHashMap<Runnable, ScheduledFuture<*>>()

        fun schedule(task: Runnable, delayMillis: Long) {
            val future = scheduler.schedule({
                scheduled.remove(task)
                task.run()
            }, delayMillis, TimeUnit.MILLISECONDS)
            scheduled.put(task, future)?.cancel(false)
        }

        fun cancel(task: Runnable) {
            scheduled.remove(task)?.cancel(false)
        }
    }

    /** Waits at most [RESPONSE_TIMEOUT_MILLIS] for the result of [dialogRequestId]. */
    private fun awaitResult(dialogRequestId: String) {
        awaiting = dialogRequestId
        timer.schedule(timeoutTask, RESPONSE_TIMEOUT_MILLIS)
    }

    override fun addListener(listener: AsrAgent.AsrStateObserver) {
        listeners.add(listener)
    }

    override fun removeListener(listener: AsrAgent.AsrStateObserver) {
        listeners.remove(listener)
    }

    override fun addResultListener(listener: AsrAgent.SessionListener) {
        sessionListeners.add(listener)
    }

    override fun removeResultListener(listener: AsrAgent.SessionListener) {
        sessionListeners.remove(listener)
    }

    private fun setState(newState: AsrAgent.ActiveState) {
        state = newState
        if (newState == AsrAgent.ActiveState.Idle || newState == AsrAgent.ActiveState.Busy) {
            currentAudioProvider?.also { currentAudioProvider = null }?.releaseAudioInputStream(this)
        }
        listeners.forEach { it.onStateChanged(newState) }
    }

    override fun setState(state: AsrInterface.State) = setState(when (state) {
        AsrInterface.State.ExpectingSpeech -> AsrAgent.ActiveState.ExpectingSpeech
    })

    override fun isIdleOrBusy() = state == AsrAgent.ActiveState.Idle || state == AsrAgent.ActiveState.Busy

    override fun parseExpectSpeechPayload(directive: Directive): Any? =
        runCatching { Gson().fromJson(directive.payload, app.asr.Payload::class.java) }.getOrNull()

    override fun setHandlingFailed(info: DirectiveInfo, description: String) = info.result.setFailed(description)

    override fun clearExpectSpeech(messageId: String) {
        if (expectSpeech?.directive?.messageId == messageId) expectSpeech = null
    }

    override fun setHandlingExpectSpeechFailed(expectSpeech: ExpectSpeech?, info: DirectiveInfo, description: String) {
        clearExpectSpeech(info.directive.messageId)
        setHandlingFailed(info, description)
    }

    /** The ExpectSpeech recognition: the directive is done once its recognition started. */
    override fun startRecognition(
        audio: InputStream, format: Any?, wakeupInfo: Any?, expectSpeech: ExpectSpeech?, param: Any?,
        requestListener: ExpectSpeechRequestListener, initiator: AsrInterface.InitiatorType, byUser: Boolean,
        resultListener: ExpectSpeechResultListener
    ) {
        startRecognition(audio, AsrAgent.Initiator.valueOf(initiator.name))
        requestListener.info.result.setCompleted()
    }

    /** Starts a recognition of the speech in [audio] with the end-point detector's limits [epd]; returns its dialog request id. */
    fun startRecognition(audio: InputStream, initiator: AsrAgent.Initiator, epd: EndPointDetectorParam = EndPointDetectorParam(7)): String {
        val dialogRequestId = UUID.randomUUID().toString()
        session = dialogRequestId
        setState(AsrAgent.ActiveState.Listening)
        contextManager.buildContext(object : StateListener {
            override fun setToken(token: String) = stream(token)

            override fun reportError(error: StateListener.StateError, errorDescription: String) = stream(errorDescription)

            private fun stream(context: String) = executor.execute {
                val payload = JSONObject().put("codec", "PCM").put("initiator", initiator.name)
                val event = EventMessageRequest.Builder(context, NAMESPACE, "Recognize", VERSION)
                    .dialogRequestId(dialogRequestId).payload(payload.toString()).build()
                messageSender.newCall(event).execute()
                if (endPointDetector != null) return@execute detect(endPointDetector, audio, dialogRequestId, context, event.messageId, epd)
                val buffer = ByteArray(CHUNK_BYTES)
                var seq = 0
                // A stop without a cancel ends the speech with its last attachment.
                while (session == dialogRequestId || awaiting == dialogRequestId) {
                    val read = if (session == dialogRequestId) audio.read(buffer) else -1
                    val isEnd = read < 0
                    val chunk = AttachmentMessageRequest(
                        UUID.randomUUID().toString(), dialogRequestId, context, NAMESPACE, "Recognize", VERSION, "",
                        seq++, isEnd, event.messageId, "audio/pcm", if (isEnd) ByteArray(0) else buffer.copyOf(read)
                    )
                    messageSender.newCall(chunk).execute()
                    if (isEnd) break
                }
                if (session == dialogRequestId) {
                    setState(AsrAgent.ActiveState.Recognizing)
                    awaitResult(dialogRequestId)
                }
            }
        }, null, null, CONTEXT_TIMEOUT_MILLIS)
        return dialogRequestId
    }

    /** Sends the speech that [detector] reads from [audio] while [dialogRequestId] runs; its end points end it. */
    private fun detect(detector: SpeechRecognizer, audio: InputStream, dialogRequestId: String, context: String, eventId: String, epd: EndPointDetectorParam) {
        var seq = 0
        var position = 0L
        fun send(bytes: ByteArray, isEnd: Boolean) = messageSender.newCall(AttachmentMessageRequest(
            UUID.randomUUID().toString(), dialogRequestId, context, NAMESPACE, "Recognize", VERSION, "",
            seq++, isEnd, eventId, "audio/pcm", bytes
        )).execute()
        // The speech ends: the last attachment goes, and the result is waited for.
        fun end() = executor.execute {
            if (session != dialogRequestId) return@execute
            session = null
            send(ByteArray(0), true)
            setState(AsrAgent.ActiveState.Busy)
            awaitResult(dialogRequestId)
        }
        fun fail(type: AsrAgent.ErrorType) {
            if (session != dialogRequestId) return
            session = null
            val header = com.skt.nugu.sdk.core.interfaces.message.Header(dialogRequestId, "", "Recognize", NAMESPACE, VERSION, "")
            sessionListeners.forEach { it.onResultError(type, header, false) }
            setState(AsrAgent.ActiveState.Idle)
        }
        detector.setListener(object : SpeechEventListener {
            // The detector's engine started: speech is expected (the recognition already listens).
            override fun onStart() = Unit

            // The detection was stopped on request: a stop without a cancel ends the speech.
            override fun onStop() = end()

            override fun onSpeechBegin(j: Long) {
                if (session == dialogRequestId) setState(AsrAgent.ActiveState.Recognizing)
            }

            override fun onSpeechEnd(j: Long) = end()

            override fun onTimeout(type: SpeechEventListener.TimeoutType) =
                if (type == SpeechEventListener.TimeoutType.LISTENING_TIMEOUT) fail(AsrAgent.ErrorType.ERROR_LISTENING_TIMEOUT) else end()

            override fun onError(type: SpeechEventListener.ErrorType, e: Exception?) = fail(AsrAgent.ErrorType.ERROR_AUDIO_INPUT)
        })
        detector.startRecognition(object : AudioSource2 {
            override fun getPosition(): Long = position

            override fun read(buffer: ByteArray, length: Int): Int {
                // The stop request that interrupts a waiting read ends the detection's loop.
                val read = try { audio.read(buffer, 0, length) } catch (e: InterruptedException) { 0 }
                if (read > 0) {
                    position += read
                    if (session == dialogRequestId) executor.execute { send(buffer.copyOf(read), false) }
                }
                return read
            }
        }, PcmAudioFormat(16000, 16, 1), epd.timeoutInSeconds, epd.maxDurationInSeconds, epd.pauseLengthInMilliseconds)
    }

    override fun stopRecognition(cancel: Boolean, cause: AsrAgent.AsrStopReason?) {
        val dialogRequestId = session ?: return
        endPointDetector?.let {
            if (cancel) session = null
            // The detection ends; its stop sends the speech's end unless cancelled.
            it.stop()
            if (!cancel) return
        }
        if (!cancel) awaiting = dialogRequestId
        session = null
        if (cancel) {
            val header = com.skt.nugu.sdk.core.interfaces.message.Header(dialogRequestId, "", "Recognize", NAMESPACE, VERSION, "")
            sessionListeners.forEach { it.onCancel(cause ?: AsrAgent.AsrStopReason.LOCAL_API, header) }
            stateListeners.forEach { it.onReset(true) }
            awaiting = null
            timer.cancel(timeoutTask)
            setState(AsrAgent.ActiveState.Idle)
        } else {
            setState(AsrAgent.ActiveState.Recognizing)
            awaitResult(dialogRequestId)
        }
    }

    override fun getConfiguration(): Map<NamespaceAndName, ActionResult> =
        mapOf(NOTIFY_RESULT to ActionResult.DEFAULT, EXPECT_SPEECH to ActionResult(ActionResult.MEDIUM, ActionResult.BLOCKING))

    /** An ExpectSpeech becomes the one waited on. */
    override fun preHandleDirective(info: DirectiveInfo) {
        if (info.directive.name == EXPECT_SPEECH.name) expectSpeech = ExpectSpeech(info.directive)
    }

    override fun handleDirective(info: DirectiveInfo) {
        if (info.directive.name == EXPECT_SPEECH.name) return TaskRunnable(this, info, 10).run()
        val payload = try {
            JSONObject(info.directive.payload)
        } catch (e: Exception) {
            info.result.setFailed("invalid payload: ${info.directive.payload}")
            return
        }
        val header = info.directive.header
        val result = payload.optString("result")
        when (payload.optString("state")) {
            "PARTIAL" -> sessionListeners.forEach { it.onPartialResult(result, header) }
            "COMPLETE" -> sessionListeners.forEach { it.onCompleteResult(result, header) }
            "NONE_RESULT" -> sessionListeners.forEach { it.onNoneResult(header) }
            "ERROR" -> sessionListeners.forEach { it.onResultError(AsrAgent.ErrorType.ERROR_UNKNOWN, header, false) }
        }
        if (payload.optString("state") != "PARTIAL") {
            if (session == header.dialogRequestId) session = null
            if (awaiting == header.dialogRequestId) {
                awaiting = null
                timer.cancel(timeoutTask)
            }
            setState(AsrAgent.ActiveState.Idle)
        }
        info.result.setCompleted()
    }

    override fun cancelDirective(info: DirectiveInfo) = DirectiveRunnable(info, this, 2).run()

    companion object {
        const val NAMESPACE = "ASR"
        const val VERSION = "1.0"
        private const val CHUNK_BYTES = 3200
        private const val CONTEXT_TIMEOUT_MILLIS = 300L

        /** How long the result may take once the speech was sent. */
        const val RESPONSE_TIMEOUT_MILLIS = 10_000L

        @JvmField
        val NOTIFY_RESULT = NamespaceAndName(NAMESPACE, "NotifyResult")

        @JvmField
        val EXPECT_SPEECH = NamespaceAndName(NAMESPACE, "ExpectSpeech")
    }
}
