package network

/** The settings-server sync state under the package the connect dispatcher names. */
typealias SyncServerState = state.SyncServerState
