/*
 * A Runnable that logs and then asks the registry's recognition agent to stop with the given force
 * flag and the LOCAL_API reason. If logging fails, the error is rethrown and the stop is skipped.
 */
package app.speech2

import app.util4.LoggerProxy
import app.asr.AsrAgent

class StopListeningTask(
    val agent: SpeechAgent,
    val force: Boolean
) : Runnable {
    override fun run() {
        try {
            LoggerProxy.logger?.log("SpeechRecognizerAg", "[stopListening] on executor", null)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }

        agent.controller.asrAgent.stopRecognition(force, AsrAgent.AsrStopReason.LOCAL_API)
    }

}
