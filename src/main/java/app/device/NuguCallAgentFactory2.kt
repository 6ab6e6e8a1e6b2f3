/*
 * Delegates call agent creation to the injected CallAgentFactory, passing the container's focus
 * handler, focus manager, context manager, message sender and exception sender with the
 * CallService, then registers the result as a directive handler before returning it.
 */
package app.device

import app.agent.Agent
import app.call.CallService
import app.container.Container
import app.factory.ComponentFactory
import com.skt.nugu.agent.nugucall.agent.CallAgentFactory

class NuguCallAgentFactory2(
    val callAgentFactory: CallAgentFactory,
    val callAgentDependency: CallService,
) : ComponentFactory {
    override fun create(container: Container): Agent {
        return callAgentFactory.create(
            container.focusHandler(),
            container.focusManager(),
            container.contextManager(),
            callAgentDependency,
            container.messageSender(),
            container.exceptionSender(),
        ).also {
            container.directiveSequencer().addDirectiveHandler(it)
        }
    }
}
