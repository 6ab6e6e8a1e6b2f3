/*
 * Logs most GATT client events and then passes each one on to an optional GattCallback listener;
 * with no listener, events are only logged. Characteristic reads and writes both go through the
 * listener's onWriteEvent, and the "READ_RESP" or "WRITE_RESP" label is all that tells them apart.
 * For characteristic reads and writes, MTU changes and service discovery, a GATT_SUCCESS status
 * logs at info level and any other status at warning level. Every event is forwarded whatever its
 * status, so the listener must check the status itself.
 */
package app.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import timber.log.Timber
import app.logging.Logger
import app.rf.GattCallback
import app.rf.toHexString

class GattEventForwarder(
    val listener: GattCallback? = null,
) : BluetoothGattCallback() {

    companion object {
        /** Log tag: the class's simple name. */
        val TAG: String = GattEventForwarder::class.java.simpleName
    }

    /**
     * Change notifications are forwarded without being logged, unlike every other event handled
     * here.
     */
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        listener?.onCharacteristicChanged(gatt, characteristic)
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Logger.forTag(TAG)
                .i("onCharacteristicRead, $status, ${characteristic.uuid} / ${characteristic.properties} / ${characteristic.value.toHexString()}")
        } else {
            Logger.forTag(TAG)
                .w("onCharacteristicRead, $status, ${characteristic.uuid} / ${characteristic.properties} / ${characteristic.value.toHexString()}")
        }
        // The status goes to the listener unchanged, so a failed read reaches onWriteEvent as
        // well.
        listener?.onWriteEvent("READ_RESP", gatt, characteristic, status)
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int,
    ) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Logger.forTag(TAG)
                .i("onCharacteristicWrite, $status, ${characteristic.uuid}/ ${characteristic.properties} / ${characteristic.value.toHexString()}")
        } else {
            Logger.forTag(TAG)
                .w("onCharacteristicWrite, $status, ${characteristic.uuid}/ ${characteristic.properties} / ${characteristic.value.toHexString()}")
        }
        listener?.onWriteEvent("WRITE_RESP", gatt, characteristic, status)
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        // Only the connected and disconnected states are logged; other states, such as connecting,
        // are still forwarded below.
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                Logger.forTag(TAG).info("Connected to GATT server.")
            }

            BluetoothProfile.STATE_DISCONNECTED -> {
                Logger.forTag(TAG).info("Disconnected from GATT server.")
            }
        }
        listener?.onConnectionStateChange(gatt, status, newState)
    }

    /**
     * Here the descriptor may be null, and the safe calls log it as "null" instead of throwing;
     * the listener gets the same possibly null descriptor.
     */
    override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor?, status: Int) {
        Logger.forTag(TAG)
            .i("onDescriptorRead descriptor: ${descriptor?.uuid} ${descriptor?.value?.toHexString()} / $status")
        listener?.onDescriptorRead(gatt, descriptor, status)
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        // This handler logs at info level whatever the status, unlike the read, write, MTU and
        // discovery handlers.
        Logger.forTag(TAG).info("onDescriptorWrite descriptor: ${descriptor.uuid} / ${descriptor.value.toHexString()} / $status")
        listener?.onDescriptorWrite(gatt, descriptor, status)
    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        // This is the only override that calls the base implementation first.
        super.onMtuChanged(gatt, mtu, status)
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Logger.forTag(TAG).info("onMtuChanged $status, mtu: $mtu")
        } else {
            Logger.forTag(TAG).warn("onMtuChanged $status, mtu: $mtu")
        }
        listener?.onMtuChanged(gatt, mtu, status)
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Logger.forTag(TAG).info("onServicesDiscovered received: $status")
        } else {
            Logger.forTag(TAG).warn("onServicesDiscovered received: $status")
        }
        listener?.onServicesDiscovered(gatt, status)
    }
}
