package device.connect

/**
 * The link to the box's device-control service: binds it, sends it JSON commands and reads its
 * state properties.
 */
interface DeviceControl {
    /** Binds the service; false when already bound, binding or not installed. */
    fun connect(deviceConnectListener: DeviceConnectListener?): Boolean

    /** Sends one JSON command; with [isSync] the caller waits until the service reports it finished. */
    fun sendCommand(command: String, isSync: Boolean)

    /** Reads one state property of the box by key. */
    fun getStateProperties(key: String): String?
}
