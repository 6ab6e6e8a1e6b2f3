// Stand-in for the assistant SDK's speech recognition agent interface under its API package
// (asr.api.AsrAgent; the SDK is not served by any registry): the stop reason the local stop names.
package asr.api

/**
 * The speech recognition agent under its API name. Its stop reasons are [app.asr.AsrAgent]'s;
 * [AsrStopReason] names the ones read under this name (a nested type cannot be reached through a
 * second name).
 */
interface AsrAgent : app.asr.AsrAgent {
    object AsrStopReason {
        /** The app itself stopped the recognition. */
        @JvmField
        val LOCAL_API = app.asr.AsrAgent.AsrStopReason.LOCAL_API
    }
}
