// Stand-in for the assistant SDK's speech recognition agent interface (asr.AsrAgentInterface; the SDK is
// not served by any registry): the observer type the agent's tasks name.
package asr

/** The speech recognition agent's observer types under the SDK's interface name. */
interface AsrAgentInterface {
    /** Hears each state of the agent. */
    interface AsrStateObserver : app.asr.AsrAgent.AsrStateObserver
}
