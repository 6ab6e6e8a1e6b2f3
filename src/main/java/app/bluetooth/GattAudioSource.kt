/*
 * Finds a bonded Bluetooth device that exposes a wanted GATT service, connects to it, and switches
 * its microphone by writing command bytes to a write characteristic. bindService stores the device
 * callback and binds BtGattService. onServiceConnected readies the adapter and then connects every
 * service registered in GattRepository. findAndConnect walks the bonded devices through
 * ServiceDiscoveryCallback, and on a match records the device's name and address and reconnects it
 * through GattCallbackWrapper. openMic and closeMic look up the WriteRfProtocol for serviceUuid
 * and write its hex command. Until bindService has led to onServiceConnected, `service` is null
 * and connecting or writing does nothing but log or return false.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import app.rf.GattCallback
import app.rf.GattServiceDelegate
import app.rf.RfProtocol
import app.rf.hexToBytes
import com.skt.aidev.gatt.service.BtGattService
import timber.log.Timber
import jj.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue

class GattAudioSource : GattServiceDelegate {

    private val serviceUuid: String
    private val delegate: GattCallback
    /**
     * Stays null until bindService sets it. reconnect and onServiceConnected hand it on, so it is
     * invoked with the matched device.
     */
    private var deviceCallback: ((BluetoothDevice?) -> Unit)? = null

    private val gattCallbackWrapper: GattCallbackWrapper
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. Every use is a safe call, so
     * while it is null the connect and write steps are skipped.
     */
    var service: BtGattService? = null

    constructor(
        serviceUuid: String,
        gattCallback: BluetoothGattCallback,
        delegate: GattCallback
    ) {
        this.serviceUuid = serviceUuid
        this.delegate = delegate
        // The wrapper gets `this` so it can reach `service` and drop the GATT link when the
        // connection is lost.
        this.gattCallbackWrapper = GattCallbackWrapper(gattCallback, this)
    }

    override fun getPayload(): ByteArray {
        // Responses are taken from the delegate's queue, not read from the GATT service here.
        return delegate.pollResponse()
    }

    /**
     * A null uuid means every uuid in GattRepository.services. For example, two registered
     * services give two findAndConnect calls, each starting its own walk over the bonded devices.
     */
    private fun connectServices(serviceUuid: String?, callback: ((BluetoothDevice?) -> Unit)?) {
        if (serviceUuid == null) {
            GattRepository.services.values.forEach {
                findAndConnect(it, callback)
            }
        } else {
            findAndConnect(serviceUuid, callback)
        }
    }

    private fun findAndConnect(serviceUuid: String, callback: ((BluetoothDevice?) -> Unit)?) {
        // The whole search runs only while a service is bound. Otherwise the elvis below only logs
        // a warning.
        service?.apply {
            // Called with errorOccurred true when there are no bonded devices, and that case only
            // logs. It is also passed to ServiceDiscoveryCallback.
            val discoveryCallback: (BluetoothGatt?, BluetoothGattService?, Boolean?) -> Unit =
                { gatt: BluetoothGatt?, discoveredService: BluetoothGattService?, errorOccurred: Boolean? ->
                    if (errorOccurred == true) {
                        Logger.withTag(TAG).warn("Error Occurred")
                    } else {
                        val addr = gatt?.device?.address ?: ""
                        callback?.invoke(gatt?.device)
                        Logger.withTag(TAG).info("Found matching device! $addr, gatt: $gatt")
                        // Devices without a name all share the key "NO-NAME" in nameToAddress, so
                        // the last one recorded wins.
                        val name = gatt?.device?.name ?: "NO-NAME"
                        Logger.root.info("addDevice, $name, $addr")
                        GattRepository.nameToAddress[name] = addr
                        // This reconnect uses gattCallbackWrapper rather than the discovery
                        // callback, so later state changes pass through the wrapper's disconnect
                        // handling.
                        this@GattAudioSource.service?.connect(addr, gattCallbackWrapper)
                    }
                }

            Logger.root.verbose("Find device has $serviceUuid")

            // isNullOrEmpty covers both a null adapter and an empty bonded set, and both take the
            // error path.
            if (bluetoothAdapter?.bondedDevices.isNullOrEmpty()) {
                Logger.root.info("Has zero Bounded devices.")
                discoveryCallback(null, null, true)
            } else {
                // If we have bonded devices, look at the services that these expose to determine
                // if the wanted service is among them.

                val bonded = LinkedBlockingQueue(bluetoothAdapter?.bondedDevices)
                Logger.root.info("Bounded devices: ${bonded.size}")
                // The queue is shared with the callback. After the poll below removes the first
                // device, three bonded devices leave two in the callback's queue.
                val callback = ServiceDiscoveryCallback(serviceUuid, bonded, this, discoveryCallback)
                // Cannot be null here, because the queue was checked to be non-empty.
                val device = bonded.poll() as BluetoothDevice
                Logger.root.warn("connect device again... ${device.name}")
                // The first device is connected with the ServiceDiscoveryCallback as its GATT
                // callback.
                connect(device.address, callback)
            }
        } ?: Logger.withTag(TAG).warn("Failed to connect device. No matching service uuid.")
    }

    override fun reconnect() {
        Logger.withTag(TAG).info("connect ${service?.connectionState}")
        // Retries only this source's own uuid. With no bound service, connectServices reaches
        // findAndConnect, which only logs a warning.
        if (service == null || service?.connectionState != BluetoothProfile.STATE_CONNECTED) {
            connectServices(serviceUuid, deviceCallback)
        }
    }

    override fun openMic(): Boolean {
        // getProtocol needs the exact WriteRfProtocol class and a uuid that matches ignoring case.
        // If nothing matches, ret becomes false.
        val ret = GattRepository.getProtocol(serviceUuid, RfProtocol.WriteRfProtocol::class)?.let { proto ->
            val characteristic = proto.getCharacteristic() ?: run {
                Logger.root.warn("Failed to open. Characteristic is null")
                return false
            }
            // A null micOpenCommand leaves the characteristic value null.
            characteristic.value = proto.micOpenCommand?.let { it.hexToBytes() }
            // The write result becomes ret. A null service yields null, which the elvis turns into
            // false.
            service?.writeCharacteristic(characteristic)
        } ?: false

        if (ret) {
            // The pending count is only logged. It does not affect the result.
            val queueSize = delegate.pendingCount()
            Logger.root.debug("gatt audio source open, queue remains: $queueSize, ret: $ret")
        } else {
            Logger.root.warn("Failed to open mic")
        }
        return ret
    }

    /**
     * Has no result. Every failure is only logged.
     */
    override fun closeMic() {
        Timber.d("gatt audio source close, remains: ${delegate.pendingCount()}")
        val proto = GattRepository.getProtocol(serviceUuid, RfProtocol.WriteRfProtocol::class)
        if (proto != null) {
            val characteristic = proto.getCharacteristic() ?: run {
                Logger.root.warn("Failed to close. Characteristic is null")
                return
            }
            characteristic.value = proto.micCloseCommand?.let { it.hexToBytes() }

            service?.writeCharacteristic(characteristic)
        } else {
            Logger.root.warn("Failed to close mic")
        }
    }

    override fun bindService(context: Context, callback: ((BluetoothDevice?) -> Unit)?) {
        this.deviceCallback = callback
        WeakReference(context)
        // BIND_AUTO_CREATE starts the service if needed. The binder arrives later in
        // serviceConnection.onServiceConnected.
        context.bindService(Intent(context, BtGattService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Other binder types are ignored, and the current service is left unchanged.
            if (service !is BtGattService.LocalBinder) return
            var initialized = false
            this@GattAudioSource.service = service.service.apply {
                // An existing manager is kept. It is fetched from the system only when missing.
                if (bluetoothManager == null) {
                    bluetoothManager = (getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
                }
                bluetoothAdapter = bluetoothManager?.adapter
                if (bluetoothAdapter == null) {
                    Logger.withTag(BtGattService.LOG_TAG).error("Unable to obtain a BluetoothAdapter.")
                } else {
                    // The ACL-connected receiver is registered only when an adapter was obtained,
                    // and initialized records that outcome.
                    registerReceiver(receiver, IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED))
                    initialized = true
                }
            }

            // A failure is only logged. The connection attempt below still runs, and with no
            // adapter findAndConnect takes its error path.
            if (!initialized) {
                Logger.withTag(TAG).error("Unable to initialize Bluetooth")
            }
            Logger.withTag(TAG).info("onServiceConnected")
            // Connect to the known services unless already connected.
            if (this@GattAudioSource.service?.connectionState != BluetoothProfile.STATE_CONNECTED) {
                // A null uuid makes connectServices try every registered service, not just
                // serviceUuid.
                connectServices(null, deviceCallback)
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Logger.withTag(TAG).info("onServiceDisconnected")
            // This is the outer property, because this callback has no parameter named service.
            // Until a rebind, connecting and writing are skipped.
            service = null
        }
    }

    companion object {
        private val TAG = GattAudioSource::class.java.simpleName
    }
}
