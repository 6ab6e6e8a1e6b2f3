/*
 * Holds one call party's optional address fields plus an optional Display; fromJson and
 * toJsonObject use the same key names, so output parses back.
 */
package com.skt.nugu.agent.nugucall.agent

import serialization.JsonSerializable
import androidx.annotation.Keep
import app.alert2.getStringOrNull
import org.json.JSONObject

@Keep
data class Contact(
    val uri: String?,
    val domain: String?,
    val did: String?,
    val nid: String?,
    val name: String?,
    val mdnUri: String?,
    val display: Display?
) : JsonSerializable {

    companion object {
        private const val URI = "uri"
        private const val DOMAIN = "domain"
        private const val DID = "did"
        private const val NID = "nid"
        private const val NAME = "name"
        private const val MDN_URI = "mdnUri"
        private const val DISPLAY = "display"

        fun fromJson(json: JSONObject): Contact {
            val uri = json.getStringOrNull(URI)
            val domain = json.getStringOrNull(DOMAIN)
            val did = json.getStringOrNull(DID)
            val nid = json.getStringOrNull(NID)
            val name = json.getStringOrNull(NAME)
            val mdnUri = json.getStringOrNull(MDN_URI)
            // optJSONObject gives null for an absent or non-object display; the literal keys here
            // match Display's private constants.
            val display = json.optJSONObject(DISPLAY)?.let {
                Display(
                    it.getStringOrNull("mdn"),
                    it.getStringOrNull("profile"),
                    it.getStringOrNull("deviceTypeCode")
                )
            }

            return Contact(uri, domain, did, nid, name, mdnUri, display)
        }
    }

    /**
     * Built on the first toJsonObject call and then reused, so every call returns the same mutable
     * object; NONE takes no lock, so concurrent first calls may each build one.
     */
    private val jsonObject by lazy(LazyThreadSafetyMode.NONE) {
        JSONObject().apply {
            put(URI, uri)
            put(DOMAIN, domain)
            put(DID, did)
            put(NID, nid)
            put(NAME, name)
            put(MDN_URI, mdnUri)
            // JSONObject.put removes the key when the value is null, so null fields are left out
            // of the output rather than written as null.
            put(DISPLAY, display?.toJsonObject())
        }
    }

    override fun toJsonObject(): JSONObject {
        return jsonObject
    }
}
