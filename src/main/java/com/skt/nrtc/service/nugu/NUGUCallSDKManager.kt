/*
 * Connects an application-facing call API to CallManager and to an HTTPS API server, and passes
 * CallManager's call events back to the application through sdkToAPPCB. Commands follow a set
 * order: getInstance, then createAccount (which fixes the server type and creates CallManager with
 * this object as its callback), then register, then call and conference commands. Each API-server
 * command checks its URL and headers, stores its parameters in a current*Info field, and starts an
 * HTTPSService request wrapped in an RxJava Single with a timeout; the reply becomes a feedback
 * object for the app. Call events arm and clear main-thread timers, start and stop IP-change
 * monitoring, and on disconnect upload statistics before mapping the SIP status into a message.
 */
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
import com.skt.nrtc.manager.common.SDKServerType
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
import com.skt.nrtc.manager.common.NUGUConfAPIRoomsInfo
import com.skt.nrtc.manager.common.NCCCauseCode
import com.skt.nrtc.manager.common.ReasonValue
import com.skt.nrtc.service.common.NUGUCallInsightInfo
import java.util.Calendar
import android.os.Build
import com.skt.nrtc.manager.NUGUCallCommand.Type
import com.skt.nrtc.manager.SVCType
import com.skt.nrtc.pjsip.manager.PJSIPManager
import com.skt.nrtc.pjsip.util.LogLevel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import com.skt.nrtc.service.common.IPChangeMonitor
import org.nwebrtc.CapturerObserver
import org.nwebrtc.EglBase
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import com.skt.nrtc.service.common.NetworkQuality
import java.util.UUID

/**
 * There is only one instance, and it is created only through getInstance. Because it implements
 * both callback interfaces, CallManager (given this object in createAccount) and IPChangeMonitor
 * (given it in onCallConnected) report their events straight into the override methods below.
 * mContext may be null; HTTPSService then receives null, and IP-change monitoring is never started
 * because onCallConnected only starts it inside mContext?.let.
 */
