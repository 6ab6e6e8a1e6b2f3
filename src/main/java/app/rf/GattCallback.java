package app.rf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Handles the GATT client events of the voice remote, forwarded from the BluetoothGattCallback, and
 * hands the voice payloads it queues to the audio source.
 */
public interface GattCallback {
    void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    void onServicesDiscovered(BluetoothGatt gatt, int status);

    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    /** A read or write response: event is "READ_RESP" or "WRITE_RESP". */
    void onWriteEvent(String event, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, Integer status);

    void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void onMtuChanged(BluetoothGatt gatt, int mtu, int status);

    /** The next queued voice payload, or null when none arrives in time. */
    byte[] pollResponse();

    /** How many voice payloads are queued. */
    int pendingCount();

    void setEventListener(GattEventListener listener);
}
