package session

import io.reactivex.rxjava3.functions.Action

/** Stops the session events reaching [client]'s listener (kind 1: when its event stream is disposed). */
class SessionCleanupAction(private val client: SessionClient, private val kind: Int) : Action {
    override fun run() {
        val dispatcher = client.getManager().core.dispatcher
        if (dispatcher != null && dispatcher.listener === client.eventListener) {
            dispatcher.listener = null
        }
        client.eventListener = null
    }
}
