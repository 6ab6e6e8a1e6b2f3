/*
 * Records each playback state on the fragment. Only while an audio player display is shown, it
 * pauses the layer timer on PLAYING and starts the finish timer on PAUSED.
 */
package app.webview

import app.audio.Player2
import display.update.DisplayType

class PlayerStateListener(val fragment: DuxFragment) : MediaTemplate.PlayerStateListener {

    override fun onPlaybackStateChanged(state: Player2.PlaybackState) {
        fragment.playerState = state

        when (fragment.renderer?.displayType) {
            DisplayType.AUDIO_PLAYER -> {
                when (state) {
                    Player2.PlaybackState.PLAYING -> fragment.pauseLayerTimer(true)
                    Player2.PlaybackState.PAUSED -> fragment.startFinishTimer()
                    else -> {}
                }
            }
            else -> {}
        }
    }
}
