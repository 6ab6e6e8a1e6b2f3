package app.beep

import app.alarm.SwitchOperator
import app.dispatch2.DispatchSource
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class PlaybackController(val audioTrackFactory: WakeupCallbackRegistry.AudioTrackFactory) : WakeupCallbackRegistry {
    /**
     * Lazy, so no thread is started until the play stream is first built.
     */
    private val executor: Lazy<ScheduledExecutorService> = lazy { Executors.newSingleThreadScheduledExecutor() }
    var playing: Boolean = false

    // Shared stream that plays the audio track on the single-thread executor.
    private val playAudioTrackInfinitely: Lazy<wg.l_2<Any>> = lazy {
        val source = ih.i_2<Any>(DispatchSource(this, 6)).R(uh.a_2.a(executor.value))
        // Built once; every playInfinitely caller receives this same stream instance.
        ih.s0<Any>(ih.q0_2<Any>(source))
    }

    override fun playInfinitely(): wg.l_2<Any> {
        return playAudioTrackInfinitely.value
    }

    override fun playWhen(conditionProvider: wg.l_2<Boolean>): wg.l_2<*> {
        // Items are tested against neverPass, which rejects every element.
        return conditionProvider.S(SwitchOperator(this, 3)).t(StatusPredicate.neverPass)
    }

    override fun isPlaying(): Boolean {
        return playing
    }
}
