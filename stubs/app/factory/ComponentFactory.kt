// Stand-in for the assistant SDK's agent factory type (app.factory.ComponentFactory; the SDK is not served
// by any registry): how the client builder takes the app's own agents.
package app.factory

import app.agent.Agent
import app.container.Container

/** The SDK container's agent factory, as the client builder takes it. */
interface ComponentFactory : jd.AgentFactory<Agent> {
    /** Makes the agent from the client's parts and registers it where it takes directives. */
    override fun create(container: Container): Agent
}
