/*
 * Runs one of five jobs, chosen by kind, against a target that must be of the type that kind
 * expects, or the cast throws ClassCastException. Kind 0 shows the toast that speech recognition
 * is blocked during a call. Kind 1 reports a wake-up stop result to its callback. Kind 2 handles
 * the audio player stopping by settling the queued play infos. Kind 3 reports speech start to the
 * endpoint callbacks, and any other kind releases an I420 video buffer.
 */
package app.globalkey

import app.util4.LoggerProxy
import app.alert2.showToastRes
import app.audioplayer.AudioPlayerAgent
import app.speech2.EndpointCallbacks
import app.speech2.SpeechDetector
import app.wakeup.WakeupCallback
import app.wakeup2.WakeupController
import audio3.EndpointState
import com.skt.aidev.nugustb.R
import org.nwebrtc.VideoFrame

internal class DispatchRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val handler = target as GlobalKeyEventHandler
                handler.appContext.showToastRes(R.string.block_asr_on_call)
            }
            1 -> {
                val stopper = target as WakeupController.Stopper
                val reason = WakeupController.Stopper.stopCode
                // A stopper that reached the stopped state gets onStopped; in any other case the
                // callback gets onError with ERROR_UNKNOWN.
                if (stopper.stopped) {
                    stopper.callback.onStopped()
                } else {
                    stopper.callback.onError(WakeupCallback.ErrorCode.ERROR_UNKNOWN)
                }
            }
            2 -> {
                val controller = target as AudioPlayerAgent.PlayDirectiveController
                val stoppedMessage = "[onPlayerStopped] waitFinishPreExecuteInfo: ${controller.waitFinishPreExecuteInfo}, waitPlayExecuteInfo: ${controller.waitPlayExecuteInfo}"
                try {
                    // A logger failure is printed and rethrown, so the runnable ends before any
                    // play state is changed.
                    LoggerProxy.logger?.log("AudioPlayerAgent", stoppedMessage, null)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    throw e
                }
                // A waiting play info that is still pending is dropped from pendingInfos by its
                // message id and cleared.
                controller.waitPlayExecuteInfo?.run {
                    if (isPending) {
                        controller.pendingInfos.remove(directive.messageId)
                        controller.waitPlayExecuteInfo = null
                    }
                }
                val waitFinishPreExecuteInfo = controller.waitFinishPreExecuteInfo
                // When a pre-execute info was waiting to finish, any leftover play info is
                // discarded. The pre-execute info is always cleared, and it becomes the new
                // waiting play info only if shouldPlay accepts it.
                if (waitFinishPreExecuteInfo != null) {
                    val currentPlayExecuteInfo = controller.waitPlayExecuteInfo
                    if (currentPlayExecuteInfo != null) {
                        controller.pendingInfos.remove(currentPlayExecuteInfo.directive.messageId)
                        controller.waitPlayExecuteInfo = null
                    }
                    controller.waitFinishPreExecuteInfo = null

                    if (controller.shouldPlay(waitFinishPreExecuteInfo)) {
                        controller.waitPlayExecuteInfo = waitFinishPreExecuteInfo
                    }
                }
                val waitPlayExecuteInfo = controller.waitPlayExecuteInfo
                if (waitPlayExecuteInfo != null) {
                    val pendingMessage = "[onPlayerStopped] ${controller.pendingInfos}, ${waitPlayExecuteInfo.directive.messageId}"
                    try {
                        LoggerProxy.logger?.log("AudioPlayerAgent", pendingMessage, null)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        throw e
                    }
                    // A message id still in pendingInfos means onExecute has not run for it yet,
                    // so it is left alone. Otherwise the slot is cleared before playNext, so
                    // playNext starts with no waiting info.
                    if (controller.pendingInfos.containsKey(waitPlayExecuteInfo.directive.messageId)) {
                        try {
                            LoggerProxy.logger?.log("AudioPlayerAgent",
                                "[onPlayerStopped] waitPlayExecuteInfo is not handled yet, handled at onExecute()", null)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            throw e
                        }
                    } else {
                        controller.waitPlayExecuteInfo = null
                        controller.playNext()
                    }
                }
            }
            3 -> {
                val callbacks = target as EndpointCallbacks
                // The endpoint status and the detector state are both SPEECH_START.
                callbacks.handleState(EndpointState.EndpointStatus.SPEECH_START, SpeechDetector.DetectorState.SPEECH_START)
            }
            else -> (target as VideoFrame.I420Buffer).release()
        }
    }
}
