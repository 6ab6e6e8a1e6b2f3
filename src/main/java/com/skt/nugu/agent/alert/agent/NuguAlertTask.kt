/*
 * Bundles five small tasks selected by `what`, each casting arg0 and arg1 to the types it needs.
 * They record a sent event, set the current alert, look up a stored directive, end a call session,
 * or submit a source-id runnable to the audio player's executor. Codes 0 and 1 change agent state
 * and set isContextCacheDirty. The secondary constructor fixes code 1 and swaps the order of its
 * arguments, so alertPayload becomes arg0.
 */
package com.skt.nugu.agent.alert.agent

import app.alert.payload.Optional
import app.call2.CallManager2
import app.call2.CallEndReason
import app.net.SourceId
import alert.ontime.OnTimeAlertEvent
import app.alert.database.DatabaseDirectiveRepository
import capability.AudioPlayerAgent
import capability.SourceIdRunnable
import java.util.concurrent.Callable

class NuguAlertTask(private val arg0: Any?, private val arg1: Any?, private val what: Int) : Callable<Any?> {
    constructor(agent: NuguAlertAgent, alertPayload: OnTimeAlertEvent) : this(alertPayload, agent, 1)

    override fun call(): Any? {
        // [what] selects which of the bundled tasks this instance runs
        when (what) {
            0 -> {
                val request = arg0 as NuguAlertAgent.SendEventRequest
                val self = arg1 as NuguAlertAgent
                // Only an AlertAssetRequired request that has a reference payload is stored in
                // pendingAlerts, keyed by its token. A later request with the same token replaces
                // the earlier one.
                if ("AlertAssetRequired" == request.name) {
                    request.referencePayload?.let { payload ->
                        self.pendingAlerts[payload.token] = payload
                    }
                }
                // The send-event count is increased for every request, not only asset requests.
                self.increaseSendEventCount()
                self.isContextCacheDirty = true
                return Unit
            }
            1 -> {
                val alertPayload = arg0 as OnTimeAlertEvent
                val self = arg1 as NuguAlertAgent

                self.currentAlert = alertPayload
                self.isContextCacheDirty = true

                return Unit
            }
            2 -> {
                val self = arg0 as DatabaseDirectiveRepository
                val alertToken = arg1 as String

                // Wraps the lookup so that a missing directive gives an empty Optional instead of
                // null.
                return Optional.ofNullable(
                    self.getDirective(alertToken)
                )
            }
            3 -> {
                val callManager = arg0 as CallManager2
                val transactionId = arg1 as String
                // Ends the session for the given transaction id with reason INTERNAL.
                callManager.sipCoreInterface.endSession(CallEndReason.INTERNAL, transactionId)

                return Unit
            }
            else -> {
                val self = arg0 as AudioPlayerAgent
                val id = arg1 as SourceId
                // Returns whatever submit returns instead of Unit, unlike the other branches.
                return self.executor.submit(
                    SourceIdRunnable(
                        id,
                        self
                    )
                )
            }
        }
    }
}
