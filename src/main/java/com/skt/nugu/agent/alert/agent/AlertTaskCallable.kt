/*
 * Runs one of four deferred alert tasks, chosen by kind, on two captured values: gathering message
 * ids for an asset delivery, sending the confirm-required event, emitting a progress report, or
 * unregistering a snooze. The values are cast per branch, so each kind needs its own argument
 * order and types, or call throws ClassCastException.
 */
package com.skt.nugu.agent.alert.agent

import alert.ontime.OnTimeAlertEvent
import app.alert.AlertIdentity
import app.alert.NuguAlertPlayer
import app.alert.payload.DateFormats
import app.alert.payload.Optional
import app.logging.Logger
import alert.register.AlertRepositoryImpl
import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.SnoozePayload
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import java.util.concurrent.Callable

class AlertTaskCallable(
        private val firstValue: Any,
        private val secondValue: Any,
        private val kind: Int
) : Callable<Any?> {

    override fun call(): Any? {
        // kind selects which deferred task runs with the two captured values
        return when (kind) {
            0 -> {
                val result = (firstValue as AlertDeliveryPayload)
                val originDirective = secondValue as DirectiveMessage
                // Returns the message ids of every asset detail followed by the originating
                // directive's id; for assets with ids a and b and origin o, the list is [a, b, o].
                // The list is mutable and is logged before it is returned.
                result.assetDetails.map { it.header.messageId }.toMutableList().apply {
                    add(originDirective.header.messageId)
                }.apply {
                    Logger.i("NuguAlertAgent", "[assetRequireObservable] message ids in payload is (${joinToString()}}) ", null)
                }
            }
            1 -> {
                val result = (firstValue as OnTimeAlertEvent)
                val agent = secondValue as NuguAlertAgent
                with(result) {
                    with(payload) {
                        Logger.i("NuguAlertAgent", "Send alert confirmed event $token ${DateFormats.formatIsoDate(scheduleTimestamp)}", null)
                        // Unlike the asset request, this call passes no namespace or
                        // referencePayload, so sendEvent falls back to its own defaults for them.
                        agent.sendEvent(
                                name = "AlertConfirmRequired",
                                referrerDialogRequestId = result.dialogId,
                                payload = NuguAlertAgent.TokenSendEvent(
                                        playServiceId, token
                                ).toJsonObject().toString()
                        )
                    }
                }
                Unit
            }
            2 -> {
                val result = (firstValue as Pair<AlertPayload, AlertIdentity>)
                val player = secondValue as NuguAlertPlayer
                Logger.i("NuguAlertPlayer", "[audioPlayerStartComplete] progress report emit $result", null)
                // Publishes the payload and identity pair to the player's progress-report stream;
                // the branch then returns Unit.
                player.audioProgressReportPublisher.onNext(result)
                Unit
            }
            else -> {
                val result = (firstValue as AlertRepositoryImpl)
                val snoozePayload = secondValue as SnoozePayload
                Optional.of(result.alarmDao.unregisterByToken(snoozePayload.token))
            }
        }
    }
}
