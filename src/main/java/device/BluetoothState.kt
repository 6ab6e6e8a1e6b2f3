package device

/** The Bluetooth speaker mode's states (the BT_* status codes), under the name the voice filters use. */
typealias BluetoothState = app.audio3.StatusCode
