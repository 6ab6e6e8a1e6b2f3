// Stand-in for the assistant SDK's speech recognition agent interface (asr.AsrAgent; the SDK is not
// served by any registry): the listener type the agent's tasks name.
package asr

/** The speech recognition agent as its listeners' owners name it. */
interface AsrAgent : app.asr.AsrAgent {
    /** Hears the results of each recognition. */
    interface SessionListener : app.asr.AsrAgent.SessionListener
}
