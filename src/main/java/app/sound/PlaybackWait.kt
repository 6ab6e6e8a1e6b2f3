package app.sound

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

/** Waits out a started beep: the stream id comes back once the beep's [durationMillis] have passed. */
class PlaybackWait(private val durationMillis: Long) : Function<Int, SingleSource<Int>> {
    override fun apply(streamId: Int): SingleSource<Int> =
        Single.timer(durationMillis, TimeUnit.MILLISECONDS).map { streamId }
}
