/*
 * Plays one of two roles, chosen by the runtime type of target. As a Function it turns a byte
 * array into a Completable that feeds the audio to a TtsPlayer. As a CompletableOnSubscribe it
 * asks a LocalTtsFocusController for playback with a FocusCompletionListener built with true.
 * Using the role that does not match target throws ClassCastException.
 */
package app.beep

import app.audio3.Player2
import app.call.AudioFeedTask
import app.call.TtsPlayer
import app.logging3.EventFilter
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.functions.Function

/** Holds either a [TtsPlayer] (for [apply]) or a [LocalTtsFocusController] (for [subscribe]) as [target]. */
class FocusEmitterOn(private val target: Any, private val sessionId : Int) : CompletableOnSubscribe, Function<Any, Any> {

    override fun apply(obj : Any) : Any {
        val player = target as TtsPlayer
        val data = obj as ByteArray
        val observable: Completable = Completable.fromAction(AudioFeedTask(player, data, sessionId))
        val events = player.ttsEventSubject.filter(EventFilter.CALL_ENDED).take(1L)
        // Each round runs AudioFeedTask again, waits for the first CALL_ENDED event, then waits 7
        // s. repeat(10) runs ten rounds in all, so if each call event comes at once the stream
        // ends after about 70 s.
        val repeated = observable.andThen(events.ignoreElements())
            .andThen(Completable.timer(7000L, TimeUnit.MILLISECONDS))
            .toFlowable<Any>()
            .repeat(10L)
        return Completable.fromPublisher(repeated)
    }

    override fun subscribe(emitter: CompletableEmitter) {
        val owner = target as LocalTtsFocusController
        // This is already a ListenerChain, so requestFocus uses it unchanged and
        // integratedTtsStateInfoSubject is not added.
        val listeners = arrayOf<Player2.PlaybackListener?>(FocusCompletionListener(true, owner, emitter))
        owner.requestFocus(sessionId, owner.ListenerChain(*listeners))
    }
}
