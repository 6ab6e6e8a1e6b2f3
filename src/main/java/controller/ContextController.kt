package controller

/** The context manager as the context sources' tasks name it: it takes the state each source provides. */
typealias ContextController = app.state.StateProvider
