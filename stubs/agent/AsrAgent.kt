// Stand-in name for the assistant SDK's speech recognition agent (the SDK is not served by any
// registry): the app.agent stand-in under the name the state-observer task uses.
package agent

typealias AsrAgent = app.agent.AsrAgent
