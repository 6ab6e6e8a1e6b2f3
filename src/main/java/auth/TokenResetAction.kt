package auth

/**
 * The step after a token refresh that the settings sync runs: DeferredAction kind 1, which turns the
 * wake word back on through the sync server's client.
 */
typealias TokenResetAction = app.migration2.DeferredAction
