package app.call

import com.skt.nugu.agent.nugucall.agent.CallState

/**
 * 통화 상태값들 관리하기 위한 클래스
 */
data class CallStateInfo(
    val state: CallState,
    val enableRetry: Boolean,
    val disconnectReason: String?,   // 통화 종료 사유
    val disconnectBySelf: Boolean,   // 스스로 종료처리 여부
    val normalDisConnected: Boolean, // 정상 종료 여부
    val peerName: String,            // PEER Name
    val sessionId: String?,          // 세션 ID
)
