package o7

/** The shrunk name of the beep controller's volume handler. */
typealias f = app.beep.VolumeControlHandler
