/*
 * Runs one channel acquisition on the manager's executor. It first resets the channel unless it is
 * already active for the same interface. It then records the interface, makes sure the active set
 * holds an entry for the channel, attaches the observer, and picks foreground or background by
 * comparing priorities. Every focus change goes through the manager's setChannelFocus, which
 * updates channel state and notifies the observer, the handler and the listeners. Reads and writes
 * of the shared active set are wrapped in synchronized blocks on that set.
 */
package focus

import app.channel.ChannelManager.FinishListener
import app.channel.ChannelMessage
import app.channel.ChannelObserver

internal class AcquireChannelRunnable(
    val focusManager: FocusManager,
    val channel: Channel,
    val channelObserver: ChannelObserver,
    val interfaceName: String,
    val callback: FinishListener?
) : Runnable {
    override fun run() {
        // The finish callback fires before any work is done, so it cannot tell a caller that focus
        // has been settled.
        callback?.onFinished()
        val hasSameActiveChannel = synchronized(focusManager.activeChannels) {
            focusManager.activeChannels.filter {
                it.channel == channel
            }.any()
        }
        // Reset the channel unless it is already active for the same interface
        if (!(hasSameActiveChannel && channel.state.interfaceName == interfaceName)) {
            // Resetting to NONE notifies and then detaches the old observer. foregroundChannel is
            // not cleared by this, so a channel that was foreground still matches it further down.
            focusManager.setChannelFocus(channel, ChannelMessage.NONE)
            focusManager.removeActiveChannel(channel)
        }
        logDebug(
            focusManager.tag,
            "[acquireChannelHelper] $channel, $interfaceName, foreground: ${focusManager.foregroundChannel?.name}"
        )
        channel.state.interfaceName = interfaceName
        synchronized(focusManager.activeChannels) {
            if (!focusManager.activeChannels.filter { it.channel == channel }.any()) {
                val activeChannel = FocusManager.ActiveChannel(channel)
                val addResult = focusManager.activeChannels.run {
                    add(activeChannel)
                }
                if (addResult) {
                    logDebug(
                        focusManager.tag,
                        "[acquireChannelHelper] create & added at active: $activeChannel"
                    )
                }
            } else {
                logDebug(
                    focusManager.tag,
                    "[acquireChannelHelper] already active channel: $channel"
                )
            }
        }
        channel.observer = channelObserver
        val foregroundChannel = focusManager.foregroundChannel
        if (null == foregroundChannel) {
            focusManager.setChannelFocus(channel, ChannelMessage.FOREGROUND)
        } else if (channel == foregroundChannel) {
            focusManager.setChannelFocus(channel, ChannelMessage.FOREGROUND)
        } else {
            // Compares raw numbers: a channel with acquire 100 may take over from a foreground
            // whose release is 200, while acquire 300 leaves it in the background.
            if (channel.priority.acquire <= foregroundChannel.priority.release) {
                val channelsToBeBackground = synchronized(focusManager.activeChannels) {
                    // Get channels that should be state background before acquire the foreground
                    focusManager.activeChannels.filter {
                        val c = it.channel
                        c.priority.release < channel.priority.acquire
                                && c != foregroundChannel
                                && it.channel != channel
                    }
                }
                logDebug(focusManager.tag, focusManager.activeChannels.toString())
                // Example: another active channel with release 50 is below acquire 100, so the new
                // channel waits in background. If there is no such channel, the current foreground
                // is demoted and the new channel takes its place.
                if (channelsToBeBackground.any()) {
                    focusManager.setChannelFocus(channel, ChannelMessage.BACKGROUND)
                } else {
                    focusManager.setChannelFocus(foregroundChannel, ChannelMessage.BACKGROUND)
                    focusManager.setChannelFocus(channel, ChannelMessage.FOREGROUND)
                }
            } else {
                focusManager.setChannelFocus(channel, ChannelMessage.BACKGROUND)
            }
        }
    }
}
