package l9

/** The shrunk name of the service's start of the result screens. */
typealias n_2 = app.debug.DuxContainerStarter
