package o7

/** The shrunk name of the beep controller's recognition-result handler (the failure beep). */
typealias g_2 = app.beep.AsrResultHandler
