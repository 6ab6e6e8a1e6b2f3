package app.call

/**
 * The ring-tone player's start step (the player plays the prepared source at full volume): kind 0
 * of [ChannelCallable].
 */
typealias PlaybackCallable = ChannelCallable
