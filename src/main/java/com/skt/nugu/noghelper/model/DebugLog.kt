/*
 * Holds one tagged debug message together with device and app details, and serialises it as flat
 * JSON text. All thirteen fields are non-null strings, and each is written under its own short
 * key.
 */
package com.skt.nugu.noghelper.model

import org.json.JSONObject

class DebugLog(
    val timeInMillis: String = System.currentTimeMillis().toString(),
    val serialNumber: String,
    val deviceName: String,
    val deviceId: String,
    val pocId: String,
    val os: String,
    val firmwareVersion: String,
    val appVersion: String,
    val serverType: String,
    val logType: String = "D02002",
    val requestId: String,
    val tag: String,
    val log: String
) {

    companion object {
        private const val LOG_DT = "log_dt"
        private const val SRL_NO = "srl_no"
        private const val DVC_NM = "dvc_nm"
        private const val DVC_ID = "dvc_id"
        private const val POC_ID = "poc_id"
        private const val OS = "os"
        private const val FMW_VSN = "fmw_vsn"
        private const val APP_VSN = "app_vsn"
        private const val SVR_TYP = "svr_typ"
        private const val LOG_TYP_CD = "log_typ_cd"
        private const val RQT_ID = "rqt_id"
        private const val TAG = "tag"
        private const val LOG_CT = "log_ct"
    }

    /**
     * Builds a fresh JSONObject on each call and returns its compact text. The message body goes
     * under "log_ct" and the tag under "tag".
     */
    fun toJsonString(): String {
        return JSONObject().run {
            put(LOG_DT, timeInMillis)
            put(SRL_NO, serialNumber)
            put(DVC_NM, deviceName)
            put(DVC_ID, deviceId)
            put(POC_ID, pocId)
            put(OS, os)
            put(FMW_VSN, firmwareVersion)
            put(APP_VSN, appVersion)
            put(SVR_TYP, serverType)
            put(LOG_TYP_CD, logType)
            put(RQT_ID, requestId)
            put(TAG, tag)
            put(LOG_CT, log)
            toString()
        }
    }
}
