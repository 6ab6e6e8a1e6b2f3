package device.microphone

import app.log.Logger
import app.prefs.PreferenceManager
import app.rx.Publisher
import device.connect.DeviceController

class MicrophoneController(
    private val deviceController: DeviceController,
    private val preferenceManager: PreferenceManager,
) : MicrophoneControl {
    private val changeEvents = Publisher<MicrophoneControl.State>()
    override fun getState(): MicrophoneControl.State {
        // Any value other than "off", including an unset one, counts as on.
        return MicrophoneControl.State(preferenceManager.getMicState() != "off")
    }

    @Deprecated("Use getSettingChangeObservable")
    override fun addSettingListener(listener: MicrophoneControl.Listener) {
        // Intentionally does nothing.
    }

    /**
     * The state is saved before the device command is sent and the change is published. The result
     * is always true, whatever the send does.
     */
    override fun turnOnMic(): Boolean {
        Logger.i("turn on mic by directive")
        preferenceManager.setMicState("on")
        deviceController.sendCommand("{\"domain\":\"hardware\",\"sub_domain\":\"microphone\",\"command\":\"on\"}",
            true
        )
        changeEvents.onNext(MicrophoneControl.State(true))
        return true
    }

    override fun turnOffMic(): Boolean {
        Logger.i("turn off mic by directive")
        preferenceManager.setMicState("off")
        deviceController.sendCommand("{\"domain\":\"hardware\",\"sub_domain\":\"microphone\",\"command\":\"off\"}",
            true
        )
        changeEvents.onNext(MicrophoneControl.State(false))
        return true
    }
}
