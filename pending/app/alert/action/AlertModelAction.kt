package app.alert.action

/**
 * The alert model's actions as the sleep alert names them: MultiTaskRunnable kind 3 stops playback,
 * wake-up and calls and sends the box's PowerCtrl OFF.
 */
typealias AlertModelAction = app.alert.sync3.MultiTaskRunnable
