/*
 * Turns the index, request id, wake-up time and PCM data given to the constructor into a
 * JSONObject, built anew on each read of jsonObject.
 */
package com.skt.aidev.habilisclient.common.model.setting

import network.JsonRequestBase
import org.json.JSONObject

/*
    사용자 목소리로 기기 깨우기 - PCM 전송
 */
class WakeUpPCMRequestBody(private val index: Int, private val dialogRequestId : String,
                           private val wakeupTime : String, private val wakeupPCM: String) : JsonRequestBase() {

    override val jsonObject: JSONObject?
        get() {
            val jsonBody = JSONObject()
            jsonBody.put("idx", index)
            jsonBody.put("dialogRequestId", dialogRequestId)
            jsonBody.put("wakeupTime", wakeupTime)
            // The PCM value is sent under the key wakeupFile.
            jsonBody.put("wakeupFile", wakeupPCM)
            return jsonBody
        }
}
