package focus

import app.channel.ChannelManager

/** The priority with which a channel takes focus. */
val ChannelManager.ChannelConfiguration.acquirePriority: Int get() = priority

/** The priority below which a channel gives focus up. */
val ChannelManager.ChannelConfiguration.releasePriority: Int get() = priorityForCancel

/** Tells the handler that the channel lost focus: it releases it. */
fun ChannelManager.ResultHandler.onError(channelName: String, requesterName: String) =
    release(channelName, requesterName)
