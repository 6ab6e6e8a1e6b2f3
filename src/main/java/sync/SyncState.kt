package sync

/** The settings-server sync state under the name the result-layer predicates read. */
typealias SyncState = state.SyncServerState
