package app.event

/** The page now watched (empty when none), as the watch-status history publishes it. */
typealias WatchStatusEvent = app.alert.payload.Optional<String>
