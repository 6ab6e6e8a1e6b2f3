package m9

/** The shrunk name of the SDK model's handler of the AISTB mode changes (DeviceMicHandler). */
typealias m0_2 = app.lanledex.callbacks.DeviceMicHandler
