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
import jj.a_2
import timber.log.Timber

class BtGattService : Service() {

    companion object {
        const val LOG_TAG = "BtGattService"
    }

    inner class LocalBinder : Binder() {
        /** The bound service, for clients in this process. */
        val service: BtGattService get() = this@BtGattService
    }

    var bluetoothManager: BluetoothManager? = null
    var bluetoothAdapter: BluetoothAdapter? = null
    var bluetoothGatt: BluetoothGatt? = null
    var gattCallback: BluetoothGattCallback? = null

    var deviceAddress: String? = null
    var connectionState: Int = BluetoothProfile.STATE_DISCONNECTED

    @SuppressLint("MissingPermission")
    fun connect(address: String?, callback: BluetoothGattCallback): Boolean {
        if (bluetoothAdapter != null && address != null) {
            gattCallback = callback
            // Previously connected device.  Try to reconnect.
            deviceAddress?.let {
                // Reuse the existing gatt only for the same address; deviceAddress changes only
                // when a new connection is opened.
                if (address == it && bluetoothGatt != null) {
                    a_2.e(LOG_TAG).a("Trying to use an existing bluetoothGatt for connection.")
                    val result = bluetoothGatt?.connect() == true
                    if (result) {
                        // State becomes CONNECTING only if connect() was accepted; this class
                        // never sets CONNECTED itself.
                        connectionState = BluetoothProfile.STATE_CONNECTING
                    }
                    return result
                }
            }

            val device = bluetoothAdapter?.getRemoteDevice(address)
            a_2.d.q("connect device name: ... ${device?.name}")

            if (device == null) {
                a_2.e(LOG_TAG).q("Device not found.  Unable to connect.")
                return false
            }

            // Type 0 is DEVICE_TYPE_UNKNOWN, meaning the stack holds no cached record of this
            // device.
            if (device.type == 0) {
                a_2.e(LOG_TAG).i("The peripheral is not cached")
            } else {
                a_2.e(LOG_TAG).i("The peripheral is cached")
            }

            val bondState = device.bondState
            a_2.e(LOG_TAG).i("bondState is $bondState")

            a_2.e(LOG_TAG).i("Trying to create a new connection.")
            // autoConnect false makes a direct attempt, and LE transport stops a dual-mode device
            // from being reached over classic.
            bluetoothGatt?.close()
            bluetoothGatt =
                device.connectGatt(this, false, callback, BluetoothDevice.TRANSPORT_LE)
            deviceAddress = address
            connectionState = BluetoothProfile.STATE_CONNECTING
            // True means the attempt has started, not that the link is up.
            return true
        }
        a_2.e(LOG_TAG).q("BluetoothAdapter not initialized or unspecified address.")
        return false
    }

    @SuppressLint("MissingPermission")
    fun writeCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean {
        // Returns false when either the adapter or the gatt is null.
        bluetoothAdapter?.let {
            bluetoothGatt?.let { gatt ->
                val ret = gatt.writeCharacteristic(characteristic)
                a_2.e(LOG_TAG)
                    .d("writeCharacteristic, $ret, characteristic: ${characteristic.uuid}")
                return ret
            }
        }
        a_2.e(LOG_TAG).q("BluetoothAdapter not initialized")
        return false
    }

    private val binder: IBinder = LocalBinder()
    override fun onBind(intent: Intent?): IBinder {
        a_2.e(LOG_TAG).a("onBind, intent: $intent")
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        a_2.e(LOG_TAG).a("onCreate")
    }

    val receiver = BluetoothStateReceiver(this)

    override fun onDestroy() {
        a_2.e(LOG_TAG).a("onDestroy")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        a_2.e(LOG_TAG).a("onStartCommand, intent: $intent")
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Clearing the field makes the next connect open a new connection, even for the same
        // address.
        bluetoothGatt?.let {
            it.close()
            bluetoothGatt = null
        }
        return super.onUnbind(intent)
    }
}
