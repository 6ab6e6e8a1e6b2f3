/*
 * Creates a NuguAlertAgent from the injected alert manager and executor plus the container's
 * sender, context manager, focus handler, directive processor, play synchronizer and session
 * manager, then registers it as a directive handler on the container's sequencer before returning
 * it.
 */
package app.device

import app.agent.Agent
import app.alert.AlertManager
import app.container.Container
import app.factory.ComponentFactory
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import java.util.concurrent.Executor

class NuguAlertAgentFactory(
    val alertDependency: AlertManager,
    val executor: Executor,
) : ComponentFactory {

    override fun create(container: Container): Agent {
        return NuguAlertAgent(
            alertDependency,
            container.messageSender(),
            container.contextManager(),
            container.focusHandler(),
            container.directiveProcessor(),
            container.playSynchronizer(),
            container.sessionManager(),
            executor,
        ).also {
            container.directiveSequencer().addDirectiveHandler(it)
        }
    }
}
