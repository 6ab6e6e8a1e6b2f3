/*
 * Routes one input through an agent step chosen by the id given at construction. Each step casts
 * the untyped input to the type it expects, so a wrong id or input type fails with
 * ClassCastException.
 */
package com.skt.nugu.agent.alert.agent

import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import app.functional.ThrowingFunction
import alert.ontime.OnTimeAlertEvent
import app.alert.payload.Optional
import app.functions.PartialFunction
import app.functional.flatMap
import app.logging.Logger
import io.reactivex.rxjava3.core.Single

class AlertAgentFunction(
    private val agent: NuguAlertAgent,
    private val id: Int
) : ThrowingFunction<Any?, Any?> {

    override fun apply(o: Any?): Any? {
        // Ids 4 and 5 both refresh alerts and ignore the input. Every id not listed here, such as
        // 6, treats the input as a directive.
        return when (id) {
            0 -> {
                val list = o as List<*>
                agent.deferChain(list)
            }
            1 -> {
                val messageId = o as String
                Logger.instance.i("NuguAlertAgent", "[assetRequireObservable] try load attachment ($messageId)", null)
                agent.alertDelegate.observeAttachment(messageId)
            }
            2 -> {
                // get() is called without a presence check, so this step needs the optional to
                // hold an AlertPayload.
                val optional = o as Optional<*>
                val payload = optional.get() as AlertPayload
                Logger.instance.i("NuguAlertAgent", "skip next alarm ${payload.token}", null)
                // one-shot alerts are disabled, repeating ones are moved on to their next time
                if (payload.repeat == null) {
                    agent.alertDelegate.setEnabled(payload.token, false)
                } else {
                    val rescheduled = agent.alertDelegate.rescheduleAlert(payload, System.currentTimeMillis())
                    // The rescheduled result is chained into PartialFunction with the same agent
                    // and payload, and that chain is what this step returns.
                    rescheduled.flatMap(PartialFunction(agent, payload, 3))
                }
            }
            3 -> {
                val event = o as OnTimeAlertEvent
                Single.fromCallable(OnTimeAlertCallable(event, agent, 0))
            }
            5 -> agent.refreshAlerts()
            4 -> agent.refreshAlerts()
            else -> {
                val message = o as DirectiveMessage
                val buffer = agent.scratchBuffer.value as ByteArray
                agent.prepareAlertDelivery(message, buffer)
            }
        }
    }
}
