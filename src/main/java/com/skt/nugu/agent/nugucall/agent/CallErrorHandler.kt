package com.skt.nugu.agent.nugucall.agent

import app.functional.ThrowingConsumer
import directive.ActionHandler

/**
 * Routes any failure back to the agent as an error on this directive.
 */
class CallErrorHandler(val agent: NuguCallAgent, val info: ActionHandler.DirectiveInfo, val variant: Int) : ThrowingConsumer<Throwable> {
    // Every variant reports the error the same way.
    override fun accept(t: Throwable) = agent.handleDirectiveError(t, info)
}
