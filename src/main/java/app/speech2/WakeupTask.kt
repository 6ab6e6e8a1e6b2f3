/*
 * Handles one detected wake-up: it marks the agent WAKEUP, lets the optional filter veto it, and
 * otherwise starts recognition on a new engine session tagged as a wake-word start.
 */
package app.speech2

import app.asr.AsrAgent
import app.asr.EndPointDetectorParam
import app.asr.TriggerInfo

class WakeupTask(
    val agent: SpeechAgent,
    val wakeupFilter: SpeechRecognizer.WakeupFilter?,
    val wakeupInfo: TriggerInfo,
    val audioSource: EndPointDetectorParam,
    val config: AsrAgent.RecognizerConfig,
    val listener: RecognizerCallback
) : Runnable {
    override fun run() {
        // This state is set before the filter runs, so a rejected wake-up passes through WAKEUP
        // before going back to IDLE.
        agent.setState(SpeechRecognizer.AgentState.WAKEUP)
        // A filter that rejects the wake-up sends the agent back to idle
        if (wakeupFilter != null && !wakeupFilter.accept(wakeupInfo)) {
            agent.setState(SpeechRecognizer.AgentState.IDLE)
            listener.resume()
            return
        }
        agent.startRecognition(
            agent.engine.createSession(),
            wakeupInfo,
            audioSource,
            config,
            AsrAgent.Initiator.WAKE_UP_WORD
        )
        // The engine is resumed after recognition starts, just as the reject path does before it
        // returns.
        listener.resume()
    }
}
