/*
 * Receives conference state changes for one call and turns them into room info. When the base
 * class calls onConferenceState, getConferenceStatusInfo reads the base info. It keeps only
 * updated reports with subState 2 or 4. It then resets the shared mSIPConfRoomInfo and fills in
 * the id and user counts. Only after that does the callback get the same mutated
 * NUGUConferenceInfo object.
 */
package com.skt.nrtc.pjsip.conference

import com.skt.nrtc.pjsip.util.CallLog

import org.pjsip.pjsua2.Conference
import org.pjsip.pjsua2.ConferenceInfo

/**
 * SIP Conference 처리 Class
 */
class NUGUConference(val conferenceInfo: NUGUConferenceInfo, private val callback: IConferenceToManagerCB): Conference() {

    private var TAG: String = "SIPCALL_ENGINE:3.1.41 NUGUConference"


    /**
     * SIP Conference NOTIFY 레이어 처리
     * @return Boolean
     * @see ConferenceInfo
     */
    private fun getConferenceStatusInfo(): Boolean {
        var conferenceStatusInfo: ConferenceInfo

        // If reading info throws, the method returns false, so no notification is sent.
        try {
            conferenceStatusInfo = info
        } catch (e: Exception) {
            return false
        }

        // subState 2, 4 인 경우에만 처리
        if (2 != conferenceStatusInfo.subState && 4 != conferenceStatusInfo.subState) {
            // Any other subState value returns without logging.
            return false
        }

        val _ConfUpdateInfo = conferenceStatusInfo.infoUpdated
        // A report that is not marked updated is logged and ignored.
        if (_ConfUpdateInfo) {
            try {

                CallLog.LOGD(TAG, "Conf. NOTIFY --------------------------------------------------")

                CallLog.LOGD(TAG, "Conf. NOTIFY conferenceId : ${conferenceStatusInfo.conferenceId}")
                CallLog.LOGD(TAG, "Conf. NOTIFY connectedUserCount : ${conferenceStatusInfo.connectedUserCount}")
                CallLog.LOGD(TAG, "Conf. NOTIFY totalUserCount : ${conferenceStatusInfo.totalUserCount}")
                CallLog.LOGD(TAG, "Conf. NOTIFY causedby : ${conferenceStatusInfo.causedby}")
                CallLog.LOGD(TAG, "Conf. NOTIFY confMonitorEnabled : ${conferenceStatusInfo.confMonitorEnabled}")
                CallLog.LOGD(TAG, "Conf. NOTIFY contact : ${conferenceStatusInfo.contact}")
                CallLog.LOGD(TAG, "Conf. NOTIFY event : ${conferenceStatusInfo.event}")
                CallLog.LOGD(TAG, "Conf. NOTIFY infoUpdated : ${conferenceStatusInfo.infoUpdated}")
                CallLog.LOGD(TAG, "Conf. NOTIFY subState : ${conferenceStatusInfo.subState}")
                CallLog.LOGD(TAG, "Conf. NOTIFY subStateName : ${conferenceStatusInfo.subStateName}")
                CallLog.LOGD(TAG, "Conf. NOTIFY subTermCode : ${conferenceStatusInfo.subTermCode}")
                CallLog.LOGD(TAG, "Conf. NOTIFY subTermReason : ${conferenceStatusInfo.subTermReason}")

                // Clearing first also resets eventType to its default, since this notify never
                // sets it.
                conferenceInfo.mSIPConfRoomInfo.clear()
                conferenceInfo.mSIPConfRoomInfo.conferenceID = conferenceStatusInfo.conferenceId
                // If any read or conversion throws, false is returned, and fields that were
                // already cleared or set stay that way.
                conferenceInfo.mSIPConfRoomInfo.totalUserCount = conferenceStatusInfo.totalUserCount.toInt()
                conferenceInfo.mSIPConfRoomInfo.connectedUserCount = conferenceStatusInfo.connectedUserCount.toInt()
            } catch (e: Exception) {
                CallLog.LOGW(TAG, e.toString())
                return false
            }
            return true
        }
        CallLog.LOGI(TAG, "Conference Info - not Updated")

        return false
    }


    override fun onConferenceState() {
        super.onConferenceState()

        if (getConferenceStatusInfo()) {
            // The receiver gets the same object that was filled in above.
            callback?.notifyRECVConferenceInfo(conferenceInfo.accountUUID, conferenceInfo.callUUID, conferenceInfo)
        }
    }
}
