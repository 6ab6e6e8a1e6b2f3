/*
 * Declares the contract between a Bluetooth host and its listener, along with the enums for power,
 * streaming and media commands and the result of starting discoverable mode. A controller is
 * handed over through registerHost. That controller can then send media commands, start
 * discoverable mode and report readiness. connectDevice takes a BluetoothAction and returns a
 * Boolean.
 */
package app.bluetooth3

interface BluetoothListener {
    enum class PowerState(val value: String) {
        ON("ON"),
        OFF("OFF")
    }
    enum class StreamingState(val value: String) {
        INACTIVE("INACTIVE"),
        PAUSED("PAUSED"),
        ACTIVE("ACTIVE"),
        UNUSABLE("UNUSABLE")
    }
    enum class MediaCommand {
        PLAY,
        PAUSE,
        STOP,
        NEXT,
        PREVIOUS
    }

    data class DiscoverableStartResult(
        val success: Boolean,
        val hasPairedDevices: Boolean
    )

    /**
     * Only CommandAction carries data. As plain classes, the variants compare by identity and not
     * by value.
     */
    sealed class BluetoothAction {
        class Stopped : BluetoothAction()
        class Started : BluetoothAction()
        class CommandAction(val command: MediaCommand) : BluetoothAction()
        class Ignored : BluetoothAction()
    }

    interface BluetoothController {
        fun sendCommand(command: MediaCommand)
        fun startDiscoverable(
            name: String,
            timeout: Long,
        ): DiscoverableStartResult
        fun isReady(): Boolean
    }

    fun registerHost(host: BluetoothController)
    fun connectDevice(device: BluetoothAction): Boolean
}
