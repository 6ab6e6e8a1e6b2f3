/*
 * Turns wake-up detector callbacks into work for the speech agent: each handler logs the event,
 * then stores a task in agent.pendingTask instead of acting directly. A detection becomes a
 * WakeupTask that carries the filter, audio source and config. An error becomes an e_2 and a stop
 * becomes a StopTask. If logging throws, the error is rethrown and no task is set.
 */
package app.speech2

import app.asr.AsrAgent
import app.asr.EndPointDetectorParam
import app.asr.TriggerInfo
import audio3.AudioFormat2
import com.google.android.exoplayer2.source.e_2
import log.Logger
import tasks.StopTask
import app.util4.LoggerProxy

class RecognizerCallback(
    val agent: SpeechAgent,
    val wakeupFilter: SpeechRecognizer.WakeupFilter?,
    val audioSource: EndPointDetectorParam,
    val config: AsrAgent.RecognizerConfig,
    val resultHandler: AudioFormat2
) : WakeupDetector.Listener {

    override fun onError(errorType: WakeupDetector.Listener.ErrorType) {
        val msg = "[onError] errorType: $errorType"
        try {
            Logger.proxy?.debug("SpeechRecognizerAg", msg, null)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
        // The error type is mapped by constant name through valueOf, which throws
        // IllegalArgumentException if the recognizer enum lacks a constant with that name.
        agent.pendingTask = e_2(agent, wakeupFilter, SpeechRecognizer.RecognizerCallback.ErrorType.valueOf(errorType.name), this, 8)
    }

    override fun onResult(wakeupInfo: TriggerInfo) {
        val msg = "[onDetected] wakeupInfo: $wakeupInfo"
        try {
            Logger.proxy?.debug("SpeechRecognizerAg", msg, null)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
        agent.pendingTask = WakeupTask(agent, wakeupFilter, wakeupInfo, audioSource, config, this)
    }

    /**
     * WakeupTask calls this on both its reject path and its recognition path, with
     * agent.engineConfig.
     */
    fun resume() {
        agent.engine.resume(agent.engineConfig)
    }

    override fun onStopped() {
        val msg = "[onStopped] ${agent.status}"
        try {
            Logger.proxy?.debug("SpeechRecognizerAg", msg, null)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
        agent.pendingTask = StopTask(agent, wakeupFilter, resultHandler, this, 5)
    }
}
