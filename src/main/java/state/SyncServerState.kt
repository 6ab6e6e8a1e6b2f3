package state

/**
 * Where the sync with the settings server stands, as published by
 * [app.events2.SyncServerStateSubject]: idle at start, a sync needed or to be recovered, done, or failed.
 */
enum class SyncServerState {
    IDLE,
    NEED_SYNC,
    RECOVER_SYNC,
    COMPLETE,
    FAIL
}
