package o8

/** The shrunk name of the sync server's common-info handler. */
typealias k_2 = app.controller.SyncNextHandler
