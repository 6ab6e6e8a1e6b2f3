/*
 * Translates system audio focus changes for an AudioFocusController into focus state updates, each
 * with notifyListeners set to true. Loss, transient loss and duckable loss all count as lost,
 * every gain kind counts as granted, and any other code is ignored.
 */
package app.beep

import android.media.AudioManager
import timber.log.Timber

class AudioFocusListener(private val controller: AudioFocusController) :
    AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focus: Int) {
        with(controller) {
            Timber.i("onAudioFocusChange: focus: $focus")
            when (focus) {
                AudioManager.AUDIOFOCUS_LOSS,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> setFocusState(
                    false,
                    true
                )

                AudioManager.AUDIOFOCUS_GAIN,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE -> setFocusState(true, true)
            }
        }
    }
}
