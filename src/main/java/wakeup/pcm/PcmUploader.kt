package wakeup.pcm

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import timber.log.Timber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Decides when queued PCM may be uploaded. Subclasses define idleness and the upload itself.
 */
abstract class PcmUploader {
    private var timer: Disposable? = null
    protected var current: WakeupPCMModel? = null
    var pendingCount = 0
    val pcmQueue = ConcurrentLinkedQueue<WakeupPCMModel>()

    private val maxQueueSize = 30

    val isFlushable: Boolean
        get() {
            Timber.d("[isPCMUploadCondition] isSdkClientIdle = ${isClientIdle()}, uploadPCMQueue.size = ${pcmQueue.size}")
            // With 31 or more entries queued, the queue is flushed even while the client is busy.
            return isClientIdle() || pcmQueue.size > maxQueueSize
        }

    val isTimerDone: Boolean
        get() = timer?.isDisposed ?: true

    /** Whether no upload timer runs, under the name the client manager asks it by. */
    fun isStopped(): Boolean = isTimerDone

    /** The PCM being uploaded now, under the name the upload timer's consumer reads. */
    val currentUploadPCM: WakeupPCMModel? get() = current

    /** [pcmQueue] under the name the upload timer's consumer reads. */
    val uploadPCMQueue: ConcurrentLinkedQueue<WakeupPCMModel> get() = pcmQueue

    /** [isClientIdle] under the name the upload timer's consumer calls. */
    fun isAsrIdle(): Boolean = isClientIdle()

    /** [flushUpload] under the name the upload timer's consumer calls. */
    fun startUploadingPCM() = flushUpload()

    /** Whether the upload timer is stopped (or was never started), as isTimerDone tells. */
    fun isPCMUploadTimerDisposed(): Boolean = isTimerDone

    /**
     * Starts the PCM upload timer
     */
    fun startUploadTimer(
        period: Long = 60L,
        timeUnit: TimeUnit = TimeUnit.SECONDS
    ) {

        Timber.d("[startUploadPCMTimer] period = $period, timeUnit = $timeUnit")
        timer = Observable.interval(period, timeUnit)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Upload is skipped while the client is busy and at most 30 entries are queued.
                if (isFlushable) {
                    flushUpload() // PCM Upload
                } else {
                    Timber.d("[startUploadPCMTimer] do nothing. client may working now.")
                }
            })
    }

    /**
     * Stops the PCM upload timer and clears the queue
     */
    fun stopUploadTimer() {

        Timber.d("[stopUploadPCMTimer]")

        // Queued PCM is dropped even when no timer exists.
        pcmQueue.clear()
        timer?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    /**
     * Determine if client is idle. Should return true if there is no ongoing works on the client.
     *
     * @return whether the client is idle.
     */
    abstract fun isClientIdle(): Boolean

    /**
     * Upload the pending data
     */
    abstract fun flushUpload()
}
