package app.speech2

import app.agent.DefaultAsrAgent
import app.asr.AsrAgent
import app.asr.EndPointDetectorParam
import app.asr.TriggerInfo
import app.stream.AudioInputStream
import app.util4.LoggerProxy
import audio3.AudioProvider
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * The speech recognizer that joins the wake word and recognition (the SDK's recognizer aggregator):
 * [restart] waits for the wake word ([keywordDetector], heard through [RecognizerCallback]); a heard
 * keyword that the start's filter accepts starts recognition on the shared microphone stream
 * ([WakeupTask]), [startDetection] starts it at once. The recognition's end-point states
 * ([EndpointCallbacks]) and the detector's status ([KeywordStateObserver]) move [getState], which the
 * listeners hear. All of it runs on [executor].
 */
class SpeechAgent(
    private val audioProvider: AudioProvider,
    private val keywordDetector: WakeupDetector?,
    /** The recognition's end-point listeners and its agent. */
    val controller: ListenerRegistry,
    private val asrAgent: DefaultAsrAgent,
    /** Makes the thread that all of the recognizer's work runs on. */
    threadFactory: ThreadFactory = Executors.defaultThreadFactory(),
) : SpeechDetector {
    val executor: ExecutorService = Executors.newSingleThreadExecutor(threadFactory)

    private val listeners = CopyOnWriteArraySet<SpeechDetector.DetectorStateListener>()

    @Volatile
    private var currentState = SpeechDetector.DetectorState.IDLE

    /** The keyword detector's status. */
    @Volatile
    var status: SpeechRecognizer.RecognizerStatus = SpeechRecognizer.RecognizerStatus.IDLE

    /** Work waiting for the keyword detector's status to change; run (once) when it does. */
    var pendingAction: (() -> Unit)? = null

    /** What the keyword detector's result asks for, run once the detector has stopped listening. */
    var pendingTask: Runnable? = null

    /** The shared microphone stream as recognition and the keyword detector take and give it back. */
    val engine = AudioSessions()

    /** The keyword detector's hold on the stream. */
    val engineConfig: Any get() = keywordDetector ?: this

    /** The stream, under the name the end-point callbacks give recognition's hold back by. */
    val speechController: AudioSessions get() = engine

    /** The keyword detector, under the name the recognizer's stop task releases it by. */
    val speechProcessor: WakeupDetector? get() = keywordDetector

    /** The recognition's end-point listeners and its agent, under the name the stop task reads. */
    val client: ListenerRegistry get() = controller

    private val keywordStateObserver = KeywordStateObserver(this)

    init {
        controller.addListener(EndpointCallbacks(this))
        keywordDetector?.addStatusListener(object : SpeechRecognizer.StatusListener {
            override fun onStatusChanged(recognizerStatus: SpeechRecognizer.RecognizerStatus) {
                keywordStateObserver.onStatusChanged(recognizerStatus)
                executor.submit { pendingAction?.also { pendingAction = null }?.invoke() }
            }
        })
    }

    inner class AudioSessions {
        /** Gives back the hold of [consumer] (the keyword detector's, after its detection). */
        fun resume(consumer: Any) = audioProvider.releaseStream(consumer)

        /** Gives back the hold of [consumer] (recognition's, once it ended). */
        fun dispatchSets(consumer: Any) = audioProvider.releaseStream(consumer)

        /** Takes the stream for recognition. */
        fun createSession(): AudioInputStream = audioProvider.acquireStream(controller)
    }

    fun setState(state: SpeechRecognizer.AgentState) = handleDetectorState(SpeechDetector.DetectorState.valueOf(state.name))

    /** Moves to [state]; the listeners hear a change. */
    fun handleDetectorState(state: SpeechDetector.DetectorState) {
        if (currentState == state) return
        currentState = state
        listeners.forEach { it.onStateChanged(state) }
    }

    /** The keyword detector listens: the recognizer waits for the wake word. */
    fun onActive() = handleDetectorState(SpeechDetector.DetectorState.WAITING)

    /** The keyword detector stopped listening: what its result asked for runs now. */
    fun onInActive() = runPendingTask()

    fun onIdle() = runPendingTask()

    private fun runPendingTask() {
        pendingTask?.also { pendingTask = null }?.run()
    }

    /** Starts recognition of [stream], reporting its dialog request id (or the failure) to [config]. */
    fun startRecognition(
        stream: AudioInputStream,
        wakeupInfo: TriggerInfo?,
        audioSource: EndPointDetectorParam,
        config: AsrAgent.RecognizerConfig?,
        initiator: AsrAgent.Initiator,
    ) {
        try {
            LoggerProxy.logger?.log("SpeechRecognizerAg", "[startRecognition] initiator: $initiator, wakeupInfo: $wakeupInfo", null)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
        val dialogRequestId = asrAgent.startRecognition(ReaderInput(stream.createReader(null)), initiator, audioSource)
        config?.onSuccess(dialogRequestId)
    }

    override fun addListener(detectorStateListener: SpeechDetector.DetectorStateListener) {
        listeners.add(detectorStateListener)
    }

    /** Makes [detectorStateListener] the one listener. */
    override fun setListener(detectorStateListener: SpeechDetector.DetectorStateListener) {
        listeners.clear()
        listeners.add(detectorStateListener)
    }

    override fun removeListener(detectorStateListener: SpeechDetector.DetectorStateListener) {
        listeners.remove(detectorStateListener)
    }

    override fun getState(): SpeechDetector.DetectorState = currentState

    override fun setState(state: SpeechDetector.DetectorState) = handleDetectorState(state)

    /** The recognizer listens: it waits for the wake word, or recognition is under way. */
    override fun isActive(): Boolean = when (currentState) {
        SpeechDetector.DetectorState.IDLE, SpeechDetector.DetectorState.STOP,
        SpeechDetector.DetectorState.ERROR, SpeechDetector.DetectorState.TIMEOUT -> false
        else -> true
    }

    /** Waits for the wake word again; [detectorCallback] decides whether a heard one starts recognition. */
    override fun restart(
        endPointDetectorParam: EndPointDetectorParam,
        detectorCallback: SpeechDetector.DetectorCallback?,
        recognizerConfig: AsrAgent.RecognizerConfig,
    ) {
        executor.submit {
            val detector = keywordDetector ?: return@submit
            val format = audioProvider.getFormat()
            // The filter is the start's callback, which also hears the detector's errors (the recognizer's error task).
            val filter = detectorCallback?.let { callback ->
                object : SpeechRecognizer.WakeupFilter, SpeechDetector.Listener, SpeechDetector.DetectorCallback by callback {
                    override fun accept(triggerInfo: TriggerInfo) = callback.onSpeechEnd(triggerInfo)
                }
            }
            val stream = audioProvider.acquireStream(engineConfig)
            val started = detector.startDetect(
                stream, format, RecognizerCallback(this, filter, endPointDetectorParam, recognizerConfig, format)
            )
            // A refused start leaves the running detection, and its hold on the stream, as they are.
            if (started) {
                detectorCallback?.onAudioReady(stream, format)
            }
        }
    }

    /** Stops listening (the client manager's stopListening); [active] is the recognition's cancel flag. */
    override fun setActive(active: Boolean) {
        executor.submit(StopListeningTask(this, active))
    }

    override fun reset() {
        executor.submit { handleDetectorState(SpeechDetector.DetectorState.IDLE) }
    }

    /** Starts recognition at once, for a wake word heard elsewhere or none. */
    override fun startDetection(
        triggerInfo: TriggerInfo?,
        endPointDetectorParam: EndPointDetectorParam,
        recognizerConfig: AsrAgent.RecognizerConfig?,
        wakeUpMode: AsrAgent.Initiator,
    ) {
        executor.submit { startRecognition(engine.createSession(), triggerInfo, endPointDetectorParam, recognizerConfig, wakeUpMode) }
    }

    /** Stops recognition. */
    override fun stop() {
        executor.submit(StopListeningTask(this, true))
    }

    override fun stopTrigger() {
        executor.submit { keywordDetector?.stopDetect() }
    }

    /** The shared stream read from its current position, as the recognition agent reads audio. */
    class ReaderInput(private val reader: AudioInputStream.Reader) : InputStream() {
        override fun read(): Int {
            val one = ByteArray(1)
            return if (read(one, 0, 1) <= 0) -1 else one[0].toInt() and 0xff
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int = reader.read(b, off, len)

        override fun close() = reader.close()
    }
}
