/*
 * Logs the requested flag and then sets the audio manager parameter RecognitionInACall to on or
 * off to match it.
 */
package app.sound

import io.reactivex.rxjava3.functions.Action
import timber.log.Timber

class EnableRecognitionTask(
    private val enabled: Boolean,
    private val owner: BeepPlayer
) : Action {
    override fun run() {
        val enabled = enabled
        val owner = owner
        Timber.d("[enableRecognitionParameterInternal] $enabled")
        owner.audioManager.setParameters("RecognitionInACall=${if (enabled) "on" else "off"}")
    }
}
