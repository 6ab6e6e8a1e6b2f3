// Stand-in for the assistant SDK's token store (xd.TokenStore; the SDK is not served by any registry).
package xd

/** The access token the client sends with its calls, as last set; null while signed out. */
class TokenStore {
    @Volatile
    var token: String? = null
}
