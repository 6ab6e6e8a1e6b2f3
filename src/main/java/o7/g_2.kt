package o7

/** The shrunk name of the beep controller's text-request observer. */
typealias g_2 = app.beep.TextStateObserver
