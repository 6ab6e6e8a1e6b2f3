/*
 * Sends a ProgressReportDelayElapsed event under AudioPlayer for each payload and identity pair it
 * receives, the same pair type that AlertTaskCallable kind 2 publishes to a player's
 * progress-report stream. The body carries token and timestamp, resolved first against the
 * identity, plus the payload's playServiceId.
 */
package com.skt.nugu.agent.alert.agent

import app.alert.AlertIdentity
import com.skt.nugu.agent.alert.agent.payload.AlertPayload

class ProgressReportLambda(private val agent: NuguAlertAgent) : (Pair<AlertPayload, AlertIdentity>) -> Unit {

    override fun invoke(pair: Pair<AlertPayload, AlertIdentity>) {
        with(agent) {
            with(pair) {
                with(second) {
                    sendEvent(
                        name = "ProgressReportDelayElapsed",
                        referrerDialogRequestId = dialogId,
                        payload = NuguAlertAgent.AudioPlaybackEvent(token, timestamp, first.playServiceId)
                                .toJsonObject()
                                .toString(),
                        namespace = "AudioPlayer"
                    )
                }
            }
        }
    }
}
