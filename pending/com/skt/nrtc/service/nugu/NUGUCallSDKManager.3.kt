package com.skt.nrtc.service.nugu

import android.content.Context
import android.os.AsyncTask
import com.skt.nrtc.manager.INUGUCallManagerToSDKManagerCB
import com.skt.nrtc.manager.common.NCCCauseCode
import com.skt.nrtc.manager.common.ReasonValue
import com.skt.nrtc.manager.common.ServerType
import com.skt.nrtc.manager.common.getSDKServerType
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.service.common.BizMethod
import com.skt.nrtc.service.common.HTTPSService
import com.skt.nrtc.service.common.IIPChangeMonitoringToManagerCallBack
import com.skt.nrtc.service.common.NUGUCallInsightInfo
import com.skt.nrtc.service.common.NUGUDeleteConfRoomInfo
import com.skt.nrtc.service.common.NUGUOutCallFeedBackInfo
import com.skt.nrtc.service.common.NUGURequestConfRoomInfo
import com.skt.nrtc.service.common.NUGURequestConfUserRoomListInfo
import java.util.Calendar
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Issues the conference-room, call-statistics and feedback requests, and maps SIP end-of-call
 * results to feedback messages. Every request uses callAPIServerHeaderMap and TAG, so both
 * lateinit fields must be assigned before the first request, or an
 * UninitializedPropertyAccessException is thrown.
 */
class NUGUCallSDKManager(private val mContext : Context) : INUGUCallManagerToSDKManagerCB, IIPChangeMonitoringToManagerCallBack  {

    //----------- Variable region --------------------//
    private lateinit var TAG : String

    private lateinit var callAPIServerHeaderMap: HashMap<String, String>

    //For Conference Room
    private var currentRequestConfRoomInfo : NUGURequestConfRoomInfo? = null
    //For Conference Room delete
    private var currentDeleteConfRoomInfo : NUGUDeleteConfRoomInfo? = null
    //For Conference User Room list
    private var currentRequestConfUserRoomListInfo : NUGURequestConfUserRoomListInfo? = null
    //For Out Call Feed Back
    private var currentOutCallFeedBackInfo : NUGUOutCallFeedBackInfo? = null

