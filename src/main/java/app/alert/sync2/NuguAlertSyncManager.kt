package app.alert.sync2

/** The alarm sync with the account server (backup and restore) under the name its log tag gives. */
typealias NuguAlertSyncManager = AlarmListHolder
