package app.call2

/**
 * SIP 연결 과정 정보를 전달
 */
data class SipSignalInfo(
    val state: RegistrationState,
    val peerName: String?,
    val disconnectReason: CallFailureReason,
    val networkRingBackTone: Boolean = false,
    val enableRetry: Boolean = false
)
