/*
 * Runs end-point detection on a dedicated recognizer thread that reads PCM chunks from an audio
 * source, feeds them to an EpdEngine and turns the engine's state changes into speech-begin and
 * end events. A single-thread executor carries every cross-thread step: starts through
 * StartCallable, stop requests, listener registration and the observer notifications the
 * recognizer thread submits. These steps therefore run one at a time in submission order. The
 * recognizer thread loops until a stop request, a silence or engine timeout, maximum speech
 * length, an end detection or a read error. It then releases the engine and queues its final
 * notifier together with clearing recognizerThread, so a new start can proceed. Subclasses supply
 * startEngine to configure and start the engine.
 */
package app.speech

import android.os.SystemClock
import android.util.Log
import app.alert4.DispatchRunnable
import hb.AudioSource2
import hb.PcmAudioFormat
import app.dispatch2.FinalNotifyRunnable2
import app.dispatch2.FinalNotifyRunnable3
import app.dispatch2.TaskRunnable
import app.notify.FinalNotifyRunnable0
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlin.jvm.internal.Ref

abstract class EndPointDetector : SpeechRecognizer {

    /**
     * One detection session; its flags are the loop's exit conditions, and state remembers the
     * engine's last reported state so only changes are acted on.
     */
    inner class RecognizerThread(
        val audioInput: AudioSource2,
        audioFormat: PcmAudioFormat,
        val silenceTimeoutSec: Int,
        val maxSpeechLengthSec: Int,
        val speechBreathThresholdMillis: Int
    ) : Thread() {
        var stopRequested = false
        var timedOut = false
        var maxSpeechReached = false
        var startDetected = false
        var endDetected = false
        var errorOccurred = false
        var state: EpdEngine.DetectionState = EpdEngine.DetectionState.START_DETECTING
        /**
         * Integer division runs in this order: 16000 Hz, 16 bits, 1 channel gives 256000/1000 =
         * 256, then 256/8 = 32 bytes per ms. Rates not divisible by 1000 lose the remainder; for
         * example 44100 Hz stereo 16-bit gives 1411200/1000 = 1411, then /8 = 176.
         */
        val bytesPerMillis: Int =
            audioFormat.sampleRateHz * audioFormat.bitsPerSample * audioFormat.numChannels / 1000 / 8
        /**
         * Each read asks for 140 ms of audio, which is 4480 bytes at 32 bytes per ms.
         */
        val bufferSize = bytesPerMillis * 140

        override fun run() {
            super.run()
            // Positions reported to listeners are byte offsets added to the source's position at
            // the moment the thread starts.
            val startPosition = audioInput.position
            Log.d(THREAD_TAG, "[run] Start Recognizer Thread (start position: $startPosition)", null)

            // エンジンの時刻(ms)をバイト単位に変換し、startPositionに加算して通知する
            var startPositionMs = 0L

            // Whichever step assigns finalNotifier last decides the session's closing
            // notification; the error notifier built in finally replaces any set earlier.
            var finalNotifier: Runnable? = null
            var e: Exception? = null
            var ex: Throwable? = null
            var epdEngine: EpdEngine? = null
            try {
                epdEngine = EpdEngine()
                val requestValue = EpdEngine.StartOption(
                    16000,
                    EpdEngine.DataType.DATA_LINEAR_PCM16, EpdEngine.DataType.DATA_LINEAR_PCM16,
                    EpdEngine.OperationMode.STARTEND,
                    maxSpeechLengthSec,
                    silenceTimeoutSec,
                    speechBreathThresholdMillis
                )
                // If the engine will not start, onStart is never sent and the read loop is
                // skipped, leaving FinalNotifyRunnable3 as the closing step.
                if (!startEngine(epdEngine, requestValue)) {
                    Log.e(THREAD_TAG, "[run] failed to start epd engine", null)
                    finalNotifier = FinalNotifyRunnable3(this@EndPointDetector, 3)
                } else {
                    executor.submit(
                        TaskRunnable(
                            this@EndPointDetector,
                            { observer: SpeechEventListener -> observer.onStart() },
                            7
                        )
                    )

                    // Wall-clock reference for the silence timeout checked after every read,
                    // independent of the engine's own TIMEOUT state.
                    val startTime = SystemClock.elapsedRealtime()

                    val buffer = ByteArray(bufferSize)
                    var loopCount = 0

                    var readSize = 0

                    // Stays 0 unless END_DETECTED arrives while the engine reports isStarted and
                    // returns an end time.
                    val endPointRef = Ref.LongRef()
                    // Set only on a START_DETECTED transition; if the engine jumps straight to a
                    // later state, it stays null and the wall-clock max-speech check below never
                    // fires.
                    var speechStartTime: Long? = null
                    while (!stopRequested && !timedOut && !maxSpeechReached && !endDetected && !errorOccurred) {
                        // A read of 0 bytes feeds nothing to the engine but still runs the timeout
                        // checks; a negative count ends the loop as an error.
                        readSize = audioInput.read(buffer, bufferSize)
                        Log.d(THREAD_TAG, "[run] Recognizer Thread read: $readSize, loop: " + (loopCount++), null)
                        if (readSize > 0) {
                            val result = epdEngine.process(buffer, readSize)
                            // Only transitions are handled, so a state repeated across chunks
                            // produces no duplicate events.
                            if (state != result.first) {
                                state = result.first!!
                                Log.d(THREAD_TAG, "[run] Recognizer Thread result: " + result.first, null)
                                when (result.first!!) {
                                    EpdEngine.DetectionState.TIMEOUT -> timedOut = true
                                    EpdEngine.DetectionState.START_DETECTED -> {
                                        speechStartTime = SystemClock.elapsedRealtime()
                                        epdEngine.startTime?.let {
                                            // With startPosition 1000, an engine start time of 250
                                            // ms and 32 bytes per ms, this gives 1000 + 8000 =
                                            // 9000, a byte offset despite the Ms suffix.
                                            startPositionMs = startPosition + it.toInt() * bytesPerMillis
                                        }
                                        notifyStartDetected(startPositionMs)
                                    }
                                    // END_DETECTING, END_DETECTED and MAXSPEECH also call
                                    // notifyStartDetected, so onSpeechBegin still goes out once if
                                    // the START_DETECTED transition was never seen.
                                    EpdEngine.DetectionState.END_DETECTING -> {
                                        epdEngine.startTime?.let {
                                            startPositionMs = startPosition + it.toInt() * bytesPerMillis
                                        }
                                        notifyStartDetected(startPositionMs)
                                    }
                                    EpdEngine.DetectionState.END_DETECTED -> {
                                        epdEngine.startTime?.let {
                                            startPositionMs = startPosition + it.toInt() * bytesPerMillis
                                        }
                                        // The end time is read directly from the native channel,
                                        // and only while the engine reports isStarted; otherwise
                                        // endPointRef keeps its previous value.
                                        val endTime: Number? = if (epdEngine.isStarted) epdEngine.nativeClient.epdJNIClientChannelGetEndTime(
                                            epdEngine.startHandle
                                        ) else null
                                        if (endTime != null) {
                                            endPointRef.element = startPosition + endTime.toInt() * bytesPerMillis
                                        }
                                        notifyStartDetected(startPositionMs)
                                        endDetected = true
                                    }
                                    EpdEngine.DetectionState.MAXSPEECH -> {
                                        epdEngine.startTime?.let {
                                            startPositionMs = startPosition + it.toInt() * bytesPerMillis
                                        }
                                        notifyStartDetected(startPositionMs)
                                        maxSpeechReached = true
                                    }
                                    else -> {
                                    }
                                }
                            }
                        } else if (0 > readSize) {
                            errorOccurred = true
                        }

                        val now = SystemClock.elapsedRealtime()
                        // The silence timeout applies only until speech begins: with
                        // silenceTimeoutSec 5, a session with no start after more than 5000 ms
                        // sets timedOut.
                        if (!startDetected) {
                            val silenceTimeoutMills =
                                1000.toLong() * silenceTimeoutSec

                            // non-epd
                            if (!timedOut && now - startTime > silenceTimeoutMills) {
                                Log.d(THREAD_TAG, "[run] listening timeout on thread (not epd)", null)
                                timedOut = true
                            }
                        }
                        // Wall-clock cap on speech length measured from the START_DETECTED
                        // transition; for example, maxSpeechLengthSec 10 stops the loop once more
                        // than 10000 ms have passed.
                        if (startDetected && !endDetected && speechStartTime != null && !maxSpeechReached
                            && now - speechStartTime > maxSpeechLengthSec * 1000.toLong()
                        ) {
                            Log.d(THREAD_TAG, "[run] reach max speech on thread (not epd)", null)
                            maxSpeechReached = true
                        }
                    }
                    // Built after the loop exits for any reason, including stop, timeout and read
                    // error, and handed endPointRef, whose value may still be 0.
                    finalNotifier = FinalNotifyRunnable0(
                        this,
                        this@EndPointDetector, endPointRef, 1
                    )
                }
            } catch (exception: Exception) {
                e = exception
            } catch (throwable: Throwable) {
                ex = throwable
            } finally {
                // Only an Exception becomes an error notification; if building that notifier
                // throws, the failure is treated like a caught Throwable and rethrown below.
                if (e != null && ex == null) {
                    try {
                        Log.w(THREAD_TAG, "[run] occur exception", e)
                        finalNotifier = FinalNotifyRunnable2(
                            this,
                            this@EndPointDetector, e, 1
                        )
                    } catch (exception: Throwable) {
                        ex = exception
                    }
                }
                // All three endings release the engine on this thread and queue the final notifier
                // and the clearing of recognizerThread as one executor task, so a queued start
                // sees the field cleared only after that notifier has run.
                if (ex == null && e == null) {
                    Log.d(THREAD_TAG, "[run] Finish Recognizer Thread (end position : " + audioInput.position + ')', null)
                    epdEngine?.release()
                    executor.submit(Runnable {
                        finalNotifier?.run()
                        recognizerThread = null
                    })
                } else if (ex != null) {
                    Log.d(THREAD_TAG, "[run] Finish Recognizer Thread (end position : " + audioInput.position + ')', null)
                    epdEngine?.release()
                    executor.submit(Runnable {
                        finalNotifier?.run()
                        recognizerThread = null
                    })
                    // Non-Exception throwables propagate out of the thread after the cleanup task
                    // has been queued.
                    throw ex
                } else {
                    // 例外はオブザーバーへ通知し、再送出しない
                    Log.d(THREAD_TAG, "[run] Finish Recognizer Thread (end position : " + audioInput.position + ')', null)
                    epdEngine?.release()
                    executor.submit(Runnable {
                        finalNotifier?.run()
                        recognizerThread = null
                    })
                }
            }
        }

        /**
         * Guarded by startDetected, so onSpeechBegin is queued once per session with the first
         * position passed. Setting startDetected also switches off the silence timeout and arms
         * the max-speech check.
         */
        fun notifyStartDetected(position: Long) {
            if (!startDetected) {
                startDetected = true
                executor.submit(
                    TaskRunnable(
                        this@EndPointDetector,
                        { observer: SpeechEventListener ->
                            observer.onSpeechBegin(
                                position
                            )
                        },
                        7
                    )
                )
            }
        }
    }

