package alertsync

/** The alert sync with the server's backup: the alarm list holder. */
typealias NuguAlertSyncManager = app.alert.sync2.AlarmListHolder
