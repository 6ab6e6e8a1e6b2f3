package app.btv.state

/** The TV app's interaction handler that the result screens are given: the TV-control agent's signals. */
typealias InteractionHandler = btv.BtvAgentSignalProvider
