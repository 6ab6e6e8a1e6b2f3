package app.trigger

/** The focus a channel holds, under the name the Bluetooth fallback uses. */
typealias ChannelType = app.channel.ChannelMessage
