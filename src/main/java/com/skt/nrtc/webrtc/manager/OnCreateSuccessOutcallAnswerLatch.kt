/*
 * Runs as the completion step tagged in its log as the outgoing-call re-INVITE answer. It releases
 * the manager's shared latch and then logs the answer SDP at error level between separator lines.
 */
package com.skt.nrtc.webrtc.manager

import com.skt.nrtc.pjsip.util.CallLog
import org.nwebrtc.SessionDescription

internal class OnCreateSuccessOutcallAnswerLatch(
    private val observer: WebRTCManager.SDPObserverClass,
    private val sessionDescription: SessionDescription
) : () -> Unit {
    override fun invoke() {
        CallLog.LOGI(observer.manager.TAG, "REINVITE:LATCH - countDown/set(null) [setLocalDescription/OUTCALL_REINVITE_ANSWER_CREATE]")
        // The safe call makes a missing latch harmless. Nulling it means a second run does nothing
        // unless a new latch was installed meanwhile.
        observer.manager.latch?.countDown()
        observer.manager.latch = null
        CallLog.LOGE(observer.manager.TAG, "=========================================================")
        CallLog.LOGE(observer.manager.TAG, sessionDescription.description)
        CallLog.LOGE(observer.manager.TAG, "=========================================================")
    }
}
