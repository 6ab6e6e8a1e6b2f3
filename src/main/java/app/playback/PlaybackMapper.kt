package app.playback

import android.media.SoundPool
import app.alert.payload.Optional
import app.audio3.SoundEffect
import app.sound.BeepPlayer
import app.sound.LoadBeepTask
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * The beep player's sample step (kind 22, the kind its play step names): takes the prepared pool
 * (beep, pool, loaded samples) with the beep's completion and yields the pool, the beep's sample
 * id (loaded on the beep thread if it isn't yet) and its duration, still paired with the
 * completion.
 */
class PlaybackMapper(private val target: Any, private val kind: Int) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any {
        val player = target as BeepPlayer
        val pair = value as Pair<*, *>
        val prepared = pair.first as Triple<*, *, *>
        val complete = pair.second as Optional<*>
        val beep = prepared.first as SoundEffect
        val pool = prepared.second as SoundPool
        val loaded = prepared.third as MutableMap<SoundEffect, Int>
        return Single.fromCallable(LoadBeepTask(loaded, beep, pool, player)).map { Pair(it, complete) }
    }
}