internal class NUGUCallSDKManager private constructor(
    private val mContext: Context?,
    private var sdkToAPPCB: INUGUSDKToAPPCallBack,
    logListener: INrtcLogListener?
) : INUGUCallManagerToSDKManagerCB, IIPChangeMonitoringToManagerCallBack {

    /**
     * These are the request parameters for the room-certification call. Each current*Info field is
     * created on first use and reset on later use, then filled by its public command. The matching
     * request builder reads it while the Single subscribes, and that happens synchronously inside
     * the same public command. So each request carries exactly the values set just before it, and
     * the next command's reset cannot change a request that has already been built.
     */
    private var currentConfRoomCertInfo: NUGUConfRoomCertInfo? = null
    private var currentCreateConfRoomInfo: NUGUCreateConfRoomInfo? = null
    private var currentDeleteConfRoomInfo: NUGUDeleteConfRoomInfo? = null
    private var currentOutCallFeedBackInfo: NUGUOutCallFeedBackInfo? = null
    private var currentRequestConfAddPartiInfo: NUGURequestConfAddPartiInfo? = null
    private var currentRequestConfRoomInfo: NUGURequestConfRoomInfo? = null
    private var currentRequestConfUserRoomListInfo: NUGURequestConfUserRoomListInfo? = null
    /**
     * One pending API-server request is shared by register and every conference and feedback
     * command. Each of them disposes this before starting its own. After dispose, the earlier
     * Single's emitter ignores a late reply, so that reply never reaches the app. For example,
     * calling requestConferenceRoomList before register's config fetch returns leaves register
     * with neither a registration nor an onRegisterFail.
     */
    private var nrtcDisposable: Disposable? = null
    /**
     * This is kept apart from nrtcDisposable, so conference or feedback commands never cancel the
     * statistics upload that runs at call end. Only the next onCallDisConnected replaces it.
     */
    private var statisticsDisposable: Disposable? = null

    /**
     * This is null until createAccount builds it and null again after deleteAccount. Nearly every
     * command checks it and returns false, null or 0 when it is absent. createAccount uses its
     * null state to decide whether setup may run at all.
     */
    private var mCallManagerInstance: CallManager? = null

    /**
     * Set in onCallConnected and cleared to empty in onCallDisConnected. activeAccountUUID is the
     * value onIPChanged passes to reInviteCall, so between calls a re-invite would receive an
     * empty account UUID.
     */
    private var activeCallUUID = ""
    private var activeAccountUUID = ""
    private var TAG = "SIPCALL_API: NUGUCallSDKManager"

    /**
     * These are the headers for every API-server request. Each server command replaces the whole
     * map with its own callAPIServerHeader before the request. The map is then assigned to the
     * static HTTPSService.header, which every HTTPSService instance shares, so the most recent
     * command's headers apply to whatever request executes next.
     */
    private var callAPIServerHeaderMap: HashMap<String, String> = HashMap()

    /**
     * Created in onCallConnected only when IP-change monitoring actually starts.
     * onCallDisConnected only clears its callbacks and never sets it back to null.
     */
    private var ipChangedHandler: Handler? = null

    /**
     * This main-looper handler runs the call timers: the 100-second dial hangup, the 60-second
     * incoming decline and the 100-millisecond decline of a call that arrives during placement.
     * removeDelayedMessage clears all of them at once.
     */
    private var mainHandler = Handler(Looper.getMainLooper())

    init {
        // CallLog is used statically, so the listener installed here applies to every CallLog
        // user, not just this instance. A null listener skips the call and leaves any previously
        // installed listener in place.
        if (logListener != null) {
            CallLog.setListener(logListener)
        }
    }

    /**
     * doHangupCall and doDeclineCall forward to CallManager's hangupCall and declineCall. Both
     * return false when CallManager is absent, so a timer that fires after deleteAccount does
     * nothing.
     */
    private fun doHangupCall(command: NUGUCallCommand.HangupCall): Boolean {
        return mCallManagerInstance?.hangupCall(command) ?: false
    }

    private fun doDeclineCall(command: NUGUCallCommand.HangupCall): Boolean {
        return mCallManagerInstance?.declineCall(command) ?: false
    }

    /**
     * Clears the flag that makes onCallIncoming decline new calls. It runs when a placement
     * starts, when CallManager refuses a placement, when dialing begins, and when a call
     * disconnects.
     */
    private fun donePlaceCall() {
        PlaceCallVO.reset()
    }

    // API Server에 Property 조회 API를 호출하고 그 결과를 받는다.
    private fun getCallConfigFromAPIServer(
        completable: ((JSONObject?) -> Unit)?,
        error: ((Throwable) -> Unit)?
    ) {
        // The header map is logged in full outside production. The request is a GET with an empty
        // body on the call-data path. completable and error are handed to HTTPSService, and
        // register wraps them into a Single emitter's onSuccess and onError.
        if (getSDKServerType() != ServerType.PROD) CallLog.LOGI(
            TAG,
            "getCallConfigFromAPIServer header : $callAPIServerHeaderMap"
        )
        // HTTPSService.header is static, so it is set in also{} between construction and
        // execution. THREAD_POOL_EXECUTOR lets this request run in parallel with other AsyncTasks
        // instead of waiting on the default serial executor.
        HTTPSService(mContext, completable, error).also {
            HTTPSService.header = callAPIServerHeaderMap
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
        // Returns true only after every field has been read and handed to CallManager. Any missing
        // key, wrong type or non-string array element throws, is caught here and returns false,
        // and setCallConfig is then never called. register reports that false through
        // onRegisterFail.
        try {
            if (getSDKServerType() != ServerType.PROD) CallLog.LOGI(
                TAG,
                "parseCallConfigFromJson resultOBJ : $resultOBJ"
            )
            // Everything except rtpUrl and ncbUrl lies under "data". Those two are read from the
            // top level of the same reply, beside the deviceToken that register reads afterwards.
            val configOBJ = resultOBJ.getJSONObject("data")

            val videoCodecArray = configOBJ.getJSONArray("videoCodec")
            val voiceCodecArray = configOBJ.getJSONArray("voiceCodec")
            val networkPolicyOBJ = configOBJ.getJSONObject("networkPolicy")
            val voiceQoSJBMPreset = networkPolicyOBJ.getInt("VoiceQoS")
            val timeoutForInvite = networkPolicyOBJ.getInt("timeoutFirst")
            val timeoutForCallClose = networkPolicyOBJ.getInt("timeoutSecond")
            val supplementaryArray = configOBJ.getJSONArray("supplementary")

            val rtpURLArray: JSONArray = resultOBJ.getJSONArray("rtpUrl")
            val dtlsSRTP = configOBJ.getBoolean("dtls")
            val ncbURL = resultOBJ.getString("ncbUrl")

            val callConfig = NUGUCallAPIConfig()
            val videoCodecList: ArrayList<String> = ArrayList()
            // Elements are cast with as String, so a number or object in any of these arrays
            // throws ClassCastException, which the catch below turns into false. An empty array
            // gives an empty list.
            for (index in 0 until videoCodecArray.length()) {
                videoCodecList.add(videoCodecArray.get(index) as String)
            }
            callConfig.videoCodecList = videoCodecList

            val voiceCodecList: ArrayList<String> = ArrayList()
            for (index in 0 until voiceCodecArray.length()) {
                voiceCodecList.add(voiceCodecArray.get(index) as String)
            }
            callConfig.voiceCodecList = voiceCodecList

            callConfig.voiceQoSJBMPreset = voiceQoSJBMPreset
            // The packet time is fixed at 60 whatever the server sends, while the other QoS and
            // timeout values come from networkPolicy.
            callConfig.voiceQosPTime = 60
            callConfig.timeoutForReInviteSec = timeoutForInvite
            callConfig.timeoutForCallCloseSec = timeoutForCallClose

            val supplementaryList: ArrayList<String> = ArrayList()
            for (index in 0 until supplementaryArray.length()) {
                supplementaryList.add(supplementaryArray.get(index) as String)
            }
            callConfig.supplementaryList = supplementaryList

            val rtpURLList: ArrayList<String> = ArrayList()
            for (index in 0 until rtpURLArray.length()) {
                rtpURLList.add(rtpURLArray.get(index) as String)
            }
            callConfig.rtpURLList = rtpURLList
            callConfig.dtls = dtlsSRTP
            callConfig.ncbURL = ncbURL

            // LinkedHashMap keeps the codec entries in the order the JSON keys() iterator returns
            // them.
            val codecValueMap: MutableMap<String, NUGUCallAPIConfig.CodecValue> = LinkedHashMap()
            // Video Codec 리스트가 있는 경우에만 처리.
            if (videoCodecArray.length() != 0) {
                // codecValue is read only when at least one video codec is listed. With an empty
                // videoCodec array an empty map is stored, and a missing codecValue object is not
                // an error. Each key becomes one entry built from resolution width and height,
                // fps, the max, start and min bitrates, and qos.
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
            // With CallManager absent the config is parsed but dropped, and the method still
            // returns true.
            mCallManagerInstance?.setCallConfig(callConfig)
        } catch (exception: Exception) {
            return false
        }
        return true
    }

    @Throws(JSONException::class)
    private fun parseConfRoomInfoFromJson(resultOBJ: JSONObject): NUGUConfAPIRoomInfo {
        // Any missing key, including one inside any participant, throws JSONException and aborts
        // the whole parse. The parse runs inside requestConferenceRoomInfo's doOnSuccess, so
        // RxJava turns the exception into an error, and the app gets a result=false reply with an
        // empty room instead.
        if (getSDKServerType() != ServerType.PROD) CallLog.LOGI(
            TAG,
            "parseConfRoomInfoFromJson resultOBJ : $resultOBJ"
        )
        val roomInfo = NUGUConfAPIRoomInfo().apply {
            id = resultOBJ.getString("id")
            name = resultOBJ.getString("name")
            // Unknown type strings fall back to VOICE and unknown state strings fall back to
            // ACTIVE instead of failing; for example, type "AUDIO" gives VOICE. Matching is exact
            // and case-sensitive.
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
            status = when (resultOBJ.getString("state")) {
                "RESERVED" -> ConferenceRoomState.RESERVED
                "ACTIVE" -> ConferenceRoomState.ACTIVE
                "TERMINATED" -> ConferenceRoomState.TERMINATED
                else -> ConferenceRoomState.ACTIVE
            }
            // getInt accepts a JSON number or a numeric string such as "1234", but throws on
            // non-numeric text.
            iPin = resultOBJ.getInt("conferencePin")
        }
        val partiList = resultOBJ.getJSONArray("participants")
        for (i in 0 until partiList.length()) {
            // Each participant entry is cast to JSONObject, so a non-object entry throws
            // ClassCastException. That is not a JSONException, but it still fails the enclosing
            // doOnSuccess in the same way.
            val partiOBJ = partiList.get(i) as JSONObject
            val apiPartiInfo = NUGUConfAPIPartiInfo().apply {
                conferenceID = partiOBJ.getString("conferenceId")
                userName = partiOBJ.getString("username")
                deviceID = partiOBJ.getString("deviceId")
                displayName = partiOBJ.getString("displayname")
                type = partiOBJ.getString("type")
                // An unlisted groupType falls back to USER and an unlisted channelStatus falls
                // back to INVITE. The server string DIALIN maps to DIALING.
                groupType = when (partiOBJ.getString("groupType")) {
                    "COMPANY" -> ConferenceGroupType.COMPANY
                    "USER" -> ConferenceGroupType.USER
                    else -> ConferenceGroupType.USER
                }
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
            roomInfo.apiPartiInfoList.add(apiPartiInfo)
        }
        return roomInfo
    }

            /**
             * Parses a paged room list with the same field set and fallbacks as
             * parseConfRoomInfoFromJson, written as if-chains instead of when, and copies size and
             * page from the top level. requestConferenceRoomList and requestConferenceUserRoomList
             * both use it, so a change to room parsing has to be made here and in the single-room
             * parser to keep all replies consistent.
             */
            private fun parseConfRoomListFromJson(resultOBJ: JSONObject): NUGUConfAPIRoomsInfo {
                    if(SDKServerType != ServerType.PROD) {
                        CallLog.LOGI(TAG, "parseConfRoomListFromJson resultOBJ : $resultOBJ")
                    }

                    var apiRoomsInfo = NUGUConfAPIRoomsInfo()
                    var apiRoomInfoList = ArrayList<NUGUConfAPIRoomInfo>()
                    apiRoomsInfo.size = resultOBJ.getInt("size")
                    apiRoomsInfo.page = resultOBJ.getInt("page")

                var roomList = resultOBJ.getJSONArray("list")

                    var roomListSize = roomList.length()
                    // With an empty list, roomListSize is 0 and 0..-1 is an empty range. No rooms
                    // are added, and apiRoomInfoList ends up an empty list, not null.
                    for(i in 0 ..(roomListSize-1)) {
                        var roomItem = roomList.get(i) as JSONObject
                        var apiRoomInfo = NUGUConfAPIRoomInfo()

                            var temp = roomItem.getString("id")
                            apiRoomInfo.id = temp

                            temp = roomItem.getString("name")
                            apiRoomInfo.name = temp

                            temp = roomItem.getString("type")
                            // Defaults to VOICE; only an exact ALL or VIDEO changes it, so "video"
                            // stays VOICE.
                            var mediaType = ConferenceMediaType.VOICE
                            if (temp.equals("ALL") == true) {
                                mediaType = ConferenceMediaType.ALL
                            } else if (temp.equals("VIDEO") == true) {
                                mediaType = ConferenceMediaType.VIDEO
                            }
                            apiRoomInfo.media_type = mediaType

                            temp = roomItem.getString("conferenceDomain")
                            apiRoomInfo.conferencedomain = temp

                            temp = roomItem.getString("ownerId")
                            apiRoomInfo.ownerId = temp

                            temp = roomItem.getString("start")
                            apiRoomInfo.start = temp

                            temp = roomItem.getString("end")
                            apiRoomInfo.end = temp

                            apiRoomInfo.duration = roomItem.getInt("duration")

                            temp = roomItem.getString("serverIp")
                            apiRoomInfo.serverIP = temp

                            temp = roomItem.getString("state")
                            /*
                            RESERVED
                            ACTIVE
                            TERMINATED
                             */

                             var roomState = ConferenceRoomState.ACTIVE
                            // ACTIVE is the starting value, so both "ACTIVE" and any unrecognized
                            // state end up ACTIVE, matching the single-room parser.
                            if (temp.equals("TERMINATED") == true) {
                                roomState = ConferenceRoomState.TERMINATED
                            } else
                            if (temp.equals("RESERVED") == true) {
                                roomState = ConferenceRoomState.RESERVED
                            }
                            apiRoomInfo.status = roomState


                        // Unlike the string fields, the pin is read with getInt, so it must be
                        // numeric or a numeric string.
                        var intPin = roomItem.getInt("conferencePin")
                        apiRoomInfo.iPin = intPin

                        var partiListArray = roomItem.getJSONArray("participants")
                        var partiListSize = partiListArray.length()

                        for (tt in 0 .. (partiListSize-1)) {
                            var partiInfoItem = partiListArray.get(tt) as JSONObject
                            var partiInfoInfo = NUGUConfAPIPartiInfo()

                                temp  = partiInfoItem.getString("conferenceId")
                                partiInfoInfo.conferenceID = temp

                                temp  = partiInfoItem.getString("username")
                                partiInfoInfo.userName = temp

                                temp  = partiInfoItem.getString("deviceId")
                                partiInfoInfo.deviceID = temp

                                temp  = partiInfoItem.getString("displayname")
                                partiInfoInfo.displayName = temp

                                temp  = partiInfoItem.getString("type")
                                partiInfoInfo.type = temp

                                temp  = partiInfoItem.getString("groupType")


                                    var userGroupType = ConferenceGroupType.USER
                        if (temp.equals("COMPANY") == true) {
                            userGroupType = ConferenceGroupType.COMPANY
                        }

                                partiInfoInfo.groupType = userGroupType

                                temp  = partiInfoItem.getString("channelStatus")

                        // Starts at INVITE, so any unmatched status, including an empty string,
                        // stays INVITE.
                        var chennelStatus = ConferenceUserStatus.INVITE
                        if (temp.equals("INVITE") == true) {
                            chennelStatus = ConferenceUserStatus.INVITE

                        } else
                        if (temp.equals("TRYING") == true) {
                            chennelStatus = ConferenceUserStatus.TRYING

                        } else
                        if (temp.equals("TEMINATED") == true) {
                            chennelStatus = ConferenceUserStatus.TERMINATED

                        } else
                        if (temp.equals("ANSWERED") == true) {
                            chennelStatus = ConferenceUserStatus.ANSWERED

                        } else
                        if (temp.equals("KICKEDOUT") == true) {
                            chennelStatus = ConferenceUserStatus.KICKEDOUT

                        } else
                        if (temp.equals("RINGING") == true) {
                            chennelStatus = ConferenceUserStatus.RINGING

                        } else
                        if (temp.equals("DIALIN") == true) {
                            chennelStatus = ConferenceUserStatus.DIALING

                        }

                                partiInfoInfo.chennelstatus = chennelStatus

                                partiInfoInfo.isVideo = partiInfoItem.getBoolean("isVideo")

                                partiInfoInfo.mic = partiInfoItem.getBoolean("mic")



                                temp  = partiInfoItem.getString("startTime")
                                partiInfoInfo.startTime = temp

                                temp  = partiInfoItem.getString("endTime")
                                partiInfoInfo.endTime = temp

                                temp  = partiInfoItem.getString("createdAt")
                                partiInfoInfo.createdAt = temp


                                temp  = partiInfoItem.getString("updatedAt")
                                partiInfoInfo.updateAt = temp


                            apiRoomInfo.apiPartiInfoList.add(partiInfoInfo)
                        }
                        apiRoomInfoList.add(apiRoomInfo)
                    }
                    apiRoomsInfo.apiRoomInfoList = apiRoomInfoList

                return apiRoomsInfo
            }

            /**
             * Returns null only when the reply itself is null. A reply without a retry value
             * throws JSONException inside onCallDisConnected's success handler. That moves the
             * chain into its failure handler, which still notifies the app once, with retry off.
             */
            private fun parseOutCallRetryFromJson(resultOBJ: JSONObject?): Boolean? {
                if(SDKServerType != ServerType.PROD) {
                    CallLog.LOGI(TAG, "parseOutCallRetryFromJson resultOBJ : " + resultOBJ.toString())
                }

                var retryFlag = resultOBJ?.getBoolean("retry")
                return retryFlag
            }


            private fun removeDelayedMessage() {
                    CallLog.LOGI(TAG, "removeDelayedMessage")
                    // Passing null removes every pending callback and message on mainHandler. This
                    // cancels the dial hangup, the incoming decline and the placement decline
                    // together. It runs on connect, and after the disconnect has been delivered to
                    // the app.
                    mainHandler?.removeCallbacksAndMessages(null)
            }


            private fun requestConferenceAddPartiToAPIServer(completable: ((JSONObject) -> Unit)? = null
                                                      , error: ((Throwable) -> Unit)? = null) {
                // Builds the add-participant body from currentRequestConfAddPartiInfo, which
                // requestConferenceAddParti fills just before subscribing. Each participant
                // becomes an object with username, displayname, deviceId, type and groupType.
                var serviceQueue = HTTPSService(mContext, completable, error)
                HTTPSService.header = callAPIServerHeaderMap

                if(SDKServerType != ServerType.PROD) {
                    CallLog.LOGW(TAG, "BIZ API /conference/rooms/${currentRequestConfAddPartiInfo?.conferenceID}/add")
                }

                var partiJSONArray = JSONArray()

                // An empty list skips the loop, and an empty array is still posted under the
                // participant-list key.
                if (currentRequestConfAddPartiInfo?.addPartiList!!.size > 0) {
                    currentRequestConfAddPartiInfo?.addPartiList?.forEach{
                        var partiJSON = JSONObject()
                        partiJSON.put("username", it.userName)
                        partiJSON.put("displayname", it.displayName)
                        // A null or empty deviceID is sent as an empty string, so the deviceId key
                        // is always present in each participant object.
                        if (it.deviceID.isNullOrEmpty()) {
                            partiJSON.put("deviceId", "")
                        } else {
                            partiJSON.put("deviceId", it.deviceID)
                        }

                        // Both when expressions are exhaustive over the three user roles and two
                        // group types. Adding an enum value therefore stops compilation here, and
                        // in the create-room builder, until a string is chosen for it.
                        var partiChannelType = when(it.authType) {
                            NUGUCallCommand.Type.ConfCallUser.OWNER -> {
                                "OWNER"
                            }

                            NUGUCallCommand.Type.ConfCallUser.ADMIN -> {
                                "ADMIN"
                            }

                            NUGUCallCommand.Type.ConfCallUser.PARTICIPANT -> {
                                "PARTICIPANT"
                            }
                        }

                        partiJSON.put("type", partiChannelType)


                        var partiGroupType = when(it.groupType) {
                            NUGUCallCommand.Type.ConfCallGroup.USER -> {
                                "USER"
                            }

                            NUGUCallCommand.Type.ConfCallGroup.COMPANY -> {
                                "COMPANY"
                            }
                        }

                        partiJSON.put("groupType", partiGroupType)

                        partiJSONArray.put(partiJSON)
                    }
                }


                var dataJson = JSONObject()
                dataJson.put(NUGURequestConfAddPartiInfo.partiListKey, partiJSONArray)

                // The conference ID is inserted into the add path as it stands; the POST body
                // holds only the participant array.
                var partiListOpenAPI = "/conference/rooms/${currentRequestConfAddPartiInfo?.conferenceID}/add"
                serviceQueue.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    BizMethod.POST,
                    dataJson.toString(),
                    partiListOpenAPI,
                    "NUGU_BIZ_API_CONF_CALL_ADDPARTI")

            }




            /**
             * 회의 room 인증 Request하는 함수
             */
            private fun requestConferenceRoomCertToAPIServer(completable: ((JSONObject) -> Unit)? = null
                                  , error: ((Throwable) -> Unit)? = null) {

                var serviceQueue = HTTPSService(mContext, completable, error)
                HTTPSService.header = callAPIServerHeaderMap

                // An empty-body POST whose path carries both the room ID and the pin from
                // currentConfRoomCertInfo, filled by requestConferenceRoomCertification just
                // before subscribing.
                var verifyPinOpenAPI = "/conference/rooms/${currentConfRoomCertInfo?.confRoomID}/verify/${currentConfRoomCertInfo?.iPin}"
                serviceQueue.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    BizMethod.POST,
                    "",
                    verifyPinOpenAPI,
                    "NUGU_BIZ_API_CONF_CALL_ROOMCERT")

            }



            /**
             * 회의룸을 새로 만들기 위해 request하는 함수
             */
            private fun requestConferenceRoomCreateToAPIServer(
                completable: ((JSONObject) -> Unit)? = null,
                error: ((Throwable) -> Unit)? = null
            ) {

                // Participants are serialized exactly as in requestConferenceAddPartiToAPIServer.
                // Then name, type, duration and the participant array are added under the
                // create-room info's key constants.
                var partiJSONArray = JSONArray()


                if (currentCreateConfRoomInfo?.partiList!!.size > 0) {
                currentCreateConfRoomInfo?.partiList!!.forEach {
                    var partiJSON = JSONObject()
                    partiJSON.put("username", it.userName)
                    partiJSON.put("displayname", it.displayName)
                    if (it.deviceID.isNullOrEmpty()) {
                        partiJSON.put("deviceId", "")
                    } else {
                        partiJSON.put("deviceId", it.deviceID)
                    }

                    var partiChannelType = when (it.authType) {
                        NUGUCallCommand.Type.ConfCallUser.OWNER -> {
                            "OWNER"
                        }

                        NUGUCallCommand.Type.ConfCallUser.ADMIN -> {
                            "ADMIN"
                        }

                        NUGUCallCommand.Type.ConfCallUser.PARTICIPANT -> {
                            "PARTICIPANT"
                        }
                    }
                    partiJSON.put("type", partiChannelType)


                    var groupTypeStr = when (it.groupType) {
                        NUGUCallCommand.Type.ConfCallGroup.USER -> {
                            "USER"
                        }

                        NUGUCallCommand.Type.ConfCallGroup.COMPANY -> {
                            "COMPANY"
                        }

                    }
                    partiJSON.put("groupType", groupTypeStr)

                    partiJSONArray.put(partiJSON)
                }
                }


                var dataJson = JSONObject()
                // org.json's put removes a key when the value is null, so a null room name, type
                // or duration is left out of the body instead of being sent as null.
                dataJson.put(NUGUCreateConfRoomInfo.nameKey, currentCreateConfRoomInfo?.name)
                dataJson.put(NUGUCreateConfRoomInfo.typeKey, currentCreateConfRoomInfo?.type)
                dataJson.put(
                    NUGUCreateConfRoomInfo.durationKey,
                    currentCreateConfRoomInfo?.duration
                )
                dataJson.put(NUGUCreateConfRoomInfo.partiListKey, partiJSONArray)

                // Here the HTTPSService is created only after the body is assembled, but the
                // static header is still set just before execution, as in the other builders.
                var serviceQueue = HTTPSService(mContext, completable, error)
                HTTPSService.header = callAPIServerHeaderMap
                serviceQueue.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    BizMethod.POST,
                    dataJson.toString(),
                    "/conference/rooms",
                    "NUGU_BIZ_API_CONF_CALL_CREATE"
                )

            }

    /**
     * The delete, room-info, room-list and user-room-list builders take non-null callbacks and
     * send no body. The room ID or user GID comes from the matching current*Info field and is
     * appended to the path.
     */
    private fun requestConferenceRoomDeleteToAPIServer(completable : (jsonObjString:JSONObject) -> Unit, error : (throwable: Throwable) -> Unit) {
        val bizWorker = HTTPSService(mContext, completable, error)
        HTTPSService.header = callAPIServerHeaderMap
        bizWorker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, BizMethod.DELETE, "", "/conference/rooms/" + currentDeleteConfRoomInfo?.confRoomID, "NUGU_BIZ_API_CONF_CALL_DELETE")
    }

    private fun requestConferenceRoomInfoToAPIServer(completable : (jsonObjString:JSONObject) -> Unit, error : (throwable: Throwable) -> Unit) {
        val bizWorker = HTTPSService(mContext, completable, error)
        HTTPSService.header = callAPIServerHeaderMap
        if(SDKServerType != ServerType.PROD) {
            CallLog.LOGW(TAG, "BIZ API /conference/rooms/" + currentRequestConfRoomInfo?.confRoomID)
        }
        bizWorker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, BizMethod.GET, "", "/conference/rooms/" + currentRequestConfRoomInfo?.confRoomID, "NUGU_BIZ_API_CONF_CALL_ROOMINFO")
    }

    private fun requestConferenceRoomListToAPIServer(completable : (jsonObjString:JSONObject) -> Unit, error : (throwable: Throwable) -> Unit) {
        val bizWorker = HTTPSService(mContext, completable, error)
        HTTPSService.header = callAPIServerHeaderMap
        bizWorker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, BizMethod.GET, "", "/conference/rooms", "NUGU_BIZ_API_CONF_CALL_ROOMLIST")
    }

    private fun requestConferenceUserRoomListToAPIServer(completable : (jsonObjString:JSONObject) -> Unit, error : (throwable: Throwable) -> Unit) {
        val bizWorker = HTTPSService(mContext, completable, error)
        HTTPSService.header = callAPIServerHeaderMap
        if(SDKServerType != ServerType.PROD) {
            CallLog.LOGW(TAG, "BIZ API /conference/rooms" + "?user=" + currentRequestConfUserRoomListInfo?.userGID)
        }
        // The user filter is sent as the query string ?user= followed by the stored GID, appended
        // to the room-list path.
        bizWorker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, BizMethod.GET, "", "/conference/rooms" + "?user=" + currentRequestConfUserRoomListInfo?.userGID, "NUGU_BIZ_API_CONF_CALL_USER_ROOMLIST")
    }

    @Throws(JSONException::class)
    private fun sendCallStatisticsToAPIServer(sipCallID: String?, isIncoming : Boolean, placeCallTID : String?, answerCallTID : String?, hangupCallTID : String?, inQoS : String?, outQoS : String?, completable : (jsonObjString:JSONObject) -> Unit, error : (throwable: Throwable) -> Unit) {
        //TIDs
        val tids = JSONArray()
        // Only non-empty TIDs go into the array; for example, TIDs "a", "" and "c" send ["a","c"].
        // A null TID or QoS string throws at the !!. Inside onCallDisConnected's Single that
        // becomes an error, which goes through the retry rule and then the failure handler.
        if(placeCallTID!!.length > 0)  tids.put(placeCallTID)
        if(answerCallTID!!.length > 0)  tids.put(answerCallTID)
        if(hangupCallTID!!.length > 0)  tids.put(hangupCallTID)

        val formData = JSONObject()
        formData.put(NUGUCallInsightInfo.tIDKey, tids)
        // Incoming calls are tagged with the MT transaction type and outgoing calls with MO.
        if(isIncoming) {
            formData.put(NUGUCallInsightInfo.transactionTypeKey, NUGUCallInsightInfo.CALL_MT)
        }else {
            formData.put(NUGUCallInsightInfo.transactionTypeKey, NUGUCallInsightInfo.CALL_MO)
        }

        val inQosObj = JSONObject()
        // Each QoS string is parsed as a JSON object, and an empty object is sent when the string
        // is empty. Text that is not a JSON object throws JSONException, which also becomes an
        // error of the Single.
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

        if(SDKServerType != ServerType.PROD) {
            CallLog.LOGI(TAG, "sendCallStatisticsToAPIServer : " + Calendar.getInstance().time + " formData : " + formData.toString())
        }

        val bizWorker = HTTPSService(mContext, completable, error)
        HTTPSService.header = callAPIServerHeaderMap
        // The SIP call ID is the last path segment of the statistics URL.
        bizWorker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, BizMethod.POST, formData.toString(), "/call/stats/" + sipCallID, "NUGU_BIZ_API_CALL_INSIGHT")
    }

    @Throws(JSONException::class)
    private fun sendOutCallFeedBackToAPIServer(completable : (jsonObjString:JSONObject) -> Unit, error : (throwable: Throwable) -> Unit) {

        // The body is just sessionId and response from currentOutCallFeedBackInfo. A null response
        // is omitted by put rather than sent.
        val formData = JSONObject()
        formData.put("sessionId", currentOutCallFeedBackInfo?.sessionID)
        formData.put("response", currentOutCallFeedBackInfo?.response)

        val bizWorker = HTTPSService(mContext, completable, error)
        HTTPSService.header = callAPIServerHeaderMap
        bizWorker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, BizMethod.POST, formData.toString(), "/call/mom/feedback/", "NUGU_BIZ_API_CALL_FEEDBACK")
    }

    /**
     * Maps a final SIP status and a ReasonValue to the message shown to the app. For each status a
     * default is set first, then refined by sender (0 remote, 1 UA, 2 resource, 3 NCC, as the
     * branch comments name them) and by cause code. An unmatched sender or cause keeps the
     * default, and unlisted statuses return NONE. For example, 410 from sender 3 with cause 4
     * gives OUT_OF_SERVICE_DND, while 410 from any other sender stays OUT_OF_SERVICE.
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
                            // A normal 200 close can still carry a message: UA cause 7 becomes
                            // MOM_HANGUP, and every other 200 case stays NONE unless a resource
                            // cause matches below.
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
                // 404 always reports UNALLOCATED_NUM; the sender branches below it are empty and
                // change nothing.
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
                // 406, 408, 477, 500 and 503 all report OUT_OF_SERVICE. Their sender and cause
                // branches are empty, so only the status decides the message.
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
                // Only outgoing calls are refined for 480, so an incoming 480 skips the whole
                // block and returns NONE. For outgoing calls, remote causes 50 and 19 give
                // MISSED_CALL, 20 gives TEMP_UNABLE_POWEROFF, and any other remote cause gives
                // OUT_OF_SERVICE, replacing the default in every remote case.
                if(!isIncoming) {
                    callMSG = NUGUCallFeedBack.CallMSG.OUT_OF_SERVICE
                    when (paramValue.sender) {
                        0 -> { //Remote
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
                            // Resource causes are compared with the NCCCauseCode pairs. No answer
                            // and decline both give MISSED_CALL, while media fault and video
                            // rejection get their own messages.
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
                        3 -> { //NCC
                            // NCC causes 6 to 10 and 17 each select a specific message, with 9 and
                            // 17 both giving TEMP_UNABLE_INACT. For example, an outgoing 480 from
                            // sender 3 with cause 8 yields TEMP_UNABLE_LOGOUT.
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
                // 486 defaults to MISSED_CALL; only remote cause 17 narrows it to
                // MISSED_CALL_BUSY.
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
                // 487 has no default. UA causes 1 to 5 and 13 select a specific message, and every
                // other 487 returns NONE.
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
                // 600 has no default either; only NCC causes 12 and 13 give MT_BUSY or MO_BUSY.
                when(paramValue.sender) {
                    0->{ //Remote

                    }
                    1->{ //UA

                    }
                    2->{ //Resource

                    }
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
                // 603 always reports MISSED_CALL here, because its remote cause branch is empty.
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
        // This mapping log is written in every build, production included.
        CallLog.LOGI(TAG, "switchToFeedBackEnum sip_code : " + lastStatusCode + " cause_code : " + paramValue.causeCode + " -> Feedback " + callMSG)
        return callMSG
    }

    /**
     * Used when the ReasonValue is flagged oldversion, so sender and call direction are ignored
     * and only the cause code matters. 200 gives OEM_CALL or NETWORK_DROP for those two causes and
     * NONE otherwise. 603 defaults to MISSED_CALL, refined to OEM_CALL or MEDIA_FAULT. Every other
     * status returns NONE.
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

    /**
     * This and the other pass-through commands return false when createAccount has not run or the
     * account was deleted. So false can mean either that CallManager refused or that it does not
     * exist.
     */
    fun allowUpgradeCall(commandValue: NUGUCallCommand.UpgradeCall): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK allowUpgradeCall start")
        var result = mCallManagerInstance?.allowUpgradeCall(commandValue) ?: false
        CallLog.LOGI(TAG, "COMMAND_TO_SDK allowUpgradeCall finish")
        return result
    }

    fun answerCall(commandValue: NUGUCallCommand.AnswerCall): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK answerCall start")
        var result = mCallManagerInstance?.answerCall(commandValue) ?: false
        CallLog.LOGI(TAG, "COMMAND_TO_SDK answerCall finish")
        return result
    }

    /**
     * Does nothing before createAccount, because CallManager is still null.
     */
    fun applyTestCallSettings() {
        mCallManagerInstance?.applyTestCallSettings()
    }

    /**
     * Setup runs only while CallManager is absent; a second call logs a duplicate and returns
     * null. The server type chosen here drives later behavior: how much is logged, whether
     * identifiers are masked in logs, and whether register and disconnect skip the API server in
     * LOCAL mode.
     */
    fun createAccount(commandValue: NUGUCallCommand.CreateAccount): String? {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK createAccount start")
        var result: String? = null
        if (mCallManagerInstance == null) {
            SDKServerType = commandValue.serviceServerType
            // Production logs at INFO with the SIP stack log off. Every other server type logs
            // VERBOSE with the SIP stack log on at level 6.
            if (SDKServerType == ServerType.PROD) {
                CallLog.level = LogLevel.INFO
                CallLog.pjsipLogEnable = false
            } else {
                CallLog.level = LogLevel.VERBOSE
                CallLog.pjsipLogEnable = true
                PJSIPManager.sipStackLogLevel = 6
            }

            // Create Instance
            mCallManagerInstance = CallManager.getInstance(mContext, SVCType.NUGU, this)
            // CallManager receives this object as its callback, which is how the override methods
            // below get called. This device-type when only logs.
            when (commandValue.deviceType) {
                Type.Device.SPEAKER -> {
                    CallLog.LOGI(TAG, "this device is speaker")
                }
                Type.Device.MOBILE -> {
                    CallLog.LOGI(TAG, "this device is mobile")
                }
                Type.Device.STB -> {
                    CallLog.LOGI(TAG, "this device is stb")
                }
            }
            var appVersion = commandValue.appVersion
            // A null or empty app version is replaced by the placeholder x.x.x. For example,
            // Android API 30 on a speaker with app version 2.0 gives a user agent containing
            // 30/SPK/APP 2.0/SDK followed by the built-in SDK version.
            if (appVersion == null || appVersion.isEmpty()) {
                appVersion = "x.x.x"
            }
            val androidVersion = Build.VERSION.SDK_INT
            val deviceType = when (commandValue.deviceType) {
                Type.Device.MOBILE -> {
                    "MOBILE"
                }
                Type.Device.SPEAKER -> {
                    "SPK"
                }
                Type.Device.STB -> {
                    "STB"
                }
            }
            // Only MOBILE counts as mobile; SPEAKER and STB both pass false. CallManager's
            // createAccount result is returned to the caller unchanged.
            val isMobile = commandValue.deviceType == Type.Device.MOBILE
            val userAgent =
                "SKT/NUGU/ANDROID " + androidVersion + "/" + deviceType + "/APP " + appVersion + "/SDK " + "3.1.41"
            result = mCallManagerInstance?.createAccount(isMobile, userAgent, 1)
        } else {
            CallLog.LOGI(TAG, "createAccount duplicated")
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK createAccount finish")
        return result
    }

    /**
     * Returns true as soon as the request is started. The outcome arrives later through
     * onReplyCreateConferenceRoom, either from the success handler or from onError, which covers
     * the 3-second timeout and any exception thrown while reading the reply. False is returned
     * only when no API-server URL is given.
     */
    fun createConferenceRoom(commandValue: NUGUCallCommand.CreateConferenceRoom): Boolean {
        CallLog.LOGI(TAG, "createConferenceRoom start")

        callAPIServerHeaderMap = commandValue.callAPIServerHeader

        val callAPIServerURL = commandValue.callAPIServerURL
        if (callAPIServerURL.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        // HTTPSService.callAPIServerURL is static and is set only while still empty, so the first
        // non-empty URL from any command wins. If register supplied URL A and this command
        // supplies URL B, requests still go to A.
        val currentCallAPIServerURL = HTTPSService.callAPIServerURL
        if (currentCallAPIServerURL.isNullOrEmpty()) {
            HTTPSService.callAPIServerURL = callAPIServerURL
        }

        // The info object is created once and reset on later calls, before the new values are
        // written.
        if (currentCreateConfRoomInfo == null) {
            this.currentCreateConfRoomInfo = NUGUCreateConfRoomInfo()
        } else {
            currentCreateConfRoomInfo!!.reset()
        }
        currentCreateConfRoomInfo?.name = commandValue.confRoomName
        currentCreateConfRoomInfo?.duration = commandValue.confRoomDuration
        // Only VOICE and VIDEO can be requested here, although room replies may report ALL.
        val bodyType = when (commandValue.confRoomMediaType) {
            Type.Media.VOICE -> "VOICE"
            Type.Media.VIDEO -> "VIDEO"
        }
        currentCreateConfRoomInfo?.type = bodyType
        currentCreateConfRoomInfo?.partiList = commandValue.confRoomPartiInfoList
        if (SDKServerType != ServerType.PROD) {
            CallLog.LOGI(TAG, "create_conference_room : \"${currentCreateConfRoomInfo?.name}\"")
        }

        nrtcDisposable?.dispose()
        // The Single subscribes immediately, so currentCreateConfRoomInfo is read on the caller's
        // thread before this method returns. timeout runs on RxJava's computation scheduler, so
        // after a timeout the onError reply reaches the app on that scheduler's thread instead of
        // the caller's.
        nrtcDisposable = Single.create<JSONObject> { emitter ->
            requestConferenceRoomCreateToAPIServer({ emitter.onSuccess(it) }, { emitter.onError(it) })
        }.timeout(3L, TimeUnit.SECONDS)
            .doOnSuccess {
                CallLog.LOGI(TAG, "requestConferenceRoomCreateToAPIServer success")
                val confRoomCreated = NUGUCallFeedBack.ConfRoomCreated()
                // A missing apiResponseCode, or a missing field in the success branch, throws
                // inside doOnSuccess before the app is called. RxJava turns that into an error, so
                // the app receives one result=false reply from onError instead.
                val errorCode = it.getInt("apiResponseCode")
                // Any response code other than the listed errors is treated as success
                when (errorCode) {
                    400 -> {
                        confRoomCreated.errorcode = NUGUCallFeedBack.ConferenceAPIErrorCode.BAD_REQUEST
                    }
                    404 -> {
                        confRoomCreated.errorcode = NUGUCallFeedBack.ConferenceAPIErrorCode.NOT_FOUND
                    }
                    500 -> {
                        confRoomCreated.errorcode = NUGUCallFeedBack.ConferenceAPIErrorCode.INTERNAL_ERROR
                    }
                    424 -> {
                        confRoomCreated.errorcode = NUGUCallFeedBack.ConferenceAPIErrorCode.EXCEEDED_MAX
                    }
                    else -> {
                        confRoomCreated.result = true
                        confRoomCreated.conferenceID = it.getString("conferenceId")
                        confRoomCreated.conferenceDomain = it.getString("conferenceDomain")
                        confRoomCreated.conferenceName = it.getString("name")
                        confRoomCreated.iPin = it.getInt("conferencePin")
                    }
                }
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_ROOM_CREATED start")
                sdkToAPPCB.onReplyCreateConferenceRoom(confRoomCreated)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_ROOM_CREATED finish")
            }.doOnError {
                CallLog.LOGE(TAG, "requestConferenceRoomCreateToAPIServer Fail")
            }.subscribeBy(onError = {
                // Exception
                CallLog.LOGE(TAG, "requestConferenceRoomCreateToAPIServer error")
                val confRoomCreated = NUGUCallFeedBack.ConfRoomCreated()
                confRoomCreated.result = false
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_ROOM_CREATED start")
                sdkToAPPCB.onReplyCreateConferenceRoom(confRoomCreated)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_ROOM_CREATED finish")
            })

        CallLog.LOGI(TAG, "createConferenceRoom finish")
        return true
    }

    /**
     * Logs the reason and forwards to CallManager.declineCall; returns false when CallManager is
     * absent.
     */
    fun declineCall(commandValue: NUGUCallCommand.HangupCall): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK declineCall start")
        CallLog.LOGI(TAG, "calllMSG : ${commandValue.reason}")
        val result = doDeclineCall(commandValue)
        CallLog.LOGI(TAG, "COMMAND_TO_SDK declineCall finish")
        return result
    }

    fun deleteAccount(commandValue: NUGUCallCommand.DeleteAccount): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK deleteAccount start")
        var result = false
        val localAccount = commandValue.accountUUID
        // An empty account UUID returns false before anything changes.
        if (localAccount.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "accountUUID is Invalid")
            return false
        }
        try {
            result =
                mCallManagerInstance?.deleteAccount(commandValue.accountUUID!!) ?: false
            // The instance is cleared even when CallManager reports failure, which allows
            // createAccount to run again. Only if deleteAccount throws does the instance stay set.
            mCallManagerInstance = null
        } catch (t: Throwable) {
            CallLog.LOGE(TAG, "deleteAccount ${t.message}")
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK deleteAccount finish")
        return result
    }

    /**
     * Follows the same pattern as createConferenceRoom, but apiResponseCode is not checked. Any
     * reply that reaches the success callback within 3 seconds gives the app result=true, while a
     * timeout or error gives result=false.
     */
    fun deleteConferenceRoom(commandValue: NUGUCallCommand.DeleteConferenceRoom): Boolean {
        CallLog.LOGI(TAG, "deleteConferenceRoom start")

        callAPIServerHeaderMap = commandValue.callAPIServerHeader

        val callAPIServerURL = commandValue.callAPIServerURL
        if (callAPIServerURL.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        val currentCallAPIServerURL = HTTPSService.callAPIServerURL
        if (currentCallAPIServerURL.isNullOrEmpty()) {
            HTTPSService.callAPIServerURL = callAPIServerURL
        }

        val confRoomID = commandValue.confRoomID

        if (SDKServerType != ServerType.PROD) {
            CallLog.LOGI(TAG, "deleteConferenceRoom $confRoomID")
        }

        if (currentDeleteConfRoomInfo == null) {
            this.currentDeleteConfRoomInfo = NUGUDeleteConfRoomInfo()
        } else {
            currentDeleteConfRoomInfo!!.reset()
        }
        currentDeleteConfRoomInfo?.confRoomID = confRoomID

        nrtcDisposable?.dispose()
        nrtcDisposable = Single.create<JSONObject> { emitter ->
            requestConferenceRoomDeleteToAPIServer({ emitter.onSuccess(it) }, { emitter.onError(it) })
        }.timeout(3L, TimeUnit.SECONDS)
            .doOnSuccess {
                CallLog.LOGI(TAG, "requestConferenceRoomDeleteToAPIServer success")
                val confRoomDeleted = NUGUCallFeedBack.ConfRoomDeleted()
                confRoomDeleted.result = true
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_ROOM_DELETED start")
                sdkToAPPCB.onReplyDeleteConferenceRoom(confRoomDeleted)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_ROOM_DELETED finish")
            }.doOnError {
                CallLog.LOGE(TAG, "requestConferenceRoomDeleteToAPIServer Fail")
            }.subscribeBy(onError = {
                // Exception
                CallLog.LOGE(TAG, "requestConferenceRoomDeleteToAPIServer error")
                val confRoomDeleted = NUGUCallFeedBack.ConfRoomDeleted()
                confRoomDeleted.result = false
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_ROOM_DELETED start")
                sdkToAPPCB.onReplyDeleteConferenceRoom(confRoomDeleted)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_ROOM_DELETED finish")
            })

        CallLog.LOGI(TAG, "deleteConferenceRoom finish")
        return true
    }

    /**
     * denyUpgradeCall, downgradeCall, getCapturerObserver and getEglBase each return false or null
     * when CallManager is absent, and otherwise return the manager's own result.
     */
    fun denyUpgradeCall(commandValue: NUGUCallCommand.DenyUpgradeCall): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK denyUpgradeCall start")
        var result: Boolean = false
        mCallManagerInstance?.let {
            result = mCallManagerInstance!!.denyUpgradeCall(commandValue)
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK denyUpgradeCall finish")
        return result
    }


    fun downgradeCall(commandValue: NUGUCallCommand.DowngradeCall): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK downgradeCall start")
        var result: Boolean = false
        mCallManagerInstance?.let {
            result = mCallManagerInstance!!.downgradeCall(commandValue)
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK downgradeCall finish")
        return result
    }

    fun getCapturerObserver(commandValue: NUGUCallCommand.GetCapturerObserver): CapturerObserver? {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK getCapturerObserver start")
        var result: CapturerObserver? = null
        mCallManagerInstance?.let {
            result = mCallManagerInstance!!.getCapturerObserver(commandValue)
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK getCapturerObserver finish")
        return result
    }

    fun getEglBase(commandValue: NUGUCallCommand.GetEglBase): EglBase? {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK getEglBase start")
        var result: EglBase? = null
        mCallManagerInstance?.let {
            result = mCallManagerInstance!!.getEglBase(commandValue)
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK getEglBase finish")
        return result
    }

    fun getNRTCTXMute(commandValue: NUGUCallCommand.NRTCTXMute): Boolean {
        // Returns false when CallManager is absent, so false alone does not show the transmit mute
        // state.
        mCallManagerInstance?.let {
            val result: Boolean = mCallManagerInstance!!.getNRTCTXMute(commandValue)
            CallLog.LOGI(TAG, "getNRTCTXMute:$result")
            return result
        }
        return false
    }

    /**
     * Same shape as declineCall, but goes through hangupCall. The 100-second dial timer uses the
     * same doHangupCall path.
     */
    fun hangupCall(commandValue: NUGUCallCommand.HangupCall): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK hangupCall start")
        CallLog.LOGI(TAG, "calllMSG : " + commandValue.reason)


        val result: Boolean = doHangupCall(commandValue)

        CallLog.LOGI(TAG, "COMMAND_TO_SDK hangupCall finish")
        return result
    }


    //////////// from NUGUCallManager ////////////
    override fun onCallConnected(accountUUID: String, callUUID: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallConnected start")

        // The active IDs are recorded before the app is notified, so an IP change reported from
        // now on re-invites the right account.
        activeAccountUUID = accountUUID
        activeCallUUID = callUUID

        val connected = NUGUCallFeedBack.Connected()
        connected.accountUUID = accountUUID
        connected.callUUID = callUUID

        sdkToAPPCB.onCallConnected(connected)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallConnected finish")

        // Cancels the dial hangup and the incoming decline, so neither timer can end a call that
        // has connected.
        removeDelayedMessage()

        // IP-change monitoring starts only with a non-null context, and the handler is created
        // only if monitoring actually started. onCallDisConnected later clears the handler and
        // cancels monitoring.
        mContext?.let {
            val isStarted: Boolean = IPChangeMonitor.startIPChangeMonitoring(mContext, this)
            if (isStarted) {
                ipChangedHandler = Handler(Looper.getMainLooper())
            }
        }

    }

    /**
     * A plain relay of the connecting state to the app; no fields change here.
     */
    override fun onCallConnecting(accountUUID: String, callUUID: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallConnecting start")
        val connecting = NUGUCallFeedBack.Connecting()

        connecting.accountUUID = accountUUID
        connecting.callUUID = callUUID

        sdkToAPPCB.onCallConnecting(connecting)

        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallConnecting finish")
    }

    override fun onCallDialing(accountUUID: String, callUUID: String, sipCallID: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallDialing start")
        val dialing = NUGUCallFeedBack.Dialing()

        dialing.accountUUID = accountUUID
        dialing.callUUID = callUUID
        dialing.sipCallID = sipCallID

        // The app hears of dialing first. Then a 100-second timer is armed that hangs the call up
        // with reason 0 and an empty transaction ID, unless a connect or a delivered disconnect
        // clears the handler first.
        sdkToAPPCB.onCallDialing(dialing)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallDialing finish")

        mainHandler?.let {
            mainHandler!!.postDelayed({
                CallLog.LOGI(TAG, "doHangupCall by T.O 100 sec")
                val call = NUGUCallCommand.HangupCall()
                call.accountUUID = accountUUID
                call.callUUID = callUUID
                call.reason = 0
                call.transactionID = ""

                doHangupCall(call)

            }, 100000)
        }

        // Clearing the placement flag here means incoming calls stop being auto-declined once
        // dialing has begun.
        donePlaceCall()
    }


    // Reports call statistics to the API server before notifying the app of the disconnect,
    // except when a local server is used.
    override fun onCallDisConnected(
        accountUUID: String,
        callUUID: String,
        sipCallID: String?,
        isIncoming: Boolean,
        placeCallTID: String?,
        answerCallTID: String?,
        hangupCallTID: String?,
        inQoS: String?,
        outQoS: String?,
        lastStatusCode: Int,
        paramValue: ReasonValue
    ) {

        // The active IDs are cleared first, before any branch, so onIPChanged between now and the
        // next connect has no account to re-invite.
        activeAccountUUID = ""
        activeCallUUID = ""

        // With a LOCAL server no upload happens, so the app is told at once, the retry flag is
        // always false, and the timers are cleared right after the notification.
        if (SDKServerType == ServerType.LOCAL) {
            CallLog.LOGI(TAG, "using Local Server - skip sendCallStatisticsToAPIServer")

            val disConnect = NUGUCallFeedBack.DisConnected()
            disConnect.accountUUID = accountUUID
            disConnect.callUUID = callUUID
            disConnect.isIncoming = isIncoming
            disConnect.isOutCallRetryNeeded = false

            // oldversion selects the mapping table; the old table ignores sender and isIncoming.
            if (paramValue.oldversion) {
                disConnect.callMsg = switchToFeedBackEnumForOldVersionNCC(lastStatusCode, paramValue)
            } else {
                disConnect.callMsg = switchToFeedBackEnum(lastStatusCode, paramValue, isIncoming)
            }
            CallLog.LOGI(
                TAG,
                "FEEDBACK_TO_UI onCallDisConnected start incoming: " + isIncoming + " reasonCode : " + lastStatusCode + " reason : " + paramValue.causeCode + ", " + paramValue.causeText
            )
            sdkToAPPCB.onCallDisConnected(disConnect)

            CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallDisConnected finish")

            removeDelayedMessage()

        } else {
            CallLog.LOGI(TAG, "sendCallStatisticsToAPIServer get setting Value from API start")

            // Disposing a previous upload drops its pending notification. If a second disconnect
            // arrives before the first upload finishes, only the second call's disconnect reaches
            // the app.
            statisticsDisposable?.dispose()

            // Each attempt has 1 second. retry(3) resubscribes, sending a fresh request, only for
            // errors that are not TimeoutException. A timeout therefore fails at once, while for
            // example three HTTP errors followed by a success still deliver the success on the
            // fourth attempt. The app hears of the disconnect only when this chain ends, through
            // the success or the failure handler.
            val single = Single.create<JSONObject>(
                object : SingleOnSubscribe<JSONObject> {
                    override fun subscribe(emitter: SingleEmitter<JSONObject>) {

                        sendCallStatisticsToAPIServer(
                            sipCallID,
                            isIncoming,
                            placeCallTID,
                            answerCallTID,
                            hangupCallTID,
                            inQoS,
                            outQoS,
                            { result -> emitter.onSuccess(result) },
                            { error -> emitter.onError(error) }
                        )

                    }
                }
            ).timeout(1, TimeUnit.SECONDS).retry(3) { it !is TimeoutException }.doOnSuccess({ statisticsResult ->
                CallLog.LOGI(TAG, "sendCallStatisticsToAPIServer finish - success")

                val disConnect = NUGUCallFeedBack.DisConnected()
                disConnect.accountUUID = accountUUID
                disConnect.callUUID = callUUID
                disConnect.isIncoming = isIncoming

                // A null reply or a false retry flag both give false; only the server's true asks
                // the app to retry the outgoing call.
                val outCallRetryNeeded = parseOutCallRetryFromJson(statisticsResult)
                if (outCallRetryNeeded == null) {
                    disConnect.isOutCallRetryNeeded = false
                } else {
                    disConnect.isOutCallRetryNeeded = outCallRetryNeeded
                }

                if (paramValue.oldversion) {
                    disConnect.callMsg =
                        switchToFeedBackEnumForOldVersionNCC(lastStatusCode, paramValue)
                } else {
                    disConnect.callMsg = switchToFeedBackEnum(lastStatusCode, paramValue, isIncoming)
                }

                CallLog.LOGI(
                    TAG,
                    "FEEDBACK_TO_UI onCallDisConnected start incoming: " + isIncoming + " reasonCode : " + lastStatusCode + " reason : " + paramValue.causeCode + ", " + paramValue.causeText
                )
                sdkToAPPCB.onCallDisConnected(disConnect)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallDisConnected finish")

                removeDelayedMessage()

            }).doOnError({ _ ->
                CallLog.LOGW(TAG, "sendCallStatisticsToAPIServer finish - fail")

                // The failure path still notifies the app with the same disconnect message, but
                // with retry forced off, so a failed upload never hides a disconnect.
                val disConnect = NUGUCallFeedBack.DisConnected()
                disConnect.accountUUID = accountUUID
                disConnect.callUUID = callUUID
                disConnect.isIncoming = isIncoming
                disConnect.isOutCallRetryNeeded = false

                if (paramValue.oldversion) {
                    disConnect.callMsg =
                        switchToFeedBackEnumForOldVersionNCC(lastStatusCode, paramValue)
                } else {
                    disConnect.callMsg = switchToFeedBackEnum(lastStatusCode, paramValue, isIncoming)
                }
                CallLog.LOGI(
                    TAG,
                    "FEEDBACK_TO_UI onCallDisConnected start incoming: " + isIncoming + " reasonCode : " + lastStatusCode + " reason : " + paramValue.causeCode + ", " + paramValue.causeText
                )
                sdkToAPPCB.onCallDisConnected(disConnect)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallDisConnected finish")

                removeDelayedMessage()

            })


            // doOnError above already builds and delivers the failure notification; this onError
            // only logs, so the subscription has an error consumer.
            statisticsDisposable = single.subscribeBy(onError = {
                CallLog.LOGW(TAG, "sendCallStatisticsToAPIServer finish - error")
            })
        }

        // This cleanup runs immediately, not after the upload. Outside LOCAL mode, monitoring is
        // already cancelled and the placement flag cleared before the app hears of the disconnect.
        ipChangedHandler?.removeCallbacksAndMessages(null)
        IPChangeMonitor.cancelIPChangeMonitoring()

        donePlaceCall()

    }


    /**
     * A plain relay of the disconnecting state; timers and active IDs are left for
     * onCallDisConnected.
     */
    override fun onCallDisConnecting(accountUUID: String, callUUID: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallDisConnecting start")
        val disConnecting = NUGUCallFeedBack.DisConnecting()

        disConnecting.accountUUID = accountUUID
        disConnecting.callUUID = callUUID

        sdkToAPPCB.onCallDisConnecting(disConnecting)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallDisConnecting finish")
    }

    /**
     * Relays CallManager's report that the re-invite triggered by onIPChanged has completed.
     */
    override fun onCallIPChangedReInviteCompleted(accountUUID: String, callUUID: String) {
        CallLog.LOGI(TAG, "REINVITE:IP - onCallIPChangedReInviteCompleted")

        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallIPChangedReInviteCompleted start")

        val completed = NUGUCallFeedBack.CallIPChangedReInviteCompleted()
        completed.accountUUID = accountUUID
        completed.callUUID = callUUID

        sdkToAPPCB.onCallIPChangedReInviteCompleted(completed)

        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallIPChangedReInviteCompleted finish")
    }

    override fun onCallIncoming(accountUUID: String,
                                callUUID: String,
                                sipCallID: String,
                                callerDisplayName: String,
                                isVideoCall: Boolean,
                                isG2GCall: Boolean,
                                isConferenceCall: Boolean) {
        // An incoming call that arrives while an outgoing call is being placed is declined.
        if (PlaceCallVO.placeCallProcessing) {
            // The decline is posted 100 milliseconds later with reason 5, and the app never
            // receives an event for this call. A removeDelayedMessage in that window, on a
            // connect, would cancel this decline as well.
            mainHandler!!.postDelayed({
                CallLog.LOGI(TAG, "onCallIncoming \ubc1c\uc2e0\uc911 \uc218\uc2e0 -> \uc218\uc2e0 \ucf5c \uac70\uc808")
                doDeclineCall(NUGUCallCommand.HangupCall().apply {
                    this.accountUUID = accountUUID
                    this.callUUID = callUUID
                    this.reason = 5
                })
            }, 100)
        } else {
            CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallIncoming start - callerDisplayName : $callerDisplayName")
            val event = NUGUCallFeedBack.Incoming()

            event.accountUUID = accountUUID
            event.callUUID = callUUID
            event.sipCallID = sipCallID
            event.callerDisplayName = callerDisplayName
            event.isVideoCall = isVideoCall
            event.isG2GCall = isG2GCall
            event.isConferenceCall = isConferenceCall
            // The app is told first; the 60-second decline timer is armed only after its callback
            // returns.
            sdkToAPPCB!!.onCallIncoming(event)
            CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallIncoming finish")

            // Decline the incoming call automatically after 60 seconds.
            mainHandler?.let {
                // The timer declines with reason 1 and an empty transaction ID. It is cancelled
                // only through removeDelayedMessage, which runs on connect or after a disconnect
                // is delivered.
                it.postDelayed(object : Runnable {
                    override fun run() {
                        CallLog.LOGI(TAG, "doDeclineCall by T.O 60 sec")
                        val call = NUGUCallCommand.HangupCall().apply {
                            this.accountUUID = accountUUID
                            this.callUUID = callUUID
                            reason = 1
                            transactionID = ""
                        }
                        doDeclineCall(call)
                    }
                }, 60000)
            }
        }
    }

    override fun onCallNetworkQuality(accountUUID: String,
                                      callUUID: String,
                                      networkQuality: Int,
                                      packetDelta: Long) {
        val event = NUGUCallFeedBack.CallNetworkQuality().apply {
            this.accountUUID = accountUUID
            this.callUUID = callUUID
            // Values 1 to 3 map to GOOD, NORMAL and BAD; every other value, including 0 and
            // negatives, becomes WORST. packetDelta is not passed to the app.
            this.networkQuality = when (networkQuality) {
                1 -> NetworkQuality.GOOD
                2 -> NetworkQuality.NORMAL
                3 -> NetworkQuality.BAD
                else -> NetworkQuality.WORST
            }
        }
        sdkToAPPCB!!.onCallNetworkQuality(event)
    }

    override fun onCallProgress(
            accountUUID: String,
            callUUID: String,
            networkRingBackTone: Boolean?) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallProgress start - networkRingBackTone: $networkRingBackTone")
        val progress = NUGUCallFeedBack.Progress().apply {
            this.accountUUID = accountUUID
            this.callUUID = callUUID
            // networkRingBackTone is passed on as it is, null included, so the app has to handle
            // the case where no ring-back decision was made.
            this.playNetworkRingBackTone = networkRingBackTone
        }
        sdkToAPPCB!!.onCallProgress(progress)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallProgress finish")
    }

    override fun onCallRinging(accountUUID: String,
                               callUUID: String,
                               networkRingBackTone: Boolean?) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallRinging start - networkRingBackTone: $networkRingBackTone")
        val ringing = NUGUCallFeedBack.Ringing().apply {
            this.accountUUID = accountUUID
            this.callUUID = callUUID
            // Same as onCallProgress, but for the ringing state; the nullable ring-back flag is
            // passed on unchanged.
            this.playNetworkRingBackTone = networkRingBackTone
        }
        sdkToAPPCB!!.onCallRinging(ringing)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallRinging finish")
    }

    override fun onConfCallReceiveNotify(conferenceID: String?,
                                          totalUserCount: Int,
                                          connectedUserCount: Int,
                                          eventType: String?) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onConfCallReceiveNotify start")
        val conferenceNotify = NUGUCallFeedBack.ConferenceRoomNotify().apply {
            // A null conferenceID or eventType leaves the feedback object's own default in place
            // instead of writing null.
            conferenceID?.let { this.conferenceID = it }
            this.totalUserCount = totalUserCount
            this.connectedUserCount = connectedUserCount
            eventType?.let { this.eventType = it }
        }
        sdkToAPPCB!!.onConfCallReceiveNotify(conferenceNotify)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onConfCallReceiveNotify finish")
    }

    override fun onIPChanged() {
        // Re-invites only while CallManager exists, using the account recorded by onCallConnected;
        // activeAccountUUID is empty between calls.
        if (mCallManagerInstance != null) {
            CallLog.LOGI(TAG, "REINVITE:IP - Start ipChangeHandling()")
            mCallManagerInstance?.reInviteCall(activeAccountUUID)
        }
    }

    override fun onRegisterFail(accountUUID: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onRegisterFail start")
        // Reached from CallManager and also directly from register when the config fetch, parse or
        // register step fails.
        val event = NUGUCallFeedBack.RegisterFail().apply {
            this.accountUUID = accountUUID
        }
        sdkToAPPCB!!.onRegisterFail(event)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onRegisterFail finish")
    }

    override fun onRegistered(accountUUID: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onRegistered start")
        // Registration, unregistration and their failures are passed to the app one to one, each
        // carrying only the account UUID.
        val event = NUGUCallFeedBack.Registered().apply {
            this.accountUUID = accountUUID
        }
        sdkToAPPCB!!.onRegistered(event)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onRegistered finish")
    }

    override fun onUnRegisterFail(accountUUID: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onUnRegisterFail start")
        val event = NUGUCallFeedBack.UnRegisterFail().apply {
            this.accountUUID = accountUUID
        }
        sdkToAPPCB!!.onUnRegisterFail(event)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onUnRegisterFail finish")
    }

    override fun onUnRegistered(accountUUID: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onUnRegistered start")
        val event = NUGUCallFeedBack.UnRegistered().apply {
            this.accountUUID = accountUUID
        }
        sdkToAPPCB!!.onUnRegistered(event)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onUnRegistered finish")
    }

    /**
     * Returns a new random UUID string when CallManager accepts the call. It returns null on any
     * invalid input, when CallManager is absent, or when CallManager refuses. This UUID is
     * generated here and given to CallManager.placeCall; it is not the command's account UUID.
     */
    fun placeCall(commandValue: NUGUCallCommand.PlaceCall): String? {
        // Starts from a cleared flag, so a flag left set by an earlier attempt cannot keep
        // declining incoming calls while this one is being checked.
        donePlaceCall()
        CallLog.LOGI(TAG, "COMMAND_TO_SDK placeCall start ------------")

        val callNetworkType = commandValue.callNetworkType
        val inCallDestType = commandValue.inCallDestType
        val callMediaType = commandValue.callMediaType
        val callTopologyType = commandValue.callTopologyType

        val accountUUID = commandValue.accountUUID
        if(accountUUID.isNullOrEmpty()) {
            CallLog.LOGI(TAG, "accountUUID is invalid!!!!!!!!!!!!!")
            return null
        }

        val calleeDID = commandValue.calleeDID
        val calleeDomain = commandValue.calleeDomain
        val calleeGID = commandValue.calleeGID
        val calleeMDN = commandValue.calleeMDN
        val callerMDN = commandValue.callerMDN
        val callMDNDomain = commandValue.callerMDNDomain

        // Both whens are exhaustive and only build the labels used in the log lines below.
        val callMedia = when (callMediaType) {
            Type.Media.VOICE -> {
                "VOICE"
            }
            Type.Media.VIDEO -> {
                "VIDEO"
            }
        }
        val callTopology = when (callTopologyType) {
            Type.Topology.PEER2PEER -> {
                "Peer2Peer"
            }
            Type.Topology.CONFERENCE -> {
                "Conference"
            }
        }

        // In production only the last four characters of each identifier are logged.
        if (callNetworkType == Type.CallNetwork.IN) {
            // For in-network calls the callee domain and GID are always required, whatever the
            // destination type.
            when (inCallDestType) {
                Type.InCallDestination.D2D -> {
                    CallLog.LOGI(TAG, "INCALL D2D, $callMedia, $callTopology")
                }
                Type.InCallDestination.G2G_ALL -> {
                    CallLog.LOGI(TAG, "INCALL G2G_ALL, $callMedia, $callTopology")
                }
                Type.InCallDestination.G2G_APP -> {
                    CallLog.LOGI(TAG, "INCALL G2G_APP, $callMedia, $callTopology")
                }
                Type.InCallDestination.G2G_SPK -> {
                    CallLog.LOGI(TAG, "INCALL G2G_SPK, $callMedia, $callTopology")
                }
            }

            if (calleeDomain == null || calleeDomain.isEmpty()) {
                CallLog.LOGE(TAG, "callee domain is null or empty")
                CallLog.LOGI(TAG, "-----------------")
                return null
            }

            // Keeps the last four characters for production logs. A 10-character domain logs
            // characters 7 to 10 after ***, and a value of four characters or fewer logs only ***.
            val calleeDomainTail = if (calleeDomain.length > 4) {
                calleeDomain.substring(calleeDomain.length - 4, calleeDomain.length)
            } else {
                ""
            }

            if (calleeGID == null || calleeGID.isEmpty()) {
                CallLog.LOGE(TAG, "callee gid is null or empty")
                CallLog.LOGI(TAG, "-----------------")
                return null
            }
            val calleeGIDTail = if (calleeGID.length > 4) {
                calleeGID.substring(calleeGID.length - 4, calleeGID.length)
            } else {
                ""
            }

            // The callee DID is only required for a D2D peer-to-peer call.
            var calleeDIDTail = ""
            if ((callTopologyType == Type.Topology.PEER2PEER) && (inCallDestType == Type.InCallDestination.D2D)) {
                if (calleeDID == null || calleeDID.isEmpty()) {
                    CallLog.LOGE(TAG, "calleeDID is null or empty")
                    CallLog.LOGI(TAG, "-----------------")
                    return null
                }
                if (calleeDID.length > 4) {
                    calleeDIDTail = calleeDID.substring(calleeDID.length - 4, calleeDID.length)
                } else {
                    calleeDIDTail = ""
                }
            }
            // Production logs only the masked tails, and other server types log the full
            // identifiers.
            if (SDKServerType == ServerType.PROD) {
                CallLog.LOGI(TAG, "calleeDID : ***$calleeDIDTail calleeGID : ***$calleeGIDTail calleeDomain : ***$calleeDomainTail")
            } else {
                CallLog.LOGI(TAG, "calleeDID : $calleeDID calleeGID : $calleeGID calleeDomain : $calleeDomain")
            }
        } else {

            // Out-of-network calls instead need caller MDN, caller MDN domain and callee MDN; the
            // in-network fields are not checked on this path.
            CallLog.LOGI(TAG, "OUTCALL $callMedia, $callTopology")

            if (callerMDN == null || callerMDN.isEmpty()) {
                CallLog.LOGE(TAG, "callerMDN is null or empty")
                CallLog.LOGI(TAG, "-----------------")
                return null
            }

            val callerMDNTail = if (callerMDN.length > 4) {
                callerMDN.substring(callerMDN.length - 4, callerMDN.length)
            } else {
                ""
            }

            if (callMDNDomain == null || callMDNDomain.isEmpty()) {
                CallLog.LOGE(TAG, "callerMDNDomain is null or empty")
                CallLog.LOGI(TAG, "-----------------")
                return null
            }
            val callMDNDomainTail = if (callMDNDomain.length > 4) {
                callMDNDomain.substring(callMDNDomain.length - 4, callMDNDomain.length)
            } else {
                ""
            }

            if (calleeMDN == null || calleeMDN.isEmpty()) {
                CallLog.LOGE(TAG, "callee MDN is null or empty")
                CallLog.LOGI(TAG, "-----------------")
                return null
            }
            val calleeMDNTail = if (calleeMDN.length > 4) {
                calleeMDN.substring(calleeMDN.length - 4, calleeMDN.length)
            } else {
                ""
            }
            if (SDKServerType == ServerType.PROD) {
                CallLog.LOGI(TAG, "callerMDN : ***$callerMDNTail callerMDNDomain : ***$callMDNDomainTail calleeMDN : ***$calleeMDNTail")
            } else {
                CallLog.LOGI(TAG, "callerMDN : $callerMDN callerMDNDomain : $callMDNDomain calleeMDN : $calleeMDN")
            }
        }
        // With CallManager absent, the method returns null without ever setting the placement
        // flag.
        if(mCallManagerInstance != null) {
            val placeCallAccountUUID = UUID.randomUUID().toString()
            // Set before calling the manager, so an incoming call that arrives while placement is
            // underway is already declined. It is set back to false when the manager rejects the
            // call.
            PlaceCallVO.placeCallProcessing = true

            if (mCallManagerInstance!!.placeCall(commandValue, placeCallAccountUUID)) {
                // An accepted placement keeps the flag set until onCallDialing or
                // onCallDisConnected calls donePlaceCall.
                return placeCallAccountUUID
            }
            donePlaceCall()
        }

        return null
    }

    fun readRecordingBuffer(accountUUID: String, callUUID: String, buffer: ByteArray, len: Int): Int {
        // accountUUID and callUUID are not passed on; CallManager reads from its own recording
        // buffer, and 0 is returned when CallManager is absent.
        return mCallManagerInstance?.readRecordingBuffer(buffer, len) ?: 0
    }

    /**
     * Returns true once a path is chosen, not when registration succeeds. The outcome arrives as
     * onRegistered from CallManager, or as onRegisterFail, which this method also calls on a
     * failed or timed-out config fetch, a parse failure or a refused register. False is returned
     * only for a missing account UUID, DID, GID, domain or API URL.
     */
    fun register(commandValue: NUGUCallCommand.Register): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK register start")
        //check parameter
        val accountUUID = commandValue.accountUUID
        if (accountUUID.isNullOrEmpty()) {
            CallLog.LOGI(TAG, "accountUUID is null or empty")
            return false
        }
        // The same last-four masking as placeCall, used only in the production log line below.
        val accountUUIDForPrint = if (accountUUID.length > 4) {
            accountUUID.substring(
                accountUUID.length - 4,
                accountUUID.length
            )
        } else {
            ""
        }

        val did = commandValue.myDID
        if (did.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "did is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        val didForPrint = if (did.length > 4) {
            did.substring(
                did.length - 4,
                did.length
            )
        } else {
            ""
        }

        val gid = commandValue.myGID
        if (gid.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "gid is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        val gidForPrint = if (gid.length > 4) {
            gid.substring(
                gid.length - 4,
                gid.length
            )
        } else {
            ""
        }

        val domain = commandValue.myDomain
        if (domain.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "domain is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        val domainForPrint = if (domain.length > 4) {
            domain.substring(
                domain.length - 4,
                domain.length
            )
        } else {
            ""
        }

        if (SDKServerType == ServerType.PROD) {
            CallLog.LOGI(
                TAG,
                "did : ***${didForPrint} domain : ***${domainForPrint} gid : ***${gidForPrint} accountUUID : ***${accountUUIDForPrint}"
            )
        } else {
            CallLog.LOGI(
                TAG,
                "did : $did domain : $domain gid : $gid accountUUID : $accountUUID"
            )
        }

        // Headers are stored before the URL check, so a call that then fails on the URL has still
        // replaced the header map.
        callAPIServerHeaderMap = commandValue.callAPIServerHeader
        //set callAPIServerURL to HTTPSService
        val callAPIServerURL = commandValue.callAPIServerURL
        if (callAPIServerURL.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        if (HTTPSService.callAPIServerURL.isNullOrEmpty()) {
            HTTPSService.callAPIServerURL = callAPIServerURL
        }

        //request config data to API server
        CallLog.LOGI(TAG, "-----------------")
        // LOCAL mode clears the config and registers at once with SDK_LOCAL_SERVER_TOKEN. A false
        // result is reported through onRegisterFail synchronously, before register returns true.
        if (SDKServerType == ServerType.LOCAL) {
            CallLog.LOGI(TAG, "using LOCAL Server - skip getCallConfigFromAPIServer")
            //set token to Manager for register
            mCallManagerInstance?.setCallConfig(null)
            val registerResult =
                mCallManagerInstance?.register(commandValue, SDK_LOCAL_SERVER_TOKEN) ?: false
            if (!registerResult) {
                onRegisterFail(accountUUID)
            }
        } else {
            CallLog.LOGI(TAG, "getCallConfigFromAPIServer : get Value from BIZ start")

            nrtcDisposable?.dispose()
            // In other modes the config must arrive within 3 seconds and parse before
            // CallManager.register runs with the reply's deviceToken. A missing deviceToken throws
            // inside doOnSuccess and ends in onError's onRegisterFail.
            nrtcDisposable = Single.create<JSONObject> { emitter ->
                getCallConfigFromAPIServer({ emitter.onSuccess(it) }, { emitter.onError(it) })
            }
                .timeout(3L, TimeUnit.SECONDS)
                .doOnSuccess { response: JSONObject ->
                    CallLog.LOGI(
                        TAG,
                        "getCallConfigFromAPIServer : get Value from BIZ success"
                    )
                    // config 값 파싱
                    if (parseCallConfigFromJson(response)) {
                        //set token to Manager for register
                        val registerResult =
                            mCallManagerInstance?.register(
                                commandValue,
                                response.getString("deviceToken")
                            )
                                ?: false
                        if (!registerResult) {
                            onRegisterFail(accountUUID)
                        }
                    } else {
                        CallLog.LOGE(TAG, "parseCallConfigFromJson Fail")
                        onRegisterFail(accountUUID)
                    }
                }
                .doOnError {
                    CallLog.LOGE(
                        TAG,
                        "getCallConfigFromAPIServer Fail"
                    )
                }.subscribeBy(onError = { throwable ->
                    CallLog.LOGE(TAG, "getCallConfigFromAPIServer error")
                    onRegisterFail(accountUUID)
                })

            CallLog.LOGI(TAG, "getCallConfigFromAPIServer : get Value from BIZ finish")
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK register finish")
        return true
    }

    /**
     * Same request pattern as createConferenceRoom: header and URL setup, parameters stored in
     * currentRequestConfAddPartiInfo, the previous request disposed, and a 3-second timeout.
     */
    fun requestConferenceAddParti(commandValue: NUGUCallCommand.RequestConferenceAddParti): Boolean {
        CallLog.LOGI(TAG, "requestConferenceAddParti start")
        callAPIServerHeaderMap = commandValue.callAPIServerHeader
        //set callAPIServerURL to HTTPSService
        val callAPIServerURL = commandValue.callAPIServerURL
        if (callAPIServerURL.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        if (HTTPSService.callAPIServerURL.isNullOrEmpty()) {
            HTTPSService.callAPIServerURL = callAPIServerURL
        }

        //reset info
        if (currentRequestConfAddPartiInfo == null) {
            currentRequestConfAddPartiInfo = NUGURequestConfAddPartiInfo()
        } else {
            currentRequestConfAddPartiInfo?.reset()
        }

        //set info
        currentRequestConfAddPartiInfo?.conferenceID = commandValue.conferenceID
        currentRequestConfAddPartiInfo?.addPartiList = commandValue.confRoomAddPartiInfoList

        //request api
        nrtcDisposable?.dispose()
        nrtcDisposable =
            Single.create<JSONObject> { emitter ->
                requestConferenceAddPartiToAPIServer(
                    { emitter.onSuccess(it) },
                    { emitter.onError(it) }
                )
            }.timeout(3L, TimeUnit.SECONDS)
                .doOnSuccess { response: JSONObject ->
                    CallLog.LOGI(
                        TAG,
                        "requestConferenceAddPartiToAPIServer success"
                    )
                    val addParti = NUGUCallFeedBack.ConferenceAPIAddParti()
                    val resultCode = response.getInt("apiResponseCode")
                    // Codes 400, 404, 424 and 500 set an error code; any other code counts as
                    // success. A timeout or exception gives a result=false reply without setting
                    // an error code.
                    when (resultCode) {
                        500 -> {
                            addParti.errorcode =
                                NUGUCallFeedBack.ConferenceAPIErrorCode.INTERNAL_ERROR
                        }
                        400 -> {
                            addParti.errorcode =
                                NUGUCallFeedBack.ConferenceAPIErrorCode.BAD_REQUEST
                        }
                        404 -> {
                            addParti.errorcode = NUGUCallFeedBack.ConferenceAPIErrorCode.NOT_FOUND
                        }
                        424 -> {
                            addParti.errorcode =
                                NUGUCallFeedBack.ConferenceAPIErrorCode.EXCEEDED_MAX
                        }
                        else -> {
                            addParti.result = true
                        }
                    }
                    // LOG, feedback to UI
                    CallLog.LOGI(
                        TAG,
                        "FEEDBACK_TO_UI CONFCALL_RECV_ADDPARTIRESULT start"
                    )
                    sdkToAPPCB.onReplyConferenceAddParti(addParti)
                    CallLog.LOGI(
                        TAG,
                        "FEEDBACK_TO_UI CONFCALL_RECV_ADDPARTIRESULT finish"
                    )
                }
                .doOnError {
                    CallLog.LOGE(TAG, "requestConferenceAddPartiToAPIServer Fail")
                }
                .subscribeBy(onError = { throwable ->
                    CallLog.LOGE(TAG, "requestConferenceAddPartiToAPIServer error")
                    val err = NUGUCallFeedBack.ConferenceAPIAddParti()
                    err.result = false

                    sdkToAPPCB.onReplyConferenceAddParti(err)
                })
        CallLog.LOGI(TAG, "requestConferenceAddParti finish")
        return true
    }


    /**
     * Same pattern as requestConferenceAddParti, with the room ID and pin stored in
     * currentConfRoomCertInfo for the request path.
     */
    fun requestConferenceRoomCertification(commandValue: NUGUCallCommand.RequestConferenceRoomCert): Boolean {
        CallLog.LOGI(TAG, "requestConferenceRoomCertification start")
        callAPIServerHeaderMap = commandValue.callAPIServerHeader
        //set callAPIServerURL to HTTPSService
        val callAPIServerURL = commandValue.callAPIServerURL
        if (callAPIServerURL.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        if (HTTPSService.callAPIServerURL.isNullOrEmpty()) {
            HTTPSService.callAPIServerURL = callAPIServerURL
        }

        //reset info
        if (currentConfRoomCertInfo == null) {
            currentConfRoomCertInfo = NUGUConfRoomCertInfo()
        } else {
            currentConfRoomCertInfo?.reset()
        }

        //set info
        currentConfRoomCertInfo?.confRoomID = commandValue.confRoomID
        currentConfRoomCertInfo?.iPin = commandValue.iPin

        //request api
        nrtcDisposable?.dispose()
        nrtcDisposable = Single.create<JSONObject> { emitter ->
            requestConferenceRoomCertToAPIServer(
                { emitter.onSuccess(it) },
                { emitter.onError(it) }
            )
        }.timeout(3L, TimeUnit.SECONDS)
            .doOnSuccess { response: JSONObject ->
                CallLog.LOGI(
                    TAG,
                    "requestConferenceRoomCertToAPIServer success"
                )
                val err = NUGUCallFeedBack.ConferenceAPIRoomCert()
                val resultCode = response.getInt("apiResponseCode")
                // A code other than 400, 404, 424 or 500 counts as verified and copies conference
                // ID, domain, name and pin into the reply. A missing field there throws and
                // becomes a result=false reply.
                when (resultCode) {
                    500 -> {
                        err.errorcode =
                            NUGUCallFeedBack.ConferenceAPIErrorCode.INTERNAL_ERROR
                    }
                    400 -> {
                        err.errorcode =
                            NUGUCallFeedBack.ConferenceAPIErrorCode.BAD_REQUEST
                    }
                    404 -> {
                        err.errorcode =
                            NUGUCallFeedBack.ConferenceAPIErrorCode.NOT_FOUND
                    }
                    424 -> {
                        err.errorcode =
                            NUGUCallFeedBack.ConferenceAPIErrorCode.EXCEEDED_MAX
                    }
                    else -> {
                        err.result = true
                        err.confID = response.getString("conferenceId")
                        err.confDomain = response.getString("conferenceDomain")
                        err.conferenceName = response.getString("name")
                        err.iPin = response.getInt("conferencePin")
                    }
                }
                // LOG, feedback to UI
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMCERTRESULT start")
                sdkToAPPCB.onReplyConferenceRoomCertification(err)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMCERTRESULT finish")

            }
            .doOnError {
                CallLog.LOGE(
                    TAG,
                    "requestConferenceRoomCertToAPIServer Fail"
                )
            }
            .subscribeBy(onError = { throwable ->
                CallLog.LOGE(TAG, "requestConferenceRoomCertToAPIServer error")
                val err = NUGUCallFeedBack.ConferenceAPIRoomCert()
                err.result = false
                // LOG, feedback to UI
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMCERTRESULT start")
                sdkToAPPCB.onReplyConferenceRoomCertification(err)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMCERTRESULT finish")
            })
        CallLog.LOGI(TAG, "requestConferenceRoomCertification finish")
        return true
    }

    /**
     * apiResponseCode is not checked, so any reply within 3 seconds that parses is result=true. A
     * parse failure or timeout gives result=false with an empty room object, so confAPIRoomInfo is
     * never null.
     */
    fun requestConferenceRoomInfo(commandValue: NUGUCallCommand.RequestConferenceRoomInfo): Boolean {
        CallLog.LOGI(TAG, "requestConferenceRoomInfo start")

        callAPIServerHeaderMap = commandValue.callAPIServerHeader

        val callAPIServerURL: String? = commandValue.callAPIServerURL
        if (callAPIServerURL.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }

        if (HTTPSService.callAPIServerURL.isNullOrEmpty() == true) {
            HTTPSService.callAPIServerURL = callAPIServerURL
        }

        if (currentRequestConfRoomInfo == null) {
            currentRequestConfRoomInfo = NUGURequestConfRoomInfo()
        } else {
            currentRequestConfRoomInfo?.reset()
        }

        currentRequestConfRoomInfo?.confRoomID = commandValue.confRoomID

        nrtcDisposable?.dispose()

        nrtcDisposable = Single.create<JSONObject> { emitter ->
            requestConferenceRoomInfoToAPIServer(emitter::onSuccess, emitter::onError)
        }.timeout(3, TimeUnit.SECONDS).doOnSuccess {
                CallLog.LOGI(TAG, "requestConferenceRoomInfo success")
                val feedback = NUGUCallFeedBack.ConferenceAPIRoomInfo()
                feedback.result = true
                feedback.confAPIRoomInfo = parseConfRoomInfoFromJson(it)

                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMINFO start")
                sdkToAPPCB.onReplyConferenceRoomInfo(feedback)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMINFO finish")

        }.doOnError {
            CallLog.LOGE(TAG, "requestConferenceRoomInfoToAPIServer Fail")
        }.subscribeBy(
            onError = { error ->
                CallLog.LOGE(TAG, "requestConferenceRoomInfoToAPIServer error")

                val apiServerRoomInfo = NUGUConfAPIRoomInfo()
                val feedback = NUGUCallFeedBack.ConferenceAPIRoomInfo()
                feedback.result = false
                feedback.confAPIRoomInfo = apiServerRoomInfo

                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMINFO start")
                sdkToAPPCB.onReplyConferenceRoomInfo(feedback)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMINFO finish")
            })

        CallLog.LOGI(TAG, "requestConferenceRoomInfo finish")

        return true
    }

    /**
     * Lists rooms without a user filter; no current*Info field is needed because the path has no
     * parameters. On failure the app gets an empty rooms object with result=false.
     */
    fun requestConferenceRoomList(commandValue: NUGUCallCommand.RequestConferenceRoomList): Boolean {
        CallLog.LOGI(TAG, "requestConferenceRoomList start")

        callAPIServerHeaderMap = commandValue.callAPIServerHeader

        val callAPIServerURL: String? = commandValue.callAPIServerURL
        if (callAPIServerURL.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }

        if (HTTPSService.callAPIServerURL.isNullOrEmpty() == true) {
            HTTPSService.callAPIServerURL = callAPIServerURL
        }

        nrtcDisposable?.dispose()

        nrtcDisposable = Single.create<JSONObject> { emitter ->
            requestConferenceRoomListToAPIServer(emitter::onSuccess, emitter::onError)
        }.timeout(3, TimeUnit.SECONDS).doOnSuccess {
            CallLog.LOGI(TAG, "requestConferenceRoomListToAPIServer success")

            val feedback = NUGUCallFeedBack.ConferenceAPIRoomList()
            feedback.result = true
            feedback.confAPIRoomsInfo = parseConfRoomListFromJson(it)

            CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMLIST start")
            sdkToAPPCB.onReplyConferenceRoomList(feedback)
            CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMLIST finish")

        }.doOnError {
            CallLog.LOGE(TAG, "requestConferenceRoomListToAPIServer Fail")
        }.subscribeBy(
            onError = { error ->
                CallLog.LOGE(TAG, "requestConferenceRoomListToAPIServer error")

                val apiServerRoomsInfo = NUGUConfAPIRoomsInfo()
                val feedback = NUGUCallFeedBack.ConferenceAPIRoomList()
                feedback.result = false
                feedback.confAPIRoomsInfo = apiServerRoomsInfo

                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMLIST start")
                sdkToAPPCB.onReplyConferenceRoomList(feedback)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMLIST finish")
            })

        CallLog.LOGI(TAG, "requestConferenceRoomList finish")

        return true

    }

    /**
     * Same as requestConferenceRoomList, but filtered by the stored user GID and answered through
     * onReplyConferenceUserRoomList.
     */
    fun requestConferenceUserRoomList(commandValueUser: NUGUCallCommand.RequestConferenceUserRoomList): Boolean {
        CallLog.LOGI(TAG, "requestConferenceUserRoomList start")

        callAPIServerHeaderMap = commandValueUser.callAPIServerHeader

        val callAPIServerURL: String? = commandValueUser.callAPIServerURL
        if (callAPIServerURL.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }

        if (HTTPSService.callAPIServerURL.isNullOrEmpty() == true) {
            HTTPSService.callAPIServerURL = callAPIServerURL
        }

        if (currentRequestConfUserRoomListInfo == null) {
            currentRequestConfUserRoomListInfo = NUGURequestConfUserRoomListInfo()
        } else {
            currentRequestConfUserRoomListInfo?.reset()
        }

        currentRequestConfUserRoomListInfo?.userGID = commandValueUser.userGID

        nrtcDisposable?.dispose()

        nrtcDisposable = Single.create<JSONObject> { emitter ->
            requestConferenceUserRoomListToAPIServer(emitter::onSuccess, emitter::onError)
        }.timeout(3, TimeUnit.SECONDS).doOnSuccess {
            CallLog.LOGI(TAG, "requestConferenceUserRoomListToAPIServer success")

            val feedback = NUGUCallFeedBack.ConferenceAPIRoomList()
            feedback.result = true
            feedback.confAPIRoomsInfo = parseConfRoomListFromJson(it)

            CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMLIST start")

            sdkToAPPCB.onReplyConferenceUserRoomList(feedback)
            CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMLIST finish")

        }.doOnError {
            CallLog.LOGE(TAG, "requestConferenceUserRoomListToAPIServer Fail")
        }.subscribeBy(
            onError = { error ->
                CallLog.LOGE(TAG, "requestConferenceUserRoomListToAPIServer error")

                val feedback = NUGUCallFeedBack.ConferenceAPIRoomList()
                feedback.result = false
                feedback.confAPIRoomsInfo = NUGUConfAPIRoomsInfo()

                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMLIST start")
                sdkToAPPCB.onReplyConferenceUserRoomList(feedback)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMLIST finish")
            })

        CallLog.LOGI(TAG, "requestConferenceUserRoomList finish")

        return true
    }

    fun sendDTMF(commandValue: NUGUCallCommand.SendDTMF): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK sendDTMF start")

        var success = false
        // Returns false without a CallManager; otherwise it returns the manager's sendDTMF result.
        val calltranslator: CallManager? = mCallManagerInstance
        if (calltranslator != null) {
            success = calltranslator.sendDTMF(commandValue)
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK sendDTMF start")
        return success
    }
    /**
     * OUT Call FeedBack을 보낸다.
     *
     * @param commandValue OUT Call FeedBack
     * @return 정상 true, 오류 false
     */
    fun sendOutCallFeedBack(commandValue: NUGUCallCommand.OutCallFeedBack): Boolean {
        CallLog.LOGI(TAG, "sendOutCallFeedBack start")

        callAPIServerHeaderMap = commandValue.callAPIServerHeader

        // Call API 서버 주소 체크 및 설정
        val inputCallAPIServerURL = commandValue.callAPIServerURL
        if (inputCallAPIServerURL.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        if (HTTPSService.callAPIServerURL.isNullOrEmpty()) {
            HTTPSService.callAPIServerURL = inputCallAPIServerURL
        }

        if (currentOutCallFeedBackInfo == null) {
            currentOutCallFeedBackInfo = NUGUOutCallFeedBackInfo()
        } else {
            currentOutCallFeedBackInfo!!.reset()
        }

        // SESSION ID
        currentOutCallFeedBackInfo?.sessionID = commandValue.sessionID

        // Response strings follow the feedback names, e.g. MOM_FEEDBACK_BUSY sends MOM_BUSY. Any
        // other type leaves response as reset() left it.
        when (commandValue.feedbackType) {
            NUGUCallCommand.Type.OutCallFeedBack.MOM_FEEDBACK_OK -> currentOutCallFeedBackInfo?.response = "MOM_OK"
            NUGUCallCommand.Type.OutCallFeedBack.MOM_FEEDBACK_BUSY -> currentOutCallFeedBackInfo?.response = "MOM_BUSY"
            NUGUCallCommand.Type.OutCallFeedBack.MOM_FEEDBACK_CANCEL -> currentOutCallFeedBackInfo?.response = "MOM_CANCEL"
            NUGUCallCommand.Type.OutCallFeedBack.MOM_FEEDBACK_INACT -> currentOutCallFeedBackInfo?.response = "MOM_INACT"
            NUGUCallCommand.Type.OutCallFeedBack.MOM_FEEDBACK_ROAMING -> currentOutCallFeedBackInfo?.response = "MOM_ROAMING"
            NUGUCallCommand.Type.OutCallFeedBack.MOM_FEEDBACK_3G -> currentOutCallFeedBackInfo?.response = "MOM_3G"
            else -> {
            }
        }//Response

        if (SDKServerType != ServerType.PROD) CallLog.LOGI(
            TAG,
            "sendOutCallFeedBack " + currentOutCallFeedBackInfo?.response
        )

        nrtcDisposable?.dispose()

        val feedBackSingle = Single.create(SingleOnSubscribe<JSONObject> { emitter ->
            sendOutCallFeedBackToAPIServer({ emitter.onSuccess(it) }, { emitter.onError(it) })
        })
            .timeout(3L, TimeUnit.SECONDS)
            .doOnSuccess {
                CallLog.LOGI(TAG, "sendOutCallFeedBack success")
                sdkToAPPCB.onOutCallFeedBackSent()
            }
            .doOnError {
                CallLog.LOGI(TAG, "sendOutCallFeedBack fail")
            }
        // onOutCallFeedBackSent fires on success and on failure alike, timeout included, so the
        // app learns only that the attempt has ended.
        nrtcDisposable = feedBackSingle.subscribeBy(onError = {
            CallLog.LOGE(TAG, "sendOutCallFeedBack error")
            sdkToAPPCB.onOutCallFeedBackSent()
        })

        CallLog.LOGI(TAG, "sendOutCallFeedBack finish")
        return true
    }


    fun setCallHold(commandValue: NUGUCallCommand.CallHold): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK setCallHold start")
        val retVal = this.mCallManagerInstance != null
        CallLog.LOGI(TAG, "COMMAND_TO_SDK setCallHold finish")
        return retVal
    }

    fun setNRTCRXMute(commandValue: NUGUCallCommand.NRTCRXMute): Boolean {
        // Returns false when CallManager is absent. The mute, ramp-down and recording commands
        // otherwise return the manager's own result.
        mCallManagerInstance?.let {
            val retVal: Boolean = it.setNRTCRXMute(commandValue)
            CallLog.LOGI(TAG, "setNRTCRXMute retVal: $retVal")
            return retVal
        }
        return false
    }

    fun setNRTCRXRampDown(commandValue: NUGUCallCommand.NRTCRXRampDown): Boolean {
        return mCallManagerInstance?.setNRTCRXRampDown(
            commandValue
        ) ?: false
    }

    fun setNRTCTXMute(commandValue: NUGUCallCommand.NRTCTXMute): Boolean {
        val retVal: Boolean =
            mCallManagerInstance?.setNRTCTXMute(commandValue) ?: false
        CallLog.LOGI(TAG, "setNRTCTXMute retVal: $retVal")
        return retVal
    }

    fun startRecording(commandValue: NUGUCallCommand.NRTCRecording): Boolean {
        return mCallManagerInstance?.startRecording(
            commandValue
        ) ?: false
    }

    fun stopRecording(commandValue: NUGUCallCommand.NRTCRecording): Boolean {
        return mCallManagerInstance?.stopRecording(
            commandValue
        ) ?: false
    }

    fun unRegister(commandValue: NUGUCallCommand.UnRegister): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK unRegister start")

        // account UUID 체크
        val accountUUID = commandValue.accountUUID
        // Returns false for an empty account UUID or an absent CallManager.
        if (accountUUID.isNullOrEmpty()) {
            CallLog.LOGI(TAG, "accountUUID is null or empty")
            return false
        }

        var retVal = false
        if (mCallManagerInstance != null) {
            // Call이 존재하는지 체크
            val isExist = mCallManagerInstance?.bExistSIPCall(accountUUID)!!
            // While a SIP call exists for the account, unregistering is skipped and true is
            // returned, so true does not prove the account was unregistered.
            retVal = if (!isExist) mCallManagerInstance!!.unRegister(commandValue) else {
                CallLog.LOGI(TAG, "Call exist, so do not unregister")
                true
            }
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK unRegister finish")

        return retVal
    }

    fun upgradeCall(commandValue: NUGUCallCommand.UpgradeCall): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK upgradeCall start")
        val retVal: Boolean =
            if (mCallManagerInstance != null) mCallManagerInstance!!.upgradeCall(commandValue) else false
        CallLog.LOGI(TAG, "COMMAND_TO_SDK upgradeCall finish")
        return retVal
    }

    //----------------------------------------------------------------------------
    // Call management 쪽에서 SDK 쪽으로 전달해주는 CallBack
    //----------------------------------------------------------------------------
    override fun onPostDialWait(accountUUID: String, callUUID: String, postDialStr: String) {}
    /**
     * The hold-state and call-switch callbacks from CallManager are accepted without being
     * relayed, so the app receives no event for them.
     */
    override fun onCallHoldState(
        accountUUID: String,
        callUUID: String,
        callHold: Boolean,
        isLocal: Boolean,
        success: Boolean
    ) {
    }

    override fun onCallSwitchOfferReceived(
        accountUUID: String,
        callUUID: String,
        isUpgrade: Boolean
    ) {
    }

    override fun onCallSwitchOfferCanceled(accountUUID: String, callUUID: String) {}
    override fun onCallSwitchAnswerReceived(
        accountUUID: String,
        callUUID: String,
        isUpgrade: Boolean,
        isAllowed: Boolean
    ) {
    }

    companion object {
        /**
         * The token CallManager.register receives in LOCAL mode; it has to be assigned before
         * register is called with a LOCAL server type.
         */
        var SDK_LOCAL_SERVER_TOKEN = ""
        private var sInstance: NUGUCallSDKManager? = null

        /**
         * Creates the instance on the first call only. Later calls return it unchanged and ignore
         * their context, callback and log listener, so the first caller's sdkToAPPCB receives
         * every event.
         */
        fun getInstance(
            context: Context?,
            sdkToAPPCB: INUGUSDKToAPPCallBack,
            logListener: INrtcLogListener?
        ): NUGUCallSDKManager {
            if (sInstance == null) {
                sInstance = NUGUCallSDKManager(context, sdkToAPPCB, logListener)
            }
            return sInstance!!
        }

    }

    /**
     * A process-wide flag set by placeCall and read by onCallIncoming; reset() is what
     * donePlaceCall calls.
     */
    object PlaceCallVO {
        var placeCallProcessing: Boolean = false
        fun reset() {
            placeCallProcessing = false
        }
    }
}
