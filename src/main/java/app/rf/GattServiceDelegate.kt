package app.rf

import android.bluetooth.BluetoothDevice
import android.content.Context

/**
 * The voice remote's GATT link as the audio source sees it: bind the GATT service, (re)connect,
 * open and close the mic, and take the voice payloads as they arrive.
 */
interface GattServiceDelegate {
    /** Binds the GATT service; callback hears the device found for the voice service. */
    fun bindService(context: Context, callback: ((BluetoothDevice?) -> Unit)?)

    /** Connects again unless the link is up. */
    fun reconnect()

    /** Sends the mic-open command; false when it could not be written. */
    fun openMic(): Boolean

    fun closeMic()

    /** The next voice payload, waiting briefly; null when none arrived. */
    fun getPayload(): ByteArray?
}
