package app.beep

import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe

class FocusEmitterOff(private val owner: LocalTtsFocusController, private val sessionId : Int) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        // Passes false to PlaybackListener; FocusEmitterOn passes true for the same focus
        // request.
        owner.requestFocus(sessionId, FocusCompletionListener(false, owner, emitter))
    }
}
