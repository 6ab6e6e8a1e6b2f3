/*
 * Stores the microphone on/off setting in preferences and mirrors each change to the device as a
 * hardware command. Each turn method writes the preference first, then sends the command, then
 * emits the new state on changeEvents.
 */
package device.microphone

import app.log.Logger
import app.prefs.PreferenceManager
import io.reactivex.rxjava3.subjects.PublishSubject
import device.connect.DeviceController

class MicrophoneController(
    private val deviceController: DeviceController,
    private val preferenceManager: PreferenceManager,
) : MicrophoneControl {
    /**
     * A PublishSubject delivers only to subscribers present at emission; earlier states are not
     * replayed.
     */
    private val changeEvents = PublishSubject.create<MicrophoneControl.State>()
    override fun getState(): MicrophoneControl.State {
        // Only the exact stored string "off" reads as off; "on", null or any other value reads as
        // on.
        return MicrophoneControl.State(preferenceManager.micOnOffState != "off")
    }

    @Deprecated("Use getSettingChangeObservable")
    override fun addSettingListener(listener: MicrophoneControl.Listener) {
        // Intentionally does nothing.
    }

    override fun turnOnMic(): Boolean {
        Logger.i("turn on mic by directive")
        preferenceManager.micOnOffState = "on"
        // The command's result is not checked, so both turn methods return true whatever the
        // device does.
        deviceController.sendCommand("{\"domain\":\"hardware\",\"sub_domain\":\"microphone\",\"command\":\"on\"}",
            true
        )
        changeEvents.onNext(MicrophoneControl.State(true))
        return true
    }

    override fun turnOffMic(): Boolean {
        Logger.i("turn off mic by directive")
        preferenceManager.micOnOffState = "off"
        deviceController.sendCommand("{\"domain\":\"hardware\",\"sub_domain\":\"microphone\",\"command\":\"off\"}",
            true
        )
        changeEvents.onNext(MicrophoneControl.State(false))
        return true
    }
}
