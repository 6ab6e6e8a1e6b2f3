package initmodel

/** The init model's first step (connect to the device-control service): kind 1 of the service task. */
typealias InitAction = app.lanledex.callbacks.ServiceTask
