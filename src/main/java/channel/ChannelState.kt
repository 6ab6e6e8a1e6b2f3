package channel

/** A channel's focus under the name the audio player's release task reads. */
typealias ChannelState = app.channel.ChannelMessage
