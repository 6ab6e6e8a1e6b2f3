package playback

/** What runs once a beep has played, if anything. */
typealias PlaybackComplete = app.alert.payload.Optional<*>
