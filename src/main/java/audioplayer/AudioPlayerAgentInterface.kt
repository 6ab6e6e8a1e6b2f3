package audioplayer

import app.audio.Player2

/** The audio player agent's listener types under the names its tasks use. */
interface AudioPlayerAgentInterface {
    /** Hears each playback state of the audio player agent. */
    interface StateListener : Player2.StateListener
}
