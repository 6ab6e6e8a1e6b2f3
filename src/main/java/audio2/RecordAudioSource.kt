/*
 * Records PCM from the device microphone through AudioRecord. When threaded is set, opening goes
 * through a single named executor thread, and so does the release that close schedules. Otherwise
 * both run on the caller's thread. Every successful read is mirrored to a process-wide listener.
 */
package audio2

import android.media.AudioRecord
import android.util.Log
import app.alert4.DispatchRunnable
import app.beep.NamedThreadFactory
import app.debug.PcmSink
import app.logging3.DebugFlags
import app.audio4.ByteInput
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class RecordAudioSource(
    private val audioSource: Int,
    private val sampleRate: Int,
    private val channelConfig: Int,
    private val audioFormat: Int,
    private val bufferSize: Int,
    private val threaded: Boolean
) : ByteInput {
    /**
     * Non-null only after a successful openRecord and until release; it doubles as the "already
     * open" flag.
     */
    private var audioRecord: AudioRecord? = null

    private var executorService: ExecutorService? = null

    /**
     * The executor thread is created on the first threaded start or close, and again after a
     * threaded close has shut the previous one down.
     */
    private val executor: ExecutorService
        get() {
            executorService?.let {
                if (!it.isShutdown) return it
                // Blocks until the previous threaded close has finished its queued task, so a
                // release and a new open never overlap on two threads.
                it.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS)
            }
            return Executors.newSingleThreadExecutor(NamedThreadFactory("speechRecognizer")).also { executorService = it }
        }

    override fun open(): Boolean {
        return if(threaded) {
            // Blocks the caller until openRecord has run on the executor thread and returns its
            // result.
            executor.submit(DispatchCallable(this, 0)).get() as Boolean
        } else {
            openRecord()
        }
    }
    
    fun release() {
        if(DebugFlags.enabled) {
            Log.d("BtvAudioRecordSource", "[close] threadName = ${Thread.currentThread().name}")
        }
        audioRecord?.apply {
            // stop is skipped when recording has already stopped; release always runs.
            if(recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                stop()
            }
            release()
        }
        audioRecord = null
        listener?.onStart()
    }

    fun openRecord(): Boolean {
        if(DebugFlags.enabled) {
	    Log.d("BtvAudioRecordSource", "[open] threadName = ${Thread.currentThread().name}")
        }

        // Opening twice without a close returns false and keeps the existing recorder running.
        if (audioRecord != null) {
            return false
        }

        AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize).apply {
            // A recorder that failed to initialize, for example because of an unsupported
            // parameter combination, is released at once and reports failure.
            if (state == AudioRecord.STATE_UNINITIALIZED) {
                release()
                return false
            }
            try {
                startRecording()
            } catch (t: Throwable) {
                // If startRecording throws, the recorder is released and the open reports failure,
                // so audioRecord stays null.
                release()
                return false
            }
            
            listener?.onStop()
            audioRecord = this
        }
        return true
    }

    override fun close() {
        if(threaded) {
            // The task is queued before shutdown, so it still runs, but the executor accepts no
            // new work. The next executor access waits for it and creates a fresh thread.
            executor.submit(DispatchRunnable(this, 3))
            executor.shutdown()
        } else {
            release()
        }
    }

    override fun read(buffer: ByteArray, offset: Int, size: Int): Int {
        return audioRecord?.let {
            // Returns -1 both when nothing is open and when recording has stopped.
            if(it.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                val len = it.read(buffer, offset, size)
                // A negative error code from AudioRecord.read is forwarded to the listener and
                // returned unchanged.
                listener?.onData(buffer, len)
                len
            } else {
                -1
            }
        } ?: -1
    }

    
    companion object {
        var listener: PcmSink? = null
    }
}
