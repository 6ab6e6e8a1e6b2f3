package app.dux

/** The result layer's finish timer under the name the web result screen makes it by. */
typealias LayerFinishTimer = app.dux2.LayerFinishTimer
