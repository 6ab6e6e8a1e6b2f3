/*
 * Builds a status log record from the device's identity and version strings plus a DeviceStatus,
 * and serializes it to a flat JSON string. The status is embedded as its toString text rather than
 * as a nested JSON object.
 */
package com.skt.nugu.noghelper.model

import org.json.JSONException
import org.json.JSONObject

class DeviceStatusLog(
    val timeInMillis: String = System.currentTimeMillis().toString(),
    val serialNumber: String,
    val deviceName: String,
    val deviceId: String,
    val os: String,
    val firmwareVersion: String,
    val appVersion: String,
    val serverType: String,
    val logType: String = "N01001",
    val deviceStatus: DeviceStatus
) {
    companion object {
        private const val LOG_DT = "log_dt"
        private const val SRL_NO = "srl_no"
        private const val DVC_NM = "dvc_nm"
        private const val DVC_ID = "dvc_id"
        private const val OS = "os"
        private const val FMW_VSN = "fmw_vsn"
        private const val APP_VSN = "app_vsn"
        private const val SVR_TYP = "svr_typ"
        private const val LOG_TYP_CD = "log_typ_cd"
        private const val RST_VU = "rst_vu"
    }

    @Throws(JSONException::class)
    fun toJsonString() : String {
        val jsonObject = JSONObject().apply {
            put(LOG_DT, timeInMillis)
            put(SRL_NO, serialNumber)
            put(DVC_NM, deviceName)
            put(DVC_ID, deviceId)
            put(OS, os)
            put(FMW_VSN, firmwareVersion)
            put(APP_VSN, appVersion)
            put(SVR_TYP, serverType)
            put(LOG_TYP_CD, logType)
            // The value is the DeviceStatus text, which is empty when every status field is null;
            // the key is still written.
            put(RST_VU, deviceStatus.toString())
        }

        return jsonObject.toString()
    }
}
