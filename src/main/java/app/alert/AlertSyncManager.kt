package app.alert

/** The alert player under the name the progress-report step (app.alarm.DispatchingCallback kind 8) reads it by. */
typealias AlertSyncManager = NuguAlertPlayer
