package app.bluetooth3

/**
 * The box's Bluetooth speaker as the client reports it: its power state, the device streaming to
 * it, and streaming state changes.
 */
interface BluetoothStreamingProvider {
    /** Hears the streaming state of the connected device change. */
    interface StateListener {
        fun onStreamingStateChanged(state: BluetoothListener.StreamingState)
    }

    /** The speaker's name and power state. */
    fun getBluetoothStatus(): BluetoothHost

    /** The device connected to the speaker, or null when none is. */
    fun getActiveDevice(): BluetoothDevice2?

    fun setStateListener(listener: StateListener?)
}
