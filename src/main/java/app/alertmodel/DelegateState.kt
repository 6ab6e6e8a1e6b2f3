package app.alertmodel

/** The alert delegate's initialization state, under the name these callers use. */
typealias DelegateState = app.alert.OnTimeState
