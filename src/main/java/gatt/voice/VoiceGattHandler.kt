/*
 * Handles GATT callbacks for a voice remote. At construction it registers a service and three
 * protocols with the repository. It then routes characteristic notifications by matching their
 * UUIDs against those protocols: voice data is queued for pollResponse and passed to the
 * VoiceListener, and voice response values are mapped to MicOpenResult. Connection and discovery
 * events post work to a private handler thread, and several callbacks interrupt that thread while
 * it is in a timed wait. A write response clears the queued data.
 */
package gatt.voice

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import app.alert4.DispatchRunnable
import app.dispatch2.TaskRunnable
import app.rf.GattCallback
import app.rf.GattEventListener
import app.rf.GattRepository
import app.rf.MicOpenResult
import app.rf.RfProtocol
import app.rf.VoiceListener
import app.rf.toHexString
import timber.log.Timber
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

open class VoiceGattHandler(val repository: GattRepository, private val listener: VoiceListener): GattCallback {
    /**
     * Holds raw voice data payloads in arrival order until pollResponse takes them; the queue is
     * unbounded, so unpolled data accumulates until a write response clears it.
     */
    private val responseQueue = LinkedBlockingQueue<ByteArray>()
    /**
     * Each instance starts its own HandlerThread at construction; tasks posted to it run one at a
     * time in posting order.
     */
    val handler = HandlerThread("bg").run {
        start()
        Handler(looper)
    }

    init {
        // The cast throws if the repository is not an app.bluetooth.GattRepository. The protocol
        // names registered below are the keys onCharacteristicChanged looks up, so renaming one
        // stops routing of those notifications.
        val rcuRepository = repository as app.bluetooth.GattRepository
        rcuRepository.run { addService("KIDS_RCU_SERVICE", "0000FFA0-0000-1000-8000-00805F9B34FB") }
        rcuRepository.run {
            addProtocol(RfProtocol.WriteRfProtocol(
                "0000FFA1-0000-1000-8000-00805F9B34FB",
                "VOICE_COMMAND",
                "0000FFA0-0000-1000-8000-00805F9B34FB",
                null, "02", null, "01"))
        }
        rcuRepository.run {
            addProtocol(RfProtocol.ControlRfProtocol(
                "0000FFA2-0000-1000-8000-00805F9B34FB",
                "Voice Response",
                "0000FFA0-0000-1000-8000-00805F9B34FB",
                null, null, "03", null, "02", null, null))
        }
        rcuRepository.run {
            addProtocol(RfProtocol.ReadRfProtocol(
                "0000FFA3-0000-1000-8000-00805F9B34FB",
                "Voice Data",
                "0000FFA0-0000-1000-8000-00805F9B34FB",
                null))
        }
    }

    override fun pollResponse(): ByteArray? {
        return try {
            // Waits up to one second; a timeout gives null, and an interrupt, such as one from
            // wakeLooper, is caught and also gives null.
            responseQueue.poll(1, TimeUnit.SECONDS)
        } catch (_: Throwable) {
            null
        }
    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        Timber.d("onMtuChanged, mtu: $mtu")
        wakeLooper()
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor?, status: Int) {
        wakeLooper()
    }

    /**
     * Number of voice data payloads received but not yet polled.
     */
    override fun pendingCount() = responseQueue.size

    override fun onWriteEvent(event: String, gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic?,
        status: Int?
    ) {
        when(event) {
            "WRITE_RESP" -> {
                logEvent(event, characteristic, status)
                // Drops voice data left over from before the write response, then wakes the
                // handler thread.
                responseQueue.clear()
                wakeLooper()
            }
            else -> logEvent(event, characteristic, status)
        }
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        logEvent("onConnectionStateChange newState: $newState", status = status)
        // Both branches post a DispatchRunnable with code 2 for the gatt, but from different
        // classes: app.alert4 when connected and app.dispatch2 otherwise. Message.obtain with a
        // Runnable makes the handler run it as the message callback.
        if(newState == BluetoothGatt.STATE_CONNECTED) {
            handler.sendMessage(Message.obtain(handler, DispatchRunnable(gatt, 2)))
        } else {
            handler.sendMessage(Message.obtain(handler, app.dispatch2.DispatchRunnable(gatt, 2)))
        }
    }

    override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        wakeLooper()
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        val uuid = characteristic.uuid.toString()
        // Case-insensitive UUID match; if no protocol of that name is registered, the lookup
        // yields null and the comparison is false.
        if (uuid.equals(repository.findProtocolByName("Voice Data")?.uuid, true)) {
            responseQueue.add(characteristic.value)
            listener.onVoiceData(characteristic.value)
        } else if (uuid.equals(repository.findProtocolByName("Voice Response")?.uuid, true)){
            logEvent("onCharacteristicChanged", characteristic)
            wakeLooper()
            val value = (characteristic.value?.toHexString() ?: "")
            val response = repository.findProtocolByName("Voice Response") as? RfProtocol.ControlRfProtocol
            if(response == null) {
                Timber.w("Failed to get ControlRfProtocol for Voice Response")
                return
            }
            // The notification value is compared as a hex string with the protocol's command
            // fields. A value equal to none of them is reported as an error only when it starts
            // with micOpenErrorCommand, ignoring case.
            when(value) {
                response.searchCommand -> listener.onMicOpenResult(MicOpenResult.Opened)
                response.audioStartCommand -> listener.onMicOpenResult(MicOpenResult.Closed)
                response.audioEndCommand -> listener.onMicOpenResult(MicOpenResult.Unknown)
                else -> {
                    if (value.startsWith(response.micOpenErrorCommand ?: "", true))
                        listener.onMicOpenResult(MicOpenResult.MicOpenError(value))
                }
            }
        } else {
            logEvent("onCharacteristicChanged", characteristic)
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        logEvent("onServicesDiscovered, status: $status", status = status)
        // On failed discovery the connection is dropped and no setup task is posted.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Timber.tag(TAG).w("Service discovery failed $status")
            gatt.disconnect()
            return
        }
        // TaskRunnable with code 4 receives the gatt and this handler and runs on the handler
        // thread.
        handler.sendMessage(Message.obtain(handler, TaskRunnable(gatt, this, 4)))
    }

    /**
     * status defaults to GATT_SUCCESS, so calls that pass no status log it as a success.
     */
    fun logEvent(type: String?, characteristic: BluetoothGattCharacteristic? = null, status: Int? = BluetoothGatt.GATT_SUCCESS) {
        Timber.i("onEvent status: %s, event: %s, uuid: %s, value: %s", status, type, characteristic?.uuid?.toString(), characteristic?.value?.let { it.toHexString() })
    }

    // Interrupts the handler thread while it is blocked in a timed wait.
    fun wakeLooper() {
        // Only a thread in a timed wait, such as a poll with a timeout, is interrupted; a thread
        // that is running or waiting without a timeout is left alone.
        if (handler.looper.thread.state == Thread.State.TIMED_WAITING) {
            try {
                handler.looper.thread.interrupt()
            } catch (_: Throwable) {
            }
        }
    }

    companion object {
        val TAG: String = VoiceGattHandler::class.java.simpleName

        /** The characteristic the remote is written through, set after services are discovered. */
        @Volatile
        var writeCharacteristic: BluetoothGattCharacteristic? = null
    }

    override fun setEventListener(listener: GattEventListener) {
    }
}
