package app.sync

/** Where the settings-server sync stands, under the name the OTP sign-in step publishes it by. */
typealias SyncServerState = state.SyncServerState
