/*
 * Logs each keyword recognizer status change. It then, on the agent's executor, stores a closure
 * as the agent's pending action; the closure records the status and calls the matching agent
 * handler.
 */
package app.speech2

import app.util4.LoggerProxy

class KeywordStateObserver(
    val agent: SpeechAgent
) : SpeechRecognizer.StatusListener {
    override fun onStatusChanged(state: SpeechRecognizer.RecognizerStatus) {
        val message = "[KeywordDetector::onStateChange] state: $state"
        try {
            LoggerProxy.logger?.log("SpeechRecognizerAg", message, null)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
        agent.executor.submit {
            // The closure is not run here, and it overwrites any pending action, including one
            // deferred by EndpointCallbacks.
            agent.pendingAction = {
                agent.status = state
                when (state) {
                    SpeechRecognizer.RecognizerStatus.IDLE -> agent.onIdle()
                    SpeechRecognizer.RecognizerStatus.ACTIVE -> agent.onActive()
                    SpeechRecognizer.RecognizerStatus.INACTIVE -> agent.onInActive()
                }
            }
        }

    }
}
