/*
 * Runs one of several small tasks on a single captured payload, selected by caseIndex, so each
 * task can be queued wherever a Runnable is accepted. run() casts the payload to the type its case
 * needs and calls into it. Any index without its own case falls to the final branch.
 */
package app.dispatch2

import app.audio2.CallSpeaker
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.application.NuguApplication
import keyword.KeywordDetector
import log.Logger
import org.nwebrtc.SurfaceTextureHelper
import registry.RegistryClient
import registry.RegistryObserver
import scheduler.TaskScheduler
import app.audio3.SoundEffect
import util.showToastRes
import wakeup.WakeupController
import app.util4.LoggerProxy

class SwitchRunnable(val payload: Any?, val caseIndex: Int) : Runnable {
    override fun run() {
        when (caseIndex) {

            // After the first cast the payload is smart cast, so value and error are read from the
            // same PendingResult.
            0 -> (payload as PendingResult).callback.onComplete(
                    payload.value,
                    payload.error)

            // HlsSampleStreamWrapper's callback type is package-private in ExoPlayer; its
            // onPrepared is called by name.
            1 -> payload!!.javaClass.getMethod("onPrepared").apply { isAccessible = true }.invoke(payload)

            // The failure beep plays on the stream currently in use, and then the toast is shown.
            2 -> (payload as CallSpeaker).also {

                it.beepPlayer.play(
                        SoundEffect.FAILURE,
                        it.audioManager.currentStreamType(),
                        null)

                NuguApplication.instance.applicationContext.showToastRes(
                        R.string.invalid_volume_on_call)

            }

            3 -> (payload as WakeupController).onStateChanged(
                    KeywordDetector.State.ACTIVE)

            4 -> (payload as TaskScheduler.Job).execute()

            5 -> (payload as RegistryClient).also {

                // compareAndSet flips the flag only once; a repeated call logs a warning but still
                // runs the teardown below.
                if (!it.status.isShutdown.compareAndSet(false, true)) {
                    try {
                        Logger.delegate?.warn("RegistryClient", "[shutdown] already shutdown", null)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        throw e
                    }
                }

                // A null channel skips shutdown; clearing channel and observer then leaves the
                // client disconnected.
                it.channel?.shutdown()

                it.channel = null

                it.observer = null
                it.setState(RegistryObserver.State.DISCONNECTED)
            }

            else -> SurfaceTextureHelper.c(payload as SurfaceTextureHelper)

        }
    }

}

/** The stream that the audio controller uses now. */
private fun app.audio3.AudioController.currentStreamType(): Int = currentStream
