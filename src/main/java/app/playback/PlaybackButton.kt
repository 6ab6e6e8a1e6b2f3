package app.playback

/** The media keys, under the name that the TV control agent uses. */
typealias PlaybackButton = playback.PlaybackButton
