package app.state

/** Whether the settings server needs a sync, under the name the session's tasks publish it by. */
typealias SyncState = state.SyncServerState
