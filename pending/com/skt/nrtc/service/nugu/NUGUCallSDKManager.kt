package com.skt.nrtc.service.nugu

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper

import com.skt.nrtc.manager.CallManager
import com.skt.nrtc.manager.INUGUCallManagerToSDKManagerCB
import com.skt.nrtc.manager.NUGUCallCommand
import com.skt.nrtc.manager.common.ConferenceGroupType
import com.skt.nrtc.manager.common.ConferenceMediaType
import com.skt.nrtc.manager.common.ConferenceRoomState
import com.skt.nrtc.manager.common.ConferenceUserStatus
import com.skt.nrtc.manager.common.NUGUCallAPIConfig
import com.skt.nrtc.manager.common.NUGUConfAPIPartiInfo
import com.skt.nrtc.manager.common.NUGUConfAPIRoomInfo
import com.skt.nrtc.manager.common.ServerType
import com.skt.nrtc.manager.common.getSDKServerType
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.pjsip.util.INrtcLogListener
import com.skt.nrtc.service.common.BizMethod
import com.skt.nrtc.service.common.HTTPSService
import com.skt.nrtc.service.common.IIPChangeMonitoringToManagerCallBack
import com.skt.nrtc.service.common.NUGUConfRoomCertInfo
import com.skt.nrtc.service.common.NUGUCreateConfRoomInfo
import com.skt.nrtc.service.common.NUGUDeleteConfRoomInfo
import com.skt.nrtc.service.common.NUGUOutCallFeedBackInfo
import com.skt.nrtc.service.common.NUGURequestConfAddPartiInfo
import com.skt.nrtc.service.common.NUGURequestConfRoomInfo
import com.skt.nrtc.service.common.NUGURequestConfUserRoomListInfo

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import kotlin.Unit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Connects CallManager to the app callback interface. Most calls forward to mCallManagerInstance
 * and do nothing while it is null.
 */
