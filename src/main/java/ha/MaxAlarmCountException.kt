package ha

/** The refusal of an alert over the alarm limit, under the name the alert delegate's bodies use. */
typealias MaxAlarmCountException = alarm.AlertCountExceededException
