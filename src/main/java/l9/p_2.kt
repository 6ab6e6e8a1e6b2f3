package l9

/** The shrunk name of the service's toast of a text. */
typealias p_2 = app.debug.ToastPairInvoker
