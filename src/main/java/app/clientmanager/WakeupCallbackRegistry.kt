package app.clientmanager

import app.asr.AsrAgent
import app.speech2.SpeechDetector

/**
 * Where the wake-word trigger callbacks and the start-recognition callbacks are registered; the
 * registry hands out one dispatcher of each kind that forwards every event to the registered
 * listeners.
 */
interface WakeupCallbackRegistry {
    fun addTriggerCallbackListener(triggerCallback: SpeechDetector.DetectorCallback)

    fun removeTriggerCallbackListener(triggerCallback: SpeechDetector.DetectorCallback)

    /** The dispatcher to hand to the detector for trigger events. */
    fun getTriggerCallback(): SpeechDetector.DetectorCallback

    /** The dispatcher to hand to the ASR agent when a recognition is started. */
    fun getStartRecognitionCallback(): AsrAgent.RecognizerConfig

    fun addStartRecognitionCallbackListener(type: ListeningController.ListeningMode, startRecognitionCallback: AsrAgent.RecognizerConfig)

    fun removeStartRecognitionCallbackListener(type: ListeningController.ListeningMode, startRecognitionCallback: AsrAgent.RecognizerConfig)

    fun removeAllListeners()
}
