package app.alert

import app.call.TtsPlayer
import io.reactivex.rxjava3.functions.Predicate

/** Filters of the player event streams that the stream steps wait on. */
object AlertFilters {
    /** The ring tone's end of play, after which the call's tone loop starts it again. */
    @JvmField
    val CALL_EVENTS = Predicate<Any> { it == TtsPlayer.PlayEvent.FINISHED }
}
