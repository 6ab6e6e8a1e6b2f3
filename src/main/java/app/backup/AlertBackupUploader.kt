package app.backup

/** The alarm list holder, which backs the alarms up to the account server. */
typealias AlertBackupUploader = app.alert.sync2.AlarmListHolder
