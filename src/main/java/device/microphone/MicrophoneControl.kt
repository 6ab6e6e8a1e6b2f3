package device.microphone

/**
 * Turns the box's microphone on and off on the server's request and tells its current state.
 */
interface MicrophoneControl {
    /** The microphone's on/off state. */
    data class State(val micOn: Boolean)

    /** Hears microphone state changes. */
    interface Listener {
        fun onSettingChanged(state: State)
    }

    fun getState(): State

    fun addSettingListener(listener: Listener)

    /** Returns whether the microphone was turned on. */
    fun turnOnMic(): Boolean

    /** Returns whether the microphone was turned off. */
    fun turnOffMic(): Boolean
}
