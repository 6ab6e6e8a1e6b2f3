package app.beep

class FocusEmitterOff(private val owner: LocalTtsFocusController, private val sessionId : Int) : wg.d_2 {

    override fun e(emitter: wg.b_2) {
        // Passes false to FocusCompletionListener; FocusEmitterOn passes true for the same focus
        // request.
        owner.requestFocus(sessionId, FocusCompletionListener(false, owner, emitter))
    }
}
