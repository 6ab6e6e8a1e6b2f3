package app.alarm

/** The alert delegate's initialization state, under the name these callers use. */
typealias AlarmStatus = app.alert.OnTimeState
