/*
 * Wires the existing NuguBtvAgent into the container and returns that same instance instead of
 * creating an agent. It registers the agent as a directive handler and with the play synchronizer,
 * sets its sender, context manager and focus handler, and registers the BtvContextStateProvider as
 * the state provider under its namespace info.
 */
package app.device

import app.agent.Agent
import app.btv.state.BtvContextStateProvider
import app.btv.state.NuguBtvAgent
import app.container.Container
import app.factory.ComponentFactory

class MessageRouterFactory(
    val router: NuguBtvAgent,
    val routerConfig: BtvContextStateProvider,
) : ComponentFactory {
    override fun create(container: Container): Agent {
        val config = routerConfig
        return router.apply {
            container.directiveSequencer().addDirectiveHandler(this)
            container.playSynchronizer().register(this)

            messageSender = container.messageSender()
            val manager = container.contextManager()
            manager.setStateProvider(config.namespaceInfo, config)
            contextManager = manager
            focusHandler = container.focusHandler()
        }
    }
}
