package device.connect

/**
 * Hears key events that the device-control service forwards.
 */
interface KeyEventListener {
    fun onKeyEvent(keyCode: Int)
}
