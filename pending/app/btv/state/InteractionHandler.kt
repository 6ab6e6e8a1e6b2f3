package app.btv.state

/** The TV app's interaction handler that the result screens are given (injected; they call no member of it yet). */
interface InteractionHandler
