// Stand-in for the assistant SDK's state registry (ue.StateRegistry; the SDK is not served by any
// registry): the agents' current states, which the client's parts read by name.
package ue

import java.util.concurrent.ConcurrentHashMap

/** The last state each agent reported, by the agent's name. */
class StateRegistry {
    private val states = ConcurrentHashMap<String, String>()

    fun update(name: String, state: String) {
        states[name] = state
    }

    operator fun get(name: String): String? = states[name]
}
