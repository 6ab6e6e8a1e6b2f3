package app.device

import agent.RoutineAgent
import app.agent.Agent
import app.container.Container
import app.factory.ComponentFactory

/** Makes the routine agent and registers it for its directives and its context. */
class RoutineFactory : ComponentFactory {
    override fun create(container: Container): Agent {
        val agent = RoutineAgent(container.messageSender())
        container.directiveSequencer().addDirectiveHandler(agent)
        container.contextManager().handleContext(agent.getContext(), agent)
        return agent
    }
}
