package app.schedule

/** What scheduling an alarm throws: the exact-alarm permission is not granted. */
typealias ScheduleException = ha.AlertException
