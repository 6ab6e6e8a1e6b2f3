package device.connect

/**
 * Everything the device-control service reports: its connection, box state changes, finished
 * commands, key events and Bluetooth state.
 */
interface DeviceConnectListener {
    fun onServiceConnected()

    fun onServiceDied()

    fun onServiceDisconnected()

    fun onDeviceStateChange(state: String?)

    fun onCommandFinished(command: String?)

    fun onKeyEvent(keyCode: Int)

    fun onBTState(bt: String?)
}
