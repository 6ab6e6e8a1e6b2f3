package display.update

/** An item of the audio player's template queue, under the package-level name its handler's task builds it by. */
typealias QueueItem = AudioPlayerTemplateHandler.QueueItem
