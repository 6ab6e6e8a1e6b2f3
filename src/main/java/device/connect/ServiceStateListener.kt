package device.connect

/**
 * Hears when the device-control service connects, disconnects or dies.
 */
interface ServiceStateListener {
    fun onServiceConnected()

    fun onServiceDisconnected()

    fun onServiceDied()
}
