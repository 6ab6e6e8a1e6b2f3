package app.service

/** The SDK model's dialog-state step (ServiceStateRunnable kind 0: publish to the voice chrome or broadcast the block). */
typealias DialogUxStateAction = app.lanledex.callbacks.ServiceStateRunnable
