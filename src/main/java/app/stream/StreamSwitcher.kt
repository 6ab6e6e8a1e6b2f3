package app.stream

/** The settings-server sync, under the name its retry step reads it by. */
typealias StreamSwitcher = app.controller.SyncServer
