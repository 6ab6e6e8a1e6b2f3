package l9

/** The shrunk name of the service's toast of a string resource. */
typealias l_2 = app.debug.ShowToastReference
