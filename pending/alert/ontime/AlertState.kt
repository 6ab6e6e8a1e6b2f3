package alert.ontime

/** The alert delegate's initialization state, under the name these callers use. */
typealias AlertState = app.alert.OnTimeState
