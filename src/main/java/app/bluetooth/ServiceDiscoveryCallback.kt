/*
 * Works through a queue of candidate devices, one at a time, to find one that offers the GATT
 * service named by serviceUuid. Each call to btService.connect passes this same callback, so every
 * attempt comes back here. A successful connection starts service discovery. A failed connection
 * closes btService's gatt, clears its address and tries the next queued device. A match empties
 * the queue and reports the discovered gatt and service with false. A discovery miss or failure
 * with an empty queue reports two nulls with true.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import timber.log.Timber
import app.logging.Logger
import com.skt.aidev.gatt.service.BtGattService
import java.util.concurrent.LinkedBlockingQueue

/**
 * onServiceFound is called at most once per search, either with a matching service or with the
 * exhausted-queue signal.
 */
class ServiceDiscoveryCallback(
    val serviceUuid: String,
    val pendingDevices: LinkedBlockingQueue<BluetoothDevice>,
    val btService: BtGattService,
    val onServiceFound: (gatt: BluetoothGatt?, matchingService: BluetoothGattService?, isAfterReconnect: Boolean?) -> Unit,
    ) : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            Logger.forTag(BtGattService.LOG_TAG)
                .d("onConnectionStateChange status: $status, newState: $newState")
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                Logger.global.note("Device connected! Let's discover services")
                // Service discovery starts only after a successful connection; a failed connection
                // is closed and the next queued device is tried.
                gatt.discoverServices()
            } else {
                Logger.global.warn("Failed to connect device:  $status, $newState")
                btService.bluetoothGatt?.close()
                btService.deviceAddress = null
                // If the queue is empty here, the search ends without calling onServiceFound,
                // unlike the discovery paths below.
                pendingDevices.poll()?.let { btService.connect(it.address, this) }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            Logger.forTag(BtGattService.LOG_TAG).debug("onServicesDiscovered status: $status")

            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Exceptions are logged, not rethrown.
                runCatching {
                    val services: MutableList<BluetoothGattService> = gatt.services
                    // The UUID is compared as a string ignoring case, so either case works in
                    // serviceUuid; the first matching service is used.
                    val matchingService = services.find { it.uuid.toString().equals(serviceUuid, ignoreCase = true) }
                    Logger.global.debug("matchingService: $matchingService for $serviceUuid")
                    if (matchingService != null) {
                        Logger.global.debug("Found matching service for $serviceUuid")
                        pendingDevices.clear()
                        btService.bluetoothGatt?.close()
                        btService.deviceAddress = null
                        // The gatt handed on is the one passed to this method, after btService's
                        // stored gatt has been closed and its address cleared.
                        onServiceFound(gatt, matchingService, false)
                    } else {
                        // Try the next queued device
                        Logger.global.warn("Failed to find service: $matchingService. try other device")
                        // A device without the service is disconnected, not closed, unlike a
                        // device whose connection failed.
                        btService.bluetoothGatt?.disconnect()
                        // poll() returns null on an empty queue: the search ends with the error
                        // flag.
                        val device = pendingDevices.poll()
                        if (device != null) {
                            btService.connect(device.address, this)
                        } else {
                            onServiceFound(null, null, true)
                        }
                    }
                }.onFailure {
                    // Only logging happens here: the queue does not advance and onServiceFound is
                    // not called, so an exception ends the search.
                    Logger.error(it)
                }
            } else {
                // A failed discovery moves on as a device without the service does.
                btService.bluetoothGatt?.disconnect()
                pendingDevices.poll()?.let { btService.connect(it.address, this) } ?: onServiceFound(null, null, true)
            }
        }
    }
