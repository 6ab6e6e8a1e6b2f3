package app.alert.ontime

/** The alert delegate's initialization state, under the name these callers use. */
typealias AlertStatus = app.alert.OnTimeState
