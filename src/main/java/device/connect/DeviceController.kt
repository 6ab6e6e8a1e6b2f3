package device.connect

/**
 * What the app uses to drive the box: JSON commands out to the device-control service and box
 * state properties in.
 */
abstract class DeviceController {
    /** Sends one JSON command; with [isSync] it waits until the service reports it finished. */
    abstract fun sendCommand(command: String, isSync: Boolean = false)

    /** Reads one state property of the box by key. */
    abstract fun getStateProperties(key: String): String?

    /** [getStateProperties] under the names that its readers call. */
    fun getStateValue(key: String): String? = getStateProperties(key)

    fun getValue(key: String): String? = getStateProperties(key)
}
