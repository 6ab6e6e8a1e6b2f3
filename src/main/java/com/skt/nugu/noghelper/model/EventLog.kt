/*
 * Describes an event log record made of device identity and version strings, optional request and
 * correlation ids, and event and device contexts, and serializes it to one JSON string. Unlike
 * DeviceStatusLog, the two contexts are nested as JSON objects built by their own toJsonObject
 * calls rather than as text.
 */
package com.skt.nugu.noghelper.model

import org.json.JSONObject

class EventLog(
    val timeInMillis: String = System.currentTimeMillis().toString(),
    val serialNumber: String,
    val deviceName: String,
    val deviceId: String,
    val os: String,
    val firmwareVersion: String,
    val appVersion: String,
    val serverType: String,
    val logType: String = "E01001",
    val rquestId: String? = null,
    val correlationId: String? = null,
    val eventContext: EventContext,
    val deviceContext: DeviceContext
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
        private const val LOG_TYPE_CD = "log_typ_cd"
        private const val RQT_ID = "rqt_id"
        private const val CORRELATION_ID = "correlation_id"
        private const val EVENT_CONTEXT = "event_context"
        private const val DEVICE_CONTEXT = "device_context"
    }

    /**
     * The nine required keys are written first, in fixed order. rqt_id and correlation_id follow
     * only when non-null, and the two nested context objects come last.
     */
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
            put(LOG_TYPE_CD, logType)

            if(rquestId != null) {
                put(RQT_ID, rquestId)
            }

            if(correlationId != null) {
                put(CORRELATION_ID, correlationId)
            }

            put(EVENT_CONTEXT, eventContext.toJsonObject())
            put(DEVICE_CONTEXT, deviceContext.toJsonObject())
        }

        return jsonObject.toString()
    }
}