internal class NUGUCallSDKManager private constructor(
    private val mContext: Context,
    private var sdkToAPPCB: INUGUSDKToAPPCallBack,
    logListener: INrtcLogListener?
) : INUGUCallManagerToSDKManagerCB, IIPChangeMonitoringToManagerCallBack {

    private var currentConfRoomCertInfo: NUGUConfRoomCertInfo? = null
    private var currentCreateConfRoomInfo: NUGUCreateConfRoomInfo? = null
    private var currentDeleteConfRoomInfo: NUGUDeleteConfRoomInfo? = null
    private var currentOutCallFeedBackInfo: NUGUOutCallFeedBackInfo? = null
    private var currentRequestConfAddPartiInfo: NUGURequestConfAddPartiInfo? = null
    private var currentRequestConfRoomInfo: NUGURequestConfRoomInfo? = null
    private var currentRequestConfUserRoomListInfo: NUGURequestConfUserRoomListInfo? = null
    private var nrtcDisposable: Disposable? = null

    private var mCallManagerInstance: CallManager? = null

    private var activeCallUUID = ""
    private var activeAccountUUID = ""
    private var TAG = "SIPCALL_API: NUGUCallSDKManager"

    private var callAPIServerHeaderMap: HashMap<String, String> = HashMap()

    private var ipChangedHandler: Handler? = null

    private var mainHandler = Handler(Looper.getMainLooper())

    init {
        // Installs the log listener only when one is given. A null argument leaves CallLog's
        // current listener in place.
        if (logListener != null) {
            CallLog.setListener(logListener)
        }
    }

    private fun doHangupCall(command: NUGUCallCommand.HangupCall?): Boolean {
        // Returns false, not an error, when no CallManager instance is set.
        return mCallManagerInstance?.hangupCall(command) ?: false
    }

    private fun doDeclineCall(command: NUGUCallCommand.HangupCall?): Boolean {
        return mCallManagerInstance?.declineCall(command) ?: false
    }

    /**
     * Clears the process-wide PlaceCallVO flag so another place-call can start.
     */
    private fun donePlaceCall() {
        PlaceCallVO.reset()
    }

    // API Server에 Property 조회 API를 호출하고 그 결과를 받는다.
    private fun getCallConfigFromAPIServer(
        completable: ((JSONObject?) -> Unit)?,
        error: ((Throwable) -> Unit)?
    ) {
        // Header values are logged only on non-PROD servers.
        if (getSDKServerType() != ServerType.PROD) CallLog.LOGI(
            TAG,
            "getCallConfigFromAPIServer header : $callAPIServerHeaderMap"
        )
        // The header map is set through the HTTPSService class, not the new instance, and before
        // the task starts so the request carries it. THREAD_POOL_EXECUTOR lets this request run in
        // parallel instead of waiting behind other AsyncTasks.
        HTTPSService(mContext, completable, error).also {
            HTTPSService.setHeader(callAPIServerHeaderMap)
        }.executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            BizMethod.GET,
            "",
            "/call/repository/data",
            "NUGU_BIZ_API_CALL_DATA"
        )
    }

    // API Server Call Data 응답을 Internal Data 로 파싱
    private fun parseCallConfigFromJson(resultOBJ: JSONObject): Boolean {
        // Any missing key, wrong JSON type or non-string array element fails the whole parse with
        // false. setCallConfig is the last step, so a failed parse never applies a partial config.
        try {
            if (getSDKServerType() != ServerType.PROD) CallLog.LOGI(
                TAG,
                "parseCallConfigFromJson resultOBJ : $resultOBJ"
            )
            val configOBJ = resultOBJ.getJSONObject("data")

            val videoCodecArray = configOBJ.getJSONArray("videoCodec")
            val voiceCodecArray = configOBJ.getJSONArray("voiceCodec")
            val networkPolicyOBJ = configOBJ.getJSONObject("networkPolicy")
            val voiceQoSJBMPreset = networkPolicyOBJ.getInt("VoiceQoS")
            val timeoutForInvite = networkPolicyOBJ.getInt("timeoutFirst")
            val timeoutForCallClose = networkPolicyOBJ.getInt("timeoutSecond")
            val supplementaryArray = configOBJ.getJSONArray("supplementary")

            // rtpUrl and ncbUrl are read from the top-level response, not from "data".
            val rtpURLArray: JSONArray = resultOBJ.getJSONArray("rtpUrl")
            val dtlsSRTP = configOBJ.getBoolean("dtls")
            val ncbURL = resultOBJ.getString("ncbUrl")

            val callConfig = NUGUCallAPIConfig()
            val videoCodecList: MutableList<String> = ArrayList()
            for (index in 0 until videoCodecArray.length()) {
                // A non-string element throws ClassCastException, which the catch below turns into
                // false.
                videoCodecList.add(videoCodecArray.get(index) as String)
            }
            callConfig.videoCodecList = videoCodecList

            val voiceCodecList: MutableList<String> = ArrayList()
            for (index in 0 until voiceCodecArray.length()) {
                voiceCodecList.add(voiceCodecArray.get(index) as String)
            }
            callConfig.voiceCodecList = voiceCodecList

            callConfig.voiceQoSJBMPreset = voiceQoSJBMPreset
            // The packet time is always 60 and is not taken from the response.
            callConfig.voiceQosPTime = 60
            callConfig.timeoutForReInviteSec = timeoutForInvite
            callConfig.timeoutForCallCloseSec = timeoutForCallClose

            val supplementaryList: MutableList<String> = ArrayList()
            for (index in 0 until supplementaryArray.length()) {
                supplementaryList.add(supplementaryArray.get(index) as String)
            }
            callConfig.supplementaryList = supplementaryList

            val rtpURLList: MutableList<String> = ArrayList()
            for (index in 0 until rtpURLArray.length()) {
                rtpURLList.add(rtpURLArray.get(index) as String)
            }
            callConfig.rtpURLList = rtpURLList
            callConfig.dtls = dtlsSRTP
            callConfig.ncbURL = ncbURL

            // LinkedHashMap keeps codec entries in the order the JSON keys are iterated.
            val codecValueMap: MutableMap<String, NUGUCallAPIConfig.CodecValue> = LinkedHashMap()
            // Video Codec 리스트가 있는 경우에만 처리.
            if (videoCodecArray.length() != 0) {
                val codecValueOBJ = configOBJ.getJSONObject("codecValue")
                codecValueOBJ.keys().forEach { element ->
                    val codecOBJ = codecValueOBJ.getJSONObject(element)
                    val resolution = codecOBJ.getJSONObject("resolution")
                    val width = resolution.getInt("width")
                    val height = resolution.getInt("height")
                    val fps = codecOBJ.getInt("fps")
                    val maxbps = codecOBJ.getInt("maxbps")
                    val startbps = codecOBJ.getInt("startbps")
                    val minbps = codecOBJ.getInt("minbps")
                    val qos = codecOBJ.getInt("qos")
                    val codecValue =
                        NUGUCallAPIConfig.CodecValue(width, height, fps, maxbps, startbps, minbps, qos)
                    codecValueMap[element] = codecValue
                }
            }
            callConfig.codecValueMap = codecValueMap
            // Still returns true when mCallManagerInstance is null, even though the config is then
            // not applied anywhere.
            mCallManagerInstance?.setCallConfig(callConfig)
        } catch (exception: Exception) {
            return false
        }
        return true
    }

    /**
     * Unlike parseCallConfigFromJson, nothing is caught here. A missing key throws JSONException,
     * and a non-object participant throws ClassCastException, to the caller.
     */
    @Throws(JSONException::class)
    private fun parseConfRoomInfoFromJson(resultOBJ: JSONObject): NUGUConfAPIRoomInfo {
        if (getSDKServerType() != ServerType.PROD) CallLog.LOGI(
            TAG,
            "parseConfRoomInfoFromJson resultOBJ : $resultOBJ"
        )
        val roomInfo = NUGUConfAPIRoomInfo().apply {
            id = resultOBJ.getString("id")
            name = resultOBJ.getString("name")
            // An unrecognised room type falls back to VOICE instead of failing.
            media_type = when (resultOBJ.getString("type")) {
                "ALL" -> ConferenceMediaType.ALL
                "VOICE" -> ConferenceMediaType.VOICE
                "VIDEO" -> ConferenceMediaType.VIDEO
                else -> ConferenceMediaType.VOICE
            }
            conferencedomain = resultOBJ.getString("conferenceDomain")
            ownerId = resultOBJ.getString("ownerId")
            start = resultOBJ.getString("start")
            end = resultOBJ.getString("end")
            duration = resultOBJ.getInt("duration")
            serverIP = resultOBJ.getString("serverIp")
            // An unrecognised room state is treated as ACTIVE.
            status = when (resultOBJ.getString("state")) {
                "RESERVED" -> ConferenceRoomState.RESERVED
                "ACTIVE" -> ConferenceRoomState.ACTIVE
                "TERMINATED" -> ConferenceRoomState.TERMINATED
                else -> ConferenceRoomState.ACTIVE
            }
            iPin = resultOBJ.getInt("conferencePin")
        }
        val partiList = resultOBJ.getJSONArray("participants")
        for (i in 0 until partiList.length()) {
            val partiOBJ = partiList.get(i) as JSONObject
            val apiPartiInfo = NUGUConfAPIPartiInfo().apply {
                conferenceID = partiOBJ.getString("conferenceId")
                userName = partiOBJ.getString("username")
                deviceID = partiOBJ.getString("deviceId")
                displayName = partiOBJ.getString("displayname")
                type = partiOBJ.getString("type")
                // An unrecognised group type is treated as USER.
                groupType = when (partiOBJ.getString("groupType")) {
                    "COMPANY" -> ConferenceGroupType.COMPANY
                    "USER" -> ConferenceGroupType.USER
                    else -> ConferenceGroupType.USER
                }
                // An unrecognised channel status falls back to INVITE.
                chennelstatus = when (partiOBJ.getString("channelStatus")) {
                    "INVITE" -> ConferenceUserStatus.INVITE
                    "TRYING" -> ConferenceUserStatus.TRYING
                    "RINGING" -> ConferenceUserStatus.RINGING
                    "ANSWERED" -> ConferenceUserStatus.ANSWERED
                    "TEMINATED" -> ConferenceUserStatus.TERMINATED
                    "DIALIN" -> ConferenceUserStatus.DIALING
                    "KICKEDOUT" -> ConferenceUserStatus.KICKEDOUT
                    else -> ConferenceUserStatus.INVITE
                }
                isVideo = partiOBJ.getBoolean("isVideo")
                mic = partiOBJ.getBoolean("mic")
                startTime = partiOBJ.getString("startTime")
                endTime = partiOBJ.getString("endTime")
                createdAt = partiOBJ.getString("createdAt")
                updateAt = partiOBJ.getString("updatedAt")
            }
            // Participants are appended in the order of the response array.
            roomInfo.apiPartiInfoList.add(apiPartiInfo)
        }
        return roomInfo
    }

    /**
     * A single object shared by every manager instance, so the place-call flag is process-wide.
     */
    object PlaceCallVO {
        var placeCallProcessing: Boolean = false
        fun reset() {
            placeCallProcessing = false
        }
    }
}
