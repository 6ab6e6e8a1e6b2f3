/*
 * Logs speech-recognition results and device-status snapshots through the owner NogEventMonitor's
 * nogHelper, with the branch fixed by the kind passed at construction. Kind 0 expects an
 * AsrResultInfo and writes one debug line tagged AsrResult for each error, cancel, empty or
 * complete result, keyed by dialogRequestId. Any other kind ignores its input. It builds a
 * DeviceStatusLog from the helper's config plus live network, volume and Bluetooth readings, then
 * enqueues it and calls upload.
 */
package app.logging3

import android.bluetooth.BluetoothAdapter
import app.functional.ThrowingConsumer
import app.util.DeviceUtils
import com.skt.aidev.nugustb.nugusdk.client.model.AsrResultInfo
import com.skt.nugu.noghelper.model.DeviceStatus
import com.skt.nugu.noghelper.model.DeviceStatusLog

/**
 * owner supplies nogHelper, context and audioManager; kind fixes the branch for the instance's
 * whole life.
 */
class AsrResultLogger(private val owner: NogEventMonitor, private val kind: Int) : ThrowingConsumer<Any?> {
    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                // A non-AsrResultInfo input throws ClassCastException before anything is logged.
                when (val result = o as AsrResultInfo) {
                    is AsrResultInfo.Error -> {
                        owner.nogHelper.logDebug(
                            "AsrResult",
                            "[error] dialogRequestId: ${result.dialogRequestId}, error: ${result.error}"
                        )
                    }
                    is AsrResultInfo.Cancel -> {
                        // Cancel entries record cancelCause rather than an error value, keeping
                        // the two outcomes apart in the log.
                        owner.nogHelper.logDebug(
                            "AsrResult",
                            "[cancel] dialogRequestId: ${result.dialogRequestId}, cause: ${result.cancelCause}"
                        )
                    }
                    is AsrResultInfo.NoneResult -> {
                        owner.nogHelper.logDebug("AsrResult", "[none] dialogRequestId: ${result.dialogRequestId}")
                    }
                    // Partial results are not logged.
                    is AsrResultInfo.PartialResult -> {}
                    is AsrResultInfo.CompleteResult -> {
                        // The full result value is written into the debug line along with the
                        // request id.
                        owner.nogHelper.logDebug(
                            "AsrResult",
                            "[complete] dialogRequestId: ${result.dialogRequestId}, result: ${result.result}"
                        )
                    }
                }
            }
            else -> {
                // Every status value is read at send time. config.d is not part of this log.
                // The status holds what the device-status record has room for: server and network
                // reachability, ring volume and Bluetooth. A null default Bluetooth adapter reads
                // as disabled. The snapshot is sent at once, then what is stored is uploaded.
                owner.nogHelper.nog.enqueue(
                    DeviceStatusLog(
                        serialNumber = owner.nogHelper.config.a,
                        deviceName = owner.nogHelper.config.b,
                        deviceId = owner.nogHelper.config.c_3,
                        os = owner.nogHelper.config.e,
                        firmwareVersion = owner.nogHelper.config.f,
                        appVersion = owner.nogHelper.config.g,
                        serverType = owner.nogHelper.config.h,
                        deviceStatus = DeviceStatus(
                            dnsConnection = DeviceUtils.isServerReachable(),
                            wifiConnection = DeviceUtils.isNetworkConnected(owner.context),
                            volumeLevel = owner.audioManager.getStreamVolume(owner.audioManager.currentStream),
                            bluetoothOn = BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false,
                            bluetoothPaired = DeviceUtils.hasBondedDevices()
                        )
                    ).toJsonString()
                )

                owner.nogHelper.nog.upload()
            }
        }
    }
}
