package o8

/** The shrunk name of the sync server's recovery tick handler. */
typealias f = app.controller.SyncRecoverLambda
