package com.skt.nrtc.service.nugu

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import com.skt.nrtc.manager.INUGUCallManagerToSDKManagerCB
import com.skt.nrtc.manager.NUGUCallCommand
import com.skt.nrtc.manager.common.ConferenceGroupType
import com.skt.nrtc.manager.common.ConferenceMediaType
import com.skt.nrtc.manager.common.ConferenceRoomState
import com.skt.nrtc.manager.common.ConferenceUserStatus
import com.skt.nrtc.manager.common.NUGUConfAPIPartiInfo
import com.skt.nrtc.manager.common.NUGUConfAPIRoomInfo
import com.skt.nrtc.manager.common.NUGUConfAPIRoomsInfo
import com.skt.nrtc.manager.common.ServerType
import com.skt.nrtc.manager.common.getSDKServerType
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.service.common.BizMethod
import com.skt.nrtc.service.common.HTTPSService
import com.skt.nrtc.service.common.IIPChangeMonitoringToManagerCallBack
import com.skt.nrtc.service.common.NUGUConfRoomCertInfo
import com.skt.nrtc.service.common.NUGUCreateConfRoomInfo
import com.skt.nrtc.service.common.NUGURequestConfAddPartiInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds and sends conference room API requests (create, PIN verification, add participants) from
 * the current* fields, and turns API JSON into room and participant objects.
 */
class NUGUCallSDKManager(private val mContext: Context) : INUGUCallManagerToSDKManagerCB, IIPChangeMonitoringToManagerCallBack {

        private lateinit var TAG: String

    private var callAPIServerHeaderMap: HashMap<String, String>? = null

        private var mainHandler: Handler? = null


        /**
         * The request methods read these fields; each must be set before its request is built.
         */
        private var currentCreateConfRoomInfo: NUGUCreateConfRoomInfo? = null

                private var currentConfRoomCertInfo: NUGUConfRoomCertInfo? = null
            private var currentRequestConfAddPartiInfo: NUGURequestConfAddPartiInfo? = null

            /**
             * Every field is read with a throwing getter (getString, getInt, getBoolean,
             * getJSONArray), so one missing or mistyped key in any room or participant throws a
             * JSONException and no result is returned.
             */
            private fun parseConfRoomListFromJson(resultOBJ: JSONObject): NUGUConfAPIRoomsInfo {
                    // Raw responses are logged only off the PROD server.
                    if(getSDKServerType() != ServerType.PROD) {
                        CallLog.LOGI(TAG, "parseConfRoomListFromJson resultOBJ : $resultOBJ")
                    }

                    var apiRoomsInfo = NUGUConfAPIRoomsInfo()
                    var apiRoomInfoList = ArrayList<NUGUConfAPIRoomInfo>()
                    apiRoomsInfo.size = resultOBJ.getInt("size")
                    apiRoomsInfo.page = resultOBJ.getInt("page")

                var roomList = resultOBJ.getJSONArray("list")

                    var roomListSize = roomList.length()
                    // With an empty list the range is 0..-1, which has no elements, so an empty
                    // "list" gives a result with no rooms.
                    for(i in 0 ..(roomListSize-1)) {
                        // Each element must be a JSON object; any other element type throws
                        // ClassCastException here.
                        var roomItem = roomList.get(i) as JSONObject
                        var apiRoomInfo = NUGUConfAPIRoomInfo()

                            var temp = roomItem.getString("id")
                            apiRoomInfo.id = temp

                            temp = roomItem.getString("name")
                            apiRoomInfo.name = temp

                            temp = roomItem.getString("type")
                            // Only "ALL" and "VIDEO" are recognised; "VOICE" and any other value
                            // become VOICE.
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
                            // "ACTIVE" and any value other than "TERMINATED" or "RESERVED" keep
                            // the ACTIVE default.
                            if (temp.equals("TERMINATED") == true) {
                                roomState = ConferenceRoomState.TERMINATED
                            } else
                            if (temp.equals("RESERVED") == true) {
                                roomState = ConferenceRoomState.RESERVED
                            }
                            apiRoomInfo.status = roomState


                        // The PIN is read as an int, so a missing value or one not convertible to
                        // int throws.
                        var intPin = roomItem.getInt("conferencePin")
                        apiRoomInfo.IPin = intPin

                        var partiListArray = roomItem.getJSONArray("participants")
                        var partiListSize = partiListArray.length()

                        // As with rooms, an empty participants array leaves apiPartiInfoList
                        // unchanged.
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


                                    // Only "COMPANY" is recognised; any other group type is stored
                                    // as USER.
                                    var userGroupType = ConferenceGroupType.USER
                        if (temp.equals("COMPANY") == true) {
                            userGroupType = ConferenceGroupType.COMPANY
                        }

                                partiInfoInfo.groupType = userGroupType

                                temp  = partiInfoItem.getString("channelStatus")

                        // A channel status that matches none of the strings below keeps the INVITE
                        // default.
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
                            // The server value "DIALIN" is stored as DIALING.
                            chennelStatus = ConferenceUserStatus.DIALING

                        }

                                partiInfoInfo.chennelstatus = chennelStatus

                                partiInfoInfo.video = partiInfoItem.getBoolean("isVideo")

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
                    // The list is attached only after every room has parsed, so a failure part-way
                    // never leaves a partly filled result.
                    apiRoomsInfo.apiRoomInfoList = apiRoomInfoList

                return apiRoomsInfo
            }

