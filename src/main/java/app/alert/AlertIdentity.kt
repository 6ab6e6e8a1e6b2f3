/*
 * Immutable holder of an alert's token, timestamp and dialog id, with no behavior.
 */
package app.alert

class AlertIdentity constructor(
    val token: String,
    val timestamp: Long,
    val dialogId: String
)
