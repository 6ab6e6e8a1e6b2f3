package alertmodel

/** An alert that has reached its time. */
typealias OnTimeAlert = alert.ontime.OnTimeAlertEvent
