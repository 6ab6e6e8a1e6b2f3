package app.playback

import app.channel.ChannelManager

/**
 * The sound agent: each Sound.Beep directive opens [channel] on [channelManager] with a
 * [SoundRequestCallback]; in the foreground the beep's [Task] plays, and the channel is given back
 * when it ends.
 */
abstract class VoiceSession {
    abstract val channelManager: ChannelManager

    /** The focus channel the beeps play on. */
    abstract val channel: String

    /** Plays the beep [request] asks for, now that its channel is in the foreground. */
    abstract fun onForeground(request: SoundRequestCallback)

    /** The beep's channel was taken away before or while it played. */
    abstract fun onFocusLost(request: SoundRequestCallback)

    /** One beep being played for this agent. */
    abstract inner class Task {
        abstract fun play()
    }
}
