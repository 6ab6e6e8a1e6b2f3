package o7

/** The shrunk name of the beep controller's wake-up beep handler. */
typealias j_2 = app.beep.WakeUpBeepHandler
