package app.connection

/**
 * Options of the SDK's OAuth client: [a] client id, [b] client secret, [c] redirect URI, [d] the
 * device's unique id, sent with every token request.
 */
class m_2(
    clientId: String,
    clientSecret: String,
    deviceUniqueId: String,
    redirectUri: String = "",
) {
    @JvmField var a: String = clientId
    @JvmField var b: String = clientSecret
    @JvmField var c: String = redirectUri
    @JvmField var d: String = deviceUniqueId

    /** [d] under the name the token tasks read. */
    val deviceUniqueId: String
        get() = d
}
