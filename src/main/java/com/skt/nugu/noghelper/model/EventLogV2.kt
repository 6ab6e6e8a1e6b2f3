/*
 * Holds a flat version-2 log record and serializes it to a single-level JSON string with long-form
 * key names. Unlike EventLog, it has no nested contexts and no default timestamp: the caller
 * supplies the timestamp, logType and tag, while nogVersion defaults to "2.0" and is written to
 * every record.
 */
package com.skt.nugu.noghelper.model

import org.json.JSONException
import org.json.JSONObject

class EventLogV2(
    val nogVersion: String = "2.0",
    val timestamp: String,
    val serverType: String,
    val serialNumber: String,
    val deviceId: String,
    val os: String,
    val firmwareVersion: String,
    val appVersion: String,
    val pocId: String,
    val logType: String,
    val tag: String,
    val dialogRequestId: String? = null,
    val messageId: String? = null,
    val logContent: String? = null,
    val errorDescription: String? = null
) {
    companion object {
        private const val NOG_VERSION = "nog_version"
        private const val LOG_TIMESTAMP = "log_timestamp"
        private const val SERVER_TYPE = "server_type"
        private const val SERIAL_NUMBER = "serial_number"
        private const val DEVICE_ID = "device_id"
        private const val OS = "os"
        private const val FIRMWARE_VERSION = "firmware_version"
        private const val APP_VERSION = "app_version"
        private const val POC_ID = "poc_id"
        private const val LOG_TYPE = "log_type"
        private const val TAG = "tag"
        private const val DIALOG_REQUEST_ID = "dialog_request_id"
        private const val MESSAGE_ID = "message_id"
        private const val LOG_CONTENT = "log_content"
        private const val ERROR_DESCRIPTION = "error_description"
    }

    @Throws(JSONException::class)
    fun toJsonString() : String {
        val jsonObject = JSONObject().apply {
            put(NOG_VERSION, nogVersion)
            put(LOG_TIMESTAMP, timestamp)
            put(SERVER_TYPE, serverType)
            put(SERIAL_NUMBER, serialNumber)
            put(DEVICE_ID, deviceId)
            put(OS, os)
            put(FIRMWARE_VERSION, firmwareVersion)
            put(APP_VERSION, appVersion)
            put(POC_ID, pocId)
            put(LOG_TYPE, logType)
            put(TAG, tag)

            // An empty string is not null, so it is still written as an empty value; only null
            // suppresses the key.
            if(dialogRequestId != null) {
                put(DIALOG_REQUEST_ID, dialogRequestId)
            }

            if(messageId != null) {
                put(MESSAGE_ID, messageId)
            }

            if(logContent != null) {
                put(LOG_CONTENT, logContent)
            }

            if(errorDescription != null) {
                put(ERROR_DESCRIPTION, errorDescription)
            }
        }

        return jsonObject.toString()
    }
}
