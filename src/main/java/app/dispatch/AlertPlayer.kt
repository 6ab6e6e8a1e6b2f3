package app.dispatch

/**
 * The ASR error guidance owner under the name the guidance TTS tasks (EventConsumer and
 * TaskRunnable kind 0, handed `this` by [AsrCoordinator]) cast their target to.
 */
typealias AlertPlayer = AsrCoordinator
