package alert.ontime

/** The alert delegate's initialization state, under the name these callers use. */
typealias AlertStage = app.alert.OnTimeState
