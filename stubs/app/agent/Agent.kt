// Stand-in for the assistant SDK's capability agent type (app.agent.Agent; the SDK is not served by any
// registry): what an agent factory makes and the client keeps by namespace.
package app.agent

interface Agent
