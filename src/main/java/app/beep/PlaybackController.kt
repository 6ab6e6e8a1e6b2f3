package app.beep

import app.alarm.SwitchOperator
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class PlaybackController(val audioTrackFactory: AudioOutput.AudioOutputHandle) : AudioOutput {
    /**
     * Lazy, so no thread is started until the play stream is first built.
     */
    private val executor: Lazy<ScheduledExecutorService> = lazy { Executors.newSingleThreadScheduledExecutor() }
    var playing: Boolean = false

    // Shared stream that plays the audio track on the single-thread executor.
    private val playAudioTrackInfinitely: Lazy<Observable<Any>> = lazy {
        val source = Observable.create<Any> { emitter ->
            // Writes the same buffer to a new track until the stream is disposed, which keeps the
            // audio output busy; the track is released on this thread afterwards.
            val audioTrack = audioTrackFactory.createAudioTrack()
            val buffer = audioTrackFactory.createBuffer()
            playing = true
            audioTrack.play()
            while (!emitter.isDisposed) {
                if (audioTrack.write(buffer, 0, buffer.size) < 0) break
            }
            DeferredTask(this, audioTrack, 0).run()
            if (!emitter.isDisposed) emitter.onComplete()
        }.subscribeOn(Schedulers.from(executor.value))
        // Built once; every observeState caller receives this same stream instance.
        source.publish().refCount()
    }

    override fun observeState(): Observable<Any> {
        return playAudioTrackInfinitely.value
    }

    override fun gate(conditionProvider: Observable<Boolean>): Observable<*> {
        // Items are tested against neverPass, which rejects every element.
        return conditionProvider.switchMap(SwitchOperator(this, 3) as io.reactivex.rxjava3.functions.Function<Boolean, io.reactivex.rxjava3.core.ObservableSource<Any>>).filter(StatusPredicate.neverPass)
    }

    override fun isActive(): Boolean {
        return playing
    }
}
