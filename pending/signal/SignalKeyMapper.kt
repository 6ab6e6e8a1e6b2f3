package signal

/**
 * Maps each signal to the table names it was created with: DispatchingCallback's kind 7, which
 * returns its target.
 */
typealias SignalKeyMapper = app.alarm.DispatchingCallback
