package app.wakeup2

import app.detector.DetectorStateObserver
import app.dispatch2.SwitchRunnable
import app.keyword.AudioFormat
import app.keyword.AudioInput
import app.keyword.DetectionObserver
import app.asr.TriggerInfo
import app.speech2.SpeechRecognizer
import app.speech2.WakeupDetector
import keyword.KeywordDetector
import wakeup.WakeupController
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * The wake-word detector on the Tyche engine, for the keyword that [keyword] gives (its model files).
 * [startDetect] runs a [DetectThread] (one at a time)
 * that feeds the microphone audio to an engine made from the keyword's model files and, when the
 * keyword is heard, the audio fails or the detection is stopped, tells its observer once
 * ([NotifyTask]). The state observers hear ACTIVE while a detection runs and INACTIVE after.
 */
class TycheKeywordDetector(
    private val keyword: DetectListener,
) : app.keyword.TycheKeywordDetector, WakeupController, WakeupDetector, app.wakeup2.WakeupDetector {
    /** Starts and ends detections one after the other. */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** The running detection, null when none. */
    @Volatile
    var detectThread: DetectThread? = null

    /** The running detection, under the name the stop task reads. */
    val detectorThread: DetectThread? get() = detectThread

    override val observers: MutableCollection<DetectorStateObserver> = CopyOnWriteArraySet()

    @Volatile
    var state: KeywordDetector.State = KeywordDetector.State.INACTIVE
        private set

    /** Starts detecting the keyword of [keyword] in [audioInput]; false when a detection already runs. */
    fun startDetect(audioInput: AudioInput, audioFormat: AudioFormat, keyword: DetectListener, observer: DetectionObserver): Boolean =
        executor.submit(StartDetectTask(this, audioInput, audioFormat, keyword, observer)).get()

    /** Starts detecting this detector's keyword, telling [listener] how the detection ends. */
    override fun startDetect(audioInput: AudioInput, audioFormat: AudioFormat, listener: WakeupDetector.Listener): Boolean =
        startDetect(audioInput, audioFormat, keyword, object : DetectionObserver {
            override fun onDetected(startOffset: Long?, endOffset: Long?, detectOffset: Long?, startMarginOffset: Long?) {
                listener.onResult(TriggerInfo(TriggerInfo.Range(startOffset ?: -1L, detectOffset ?: -1L, endOffset ?: -1L)))
            }

            override fun onStopped() = listener.onStopped()

            override fun onError(errorType: DetectionObserver.ErrorType) =
                listener.onError(WakeupDetector.Listener.ErrorType.valueOf(errorType.name))
        })

    /** [listener] hears ACTIVE while a detection runs and INACTIVE after. */
    override fun addStatusListener(listener: SpeechRecognizer.StatusListener) {
        observers.add(object : DetectorStateObserver {
            override fun onStateChanged(state: KeywordDetector.State) = listener.onStatusChanged(
                if (state == KeywordDetector.State.ACTIVE) SpeechRecognizer.RecognizerStatus.ACTIVE else SpeechRecognizer.RecognizerStatus.INACTIVE
            )
        })
    }

    /** Asks the running detection to stop; its observer then hears onStopped. False when none runs. */
    override fun stopDetect(): Boolean {
        val thread = detectThread ?: return false
        WakeupSupport.log("TycheKeywordDetector", "[requestStop] isStopping: ${thread.isStopping}")
        if (!thread.isStopping) {
            thread.isStopping = true
            thread.interrupt()
        }
        return true
    }

    /** The detector's state changed: the observers hear it. */
    override fun onStateChanged(state: KeywordDetector.State) {
        this.state = state
        observers.forEach { it.onStateChanged(state) }
    }

    /** Puts the running detection (null when none) into [result]. */
    @Suppress("UNCHECKED_CAST")
    override fun execute(result: Ref.ObjectRef<*>) {
        (result as Ref.ObjectRef<Any?>).element = detectThread
    }

    /** Gives the model of the keyword a detection looks for. */
    fun interface DetectListener {
        fun keyword(): app.keyword.KeywordDetector.KeywordResources
    }

    /**
     * One detection: reads [audioInput] from its current position in 10 ms chunks into the engine
     * until the keyword is heard, reading fails or a stop is asked for.
     */
    inner class DetectThread(
        private val audioInput: AudioInput,
        private val audioFormat: AudioFormat,
        private val detectKeyword: DetectListener,
        val listener: DetectionObserver,
    ) : Thread("TycheKeywordDetector"), app.wakeup2.WakeupController.Stopper {
        /** A stop was asked for. */
        @Volatile
        var isStopping = false

        /** The detection ended because a stop was asked for. */
        @Volatile
        override var stopped = false

        /** The observer, as the stop task tells it the outcome. */
        override val callback: app.wakeup.WakeupCallback = object : app.wakeup.WakeupCallback {
            override fun onStopped() = listener.onStopped()

            override fun onError(errorCode: app.wakeup.WakeupCallback.ErrorCode) =
                listener.onError(DetectionObserver.ErrorType.valueOf(errorCode.name))
        }

        override fun run() {
            val isInvalidInput = Ref.BooleanRef()
            val isDetected = Ref.BooleanRef()
            val keywordStartOffset = Ref.ObjectRef<Long>()
            val keywordEndOffset = Ref.ObjectRef<Long>()
            val keywordDetectOffset = Ref.ObjectRef<Long>()
            val keywordStartMarginOffset = Ref.ObjectRef<Long>()
            val model = detectKeyword.keyword()
            val engine = TycheEngineWrapper(null, model.netFilePath, model.searchFilePath)
            val reader = audioInput.createReader(null)
            // 10 ms of audio per read.
            val chunkSize = audioFormat.sampleRateHz / 100 * audioFormat.numChannels * (audioFormat.bitsPerSample / 8)
            val chunk = ByteArray(chunkSize)
            val buffer = ByteBuffer.allocateDirect(chunkSize)
            try {
                while (!isStopping) {
                    val read = reader.read(chunk, 0, chunkSize)
                    if (read <= 0) {
                        isInvalidInput.element = true
                        break
                    }
                    buffer.clear()
                    buffer.put(chunk, 0, read)
                    when (engine.putAudio(buffer, read.toLong())) {
                        TycheEngineWrapper.AudioResult.DETECTED, TycheEngineWrapper.AudioResult.DETECTED_READY -> {
                            // The stream position after the chunk that completed the keyword.
                            val position = reader.position()
                            keywordEndOffset.element = position
                            keywordDetectOffset.element = position
                            // The keyword's start: back from the detection by the engine's span (10 ms chunks).
                            keywordStartOffset.element = position - (engine.getDetectionTime() - engine.getStartTime()).toLong() * (chunkSize / 10)
                            isDetected.element = true
                            break
                        }
                        TycheEngineWrapper.AudioResult.ERROR -> {
                            isInvalidInput.element = true
                            break
                        }
                        else -> Unit
                    }
                }
            } catch (e: Exception) {
                if (!isStopping) isInvalidInput.element = true
            } finally {
                stopped = isStopping
                reader.close()
                engine.release()
                // The outcome first: the recognizer runs what it asks for once it hears INACTIVE.
                executor.submit(
                    NotifyTask(this, isInvalidInput, isDetected, keywordStartOffset, keywordEndOffset, keywordDetectOffset, keywordStartMarginOffset)
                )
                executor.submit {
                    detectThread = null
                    onStateChanged(KeywordDetector.State.INACTIVE)
                }
            }
        }
    }
}