    private fun requestConferenceRoomDeleteToAPIServer(completable : (jsonObjString:JSONObject) -> Unit, error : (throwable: Throwable) -> Unit) {
        // currentDeleteConfRoomInfo must be set before this call, because its confRoomID forms the
        // final path segment.
        val bizWorker = HTTPSService(mContext, completable, error)
        // Headers are set on HTTPSService itself, not on this worker, and are applied again before
        // every request so each call uses the current map.
        HTTPSService.setHeader(callAPIServerHeaderMap)
        // THREAD_POOL_EXECUTOR lets requests run in parallel instead of queueing behind one
        // another on AsyncTask's default serial executor.
        bizWorker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, BizMethod.DELETE, "", "/conference/rooms/" + currentDeleteConfRoomInfo?.confRoomID, "NUGU_BIZ_API_CONF_CALL_DELETE")
    }

    private fun requestConferenceRoomInfoToAPIServer(completable : (jsonObjString:JSONObject) -> Unit, error : (throwable: Throwable) -> Unit) {
        val bizWorker = HTTPSService(mContext, completable, error)
        HTTPSService.setHeader(callAPIServerHeaderMap)
        // Request paths are logged only off PROD.
        if(getSDKServerType() != ServerType.PROD) {
            CallLog.LOGW(TAG, "BIZ API /conference/rooms/" + currentRequestConfRoomInfo?.confRoomID)
        }
        // currentRequestConfRoomInfo must be set first, because its confRoomID is the path segment
        // that selects the room.
        bizWorker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, BizMethod.GET, "", "/conference/rooms/" + currentRequestConfRoomInfo?.confRoomID, "NUGU_BIZ_API_CONF_CALL_ROOMINFO")
    }

    private fun requestConferenceRoomListToAPIServer(completable : (jsonObjString:JSONObject) -> Unit, error : (throwable: Throwable) -> Unit) {
        val bizWorker = HTTPSService(mContext, completable, error)
        HTTPSService.setHeader(callAPIServerHeaderMap)
        bizWorker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, BizMethod.GET, "", "/conference/rooms", "NUGU_BIZ_API_CONF_CALL_ROOMLIST")
    }

    /**
     * currentRequestConfUserRoomListInfo must be set first. Its userGID is sent as the `user`
     * query parameter, without encoding.
     */
    private fun requestConferenceUserRoomListToAPIServer(completable : (jsonObjString:JSONObject) -> Unit, error : (throwable: Throwable) -> Unit) {
        val bizWorker = HTTPSService(mContext, completable, error)
        HTTPSService.setHeader(callAPIServerHeaderMap)
        if(getSDKServerType() != ServerType.PROD) {
            CallLog.LOGW(TAG, "BIZ API /conference/rooms" + "?user=" + currentRequestConfUserRoomListInfo?.userGID)
        }
        bizWorker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, BizMethod.GET, "", "/conference/rooms" + "?user=" + currentRequestConfUserRoomListInfo?.userGID, "NUGU_BIZ_API_CONF_CALL_USER_ROOMLIST")
    }

    /**
     * The TID and QoS arguments are nullable, but `!!` makes null throw NullPointerException. An
     * empty string is the way to omit a value.
     */
    @Throws(JSONException::class)
    private fun sendCallStatisticsToAPIServer(sipCallID: String, isIncoming : Boolean, placeCallTID : String?, answerCallTID : String?, hangupCallTID : String?, inQoS : String?, outQoS : String?, completable : (jsonObjString:JSONObject) -> Unit, error : (throwable: Throwable) -> Unit) {
        //TIDs
        val tids = JSONArray()
        // Empty TIDs are skipped, so the array holds zero to three entries, in place, answer,
        // hangup order.
        if(placeCallTID!!.length > 0)  tids.put(placeCallTID)
        if(answerCallTID!!.length > 0)  tids.put(answerCallTID)
        if(hangupCallTID!!.length > 0)  tids.put(hangupCallTID)

        val formData = JSONObject()
        formData.put(NUGUCallInsightInfo.TIDKey, tids)
        // The direction goes in as CALL_MT for incoming and CALL_MO for outgoing.
        if(isIncoming) {
            formData.put(NUGUCallInsightInfo.transactionTypeKey, NUGUCallInsightInfo.CALL_MT)
        }else {
            formData.put(NUGUCallInsightInfo.transactionTypeKey, NUGUCallInsightInfo.CALL_MO)
        }

        // The QoS keys are always present. An empty input string sends an empty object, while a
        // non-empty one must parse as a JSON object or JSONException propagates to the caller.
        val inQosObj = JSONObject()
        if(inQoS!!.length > 0)  {
            val inQoSJson = JSONObject(inQoS)
            formData.put(NUGUCallInsightInfo.qosInBoundKey, inQoSJson)
        }else  {
            formData.put(NUGUCallInsightInfo.qosInBoundKey, inQosObj)
        }

        val outQosObj = JSONObject()
        if(outQoS!!.length > 0)  {
            val outQosJson = JSONObject(outQoS)
            formData.put(NUGUCallInsightInfo.qosOutBoundKey, outQosJson)
        }else  {
            formData.put(NUGUCallInsightInfo.qosOutBoundKey, outQosObj)
        }

        // The form data is logged, with a timestamp, only on non-PROD servers.
        if(getSDKServerType() != ServerType.PROD) {
            CallLog.LOGI(TAG, "sendCallStatisticsToAPIServer : " + Calendar.getInstance().time + " formData : " + formData.toString())
        }

        val bizWorker = HTTPSService(mContext, completable, error)
        HTTPSService.setHeader(callAPIServerHeaderMap)
        // sipCallID is appended to the path as given, with no encoding.
        bizWorker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, BizMethod.POST, formData.toString(), "/call/stats/" + sipCallID, "NUGU_BIZ_API_CALL_INSIGHT")
    }

    /**
     * currentOutCallFeedBackInfo must be set first. org.json drops a key when put receives null,
     * so a missing info or field leaves that key out of the body.
     */
    @Throws(JSONException::class)
    private fun sendOutCallFeedBackToAPIServer(completable : (jsonObjString:JSONObject) -> Unit, error : (throwable: Throwable) -> Unit) {

        val formData = JSONObject()
        formData.put("sessionId", currentOutCallFeedBackInfo?.sessionID)
        formData.put("response", currentOutCallFeedBackInfo?.response)

        val bizWorker = HTTPSService(mContext, completable, error)
        HTTPSService.setHeader(callAPIServerHeaderMap)
        bizWorker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, BizMethod.POST, formData.toString(), "/call/mom/feedback/", "NUGU_BIZ_API_CALL_FEEDBACK")
    }

    /**
     * Starts from a default set by the SIP status code, then lets the sender and cause code refine
     * it. Any combination with no match keeps the default. Codes 200, 487 and 600 have no default,
     * and unlisted status codes such as 302 have none either, so those return NONE unless a cause
     * matches.
     */
    private fun switchToFeedBackEnum(lastStatusCode: Int, paramValue : ReasonValue, isIncoming : Boolean) : NUGUCallFeedBack.CallMSG {
        var callMSG = NUGUCallFeedBack.CallMSG.NONE

        when(lastStatusCode) {
            200 -> {
                when(paramValue.sender) {
                    0->{ //Remote

                    }
                    1->{ //UA
                        when(paramValue.causeCode) {
                            7->{ callMSG = NUGUCallFeedBack.CallMSG.MOM_HANGUP }
                        }
                    }
                    2->{ //Resource
                        when(paramValue.causeCode) {
                            (NCCCauseCode.oem_call.first as Int)->{ callMSG = NUGUCallFeedBack.CallMSG.OEM_CALL }
                            (NCCCauseCode.media_to.first as Int)->{ callMSG = NUGUCallFeedBack.CallMSG.NETWORK_DROP }
                        }
                    }
                    3->{ //NCC
                        when(paramValue.causeCode) {
                            31->{
                                callMSG = NUGUCallFeedBack.CallMSG.CONF_USERS_UNAVAILABLE
                            }
                        }
                    }
                }
            }
            404->{
                callMSG = NUGUCallFeedBack.CallMSG.UNALLOCATED_NUM
                when(paramValue.sender) {
                    0->{ //Remote

                    }
                    1->{ //UA
                        when(paramValue.causeCode) {

                        }
                    }
                    2->{ //Resource

                    }
                    3->{ //NCC
                        when(paramValue.causeCode) {

                        }
                    }
                }
            }
            410->{
                callMSG = NUGUCallFeedBack.CallMSG.OUT_OF_SERVICE
                when(paramValue.sender) {
                    0->{ //Remote

                    }
                    1->{ //UA

                    }
                    2->{ //Resource

                    }
                    3->{ //NCC
                        when(paramValue.causeCode) {
                            4->{
                                callMSG = NUGUCallFeedBack.CallMSG.OUT_OF_SERVICE_DND
                            }
                        }

                    }
                }
            }
            403->{
                callMSG = NUGUCallFeedBack.CallMSG.MISSED_CALL
                when(paramValue.sender) {
                    0->{ //Remote

                    }
                    1->{ //UA

                    }
                    2->{ //Resource

                    }
                    3->{ //NCC
                        when(paramValue.causeCode) {
                            1->{
                                callMSG = NUGUCallFeedBack.CallMSG.MISSED_CALL_FORBIDDEN
                            }
                        }

                    }
                }
            }
            406->{ //The requested resource is only capable of generating a response which are not acceptable
                callMSG = NUGUCallFeedBack.CallMSG.OUT_OF_SERVICE
                when(paramValue.sender) {
                    0->{ //Remote

                    }
                    1->{ //UA

                    }
                    2->{ //Resource

                    }
                    3->{ //NCC
                        when(paramValue.causeCode) {

                        }
                    }
                }
            }
            408->{
                callMSG = NUGUCallFeedBack.CallMSG.OUT_OF_SERVICE
                when(paramValue.sender) {
                    0->{ //Remote

                    }
                    1->{ //UA
                        when(paramValue.causeCode) {

                        }
                    }
                    2->{ //Resource

                    }
                    3->{ //NCC
                        when(paramValue.causeCode) {

                        }
                    }
                }
            }
            477->{
                callMSG = NUGUCallFeedBack.CallMSG.OUT_OF_SERVICE
                when(paramValue.sender) {
                    0->{ //Remote

                    }
                    1->{ //UA

                    }
                    2->{ //Resource

                    }
                    3->{ //NCC
                        when(paramValue.causeCode) {

                        }
                    }
                }
            }
            480->{ //temporarily unavailable
                // Only outgoing calls are mapped here. An incoming call ending with 480 always
                // returns NONE, whatever the sender or cause.
                if(!isIncoming) {
                    callMSG = NUGUCallFeedBack.CallMSG.OUT_OF_SERVICE
                    when (paramValue.sender) {
                        0 -> { //Remote
                            // Unlike the other branches, this assignment replaces the value
                            // outright. A remote cause other than 50, 19 or 20 falls back to
                            // OUT_OF_SERVICE through the else branch.
                            callMSG = when (paramValue.causeCode) {
                                50 -> NUGUCallFeedBack.CallMSG.MISSED_CALL
                                19 -> NUGUCallFeedBack.CallMSG.MISSED_CALL
                                20 -> NUGUCallFeedBack.CallMSG.TEMP_UNABLE_POWEROFF
                                else -> NUGUCallFeedBack.CallMSG.OUT_OF_SERVICE
                            }
                        }
                        1 -> { //UA
                            when (paramValue.causeCode) {
                                8 -> {
                                    callMSG = NUGUCallFeedBack.CallMSG.UNSUPPORTED_NUM
                                }
                            }
                        }
                        2 -> { //Resource
                            // Each `.first` is cast to Int so it can be matched against causeCode.
                            // The cast throws ClassCastException if `.first` holds any other type.
                            // When two branches share a value, Kotlin takes the first matching
                            // branch.
                            when (paramValue.causeCode) {
                                (NCCCauseCode.no_answer.first as Int) -> {//cause no answer
                                    callMSG = NUGUCallFeedBack.CallMSG.MISSED_CALL
                                }
                                (NCCCauseCode.decline.first as Int) -> {//cause decline (User busy)
                                    callMSG = NUGUCallFeedBack.CallMSG.MISSED_CALL
                                }
                                (NCCCauseCode.media_fault.first as Int) -> {
                                    callMSG = NUGUCallFeedBack.CallMSG.MEDIA_FAULT
                                }
                                (NCCCauseCode.vt_rejected.first as Int) -> {
                                    callMSG = NUGUCallFeedBack.CallMSG.VT_REJECTED
                                }
                            }
                        }
                        // Example: an outgoing call ending with 480, sender 3 and cause 8 returns
                        // TEMP_UNABLE_LOGOUT. The same call with cause 5 keeps OUT_OF_SERVICE.
                        3 -> { //NCC
                            when(paramValue.causeCode) {
                                6-> {
                                    callMSG = NUGUCallFeedBack.CallMSG.MISSED_CALL
                                }
                                7-> {
                                    callMSG = NUGUCallFeedBack.CallMSG.TEMP_UNABLE_POWEROFF
                                }
                                8-> {
                                    callMSG = NUGUCallFeedBack.CallMSG.TEMP_UNABLE_LOGOUT
                                }
                                9-> {
                                    callMSG = NUGUCallFeedBack.CallMSG.TEMP_UNABLE_INACT
                                }
                                10-> {
                                    callMSG = NUGUCallFeedBack.CallMSG.TEMP_UNABLE_APPDELETED
                                }
                                17-> {
                                    callMSG = NUGUCallFeedBack.CallMSG.TEMP_UNABLE_INACT
                                }
                            }

                        }
                    }
                }

            }
            485->{
                callMSG = NUGUCallFeedBack.CallMSG.AMBIGUOUS
                when(paramValue.sender) {
                    0->{ //Remote

                    }
                    1->{ //UA

                    }
                    2->{ //Resource

                    }
                    3->{ //NCC
                        when(paramValue.causeCode) {

                        }
                    }
                }
            }
            486->{ //busy here
                callMSG = NUGUCallFeedBack.CallMSG.MISSED_CALL
                when(paramValue.sender) {
                    0->{ //Remote
                        when(paramValue.causeCode) {
                            17->{
                                callMSG = NUGUCallFeedBack.CallMSG.MISSED_CALL_BUSY
                            }
                        }
                    }
                    1->{ //UA

                    }
                    2->{ //Resource

                    }
                    3->{ //NCC

                    }
                }
            }
            487->{
                when(paramValue.sender) {
                    0->{ //Remote

                    }
                    1->{ //UA
                        when(paramValue.causeCode) {
                            1->{
                                callMSG = NUGUCallFeedBack.CallMSG.MOM_BUSY
                            }
                            2->{
                                callMSG = NUGUCallFeedBack.CallMSG.MOM_CANCEL
                            }
                            3->{
                                callMSG = NUGUCallFeedBack.CallMSG.MOM_INACT
                            }
                            4->{
                                callMSG = NUGUCallFeedBack.CallMSG.MOM_ROAMING
                            }
                            5->{
                                callMSG = NUGUCallFeedBack.CallMSG.MOM_3G
                            }
                            // Cause 13 yields NO_FEEDBACK, which is a distinct value from the NONE
                            // returned by the unmatched causes.
                            13->{
                                callMSG = NUGUCallFeedBack.CallMSG.NO_FEEDBACK
                            }
                        }
                    }
                    2->{ //Resource

                    }
                    3->{ //NCC

                    }
                }

            }
            500->{ //server internal error
                callMSG = NUGUCallFeedBack.CallMSG.OUT_OF_SERVICE
                when(paramValue.sender) {
                    0->{ //Remote

                    }
                    1->{ //UA
                        when(paramValue.causeCode) {

                        }
                    }
                    2->{ //Resource

                    }
                    3->{ //NCC
                        when(paramValue.causeCode) {

                        }
                    }
                }
            }
            503->{ //service unavailable
                callMSG = NUGUCallFeedBack.CallMSG.OUT_OF_SERVICE
                when(paramValue.sender) {
                    0->{ //Remote

                    }
                    1->{ //UA
                        when(paramValue.causeCode) {

                        }
                    }
                    2->{ //Resource

                    }
                    3->{ //NCC

                    }
                }
            }
            600->{ // 600(busy everywhere)
                when(paramValue.sender) {
                    0->{ //Remote

                    }
                    1->{ //UA

                    }
                    2->{ //Resource

                    }
                    // 600 has no default, so only NCC causes 12 and 13 produce a message. Every
                    // other sender or cause returns NONE.
                    3->{ //NCC
                        when(paramValue.causeCode) {
                            12->{
                                callMSG = NUGUCallFeedBack.CallMSG.MT_BUSY
                            }
                            13->{
                                callMSG = NUGUCallFeedBack.CallMSG.MO_BUSY
                            }
                        }
                    }
                }
            }
            603->{ //call rejected
                callMSG = NUGUCallFeedBack.CallMSG.MISSED_CALL
                when(paramValue.sender) {
                    0->{ //Remote
                        when(paramValue.causeCode) {

                        }
                    }
                    1->{ //UA

                    }
                    2->{ //Resource

                    }
                    3->{ //NCC

                    }
                }
            }
        }
        // This log line is written on every server type, unlike the request logs, which are
        // skipped on PROD.
        CallLog.LOGI(TAG, "switchToFeedBackEnum sip_code : " + lastStatusCode + " cause_code : " + paramValue.causeCode + " -> Feedback " + callMSG)
        return callMSG
    }

    /**
     * Older NCC results are mapped by status code and cause code alone; sender and direction are
     * ignored. Only 200 and 603 are handled, and every other status returns NONE.
     */
    private fun switchToFeedBackEnumForOldVersionNCC(lastStatusCode: Int, paramValue : ReasonValue) : NUGUCallFeedBack.CallMSG {
        var callMSG = NUGUCallFeedBack.CallMSG.NONE

        when(lastStatusCode) {
            200 -> {

                when(paramValue.causeCode) {
                    (NCCCauseCode.oem_call.first as Int)->{ callMSG = NUGUCallFeedBack.CallMSG.OEM_CALL }
                    (NCCCauseCode.media_to.first as Int)->{ callMSG = NUGUCallFeedBack.CallMSG.NETWORK_DROP }
                }
            }
            603-> {

                // MISSED_CALL is the 603 default and is replaced only for the oem_call and
                // media_fault causes.
                callMSG = NUGUCallFeedBack.CallMSG.MISSED_CALL
                when(paramValue.causeCode) {
                    (NCCCauseCode.oem_call.first as Int)->{ callMSG = NUGUCallFeedBack.CallMSG.OEM_CALL }
                    (NCCCauseCode.media_fault.first as Int)->{ callMSG = NUGUCallFeedBack.CallMSG.MEDIA_FAULT }
                }
            }
        }

        CallLog.LOGI(TAG, "switchToFeedBackEnumForOldVersionNCC sip_code : " + lastStatusCode + " cause_code : " + paramValue.causeCode + " -> Feedback " + callMSG)
        return callMSG
    }

}
