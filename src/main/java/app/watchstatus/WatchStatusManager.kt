package app.watchstatus

/** The TV app's page history, under the name the screen id provider takes it by. */
typealias WatchStatusManager = PageHistory
