/*
 * Translates recognition-agent states into end-point statuses for one listener and keeps the
 * registry's shared status current. When a change passes the checks, it is written to the registry
 * before the matching listener callback fires, so the listener already sees the new status.
 */
package app.speech2

import app.util4.LoggerProxy
import app.asr.AsrAgent
import audio3.EndpointState

class EndpointStateObserver(
    val controller: ListenerRegistry,
    val listener: ListenerRegistry.EndpointListener
) : AsrAgent.AsrStateObserver {
    override fun onStateChanged(state: AsrAgent.ActiveState) {
        // An Idle state while the stored status is inactive leaves the status unchanged. After
        // SPEECH_END it is reported as a speech timeout, and otherwise it is only logged.
        if (!controller.state.isActive && state is AsrAgent.ActiveState.Idle) {
            if (controller.state == EndpointState.EndpointStatus.SPEECH_END && state == AsrAgent.ActiveState.Idle) {
                listener.onSpeechTimeout()
            } else {
                val message = "[AudioEndPointDetectorStateObserverInterface] invalid state change : ${controller.state} / $state"
                // A failure while logging is printed and then rethrown to the caller.
                try {
                    LoggerProxy.logger?.log("SpeechProcessorD", message, null)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    throw e
                }
            }
        } else if (state != AsrAgent.ActiveState.ExpectingSpeech) {
            val newState = when (state) {
                is AsrAgent.ActiveState.Idle -> EndpointState.EndpointStatus.STOP
                is AsrAgent.ActiveState.ExpectingSpeech,
                is AsrAgent.ActiveState.Listening -> EndpointState.EndpointStatus.EXPECTING_SPEECH
                is AsrAgent.ActiveState.Recognizing -> EndpointState.EndpointStatus.SPEECH_START
                is AsrAgent.ActiveState.Busy -> EndpointState.EndpointStatus.SPEECH_END
            }

            this.controller.state = newState
            when (newState) {
                EndpointState.EndpointStatus.EXPECTING_SPEECH -> listener.onExpectingSpeech()
                EndpointState.EndpointStatus.SPEECH_START -> listener.onSpeechStart(null)
                EndpointState.EndpointStatus.SPEECH_END -> listener.onSpeechEnd(null)
                else -> listener.onStop()
            }
        }
    }
}
