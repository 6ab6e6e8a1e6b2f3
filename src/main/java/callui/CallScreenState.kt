package callui

import app.observable.BindableViewModel
import com.skt.nugu.agent.nugucall.agent.CallState
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo

/**
 * What the call screen shows (its layout binding is [app.binding.CallConnectBinding]): the call's
 * state, the peer from the call template, the wake-up word to answer with, the mute state and the
 * time since the call was connected. Each bindable value tells the binding under its field id.
 */
class CallScreenState : BindableViewModel() {
    /** An incoming call rang on this screen (it then keeps the focus where the user answered). */
    var calling = false
        set(value) { field = value; notifyChange(4) }

    /** Milliseconds since the call was connected. */
    var connectedTime = 0L
        set(value) { field = value; notifyChange(7) }

    /** The peer's phone number, empty when the template has none. */
    var mdn = ""
        set(value) { field = value; notifyChange(15) }

    var micMute = false
        set(value) { field = value; notifyChange(16) }

    var nameImageUrl: String? = null
        set(value) { field = value; notifyChange(17) }

    var peerName: String? = null
        set(value) { field = value; notifyChange(22) }

    var profileImageUrl: String? = null
        set(value) { field = value; notifyChange(23) }

    var state: CallState? = null
        set(value) { field = value; notifyChange(28) }

    var wakeupWord: String? = null
        set(value) { field = value; notifyChange(34) }

    /** The call template that the screen shows. */
    var rendererInfo: RendererInfo? = null

    /** The latest call state as the call service reports it; null once the screen's view is gone. */
    var callStatus: Any? = null

    /** Which text guide line shows (the guide turns every few seconds while the call is not connected). */
    var guideIndex = 0

    var textGuideEnabled = false
        private set

    fun setTextGuideEnabled(enabled: Boolean) {
        textGuideEnabled = enabled
    }

    // The values under the names the layout binding reads them.
    var callState: CallState?
        get() = state
        set(value) { state = value }
    val triggerWord: String? get() = wakeupWord
    val micOff: Boolean get() = micMute
    val focusLocked: Boolean get() = calling
    val logoImageUrl: String? get() = nameImageUrl
    val callerName: String? get() = peerName
    val callerImageUrl: String? get() = profileImageUrl
    var callDuration: Long
        get() = connectedTime
        set(value) { connectedTime = value }

    /** The line under the peer's name before the call is connected: the number, when there is one. */
    val statusText: String? get() = mdn.ifEmpty { null }
}
