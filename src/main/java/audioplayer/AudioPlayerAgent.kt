package audioplayer

/**
 * The audio player agent as the power-off step presses its stop key: the SDK's media-key handler
 * (the same one app.agent.AudioPlayerAgent names).
 */
typealias AudioPlayerAgent = playback.PlaybackHandler
