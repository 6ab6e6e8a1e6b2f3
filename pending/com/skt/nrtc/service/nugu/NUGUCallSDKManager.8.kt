package com.skt.nrtc.service.nugu

import com.skt.nrtc.manager.CallManager
import com.skt.nrtc.manager.INUGUCallManagerToSDKManagerCB
import com.skt.nrtc.manager.NUGUCallCommand
import com.skt.nrtc.manager.common.NUGUConfAPIRoomInfo
import com.skt.nrtc.manager.common.NUGUConfAPIRoomsInfo
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.service.common.HTTPSService
import com.skt.nrtc.service.common.IIPChangeMonitoringToManagerCallBack
import com.skt.nrtc.service.common.NUGURequestConfRoomInfo
import com.skt.nrtc.service.common.NUGURequestConfUserRoomListInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class NUGUCallSDKManager : INUGUCallManagerToSDKManagerCB,
    IIPChangeMonitoringToManagerCallBack
{
    // TAG and sdkToAPPCB must be set before any request method runs. Otherwise the first log call,
    // or the later reply, throws UninitializedPropertyAccessException.
    private lateinit var TAG: String

    private lateinit var sdkToAPPCB: INUGUSDKToAPPCallBack

    private var mCallManagerInstance: CallManager? = null

    private var nrtcDisposable : Disposable? = null

    private var callAPIServerHeaderMap: HashMap<String,String>? = null

    private var currentRequestConfRoomInfo: NUGURequestConfRoomInfo? = null
    private var currentRequestConfUserRoomListInfo: NUGURequestConfUserRoomListInfo? = null

    companion object

    fun requestConferenceRoomInfo(commandValue: NUGUCallCommand.RequestConferenceRoomInfo): Boolean {
        CallLog.LOGI(TAG, "requestConferenceRoomInfo start")

        // The headers are replaced before the URL is checked, so a command rejected for an empty
        // URL still overwrites the headers used by the next request.
        callAPIServerHeaderMap = commandValue.callAPIServerHeader

        val callAPIServerURL: String? = commandValue.callAPIServerURL
        if (callAPIServerURL.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }

        // Only the first non-empty URL is stored. A later command with a different URL still
        // passes the check above but does not change where HTTPSService sends requests.
        if (HTTPSService.callAPIServerURL.isNullOrEmpty() == true) {
            HTTPSService.callAPIServerURL = callAPIServerURL
        }

        // The holder object is kept and reset() is called on it instead of making a new one.
        // confRoomID is then written fresh for this request.
        if (currentRequestConfRoomInfo == null) {
            currentRequestConfRoomInfo = NUGURequestConfRoomInfo()
        } else {
            currentRequestConfRoomInfo?.reset()
        }

        currentRequestConfRoomInfo?.confRoomID = commandValue.confRoomID

        // This one disposable is shared by all three conference requests, so starting any of them
        // cancels whichever request is still pending. A cancelled request never calls back to the
        // app, so only the most recent request gets a reply.
        nrtcDisposable?.dispose()

        // If there is no reply within 3 seconds, the timeout fails the Single and the app gets
        // result=false with an empty room info. The timeout fires on RxJava's computation
        // scheduler, so in that case the failure callback runs there.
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

        // true only means the request was sent. The real outcome always comes later through
        // sdkToAPPCB, either with the parsed data or with result=false.
        return true
    }

    // Unlike the other two requests, this one keeps no per-request state. It only needs the shared
    // header map and URL.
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

            // This uses the same feedback type and parser as requestConferenceRoomList, but the
            // reply goes to a different app callback.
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

    // If no CallManager is set, this returns false and the tones are not sent or queued.
    fun sendDTMF(commandValue: NUGUCallCommand.SendDTMF): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK sendDTMF start")

        var success = false
        val calltranslator: CallManager? = mCallManagerInstance
        if (calltranslator != null) {
            success = calltranslator.sendDTMF(commandValue)
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK sendDTMF start")
        return success
    }

}
