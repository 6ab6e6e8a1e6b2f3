// Stand-in for the assistant SDK's agent factory type (jd.AgentFactory; the SDK is not served by any
// registry): how the SDK container takes an agent by namespace.
package jd

import app.agent.Agent
import app.container.Container

/** Makes its agent once from the client's parts, which the agent registers with. */
interface AgentFactory<T : Agent> {
    fun create(container: Container): T
}
