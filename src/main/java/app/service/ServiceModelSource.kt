package app.service

/** The SDK model's mic-off step (sends the mic-off state command to the device controller). */
typealias ServiceModelSource = app.lanledex.callbacks.MicOffAction
