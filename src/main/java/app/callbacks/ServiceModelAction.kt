package app.callbacks

/** The models' action dispatcher (app.dispatch.TaskRunnable; kind 4 turns the SDK model's TTS back on). */
typealias ServiceModelAction = app.dispatch.TaskRunnable
