package com.skt.nugu.agent.alert.agent

import alert.ontime.OnTimeAlertEvent
import app.alert.payload.Optional
import asset.DirectiveHolder
import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import headers.referrerDialogRequestId
import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject

/**
 * Pairs an on-time alert with the stored DeliveryAlertAsset directive found for its token. Kind 0
 * (playing the alert) gives the alert and the directive's payload, or EMPTY when there is none;
 * kind 1 (asking for the asset ahead) gives the directive lookup (as a [DirectiveHolder]) first and the alert second.
 */
class OnTimeEventMapper(private val event: OnTimeAlertEvent, private val kind: Int) :
    Function<Optional<DirectiveMessage>, Pair<*, *>> {
    override fun apply(directive: Optional<DirectiveMessage>): Pair<*, *> =
        when (kind) {
            0 -> Pair(
                event,
                if (directive.isPresent()) {
                    val message = directive.get()
                    Optional.of(AlertDeliveryPayload.fromJson(JSONObject(message.payload)).apply {
                        // Header values come from the directive message, not from the payload JSON.
                        messageId = message.header.messageId
                        referrerDialogRequestId = message.header.referrerDialogRequestId()
                    })
                } else {
                    Optional.EMPTY
                }
            )
            // the asset filter reads the lookup as a holder of the delivery directive
            else -> Pair(object : DirectiveHolder {
                override fun hasDirective() = directive.isPresent()
            }, event)
        }
}
