// The assistant SDK's base of capability agents under the name the device feature agent uses.
package agent

typealias ActionAgent = app.agent.BaseAgent
