package app.alarm.sync

/** The account server's alarm backup as read back: present when there is one. */
typealias BackupResult<T> = app.alert.payload.Optional<T>
