/*
 * Runs one of four deferred alert tasks, selected by kind, on two captured values: requesting the
 * assets of an on-time alert, loading a media URI into an alert player, unregistering a snooze, or
 * looking up an alert. Each branch casts the two values to the types it needs, so they must be
 * passed in the order that branch expects, or call throws ClassCastException.
 */
package com.skt.nugu.agent.alert.agent

import alert.ontime.OnTimeAlertEvent
import alert.register.AlertRepositoryImpl
import app.alert.NuguAlertPlayer
import app.alert.payload.Optional
import app.logging.Logger
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.SnoozePayload
import java.net.URI
import java.util.concurrent.Callable

class AlertRequestCallable(
        private val firstValue: Any,
        private val secondValue: Any,
        private val kind: Int
) : Callable<Any?> {

    override fun call(): Any? {
        // kind selects which deferred task runs with the two captured values
        return when (kind) {
            0 -> {
                val result = (firstValue as OnTimeAlertEvent)
                val agent = secondValue as NuguAlertAgent
                with(result) {
                    with(payload) {
                        // The payload's own playServiceId and token fill the request body, while
                        // the event's dialogId is sent as the referrer and the whole payload goes
                        // along as referencePayload.
                        Logger.i("NuguAlertAgent", "Send asset require event $token", null)

                        // Kind 0 requests the assets through sendEvent under the Alerts
                        // namespace and returns Unit.
                        agent.sendEvent(
                                name = "AlertAssetRequired",
                                referrerDialogRequestId = result.dialogId,
                                payload = NuguAlertAgent.TokenSendEvent(
                                        playServiceId, token
                                ).toJsonObject().toString(),
                                namespace = "Alerts",
                                referencePayload = result.payload
                        )
                    }
                }
                Unit
            }
            1 -> {
                val result = (firstValue as NuguAlertPlayer)
                val uri = secondValue as URI
                // The value returned by load is both stored as the player's startPosition and
                // returned from call, so the caller gets the same value the player keeps.
                result.mediaPlayer.load(uri, null).also { result.startPosition = it }
            }
            2 -> {
                // Kind 2 unregisters a snooze by its token; every higher kind looks up the alert of
                // an alert payload's token.
                val result = (firstValue as AlertRepositoryImpl)
                val snoozePayload = secondValue as SnoozePayload
                Optional.of(result.alarmDao.unregisterByToken(snoozePayload.token))
            }
            else -> {
                val result = (firstValue as AlertRepositoryImpl)
                val alertPayload = secondValue as AlertPayload
                Optional.of(result.alarmDao.findByToken(alertPayload.token))
            }
        }
    }
}
