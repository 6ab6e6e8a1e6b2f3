package bluetooth

/**
 * Acts on the box's Bluetooth speaker state as the device-control service reports it (a
 * BluetoothState value string).
 */
interface BluetoothStateHandler {
    fun handleState(state: String)
}
