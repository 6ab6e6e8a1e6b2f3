/*
 * Turns end-point detector callbacks into detector states for the speech agent. Each callback
 * submits its work to the agent's executor, so handleState runs on that executor and not on the
 * thread that made the callback. For an inactive status, handleState first has the speech
 * controller dispatch its session sets. It then passes the detector state to the agent, unless the
 * recognizer status is ACTIVE, in which case that hand-off is stored as the agent's pending
 * action.
 */
package app.speech2

import audio3.EndpointState

class EndpointCallbacks(val agent: SpeechAgent) :
    ListenerRegistry.EndpointListener {

    /**
     * Active statuses go straight to the agent. Only inactive statuses trigger dispatchSets and
     * the possible deferral, and a deferred closure overwrites any pendingAction already stored.
     */
    fun handleState(
        state: EndpointState.EndpointStatus,
        detectorState: SpeechDetector.DetectorState
    ) {
        if (!state.isActive) {
            agent.speechController.dispatchSets(agent.controller)
            // while the keyword detector is active, defer handling until it changes state
            if (agent.status == SpeechRecognizer.RecognizerStatus.ACTIVE) {
                agent.pendingAction = {
                    agent.handleDetectorState(detectorState)
                }
            } else {
                agent.handleDetectorState(detectorState)
            }
        } else {
            agent.handleDetectorState(detectorState)
        }
    }

    /**
     * Timeout, endpoint event and error all stop the end-point detector; the detector tells why.
     */
    override fun onSpeechTimeout() {
        agent.executor.submit {
            handleState(EndpointState.EndpointStatus.STOP, SpeechDetector.DetectorState.TIMEOUT)
        }
    }

    /**
     * The event type is not read, so every event is handled like a timeout: STOP with TIMEOUT.
     */
    override fun onEvent(type: EndpointState.EndpointEventType) {
        agent.executor.submit {
            handleState(EndpointState.EndpointStatus.STOP, SpeechDetector.DetectorState.TIMEOUT)
        }
    }

    /**
     * Neither the error type nor the exception is passed on, so every error becomes the same ERROR
     * pair.
     */
    override fun onError(
        type: EndpointState.EndpointErrorType,
        error: Exception?
    ) {
        agent.executor.submit {
            handleState(EndpointState.EndpointStatus.ERROR, SpeechDetector.DetectorState.ERROR)
        }
    }

    override fun onExpectingSpeech() {
        agent.executor.submit {
            handleState(
                EndpointState.EndpointStatus.EXPECTING_SPEECH,
                SpeechDetector.DetectorState.EXPECTING_SPEECH
            )
        }
    }

    /**
     * The event position is not used here or in onSpeechEnd.
     */
    override fun onSpeechStart(eventPosition: Long?) {
        agent.executor.submit {
            handleState(EndpointState.EndpointStatus.SPEECH_START, SpeechDetector.DetectorState.SPEECH_START)
        }
    }

    override fun onSpeechEnd(eventPosition: Long?) {
        agent.executor.submit {
            handleState(EndpointState.EndpointStatus.SPEECH_END, SpeechDetector.DetectorState.SPEECH_END)
        }
    }

    override fun onStop() {
        agent.executor.submit {
            handleState(EndpointState.EndpointStatus.STOP, SpeechDetector.DetectorState.STOP)
        }
    }

}
