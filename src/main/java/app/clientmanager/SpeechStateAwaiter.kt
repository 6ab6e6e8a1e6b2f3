package app.clientmanager

import app.alarm.StepFunction
import app.speech2.SpeechDetector

/**
 * Waits for the recognizer to reach [state] after running [task]: the subscribe form of the merged
 * StepFunction, which holds that body.
 */
fun SpeechStateAwaiter(manager: ClientManagerImpl, task: (() -> Unit)?, state: SpeechDetector.DetectorState) =
    StepFunction(manager, task, state, -1)
