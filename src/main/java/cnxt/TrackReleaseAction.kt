package cnxt

/** The end of a keep-alive track (DeferredTask kind 0): the player stops and the track is released. */
typealias TrackReleaseAction = app.beep.DeferredTask
