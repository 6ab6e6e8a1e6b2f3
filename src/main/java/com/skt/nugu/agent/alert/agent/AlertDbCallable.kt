/*
 * Runs one of four deferred alert tasks, chosen by kind, on three untyped values captured at
 * construction. Each branch casts the values to the types it needs, so they must be passed in that
 * branch's order; a mismatch only shows up as a ClassCastException when call runs, not when the
 * task is built. Kind 0 hands an on-time event to the agent's delivery queue. Kind 1 stores a
 * directive row, kind 2 creates a snooze inside a database transaction, and every other kind
 * inserts an alarm with its assets in a transaction.
 */
package com.skt.nugu.agent.alert.agent

import alert.ontime.OnTimeAlertEvent
import alert.register.AlertRepositoryImpl
import alert.register.CreateSnoozeEntityCallable
import alert.register.InsertAlarmCallable
import alert.scheduler.AlertWithAssets
import app.alert.payload.Optional
import app.alert.database.DatabaseDirectiveRepository
import app.util4.LoggerProxy
import app.logging.Logger
import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.agent.alert.agent.payload.SnoozePayload
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import com.skt.nugu.agent.alert.scheduler.database.AssetEntity
import com.skt.nugu.agent.alert.scheduler.database.DirectiveEntity
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import java.util.concurrent.Callable

class AlertDbCallable(
        private val firstValue: Any,
        private val secondValue: Any,
        private val thirdValue: Any,
        private val kind: Int
) : Callable<Any?> {

    override fun call(): Any? {
        // kind selects which deferred task runs with the three captured values
        return when (kind) {
            // Passes a one-element list holding the event with its delivery payload, and returns
            // Unit since nothing is read back.
            0 -> {
                val result = (firstValue as NuguAlertAgent)
                val alertEvent = secondValue as OnTimeAlertEvent
                @Suppress("UNCHECKED_CAST")
                val optionalPayload = thirdValue as Optional<AlertDeliveryPayload>
                with(result) {
                    alertDelegate.setDeliveryQueue(listOf(Pair(alertEvent, optionalPayload)))
                }
                Unit
            }
            1 -> {
                val result = (firstValue as DirectiveMessage)
                val repository = secondValue as DatabaseDirectiveRepository
                val alertToken = thirdValue as String
                with(result) {
                    Logger.i("DatabaseDirectiveRepository", "[saveDirective] save ($this)", null)

                    // Returns true only when insertDirective reports a count above zero; the row
                    // is keyed by the alert token, and its other columns are copied from the
                    // directive's header and payload.
                    repository.alertDao.insertDirective(
                            directiveList = DirectiveEntity(
                                    token = alertToken,
                                    dialogRequestId = header.dialogRequestId,
                                    messageId = header.messageId,
                                    name = header.name,
                                    namespace = header.namespace,
                                    version = header.version,
                                    referrerDialogRequestId = header.referrerDialogRequestId,
                                    payload = payload

                            )
                    ) > 0
                }
            }
            // The snooze entity is built by CreateSnoozeEntityCallable inside runInTransaction, so
            // call returns whatever that transaction yields.
            2 -> {
                val result = (firstValue as AlertWithAssets)
                val snoozePayload = secondValue as SnoozePayload
                val repository = thirdValue as AlertRepositoryImpl
                with(result) {
                    LoggerProxy.delegate?.debug("NuguAlertScheduler", "[insertSnooze] $result $snoozePayload", null)

                    repository.alertDatabase.runInTransaction(
                            CreateSnoozeEntityCallable(this, snoozePayload, repository)
                    )
                }
            }
            else -> {
                // Any kind other than 0, 1 or 2, negative values included, lands here; the alarm
                // and its asset list are written through InsertAlarmCallable in one transaction.
                val result = (firstValue as AlertRepositoryImpl)
                val alarm = secondValue as AlertEntity
                val assetList = thirdValue as List<AssetEntity>
                with(result) {
                    alertDatabase.runInTransaction(InsertAlarmCallable(this, alarm, assetList))
                }
            }
        }
    }
}
