package app.alert.action

/**
 * The alert model's actions under the name the alert asset provider gives them: MultiTaskRunnable
 * kind 3 is the sleep alarm's power-off (playback, wake-up and call stopped, then PowerCtrl OFF).
 */
typealias AlertModelAction = app.alert.sync3.MultiTaskRunnable
