// Stand-in for the assistant SDK's base of capability agents (app.agent.BaseAgent, also agent.ActionAgent;
// the SDK is not served by any registry): a directive handler for one namespace.
package app.agent

import directive.ActionHandler

abstract class BaseAgent(val namespace: String) : ActionHandler(), Agent {
    /**
     * Ends the agent's hold on the directive [messageId]. The sequencer drops a directive once its
     * result is set or its dialog is cancelled, and this base keeps no directive of its own, so
     * there is nothing left to drop.
     */
    protected fun cancelMessage(messageId: String) = Unit
}
