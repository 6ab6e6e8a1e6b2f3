/*
 * Ignores the Long tick and returns the alert paired with an AlertIdentity. The identity is built
 * from the play directive's source id, the media player's position for startPosition and the
 * dialog id.
 */
package app.alert

import app.directive.AlertDirectives
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import io.reactivex.rxjava3.functions.Function

class AlertPlayPairMapper(
    val alertPayload: AlertPayload,
    val playDirective: AlertDirectives.PlayDirective,
    val owner: NuguAlertPlayer,
    val dialogId: String
): Function<Long, Pair<AlertPayload, AlertIdentity>> {
    override fun apply(result: Long): Pair<AlertPayload, AlertIdentity> {
        return alertPayload to AlertIdentity(
            playDirective.payload().source().id(),
            owner.mediaPlayer.getPosition(owner.startPosition),
            dialogId
        )
    }
}
