/*
 * Samples process memory at a fixed interval in seconds and writes one tab-separated row per
 * sample to a timestamped text file in the given folder. startRecording opens the file, writes a
 * header and subscribes an interval stream on a private new-thread scheduler; each tick writes
 * through the shared buffered writer. stopRecording clears that subscription before it writes the
 * end line and closes the writer. The recording flag makes a second stop do nothing and lets start
 * restart cleanly.
 */
package app.debug

import wg.R
import android.os.Debug
import android.util.Log
import io.reactivex.rxjava3.kotlin.addTo
import app.device.session.ErrorLogConsumer
import app.logging3.DebugFlags
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.BufferedWriter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

private const val TAG = "DebugRecordMemoryInfo"

/**
 *   MemoryInfo 기록
 */
class MemoryInfoRecorder(private val folder:String) {
    /**
     * Non-null only while a file is open; stopRecording closes it through use and then resets it.
     */
    private var writer:BufferedWriter? = null
    private var recording = false
    private var disposables = CompositeDisposable()
    private val scheduler by lazy { Schedulers.newThread() }

    /**
     * Builds a new formatter on each call with the default locale and time zone; the pattern has
     * no spaces or colons, so the result can go into a file name.
     */
    fun formatTime(millis:Long):String {
        val date = Date(millis)
        val formatter = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
        return formatter.format(date)
    }

    /**
     * interval is in seconds. Calling this while already recording stops the current recording
     * first.
     */
    fun startRecording(interval:Long) {
        if(DebugFlags.enabled) {
            Log.d(TAG, "startMemoryInfo()", null)
        }
        // A restart closes the previous file and disposes its ticker, so only one file is written
        // at a time.
        if(recording) {
            stopRecording()
        }
        recording = true

        try {
            ( File(folder) ).mkdir()
            val fileName = "nugu_meminfo_" + formatTime(System.currentTimeMillis()) + ".txt"
            val file = File(folder + File.separator + fileName)
            val out = file.writer().buffered()
            writer = out
            out.write("Start time: " + formatTime(System.currentTimeMillis()) + "\n\tPss total\tPrivate Dirty\tPrivate Clean\tSwap Dirty\tHeap Size\tHeap Alloc\tHeap Free\n")

            // With an initial delay of 0 the first row is written at once, for example at 0, 5 and
            // 10 s for interval 5. On an error, retryWhen resubscribes after interval seconds,
            // which restarts the interval and writes a row at once.
            val dis = Observable.interval(0L, interval, TimeUnit.SECONDS).map<Unit> {
                // 현재 메모리 사용량을 한 줄 기록한다.
                val m = Debug.MemoryInfo()
                Debug.getMemoryInfo(m)
                val runtime = Runtime.getRuntime()
                // Runtime figures are divided down to KB to match the MemoryInfo values. Used heap
                // is total minus free, e.g. 8192 total and 3072 free gives 5120.
                val heapSize = runtime.totalMemory() / 1024
                val heapFree = runtime.freeMemory() / 1024
                out.write("\t${m.totalPss}\t\t${m.totalPrivateDirty}\t\t${m.totalPrivateClean}\t\t${m.totalSwappablePss}\t\t${heapSize}\t\t${heapSize - heapFree}\t\t${heapFree}\n")
            }.doOnError(ErrorLogConsumer.DEBUG_LOG)
                .retryWhen { it.delay(interval, TimeUnit.SECONDS, scheduler) }
                .R(scheduler)
                .observeOn(scheduler)
                .subscribeBy(
                    {
                        // Each item is Unit, so this logs only Unit's string form on every tick.
                        val msg = it.toString()
                        if(DebugFlags.enabled) {
                            Log.d(TAG, msg, null)
                        }
                    }
                    , {
                        if(DebugFlags.enabled) {
                            Log.d(TAG, "complete memory info record", null)
                        }
                    }
                )
            // Kept in the container so that stopRecording can dispose the ticker.
            dis.addTo(disposables)
        }
        catch(t:Throwable) {
            // A setup failure is only logged. recording stays true, so a later stopRecording still
            // runs and closes any writer that was opened.
            val msg = "error: $t"
            if(DebugFlags.enabled) {
                Log.d(TAG, msg, null)
            }
        }
    }

    fun stopRecording() {
        var msg = "stopMemoryInfo() isRecord: $recording"
        if(DebugFlags.enabled) {
            Log.d(TAG, msg, null)
        }

        if(!recording) {
            return
        }

        // clear disposes the current subscriptions but leaves the container usable; dispose would
        // make later additions dispose at once.
        if(!disposables.isDisposed) {
            disposables.clear()
        }
        try {
            // use closes the writer even if this write throws, which flushes any buffered rows.
            writer?.use { it.write("End time: ${formatTime(System.currentTimeMillis())}") }
        }
        catch(t:Throwable) {
            msg = t.toString()
            if(DebugFlags.enabled) {
                Log.d(TAG, msg, null)
            }
        }
        writer = null
        recording = false
    }
}
