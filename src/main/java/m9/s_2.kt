package m9

/** The shrunk name of the device model's user-type handler. */
typealias s_2 = app.lanledex.callbacks.UserTypeChangeHandler
