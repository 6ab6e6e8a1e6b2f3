package app.alertlist

/** The alarm list holder (backup and sync of the alert list) under the name the refresh step reads it by. */
typealias AlertListManager = app.alert.sync2.AlarmListHolder
