package app.focus

import app.channel.ChannelManager

/**
 * Takes and gives back a focus channel on behalf of a requester. The names follow the
 * implementation's bodies: [open] takes the channel (adds [callback] as a listener and opens
 * the channel), [acquire] gives it back (removes [callback] and releases the channel).
 */
interface FocusAcquisitor {
    /** Removes [callback] from the focus listeners and releases [channelName]. */
    fun acquire(channelName: String, callback: ChannelManager.ChannelCallback?)

    /** Adds [callback] to the focus listeners and opens [channelName] for this acquisitor. */
    fun open(channelName: String, callback: ChannelManager.ChannelCallback?)
}
