package com.skt.nrtc.webrtc.manager

import com.skt.nrtc.pjsip.util.CallLog

import org.nwebrtc.Loggable
import org.nwebrtc.Logging

/**
 * WebRTC 하위 모듈의 로그를 Logging.Severity에 맞춰 CallLog로 전달하기 위한 Bridge .
 */
internal object WebRtcLogBridge : Loggable {
    /**
     * 엔진 로그를 심각도에 맞는 CallLog 레벨로 전달한다. 알 수 없는 심각도는 경고로 기록한다.
     */
    override fun onLogMessage(message: String?, severity: Logging.Severity?, tag: String?) {
        // A null severity also falls to the else branch and is logged as a warning.
        when (severity) {
            Logging.Severity.LS_VERBOSE -> CallLog.LOGV(tag, message)
            Logging.Severity.LS_INFO -> CallLog.LOGI(tag, message)
            Logging.Severity.LS_WARNING -> CallLog.LOGW(tag, message)
            Logging.Severity.LS_ERROR -> CallLog.LOGE(tag, message)
            else -> CallLog.LOGW(tag, message)
        }
    }
}
