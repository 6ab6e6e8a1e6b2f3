// Stand-in for the assistant SDK's base of capability agents (app.agent.BaseAgent, also agent.ActionAgent;
// the SDK is not served by any registry): a directive handler for one namespace.
package app.agent

import directive.ActionHandler

abstract class BaseAgent(val namespace: String) : ActionHandler(), Agent
