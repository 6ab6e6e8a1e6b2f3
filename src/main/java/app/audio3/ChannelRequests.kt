package app.audio3

import app.channel.ChannelManager
import app.channel.ChannelObserver

// The channel manager's calls under the names the Bluetooth stream task uses.

/** Asks for [channelName] for [observer] on behalf of [interfaceName]. */
fun ChannelManager.requestChannel(channelName: String, observer: ChannelObserver, interfaceName: String) =
    openChannel(channelName, observer, interfaceName)

/** Gives up [channelName] held by [observer]. */
fun ChannelManager.releaseChannel(channelName: String, observer: ChannelObserver) =
    acquireAsync(channelName, observer)
