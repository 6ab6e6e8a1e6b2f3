/*
 * Immutable holder of an alert's state, token, timestamp and dialog id; as a plain class it
 * compares by identity.
 */
package app.alert

class AlertRecord constructor(
    val state: AlertState,
    val token: String,
    val timestamp: Long,
    val dialogId: String
)
