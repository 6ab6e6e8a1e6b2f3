package app.backup

/** The alarm backup's uploader as the upload step casts it: the holder of the alarm list, with its server client. */
typealias AlertBackupUploader = app.alert.sync2.AlarmListHolder
