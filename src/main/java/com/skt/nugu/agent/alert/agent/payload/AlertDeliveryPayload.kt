package com.skt.nugu.agent.alert.agent.payload

import androidx.annotation.Keep
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import com.skt.nugu.sdk.core.interfaces.message.Header
import org.json.JSONObject

/**
 * Payload of the Alerts.DeliveryAlertAsset directive: the alert it is for (by token) and the asset
 * directives to play for it. The header values of the carrying directive are set after parsing.
 */
@Keep
data class AlertDeliveryPayload(
    val playServiceId: String,
    val token: String,
    val assetDetails: List<DirectiveMessage>
) {
    /** Message id of the DeliveryAlertAsset directive that carried this payload. */
    var messageId: String = ""

    /** Referrer dialog request id of that directive, if any. */
    var referrerDialogRequestId: String? = null

    companion object {
        private const val PLAY_SERVICE_ID = "playServiceId"
        private const val TOKEN = "token"
        private const val ASSET_DETAILS = "assetDetails"
        private const val HEADER = "header"
        private const val PAYLOAD = "payload"

        /**
         * Throws JSONException when playServiceId or token is missing, or an asset detail has no
         * header. A missing assetDetails gives an empty list.
         */
        fun fromJson(jsonObject: JSONObject): AlertDeliveryPayload {
            val details = jsonObject.optJSONArray(ASSET_DETAILS)
            val assetDetails = (0 until (details?.length() ?: 0)).map { index ->
                val detail = details!!.getJSONObject(index)
                val header = detail.getJSONObject(HEADER)
                DirectiveMessage(
                    Header(
                        header.optString("dialogRequestId"),
                        header.getString("messageId"),
                        header.getString("name"),
                        header.getString("namespace"),
                        header.optString("version"),
                        if (header.isNull("referrerDialogRequestId")) null else header.optString("referrerDialogRequestId")
                    ),
                    detail.opt(PAYLOAD)?.toString() ?: "{}"
                )
            }
            return AlertDeliveryPayload(
                jsonObject.getString(PLAY_SERVICE_ID),
                jsonObject.getString(TOKEN),
                assetDetails
            )
        }
    }
}
