package o7

/** The shrunk name of the beep controller's text-request observer (the listening result). */
typealias l_2 = app.beep.TextStateObserver
