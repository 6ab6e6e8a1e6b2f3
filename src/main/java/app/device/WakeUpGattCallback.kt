/*
 * Extends the voice GATT handler so that a Bluetooth disconnect also resets the stored wake-up
 * type to RCU_MIC on devices that hasNuguSpeaker reports as lacking one.
 */
package app.device

import android.bluetooth.BluetoothGatt
import app.bluetooth.GattRepository
import app.prefs.PreferenceManager
import app.rf.VoiceListener
import com.skt.aidev.nugustb.business.device.model.WakeUpType
import com.skt.aidev.nugustb.device.model.DeviceType
import gatt.voice.VoiceGattHandler

class WakeUpGattCallback(
    val deviceType: DeviceType,
    val preferences: PreferenceManager,
    repository: GattRepository,
    listener: VoiceListener,
) : VoiceGattHandler(
    repository = repository,
    listener = listener,
) {

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        // The base handler processes the change first; the preference write follows only for
        // STATE_DISCONNECTED, whatever the status code.
        super.onConnectionStateChange(gatt, status, newState)

        if (newState == BluetoothGatt.STATE_DISCONNECTED && DeviceType.hasNuguSpeaker(deviceType).not()) {
            preferences.wakeUpType = WakeUpType.RCU_MIC.type
        }
    }
}
