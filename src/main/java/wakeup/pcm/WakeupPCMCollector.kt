/*
 * Captures the audio around a wake-up trigger and hands it, tagged with the request id and trigger
 * indices, to a WakeupCallback. The outer collector receives detector and recognizer events. It
 * forwards each one to the CollectThread it started on the latest onAudioReady. That thread copies
 * the audio stream into a four-second ring buffer until the reported trigger range has been read
 * past. onSpeechEnd supplies the range and time. A later onSuccess snapshots the buffer,
 * overwrites an 'asrIdx=' marker near its start and delivers the bytes through onPcmReady.
 */
package wakeup.pcm

import app.util4.LoggerProxy
import app.asr.AsrAgent
import app.asr.TriggerInfo
import audio3.AudioFormat2
import app.speech2.SpeechDetector
import app.speech2.SpeechRecognizer
import app.storage.ByteRingBuffer
import app.stream.AudioInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WakeupPCMCollector(
    private val listener: WakeupCallback
) : SpeechDetector.DetectorCallback, AsrAgent.RecognizerConfig {
    companion object {
        private const val TAG = "WakeupPCMCollector"
        private const val INITIAL_INDEX = 0
    }

    interface WakeupCallback {
        fun onPcmReady(dialogRequestId: String, wakeupTime: String, wakeupPCM: ByteArray)
        fun onSuccess(dialogRequestId: String)
    }

    /**
     * Reader thread for one audio stream. Its callbacks run on whichever thread calls the outer
     * collector, and they reach run() only through triggerInfo.
     */
    private inner class CollectThread constructor(inputStream: AudioInputStream, private val format: AudioFormat2) : SpeechDetector.DetectorCallback, AsrAgent.RecognizerConfig, Thread() {
        private val reader = inputStream.createReader(null)
        /**
         * At 32 bytes per millisecond, each read is 3200 bytes and the ring below holds 128000
         * bytes.
         */
        private val buffer = ByteArray(format.bytesPerMillis() * 100) // buffer for 100ms
        private val ringBuffer = ByteRingBuffer(format.bytesPerMillis() * 4000, buffer.size) // 4s ring buffer.
        /**
         * Volatile because callbacks write it on another thread while run() polls it. Null means
         * no range has arrived yet, so reading continues.
         */
        @Volatile
        private var triggerInfo: TriggerInfo.Range? = null
        /**
         * Stays empty until onSpeechEnd receives a non-null info.
         */
        private var triggerTime: String = ""

        override fun onSuccess(dialogRequestId: String) {
            DLog.d(TAG, "========= [collectThread onSuccess] =========")
            triggerInfo?.apply {
                // A start index of -1 marks the placeholder range set by onSpeechStart,
                // onDetectorError or a null trigger, so no PCM is sent for it.
                if (this.startIndex != -1L) {
                    // Annotation runs off the callback thread. The range was captured by apply, so
                    // later writes to triggerInfo do not change it.
                    Thread {
                        // take the collected audio, annotate it and hand it to the listener
                        val wakeupPCM = ringBuffer.toByteArray()
                        // onPcmReady fires only when the marker was found and overwritten.
                        if (appendComment(wakeupPCM, this, dialogRequestId)) {
                            listener.onPcmReady(dialogRequestId, triggerTime, wakeupPCM)
                        }
                    }.start()
                }
            }
        }

        override fun onSpeechStart() {
            DLog.d(TAG, "========= [collectThread onTriggerStopped] =========")
            // The -1 end index lets run() stop at its next check, because only a read position
            // below -1 would keep it looping.
            triggerInfo = TriggerInfo.Range(-1, -1, -1)
        }

        override fun onDetectorError(errorType: SpeechRecognizer.RecognizerCallback.ErrorType) {
            DLog.d(TAG, "========= [collectThread onTriggerError] =========")
            triggerInfo = TriggerInfo.Range(-1, -1, -1)
        }

        override fun onAudioReady(
            inputStream: AudioInputStream,
            format: AudioFormat2
        ) {
            DLog.d(TAG, "========= [collectThread onTriggerStarted] =========")
        }

        override fun onSpeechEnd(info: TriggerInfo?): Boolean {
            DLog.d(TAG, "========= [collectThread onTriggerDetected] =========")
            if (info != null) {
                val sdf = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US)
                triggerTime = sdf.format(Date()) // collect trigger time
            }
            // A null trigger still gets the -1 placeholder, so the reader thread ends and
            // onSuccess sends nothing.
            triggerInfo = info?.range ?: TriggerInfo.Range(-1, -1, -1)
            return true
        }

        /**
         * Overwrites bytes in place, starting at the first 'asrIdx=' within the first 512 bytes,
         * with 'dialogRequestId=<id>;<start>;<wakeup>;<end>', for example
         * 'dialogRequestId=r1;10;20;30'. The array length is unchanged. Returns false when the
         * input is under 512 bytes or has no marker.
         */
        private fun appendComment(src: ByteArray, info: TriggerInfo.Range, dialogRequestId: String): Boolean {
            DLog.d(TAG, "[collectThread commentSpeex] ${src.size}")
            // The search below reads indices 0 to 511, so shorter input is rejected first.
            if (src.size < 512) return false // skip too small pcm

            // finding 'asrIdx=' starting position within the first 512 bytes (KMP search)
            val pattern = "asrIdx=".toByteArray(Charsets.UTF_8)
            // KMP failure table: failure[i] is the length of the longest proper prefix of the
            // pattern that is also a suffix of pattern[0..i]. No byte of 'asrIdx=' repeats, so
            // every entry is 0.
            val failure = IntArray(pattern.size)
            var matched = 0
            for (i in 1 until pattern.size) {
                while (matched > 0 && pattern[matched] != pattern[i]) {
                    matched = failure[matched - 1]
                }
                if (pattern[matched] == pattern[i]) {
                    matched++
                }
                failure[i] = matched
            }
            var startPosition = -1
            matched = 0
            // On a mismatch, matched falls back through the table instead of restarting, so the
            // search never steps back in src.
            for (i in 0 until 512) {
                while (matched > 0 && pattern[matched] != src[i]) {
                    matched = failure[matched - 1]
                }
                if (pattern[matched] == src[i]) {
                    matched++
                }
                if (matched == pattern.size) {
                    // i is the last matched byte, so a match ending at i = 10 starts at 10 - 7 + 1
                    // = 4.
                    startPosition = i - pattern.size + 1
                    break
                }
            }

            // commenting on ('asrIdx=')
            DLog.d(TAG, "[commentSpeex] start comment position: $startPosition ${src.size}")
            if (startPosition >= 0) {
                var position = 0
                val requestIdPart = "dialogRequestId=$dialogRequestId".toByteArray(Charsets.UTF_8)
                // Each part is copied directly after the previous one, and position counts the
                // bytes written so far.
                System.arraycopy(requestIdPart, 0, src, startPosition + position, requestIdPart.size)
                position += requestIdPart.size

                val startIndexPart = ";${info.startIndex}".toByteArray(Charsets.UTF_8)
                System.arraycopy(startIndexPart, 0, src, startPosition + position, startIndexPart.size)
                position += startIndexPart.size

                val wakeupIndexPart = ";${info.wakeupIndex}".toByteArray(Charsets.UTF_8)
                System.arraycopy(wakeupIndexPart, 0, src, startPosition + position, wakeupIndexPart.size)
                position += wakeupIndexPart.size

                val endIndexPart = ";${info.endIndex}".toByteArray(Charsets.UTF_8)
                System.arraycopy(endIndexPart, 0, src, startPosition + position, endIndexPart.size)
                position += endIndexPart.size

                DLog.d(TAG, "[collectThread commentSpeex] end comment position: ${startPosition + position}")
                return true
            }

            return false
        }

        override fun onError(dialogRequestId: String, errorType: AsrAgent.RecognizerConfig.StartRecognitionError) {
            DLog.d(TAG, "[collectThread onError] $dialogRequestId, $errorType")
        }

        /**
         * Reads 100 ms chunks into the ring buffer and, after each read, checks whether the reader
         * has passed the trigger's end index. The reader is closed however the loop ends.
         */
        override fun run() {
            super.run()
            DLog.d(TAG, "========= [run CollectThread] =========")

            try {
                // keep reading until the trigger's end index has been passed
                do {
                    val writeLen = reader.read(buffer, 0, buffer.size)
                    if (writeLen > 0) ringBuffer.write(buffer, 0, writeLen)
                    val readPosition = reader.position()
                    // triggerInfo is read once into a local, so the null check and the endIndex
                    // comparison see the same range.
                    val range = triggerInfo
                } while (range == null || readPosition < range.endIndex)
            } catch (e: Exception) {
                DLog.e(TAG, "Failed to read", e)
            } finally {
                try {
                    DLog.d(TAG, "reader close")
                    reader.close()
                } catch (ignore: Throwable) {
                }
            }
        }
    }

    /**
     * The thread for the latest audio stream. Earlier threads are told to stop but are not joined.
     */
    private var collectThread: CollectThread? = null

    override fun onSpeechStart() {
        DLog.d(TAG, "========= [onTriggerStopped] =========")
        collectThread?.onSpeechStart()
    }

    override fun onSpeechEnd(info: TriggerInfo?): Boolean {
        DLog.d(TAG, "========= [onTriggerDetected] =========")
        collectThread?.onSpeechEnd(info)
        return true
    }

    override fun onAudioReady(inputStream: AudioInputStream, format: AudioFormat2) {
        DLog.d(TAG, "========= [onTriggerStarted] =========")
        // Ends the previous thread's loop with the -1 placeholder range before its replacement
        // starts.
        collectThread?.onSpeechStart()
        CollectThread(inputStream, format).also {
            it.start()
            // onAudioReady on the thread only logs. The thread is already running when it is
            // stored here.
            it.onAudioReady(inputStream, format)
            collectThread = it
        }
    }

    /**
     * The listener hears of success first. The PCM, if any, follows later from the annotating
     * thread.
     */
    override fun onSuccess(dialogRequestId: String) {
        DLog.d(TAG, "========= [onSuccess] =========")
        listener.onSuccess(dialogRequestId)
        collectThread?.onSuccess(dialogRequestId)
    }

    override fun onDetectorError(errorType: SpeechRecognizer.RecognizerCallback.ErrorType) {
        DLog.d(TAG, "========= [onTriggerError] =========")
        collectThread?.onDetectorError(errorType)
    }

    override fun onError(dialogRequestId: String, errorType: AsrAgent.RecognizerConfig.StartRecognitionError) {
        DLog.d(TAG, "========= [onError] =========")
        collectThread?.onError(dialogRequestId, errorType)
    }
}

/**
 * Forwards log messages to the shared logger, if one is set.
 */
private object DLog {
    /**
     * Does nothing when no logger is set. A logging failure is printed and then rethrown to the
     * caller.
     */
    fun d(tag: String, msg: String) {
        try {
            LoggerProxy.logger?.debug(tag, msg, null)
        } catch (t: Throwable) {
            t.printStackTrace()
            throw t
        }
    }

    fun e(tag: String, msg: String, throwable: Throwable) {
        try {
            LoggerProxy.logger?.error(tag, msg, throwable)
        } catch (t: Throwable) {
            t.printStackTrace()
            throw t
        }
    }
}
