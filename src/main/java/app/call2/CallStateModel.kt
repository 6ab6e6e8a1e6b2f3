package app.call2

/**
 * 전화 연결 정보
 */
data class CallStateModel(
    val callState: CallState,
    val peerName: String,
    val sessionType: CallNetworkType,
    val enableRetry: Boolean = false,
    val message: CallMessageType = CallMessageType.MSG_NONE,
    val networkRingBackTone: Boolean = false,
    val sessionId: String? = null
)
