package app.connection

import org.json.JSONObject

/**
 * OAuth credentials of the SDK's login client: [a] access token, [b] refresh token, [c] lifetime in
 * seconds, [d] issue time in epoch milliseconds, [e] token type, [f] scope. [toString] writes the JSON
 * form that [b] (companion) reads back, which is how the app persists them.
 */
class c(
    @JvmField var a: String,
    @JvmField var b: String,
    @JvmField var c: Long,
    @JvmField var d: Long,
    @JvmField var e: String,
    @JvmField var f: String?,
) {
    override fun toString(): String = JSONObject().apply {
        put("access_token", a)
        put("refresh_token", b)
        put("expires_in", c)
        put("issued_time", d)
        put("token_type", e)
        if (f != null) put("scope", f)
    }.toString()

    /** The key that another app's session needs (the proxy's NOT_AUTHORIZED_CLIENT check): the access token. */
    val clientKey: String get() = a

    /** The refresh token ([b]), as the token refresh reads it. */
    val refreshToken: String get() = b

    companion object {
        /** The credentials that the AI cloud token [authToken] stands for; empty before there is one. */
        @JvmStatic
        fun load(authToken: String): c = c(authToken, "", 0L, 0L, "", null)

        /** Empty credentials: no token. */
        @JvmStatic
        fun a(): c = c("", "", 0L, 0L, "", null)

        /** [b] under the name the session controller's token handler calls. */
        @JvmStatic
        fun parse(json: String): c = b(json)

        /** Parses what [toString] wrote; throws on anything else. */
        @JvmStatic
        fun b(json: String): c {
            val o = JSONObject(json)
            return c(
                o.getString("access_token"),
                o.optString("refresh_token", ""),
                o.optLong("expires_in", 0L),
                o.optLong("issued_time", 0L),
                o.optString("token_type", ""),
                if (o.has("scope")) o.getString("scope") else null,
            )
        }
    }
}

/** The same credentials under the name the session controller and the token migration use. */
typealias ClientConfigProvider = c
