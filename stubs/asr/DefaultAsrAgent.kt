// Stand-in name for the assistant SDK's speech recognition agent (the SDK is not served by any
// registry): the stand-in in app.agent under the name the agent's reset task uses.
package asr

typealias DefaultAsrAgent = app.agent.DefaultAsrAgent