            /**
             * Returns null when resultOBJ is null; a non-null object without a boolean "retry"
             * throws.
             */
            private fun parseOutCallRetryFromJson(resultOBJ: JSONObject?): Boolean? {
                if(getSDKServerType() != ServerType.PROD) {
                    CallLog.LOGI(TAG, "parseOutCallRetryFromJson resultOBJ : " + resultOBJ.toString())
                }

                var retryFlag = resultOBJ?.getBoolean("retry")
                return retryFlag
            }


            private fun removeDelayedMessage() {
                    CallLog.LOGI(TAG, "removeDelayedMessage")
                    // Passing null clears every pending callback and message on this handler, not
                    // just one kind; nothing happens while mainHandler is null.
                    mainHandler?.removeCallbacksAndMessages(null)
            }


            private fun requestConferenceAddPartiToAPIServer(completable: ((JSONObject) -> Unit)? = null
                                                      , error: ((Throwable) -> Unit)? = null) {
                var serviceQueue = HTTPSService(mContext, completable, error)
                // The header map is set on the HTTPSService class, not on serviceQueue, and before
                // the task is queued.
                HTTPSService.setHeader(callAPIServerHeaderMap)

                if(getSDKServerType() != ServerType.PROD) {
                    CallLog.LOGW(TAG, "BIZ API /conference/rooms/${currentRequestConfAddPartiInfo?.conferenceID}/add")
                }

                var partiJSONArray = JSONArray()

                // The !! throws NullPointerException when currentRequestConfAddPartiInfo or its
                // addPartiList is null; an empty list still sends an empty participant array.
                if (currentRequestConfAddPartiInfo?.addPartiList!!.size > 0) {
                    currentRequestConfAddPartiInfo?.addPartiList?.forEach{
                        var partiJSON = JSONObject()
                        partiJSON.put("username", it.userName)
                        partiJSON.put("displayname", it.displayName)
                        // A null or empty device ID is sent as an empty string, so "deviceId" is
                        // always present in each participant object.
                        if (it.deviceID.isNullOrEmpty()) {
                            partiJSON.put("deviceId", "")
                        } else {
                            partiJSON.put("deviceId", it.deviceID)
                        }

                        // Used as an expression, this when must cover every ConfCallUser value, so
                        // adding a value to that enum will not compile until it gets a branch
                        // here.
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

                // The conference ID is placed in the path; the body carries only the participant
                // array.
                var partiListOpenAPI = "/conference/rooms/${currentRequestConfAddPartiInfo?.conferenceID}/add"
                // THREAD_POOL_EXECUTOR lets this request run alongside other queued tasks instead
                // of waiting on the serial default executor.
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
                HTTPSService.setHeader(callAPIServerHeaderMap)

                // The PIN goes in the URL path; the request body is empty.
                var verifyPinOpenAPI = "/conference/rooms/${currentConfRoomCertInfo?.confRoomID}/verify/${currentConfRoomCertInfo?.IPin}"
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

                var partiJSONArray = JSONArray()


                // The !! throws NullPointerException when currentCreateConfRoomInfo or its
                // partiList is null; an empty list sends an empty participant array.
                if (currentCreateConfRoomInfo?.partiList!!.size > 0) {
                currentCreateConfRoomInfo?.partiList!!.forEach {
                    var partiJSON = JSONObject()
                    partiJSON.put("username", it.userName)
                    partiJSON.put("displayname", it.displayName)
                    // As in the add request, "deviceId" is always present, empty when no device ID
                    // is set.
                    if (it.deviceID.isNullOrEmpty()) {
                        partiJSON.put("deviceId", "")
                    } else {
                        partiJSON.put("deviceId", it.deviceID)
                    }

                    // Same exhaustive mapping as in the add request; a new ConfCallUser value
                    // needs a branch in both places.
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


                // JSONObject.put with a null value removes the key, so a null name, type or
                // duration is left out of the body rather than sent as null.
                var dataJson = JSONObject()
                dataJson.put(NUGUCreateConfRoomInfo.nameKey, currentCreateConfRoomInfo?.name)
                dataJson.put(NUGUCreateConfRoomInfo.typeKey, currentCreateConfRoomInfo?.type)
                dataJson.put(
                    NUGUCreateConfRoomInfo.durationKey,
                    currentCreateConfRoomInfo?.duration
                )
                dataJson.put(NUGUCreateConfRoomInfo.partiListKey, partiJSONArray)

                // The request is created only after the body is built, so a throw above sends
                // nothing.
                var serviceQueue = HTTPSService(mContext, completable, error)
                HTTPSService.setHeader(callAPIServerHeaderMap)
                serviceQueue.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    BizMethod.POST,
                    dataJson.toString(),
                    "/conference/rooms",
                    "NUGU_BIZ_API_CONF_CALL_CREATE"
                )

            }
}
