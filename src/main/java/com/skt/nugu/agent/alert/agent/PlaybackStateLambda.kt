/*
 * Turns an alert record's playback state into an event sent through the agent under the
 * AudioPlayer namespace. STARTED, FINISHED and IDLE map to PlaybackStarted, PlaybackFinished and
 * PlaybackStopped, and any other state sends nothing. Every event body is built the same way, from
 * the token and timestamp in scope and the payload's playServiceId.
 */
package com.skt.nugu.agent.alert.agent

import app.alert.AlertRecord
import app.alert.AlertState
import com.skt.nugu.agent.alert.agent.payload.AlertPayload

class PlaybackStateLambda(private val agent: NuguAlertAgent) : (Pair<AlertPayload, AlertRecord>) -> Unit {

    override fun invoke(pair: Pair<AlertPayload, AlertRecord>) {
        // Inside the nested with blocks, bare names such as token, timestamp and dialogId resolve
        // first against the record, then against the pair, then against the agent.
        with(agent) {
            with(pair) {
                with(second) {
                    when (state) {
                        AlertState.STARTED -> {
                            // The payload carries the record's token and the alert's own
                            // playServiceId, while the event itself is sent under AudioPlayer.
                            sendEvent(
                                name = "PlaybackStarted",
                                referrerDialogRequestId = dialogId,
                                payload = NuguAlertAgent.AudioPlaybackEvent(token, timestamp, first.playServiceId)
                                        .toJsonObject()
                                        .toString(),
                                namespace = "AudioPlayer"
                            )
                        }
                        AlertState.FINISHED -> {
                            sendEvent(
                                name = "PlaybackFinished",
                                referrerDialogRequestId = dialogId,
                                payload = NuguAlertAgent.AudioPlaybackEvent(token, timestamp, first.playServiceId)
                                        .toJsonObject()
                                        .toString(),
                                namespace = "AudioPlayer"
                            )
                        }
                        // IDLE reports PlaybackStopped, so a record that returns to idle is
                        // announced as a stop rather than as a finish.
                        AlertState.IDLE -> {
                            sendEvent(
                                name = "PlaybackStopped",
                                referrerDialogRequestId = dialogId,
                                payload = NuguAlertAgent.AudioPlaybackEvent(token, timestamp, first.playServiceId)
                                        .toJsonObject()
                                        .toString(),
                                namespace = "AudioPlayer"
                            )
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
