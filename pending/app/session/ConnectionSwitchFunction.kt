package app.session

/**
 * The session's reconnect step under the name the init step gives it: CallbackRouter kind 3 waits
 * the retry delay for a closed connection and then decides whether to connect again.
 */
typealias ConnectionSwitchFunction = app.alarm.CallbackRouter
