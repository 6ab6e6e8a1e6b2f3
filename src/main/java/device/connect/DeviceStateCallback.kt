package device.connect

/**
 * Hears box state changes, finished commands and Bluetooth state from the device-control service.
 */
interface DeviceStateCallback {
    /** [state] is a JSON object with the changed state's name and value. */
    fun onDeviceStateChange(state: String?)

    /** [command] is the JSON command that finished. */
    fun onCommandFinished(command: String?)

    fun onBTState(state: String?)
}
