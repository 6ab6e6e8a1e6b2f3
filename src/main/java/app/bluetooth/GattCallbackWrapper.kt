/*
 * Wraps a BluetoothGattCallback and forwards each GATT event to it with unchanged arguments. Only
 * connection-state changes get extra work: on any state other than connected, it tells the bound
 * service to clear its device address and disconnect its GATT link before forwarding. The PHY
 * callbacks are forwarded only on API 26 and later. GattAudioSource builds the wrapper and passes
 * it to the service's connect after a matching device is found.
 */
package app.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.os.Build
import com.skt.aidev.gatt.service.BtGattService
import jj.Logger

class GattCallbackWrapper constructor(
    private val callback: BluetoothGattCallback,
    private val source: GattAudioSource
) : BluetoothGattCallback() {

    /**
     * The local disconnect happens before forwarding, so the wrapped callback runs after
     * deviceAddress has already been cleared.
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        source.apply {
            // This covers every state but connected, including connecting and disconnecting, not
            // just disconnected.
            if (newState != BluetoothProfile.STATE_CONNECTED) {
                // Drop the GATT link once the device is no longer connected.
                service?.apply {
                    // With no adapter, the link is left as is and the event is still forwarded
                    // below.
                    if (bluetoothAdapter == null) {
                        Logger.withTag(BtGattService.LOG_TAG).warn("BluetoothAdapter not initialized")
                    } else {
                        // The address is cleared before disconnect() is called on the current GATT
                        // handle.
                        bluetoothGatt?.let {
                            deviceAddress = null
                            it.disconnect()
                        } ?: run {
                            // Reached when bluetoothGatt is null, so there is nothing to
                            // disconnect.
                            Logger.withTag(BtGattService.LOG_TAG).warn("BluetoothAdapter not initialized")
                        }
                    }
                }

            }
        }
        // Forwarded for every state, whether or not a disconnect was done above.
        callback.onConnectionStateChange(gatt, status, newState)
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        callback.onServicesDiscovered(gatt, status)
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        callback.onCharacteristicRead(gatt, characteristic, status)
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        callback.onCharacteristicWrite(gatt, characteristic, status)
    }

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        callback.onCharacteristicChanged(gatt, characteristic)
    }

    override fun onDescriptorRead(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        callback.onDescriptorRead(gatt, descriptor, status)
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        callback.onDescriptorWrite(gatt, descriptor, status)
    }

    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        callback.onMtuChanged(gatt, mtu, status)
    }

    override fun onPhyRead(gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {
        // onPhyRead exists in BluetoothGattCallback only from API 26 (Android O). On older devices
        // the event is dropped.
        if (Build.VERSION.SDK_INT >= 26) {
            callback.onPhyRead(gatt, txPhy, rxPhy, status)
        }
    }

    override fun onPhyUpdate(gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {
        // Same version check as onPhyRead. Below API 26 the PHY update is not forwarded.
        if (Build.VERSION.SDK_INT >= 26) {
            callback.onPhyUpdate(gatt, txPhy, rxPhy, status)
        }
    }

    override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
        callback.onReadRemoteRssi(gatt, rssi, status)
    }

    override fun onReliableWriteCompleted(gatt: BluetoothGatt?, status: Int) {
        callback.onReliableWriteCompleted(gatt, status)
    }
}
