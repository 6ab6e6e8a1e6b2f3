package s7

/** The shrunk name of the command sender's Bluetooth focus handler. */
typealias k_2 = app.device2.BluetoothFocusFunction
