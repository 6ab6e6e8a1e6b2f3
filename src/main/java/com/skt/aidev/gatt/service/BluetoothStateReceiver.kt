/*
 * Listens for Bluetooth broadcasts and logs each action with its adapter-state extra. When an ACL
 * link comes up, it asks the owning BtGattService to open a GATT connection to that device. The
 * connection uses the callback the service currently holds.
 */
package com.skt.aidev.gatt.service

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber

class BluetoothStateReceiver(private val service: BtGattService) : BroadcastReceiver() {
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent?) {
        Timber.tag(BtGattService.LOG_TAG).d("onReceive: ${intent?.action}, state: ${
            intent?.getIntExtra(
                BluetoothAdapter.EXTRA_STATE,
                BluetoothAdapter.ERROR
            )
        }")

        // A null intent returns here, after logging. Only ACTION_ACL_CONNECTED is handled, and
        // every other action falls through.
        when (intent?.action ?: return) {
            BluetoothDevice.ACTION_ACL_CONNECTED -> {
                (intent?.extras?.get(BluetoothDevice.EXTRA_DEVICE) as? BluetoothDevice)?.let {
                    val deviceAddress = it.address
                    // Reconnect unless already connected
                    if (service.connectionState != BluetoothProfile.STATE_CONNECTED) {
                        deviceAddress?.let { address ->
                            service.gattCallback?.let { callback ->
                                service.connect(
                                    address,
                                    callback
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