    /**
     * Created in init as a single-thread executor; tasks submitted here run one at a time in
     * submission order.
     */
    val executor: ExecutorService
    /**
     * A plain HashSet with no defined iteration order, so observers are notified in no particular
     * sequence.
     */
    val observers: MutableSet<SpeechEventListener>
    /**
     * Non-null while a session runs; StartCallable refuses a new start until the thread's final
     * task resets it.
     */
    var recognizerThread: RecognizerThread? = null
    /**
     * Returns at once; the future yields true if a new recognizer thread was started and false if
     * one was still registered.
     */
    override fun startRecognition(
        audioInput: AudioSource2,
        audioFormat: PcmAudioFormat,
        silenceTimeoutSec: Int,
        maxSpeechLengthSec: Int,
        speechBreathThresholdMillis: Int
    ): Future<Boolean> {
        Log.d(TAG, "[start]", null)
        return executor.submit<Boolean>(
            StartCallable(
                this, audioInput, audioFormat, silenceTimeoutSec,
                maxSpeechLengthSec, speechBreathThresholdMillis
            )
        )
    }

    /**
     * Registration is queued on the executor rather than done on the caller's thread.
     */
    override fun setListener(observer: SpeechEventListener) {
        Log.d(TAG, "[addStateChangeObserver]", null)
        executor.submit(com.google.android.exoplayer2.drm.c(this, observer, 5))
    }

