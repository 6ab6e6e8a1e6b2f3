package o7

import io.reactivex.rxjava3.functions.Predicate
import transport.TransportError

/** The shrunk name of the sync server's filter that lets through the gateway connection coming up. */
object p_2 {
    @JvmField
    val i: Predicate<Pair<TransportError.ConnectionStatus, TransportError.TransportErrorType>> =
        Predicate { it.first == TransportError.ConnectionStatus.CONNECTED }
}
