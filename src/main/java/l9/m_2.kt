package l9

/** The shrunk name of the service's start of the voice overlay. */
typealias m_2 = app.debug.RenlaNiaStarter
