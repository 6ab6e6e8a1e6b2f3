/*
 * Holds the shared end-point status, which starts at STOP, and wraps each registered listener in
 * its own EndpointStateObserver attached to the recognition agent.
 */
package app.speech2

import app.asr.AsrAgent
import audio3.EndpointState

class ListenerRegistry(val asrAgent: AsrAgent) {
    var state: EndpointState.EndpointStatus = EndpointState.EndpointStatus.STOP

    val listeners = HashMap<EndpointListener, AsrAgent.AsrStateObserver>()

    /** Lets [listener] hear the end-point states that the agent's recognition states map to. */
    fun addListener(listener: EndpointListener) {
        // Adding the same listener twice is ignored, so a listener never gets two observers;
        // removing an unknown listener does nothing.
        if (listeners.containsKey(listener)) return
        EndpointStateObserver(this, listener).also {
            listeners[listener] = it
            asrAgent.addListener(it)
        }
    }

    fun removeListener(listener: EndpointListener) {
        listeners.remove(listener)?.also { asrAgent.removeListener(it) }
    }

    interface EndpointListener : EndpointState.EndpointObserver {
        fun onSpeechTimeout()
    }
}
