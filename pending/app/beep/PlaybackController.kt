package app.beep

import app.alarm.SwitchOperator
import app.dispatch2.DispatchSource
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class PlaybackController(val audioTrackFactory: WakeupCallbackRegistry.AudioTrackFactory) : WakeupCallbackRegistry {
    /**
     * Lazy, so no thread is started until the play stream is first built.
     */
    private val executor: Lazy<ScheduledExecutorService> = lazy { Executors.newSingleThreadScheduledExecutor() }
    var playing: Boolean = false

    // Shared stream that plays the audio track on the single-thread executor.
    private val playAudioTrackInfinitely: Lazy<Observable<Any>> = lazy {
        val source = Observable.create<Any>(DispatchSource(this, 6)).subscribeOn(Schedulers.from(executor.value))
        // Built once; every playInfinitely caller receives this same stream instance.
        source.publish().refCount()
    }

    override fun playInfinitely(): Observable<Any> {
        return playAudioTrackInfinitely.value
    }

    override fun playWhen(conditionProvider: Observable<Boolean>): Observable<*> {
        // Items are tested against neverPass, which rejects every element.
        return conditionProvider.switchMap(SwitchOperator(this, 3)).filter(StatusPredicate.neverPass)
    }

    override fun isPlaying(): Boolean {
        return playing
    }
}
