package app.logging3

import android.bluetooth.BluetoothAdapter
import app.functional.ThrowingConsumer
import app.util.DeviceUtils
import com.skt.aidev.nugustb.nugusdk.client.model.AsrResultInfo
import com.skt.nugu.noghelper.model.DeviceStatus
import com.skt.nugu.noghelper.model.DeviceStatusLog

/**
 * kind 0 logs an ASR result by subtype. Other kinds ignore o and send a device status snapshot.
 */
class AsrResultLogger(private val owner: NogEventMonitor, private val kind: Int) : ThrowingConsumer<Any?> {
    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                when (val result = o as AsrResultInfo) {
                    is AsrResultInfo.Error -> {
                        owner.nogHelper.logDebug(
                            "AsrResult",
                            "[error] dialogRequestId: ${result.dialogRequestId}, error: ${result.error}"
                        )
                    }
                    is AsrResultInfo.Cancel -> {
                        owner.nogHelper.logDebug(
                            "AsrResult",
                            "[cancel] dialogRequestId: ${result.dialogRequestId}, cause: ${result.cancelCause}"
                        )
                    }
                    is AsrResultInfo.NoneResult -> {
                        owner.nogHelper.logDebug("AsrResult", "[none] dialogRequestId: ${result.dialogRequestId}")
                    }
                    is AsrResultInfo.CompleteResult -> {
                        owner.nogHelper.logDebug(
                            "AsrResult",
                            "[complete] dialogRequestId: ${result.dialogRequestId}, result: ${result.result}"
                        )
                    }
                }
            }
            else -> {
                // Every status value is read at send time. config.d is not part of this log.
                // deviceId, sound mode, usage access, input device and listener status are fixed
                // placeholders rather than measured values. A null default Bluetooth adapter reads
                // as disabled.
                owner.nogHelper.nog.send(
                    DeviceStatusLog(
                        slot1 = owner.nogHelper.config.a as String,
                        slot2 = owner.nogHelper.config.b as String,
                        slot3 = owner.nogHelper.config.c_3 as String,
                        slot5 = owner.nogHelper.config.e as String,
                        slot6 = owner.nogHelper.config.f as String,
                        slot7 = owner.nogHelper.config.g as String,
                        slot8 = owner.nogHelper.config.h as String,
                        info = DeviceStatus(
                            deviceId = "",
                            soundMode = 0,
                            serverStatus = DeviceUtils.isServerReachable(),
                            networkStatus = DeviceUtils.isNetworkConnected(owner.context),
                            deviceXmppStatus = owner.clientManager.isXmppConnected(),
                            ringVolume = owner.audioManager.getStreamVolume(owner.audioManager.currentStream),
                            bluetoothStatus = BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false,
                            bluetoothPairingStatus = DeviceUtils.hasBondedDevices(),
                            bluetoothInputDeviceConnectionStatus = false,
                            nuguNotiListenerBindingStatus = "",
                            usageAccessStatus = 0
                        )
                    ).toJsonString()
                )

                owner.nogHelper.nog.flush()
            }
        }
    }
}
