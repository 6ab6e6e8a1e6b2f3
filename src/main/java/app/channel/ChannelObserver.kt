package app.channel

/**
 * The holder of a focus channel; told each time the channel's focus changes.
 */
interface ChannelObserver {
    fun onFocusChanged(newFocus: ChannelMessage)
}
