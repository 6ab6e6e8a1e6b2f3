/*
 * Carries an authorization code, client id and redirect URI, and converts them to and from a
 * JSONObject under the same three keys.
 */
package com.skt.nugu.agent.devicefeature.model.vii

import serialization.JsonDeserializer
import serialization.JsonSerializable

import androidx.annotation.Keep

import org.json.JSONObject

@Keep
class ViiAgentAuthInfo(
    val authorizationCode: String?,
    val clientId: String?,
    val redirectUri: String?
) : JsonSerializable {
    companion object : JsonDeserializer<ViiAgentAuthInfo> {
        private const val AUTHORIZATION_CODE = "authorizationCode"
        private const val CLIENT_ID = "clientId"
        private const val REDIRECT_URL = "redirectUri"

        /**
         * Every key must be present, because getString throws JSONException when one is absent.
         */
        override fun fromJsonObject(json: JSONObject): ViiAgentAuthInfo {
            return ViiAgentAuthInfo(
                json.getString(AUTHORIZATION_CODE),
                json.getString(CLIENT_ID),
                json.getString(REDIRECT_URL)
            )
        }
    }

    /**
     * A null property leaves its key out, because put with a null value removes that mapping.
     */
    override fun toJsonObject(): JSONObject {
        val json = JSONObject()

        json.put(AUTHORIZATION_CODE, authorizationCode)
        json.put(CLIENT_ID, clientId)
        json.put(REDIRECT_URL, redirectUri)

        return json
    }
}
