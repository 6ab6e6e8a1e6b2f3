package dux

/** A result screen's layer session (its finish timer) under the name the search screen builds. */
typealias DuxSession = app.dux2.LayerFinishTimer
