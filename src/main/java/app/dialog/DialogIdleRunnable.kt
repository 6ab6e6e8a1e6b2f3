/*
 * Runnable with two modes over a ConnectionManager. Mode 0 restores the previous state. Any other
 * mode logs the current UX, ASR and TTS state and moves to IDLE when nothing is active.
 */
package app.dialog

import app.asr.AsrAgent
import dialog.ActiveCall
import app.util4.LoggerProxy

class DialogIdleRunnable(
    val owner: ConnectionManager,
    val mode:Int
) : Runnable {
    override fun run() {
        when(mode) {
            0 -> owner.updateState(owner.prevState)
            else -> owner.run {
                val msg = "[tryEnterIdleStateRunnable]" +
                        " state: $uxState," +
                        " dialogModeEnabled: $dialogModeEnabled," +
                        " asrState: $asrState," +
                        " ttsState: $ttsState," +
                        " isTtsPreparing: ${ttsPreparing.isNotEmpty()}"
                // A logging failure is printed and rethrown, so the idle check below does not run.
                try {
                    LoggerProxy.logger?.log("DialogUXStateAggregator", msg, null)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    throw e
                }

                // IDLE is set only if the state is not already IDLE, dialog mode is off, ASR is
                // idle, TTS has finished or stopped, and no TTS is being prepared.
                if (uxState != ConnectionState.IDLE
                    && !dialogModeEnabled
                    && (asrState is AsrAgent.ActiveState.Idle
                            && (ttsState == ActiveCall.PlaybackState.FINISHED
                            || ttsState == ActiveCall.PlaybackState.STOPPED)
                            && ttsPreparing.isEmpty())
                ) {
                    setState(ConnectionState.IDLE)
                }
            }
        }
    }
}
