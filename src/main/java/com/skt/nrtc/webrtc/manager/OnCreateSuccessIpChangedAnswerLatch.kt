/*
 * Runs as the completion step tagged in its log as the IP-changed re-INVITE answer. It releases
 * the manager's shared latch and then logs the answer SDP at debug level between separator lines.
 */
package com.skt.nrtc.webrtc.manager

import com.skt.nrtc.pjsip.util.CallLog
import org.nwebrtc.SessionDescription

internal class OnCreateSuccessIpChangedAnswerLatch(
    private val observer: WebRTCManager.SDPObserverClass,
    private val sessionDescription: SessionDescription
) : () -> Unit {
    override fun invoke() {
        CallLog.LOGI(observer.manager.TAG, "REINVITE:LATCH - countDown/set(null) [setLocalDescription/IPCHANGED_REINVITE_ANSWER_CREATE]")
        // The safe call makes a missing latch harmless. Nulling it means a second run does nothing
        // unless a new latch was installed meanwhile.
        observer.manager.latch?.countDown()
        observer.manager.latch = null
        CallLog.LOGD(observer.manager.TAG, "=========================================================")
        CallLog.LOGD(observer.manager.TAG, sessionDescription.description)
        CallLog.LOGD(observer.manager.TAG, "=========================================================")
    }
}
