/*
 * Reacts to one stream item according to kind and reads its two constructor values as a pair of
 * fixed types. Kind 0 handles a failed event send for the alert agent. Kinds 1 and 2 report asset
 * or alarm failures to a repository listener by token. Every other kind hands the received
 * throwable to NuguCallAgent's make-call error handler.
 */
package com.skt.nugu.agent.alert.agent

import alert.register.AlertRepositoryImpl
import alert.scheduler.AlertWithAssets
import app.logging.Logger
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import com.skt.nugu.agent.nugucall.agent.NuguCallAgent
import directive.ActionHandler
import io.reactivex.rxjava3.functions.Consumer

class AlertEventConsumer(val first: Any?, val second: Any?, val kind: Int)
    : Consumer<Any?> {
    override
    fun accept(t: Any?) {
        // The casts of first and second must match the kind, because a mismatched pair throws a
        // ClassCastException at the cast.
        when (kind) {
            0 -> {
                val info = first as NuguAlertAgent.SendEventRequest
                val agent = second as NuguAlertAgent
                val payload = info.referencePayload
                // Only a failed AlertAssetRequired with a reference payload drops its token from
                // pendingAlerts.
                if (info.name == "AlertAssetRequired" && payload != null) {
                    Logger.INSTANCE.warn(
                        "NuguAlertAgent",
                        "[sendEvent] failed to send asset required (${payload.token})",
                        null
                    )
                    agent.pendingAlerts.remove(payload.token)
                }
            }
            1 -> {
                val repository = first as AlertRepositoryImpl
                val alarmAndAssets = second as AlertWithAssets
                // Kinds 1 and 2 ignore the item t and report only the token of the captured
                // entity.
                repository.listener.onAlarmAssetsFailed(alarmAndAssets.alert.token)
            }
            2 -> {
                val repository = first as AlertRepositoryImpl
                val alarm = second as AlertEntity
                repository.listener.onAlarmFailed(alarm.token)
            }
            else -> NuguCallAgent.handleMakeCallError(
                first as ActionHandler.DirectiveInfo,
                second as NuguCallAgent,
                t as Throwable
            )
        }
    }
}
