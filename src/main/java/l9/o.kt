package l9

/** The shrunk name of the service's content-change notice. */
typealias o = app.debug.ContentChangeNotifier
