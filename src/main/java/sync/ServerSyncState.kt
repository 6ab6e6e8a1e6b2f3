package sync

/** Whether the settings server needs a sync, under the name the key handler's tasks publish it by. */
typealias ServerSyncState = state.SyncServerState
