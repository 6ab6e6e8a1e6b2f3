// Stand-in for the assistant SDK's text-to-speech agent's wait callback (tts.LatchCallback; the SDK is
// not served by any registry).
package tts

import java.util.concurrent.CountDownLatch

/**
 * Waits on [state] of [agent]: the first time the agent reports the state moved, it stops observing
 * and counts [latch] down, releasing the focus task that waits for it.
 */
class LatchCallback(
    val state: ListenerAgent.AgentState,
    val agent: ListenerAgent,
    val latch: CountDownLatch,
) {
    fun onStateChanged() {
        agent.observers.unregister(state.name, this)
        latch.countDown()
    }
}
