package capability

/** A capability agent, as the client keeps it by namespace. */
typealias Agent = app.agent.Agent
