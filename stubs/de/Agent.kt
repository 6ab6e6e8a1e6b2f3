// Stand-in name for the assistant SDK's capability agent type (de.Agent; the SDK is not served by any
// registry): the agent type that already stands in app/agent.
package de

typealias Agent = app.agent.Agent
