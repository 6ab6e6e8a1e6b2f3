package context

/** A context value an agent reports: the SDK's state label. */
typealias ContextValue = app.state.Label
