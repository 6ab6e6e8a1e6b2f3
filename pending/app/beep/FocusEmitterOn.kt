package app.beep

import app.audio3.Player2
import app.call.AudioFeedTask
import app.call.TtsPlayer
import app.logging3.EventFilter
import java.util.concurrent.TimeUnit

/** Holds either a [TtsPlayer] (for [a_6]) or a [LocalTtsFocusController] (for [e]) as [target]. */
class FocusEmitterOn(private val target: Any, private val sessionId : Int) : wg.d_2, zg.g_2<Any, Any> {

    /**
     * Requires target to be a TtsPlayer and obj a ByteArray; otherwise the casts throw.
     */
    override fun a_6(obj : Any) : Any {
        val player = target as TtsPlayer
        val data = obj as ByteArray
        val observable: wg.a_2 = eh.i_2(AudioFeedTask(player, data, sessionId))
        val events = player.eventStream.t(EventFilter.CALL_ENDED).V(1L)
        // The feed is combined with the CALL_ENDED events and a 7000 ms timer before the final
        // operators apply.
        val repeated = observable.h(ih.h0_2(events))
            .h(wg.a_2.C(7000L, TimeUnit.MILLISECONDS))
            .D()
            .f(10L)
        return eh.k_2(repeated)
    }

    /**
     * Requires target to be a LocalTtsFocusController; a TtsPlayer target throws here.
     */
    override fun e(emitter: wg.b_2) {
        val owner = target as LocalTtsFocusController
        val listeners = arrayOf<Player2.PlaybackListener?>(FocusCompletionListener(true, owner, emitter))
        owner.requestFocus(sessionId, app.beep.ListenerChain(*listeners))
    }
}
