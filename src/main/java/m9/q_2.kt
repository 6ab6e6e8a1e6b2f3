package m9

/** The shrunk name of the device model's user-id handler. */
typealias q_2 = app.lanledex.callbacks.DeviceUserIdHandler
