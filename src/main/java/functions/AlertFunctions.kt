package functions

import alert.ontime.OnTimeAlertEvent
import app.dispatch2.FunctionCatalog
import com.skt.nugu.agent.alert.agent.AlertTaskCallable
import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.Callable

/** The alert agent's alert mappings under the names it uses. */
@Suppress("UNCHECKED_CAST")
object AlertFunctions {
    /** No connection within the wait: reported and answered false (FunctionCatalog kind 6). */
    @JvmField
    val CONNECTION_TIMEOUT_RESULT = FunctionCatalog.falseOnError as Function<Throwable, Boolean>

    /** The on-time alert out of its (directive lookup, alert) pair, to ask for its asset. */
    @JvmField
    val ASSET_MAPPER = Function<Pair<*, OnTimeAlertEvent>, OnTimeAlertEvent> { it.second }

    /**
     * The message ids to load for a stored delivery directive: each asset's and the directive's
     * own (AlertTaskCallable kind 0).
     */
    @JvmField
    val IGNORED_MAPPER = Function<Pair<DirectiveMessage, AlertDeliveryPayload>, Single<List<String>>> {
        Single.fromCallable(AlertTaskCallable(it.second, it.first, 0) as Callable<List<String>>)
    }
}
