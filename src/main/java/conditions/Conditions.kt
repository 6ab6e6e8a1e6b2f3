package conditions

import app.alert.payload.Optional
import app.globalkey.AlertFilterPredicate
import io.reactivex.rxjava3.functions.Predicate
import transport.TransportError

/** The alert agent's conditions under the names it uses. */
object Conditions {
    /** The alert player has started (AlertFilterPredicate kind 10). */
    @JvmField
    val AUDIO_PLAYER_STARTED = AlertFilterPredicate.STARTED_STATE

    /** A delivery directive was found for the alert (AlertFilterPredicate kind 12: the Optional holds a value). */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val HAS_ALERTS = AlertFilterPredicate.DELEGATE_CHECK as Predicate<Optional<*>>

    /** The gateway is connected. */
    @JvmField
    val CONNECTED = Predicate<TransportError.ConnectionStatus> { it == TransportError.ConnectionStatus.CONNECTED }
}
