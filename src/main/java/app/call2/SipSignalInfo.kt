package app.call2

import com.skt.nrtc.service.nugu.NUGUCallFeedBack

/**
 * SIP 연결 과정 정보를 전달
 */
data class SipSignalInfo(
    val state: RegistrationState,
    val peerName: String?,
    val disconnectReason: CallFailureReason,
    val networkRingBackTone: Boolean = false,
    val enableRetry: Boolean = false
) {
    /** The signal's state, as the call-signal step reads it. */
    val type: RegistrationState get() = state
}

/**
 * A signal read from the SDK's feedback: the caller's display name of an incoming call, the
 * network ring-back tone of a ringing or progressing call, and the disconnect message and retry
 * hint of an ended one.
 */
fun SipSignalInfo(state: RegistrationState, feedBack: Any) = SipSignalInfo(
    state,
    (feedBack as? NUGUCallFeedBack.Incoming)?.callerDisplayName,
    (feedBack as? NUGUCallFeedBack.DisConnected)?.callMsg
        ?.let { msg -> CallFailureReason.values().firstOrNull { it.name == msg.name } }
        ?: CallFailureReason.NONE,
    when (feedBack) {
        is NUGUCallFeedBack.Ringing -> feedBack.playNetworkRingBackTone == true
        is NUGUCallFeedBack.Progress -> feedBack.playNetworkRingBackTone == true
        else -> false
    },
    (feedBack as? NUGUCallFeedBack.DisConnected)?.isOutCallRetryNeeded == true
)
