// Stand-in for the assistant SDK's capability agent that also reports its own context (the SDK is
// not served by any registry): a directive handler for one namespace whose state goes into the
// context under supportedInterfaces.<namespace>.
package agent

import app.agent.BaseAgent
import app.namespace.NamespaceAndName
import app.state.ContextSource

abstract class ActionAgent(namespace: String) : BaseAgent(namespace), ContextSource {
    /** Where this agent's state stands in the context. */
    val namespaceAndName = NamespaceAndName("supportedInterfaces", namespace)

    override fun getContext(): NamespaceAndName = namespaceAndName

    /**
     * Ends the agent's hold on the directive [messageId]. The sequencer drops a directive once its
     * result is set and this agent keeps no directive of its own, so there is nothing left to drop.
     */
    protected fun removeDirective(messageId: String) = Unit
}
