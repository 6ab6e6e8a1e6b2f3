package auth

/**
 * What the OAuth client needs to talk to the auth server: its base URL, the client's id, secret and
 * redirect URI, the device's unique id and its device type code.
 */
data class OAuthConfiguration(
    val authServerBaseUrl: String,
    val clientId: String,
    val clientSecret: String,
    val redirectUri: String,
    val deviceUniqueId: String,
    val deviceTypeCode: String,
)
