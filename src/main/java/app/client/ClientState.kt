package app.client

/** The client's dialog state (idle, expecting, listening, thinking, speaking), as the key handler reads it. */
typealias ClientState = app.dialog.ConnectionState
