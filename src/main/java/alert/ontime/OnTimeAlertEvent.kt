package alert.ontime

import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Asset

/**
 * Sealed, so a when over its subclasses needs no else branch.
 */
sealed class OnTimeAlertEvent{

    abstract val payload: AlertPayload

    /** The alert's payload, as the on-time predicates read it. */
    val alert: AlertPayload get() = payload

    abstract val invokedAsset: List<Asset>

    abstract val dialogId : String

}
