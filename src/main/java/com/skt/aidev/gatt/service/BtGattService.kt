/*
 * This is a bound service that keeps one BLE GATT connection for clients in the same process, who
 * reach it through LocalBinder. connect either reuses the current BluetoothGatt for the same
 * address, or closes it and opens a new LE connection, storing the callback and address.
 * writeCharacteristic sends through whichever connection is held. bluetoothAdapter is never
 * assigned here, so callers must set it before connect or writeCharacteristic can succeed.
 */
package com.skt.aidev.gatt.service

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import timber.log.Timber

class BtGattService : Service() {

    companion object {
        const val LOG_TAG = "BtGattService"
    }

    /**
     * onBind returns this binder, so in-process clients can cast it and call the service directly.
     */
    inner class LocalBinder : Binder() {
        /** The bound service, for clients in this process. */
        val service: BtGattService get() = this@BtGattService
    }

    var bluetoothManager: BluetoothManager? = null
    var bluetoothAdapter: BluetoothAdapter? = null
    var bluetoothGatt: BluetoothGatt? = null
    var gattCallback: BluetoothGattCallback? = null

    var deviceAddress: String? = null
    /**
     * Within this class only connect changes this value, and only to STATE_CONNECTING. Any later
     * state has to be set from outside.
     */
    var connectionState: Int = BluetoothProfile.STATE_DISCONNECTED

    @SuppressLint("MissingPermission")
    fun connect(address: String?, callback: BluetoothGattCallback): Boolean {
        // Both an adapter and an address are required. Otherwise false is returned and nothing is
        // stored.
        if (bluetoothAdapter != null && address != null) {
            gattCallback = callback
            // Previously connected device.  Try to reconnect.
            deviceAddress?.let {
                // A connection is reused only for the same address with a live BluetoothGatt. For
                // example, a second connect("A") calls gatt.connect() instead of creating a new
                // object. A false result leaves connectionState unchanged.
                if (address == it && bluetoothGatt != null) {
                    Timber.tag(LOG_TAG).d("Trying to use an existing bluetoothGatt for connection.")
                    val result = bluetoothGatt?.connect() == true
                    if (result) {
                        connectionState = BluetoothProfile.STATE_CONNECTING
                    }
                    return result
                }
            }

            val device = bluetoothAdapter?.getRemoteDevice(address)
            Timber.w("connect device name: ... ${device?.name}")

            if (device == null) {
                Timber.tag(LOG_TAG).w("Device not found.  Unable to connect.")
                return false
            }

            if (device.type == 0) {
                Timber.tag(LOG_TAG).i("The peripheral is not cached")
            } else {
                Timber.tag(LOG_TAG).i("The peripheral is cached")
            }

            val bondState = device.bondState
            Timber.tag(LOG_TAG).i("bondState is $bondState")

            Timber.tag(LOG_TAG).i("Trying to create a new connection.")
            // The old connection is closed before it is replaced, so at most one BluetoothGatt is
            // held. Passing autoConnect false makes a direct connection attempt.
            bluetoothGatt?.close()
            bluetoothGatt =
                device.connectGatt(this, false, callback, BluetoothDevice.TRANSPORT_LE)
            deviceAddress = address
            // true only means the attempt has started. The outcome arrives later through the
            // callback.
            connectionState = BluetoothProfile.STATE_CONNECTING
            return true
        }
        Timber.tag(LOG_TAG).w("BluetoothAdapter not initialized or unspecified address.")
        return false
    }

    @SuppressLint("MissingPermission")
    fun writeCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean {
        // Returns false if the adapter or the gatt is null. Otherwise it returns the result of
        // gatt.writeCharacteristic.
        bluetoothAdapter?.let {
            bluetoothGatt?.let { gatt ->
                val ret = gatt.writeCharacteristic(characteristic)
                Timber.tag(LOG_TAG)
                    .e("writeCharacteristic, $ret, characteristic: ${characteristic.uuid}")
                return ret
            }
        }
        Timber.tag(LOG_TAG).w("BluetoothAdapter not initialized")
        return false
    }

    private val binder: IBinder = LocalBinder()
    override fun onBind(intent: Intent?): IBinder {
        Timber.tag(LOG_TAG).d("onBind, intent: $intent")
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Timber.tag(LOG_TAG).d("onCreate")
    }

    val receiver = BluetoothStateReceiver(this)

    override fun onDestroy() {
        Timber.tag(LOG_TAG).d("onDestroy")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.tag(LOG_TAG).d("onStartCommand, intent: $intent")
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // deviceAddress is kept after closing. Because bluetoothGatt is now null, a later connect
        // to that same address takes the new-connection path.
        bluetoothGatt?.let {
            it.close()
            bluetoothGatt = null
        }
        return super.onUnbind(intent)
    }
}
