package o8

/** The shrunk name of the sync server's user-type handler. */
typealias h_2 = app.controller.UserTypeChangeHandler
