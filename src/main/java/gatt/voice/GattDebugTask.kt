/*
 * Runnable that reads target.element only when it runs. With factory 0 it logs the write type of a
 * GATT characteristic, and with any other value it cancels a Toast, if one is set.
 */
package gatt.voice

import android.bluetooth.BluetoothGattCharacteristic
import android.widget.Toast
import timber.log.Timber
import kotlin.jvm.internal.Ref

class GattDebugTask(
    private val target: Ref.ObjectRef<*>,
    private val factory: Int,
) : Runnable {

    override fun run() {
        when(factory) {
            0 -> {
                val characteristic = target.element as BluetoothGattCharacteristic?
                if (characteristic == null) {
                    Timber.w("Failed to get writeCharacteristic ")
                } else with(characteristic) {
                    // NO_RES is logged when the PROPERTY_WRITE_NO_RESPONSE bit is set in
                    // properties, DEFAULT otherwise.
                    Timber.d("$uuid's write type is ${if(properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0) "NO_RES" else "DEFAULT"}")
                }
            }
            else -> (target.element as Toast?)?.cancel()
        }

    }
}
