/*
 * Maps each emitted AlertState to the alert paired with an AlertRecord. The record holds that
 * state, the play directive's source id, the player's position for startPosition and the dialog
 * id.
 */
package app.alert

import app.directive.AlertDirectives
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import io.reactivex.rxjava3.functions.Function

class PlayDirectivePairMapper(
    val alertPayload: AlertPayload,
    val playDirective: AlertDirectives.PlayDirective,
    val owner: NuguAlertPlayer,
    val dialogId: String
): Function<Any?, Pair<AlertPayload, AlertRecord>> {
    override fun apply(event: Any?): Pair<AlertPayload, AlertRecord> {
        // Items must be AlertState; anything else makes this cast throw.
        val state = event as AlertState
        return alertPayload to AlertRecord(
            state,
            playDirective.payload().source().id(),
            owner.mediaPlayer.getPosition(owner.startPosition),
            dialogId
        )
    }
}
