package functions

import app.alert.payload.Optional
import app.dispatch2.DispatchFunction
import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import io.reactivex.rxjava3.functions.Function
import transport.TransportError

/** The alert agent's result mappings under the names it uses; each is a [DispatchFunction] kind. */
@Suppress("UNCHECKED_CAST")
object ResultFunctions {
    /** Any connection status counts as connected once it arrives (kind 10). */
    @JvmField
    val TO_CONNECTED = DispatchFunction.functionTen as Function<TransportError.ConnectionStatus, Boolean>

    /** The ignored alert's stored delivery directive with its parsed payload (kind 9). */
    @JvmField
    val TO_IGNORED =
        DispatchFunction.functionNine as Function<Optional<DirectiveMessage>, Pair<DirectiveMessage, AlertDeliveryPayload>>
}
