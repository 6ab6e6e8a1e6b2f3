package app.alert.actions

/** The service tasks (ServiceTask; kind 3 is the alert player's step after a failed TTS alarm). */
typealias AlertPlayerActions = app.lanledex.callbacks.ServiceTask
