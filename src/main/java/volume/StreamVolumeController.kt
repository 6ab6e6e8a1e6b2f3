/*
 * Maps the VolumeController interface onto one Android audio stream, chosen by streamType, through
 * AudioManager. Each call looks up the AudioManager from the context again and acts on that
 * stream. The mute and set calls report true without checking the outcome.
 */
package volume

import android.content.Context
import android.media.AudioManager
import android.media.AudioManager.ADJUST_MUTE
import android.media.AudioManager.ADJUST_UNMUTE
import android.media.AudioManager.FLAG_SHOW_UI
import android.os.Build
import volumecontrol.VolumeController

abstract class StreamVolumeController(
        val context: Context,
        val streamType: Int
) : VolumeController {

    override fun stepVolume(mute: Boolean): Boolean {
        // Despite the method's name, the level is not stepped here: true mutes the stream, false
        // unmutes it, and both show the system volume UI.
        val (step, flag) = when (mute) {
            true -> ADJUST_MUTE to FLAG_SHOW_UI
            else -> ADJUST_UNMUTE to FLAG_SHOW_UI
        }
        audioManager.adjustStreamVolume(streamType, step, flag)
        return true
    }

    /**
     * The rate argument is unused, and volume is passed to the stream as given.
     */
    override fun setVolume(volume: Int, rate: VolumeController.Unit): Boolean {
        audioManager.setStreamVolume(streamType, volume, FLAG_SHOW_UI)
        return true
    }

    override fun getVolumeState() =
            VolumeController.VolumeState(audioManager.getStreamVolume(streamType), audioManager.isStreamMute(streamType))


    override fun getVolumeStep() =
            1

    override fun getVolumeStepSize() =
            1

    override fun getMinVolume() =
            when {
                // getStreamMinVolume is only available from API 28
                Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> 0
                else -> audioManager.getStreamMinVolume(streamType)
            }

    override fun getMaxVolume() =
            audioManager.getStreamMaxVolume(streamType)

    /**
     * Whatever super returns is discarded, so the title is always null.
     */
    override fun getTitle(): String? {
        super.getTitle()
        return null
    }

    val audioManager: AudioManager
        get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
