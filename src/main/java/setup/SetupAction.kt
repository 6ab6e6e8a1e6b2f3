package setup

/** The init model's setup step (user info callback, TV framework and OTA start): kind 2 of the deferred action. */
typealias SetupAction = app.migration2.DeferredAction
