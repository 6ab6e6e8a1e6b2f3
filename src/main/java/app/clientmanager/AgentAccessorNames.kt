package app.clientmanager

/** The audio player agent, under the name the client manager's registration reads it by (it casts it to nb.AudioPlayerAgent). */
val AgentAccessor.contextProvider: nb.AudioPlayerAgent? get() = getAudioPlayerAgent()

/** The speech agent's playback side, under the name the client manager's registration reads it by. */
val AgentAccessor.playbackAgent: cd.a_2? get() = getPlaybackAgent()