    /**
     * Calls dispatcher for each current observer on the calling thread; an exception from one
     * observer stops delivery to the rest.
     */
    fun forEachObserver(dispatcher: (SpeechEventListener) -> Unit) {
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val observer = iterator.next()
            dispatcher(observer)
        }
    }

    /** The notifications that TaskRunnable kind 7 carries go to every observer. */
    override fun dispatchNotify(notify: (Any?) -> Unit) = forEachObserver(notify)

    /**
     * Queues the stop request and returns without waiting for the recognizer thread to end.
     */
    override fun stop() {
        Log.v(TAG, "[stop]", null)
        executor.submit(DispatchRunnable(this, 5))
    }

    /**
     * Called on the recognizer thread; returning false ends the session before any audio is read.
     */
    abstract fun startEngine(
        engine: EpdEngine,
        startOption: EpdEngine.StartOption
    ): Boolean

    /**
     * The recognizer thread's last step on the executor (the ExoPlayer-package dispatcher's kind 7):
     * the final notifier held in the ref runs, then the thread is cleared.
     */
    object Handler {
        /**
         * A null element skips the notification, but recognizerThread is still cleared.
         */
        @JvmStatic
        fun onResult(finalNotifier: Ref.ObjectRef<*>, detector: EndPointDetector) {
            (finalNotifier.element as Runnable?)?.run()
            detector.recognizerThread = null
        }
    }

    companion object {
        private const val TAG = "TycheEndPointDetector"
        private const val THREAD_TAG = "RecognizerThread"
    }

    init {
        executor = Executors.newSingleThreadExecutor()
        observers = HashSet()
    }
}
