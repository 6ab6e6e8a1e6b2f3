package app.sync

/** Whether the settings server needs a sync, under the name the dispatch bodies publish it by. */
typealias SyncState = state.SyncServerState
