/*
 * Public on-time event subtype, unlike its internal siblings, carrying a scheduled wake-up time
 * with the shared fields.
 */
package alert.ontime

import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Asset

data class OnTimeSnoozeAlert(
    override val payload: AlertPayload,
    override val invokedAsset: List<Asset>,
    override val dialogId: String,
    val scheduledWakeupTime: Long
) : OnTimeAlertEvent()
