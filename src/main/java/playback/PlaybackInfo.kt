package playback

/** A player's source id, as the alert player's start step receives it beside the created source. */
typealias PlaybackInfo = app.net.SourceId
