package app.call

/** The call agent's payload step (BackgroundCallTask kind 3: keep the parsed payload on the agent and hand it on). */
typealias CallPayloadCallable = app.display.BackgroundCallTask
