package display.update

/** The rendered template's display controller, under the name the client manager's render reports use. */
typealias UpdateState = DefaultCallback
