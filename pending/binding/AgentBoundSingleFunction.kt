package binding

/** The alert agent's play-state step under the name it uses: the dispatcher that holds its body. */
typealias AgentBoundSingleFunction = app.alert4.DispatchCallback
