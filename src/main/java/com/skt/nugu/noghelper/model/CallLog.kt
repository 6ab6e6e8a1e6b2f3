/*
 * Holds one call event record together with device and app details, and serialises it as a flat
 * JSON object. Every field is a non-null string. toJsonString writes each field under a short
 * fixed key, so all fourteen keys appear in the output.
 */
package com.skt.nugu.noghelper.model

import org.json.JSONObject

class CallLog(
    val timeInMillis: String = System.currentTimeMillis().toString(),
    val serialNumber: String,
    val deviceName: String,
    val deviceId: String,
    val os: String,
    val firmwareVersion: String,
    val appVersion: String,
    val serverType: String,
    val logType: String = "S01004",
    val requestId: String,
    val callId: String,
    val callType: String,
    val callEventType: String,
    val callResultCode: String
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
        private const val RQT_ID = "rqt_id"
        private const val CALL_ID = "call_id"
        private const val CALL_TR_TYP = "call_tr_typ"
        private const val CALL_EVENT_TYPE = "call_event_type"
        private const val CALL_CODE = "call_code"
    }

    /**
     * run makes the new JSONObject the receiver, so the puts fill it and its compact toString() is
     * returned. For example, callResultCode lands under "call_code" and callType under
     * "call_tr_typ".
     */
    fun toJsonString(): String {
        return JSONObject().run {
            put(LOG_DT, timeInMillis)
            put(SRL_NO, serialNumber)
            put(DVC_NM, deviceName)
            put(DVC_ID, deviceId)
            put(OS, os)
            put(FMW_VSN, firmwareVersion)
            put(APP_VSN, appVersion)
            put(SVR_TYP, serverType)
            put(LOG_TYP_CD, logType)
            put(RQT_ID, requestId)
            put(CALL_ID, callId)
            put(CALL_TR_TYP, callType)
            put(CALL_EVENT_TYPE, callEventType)
            put(CALL_CODE, callResultCode)
            toString()
        }
    }
}
