// Stand-in for the assistant SDK's auth delegate type (ce.AuthDelegate; the SDK is not served by any
// registry): where the transport takes the access token from.
package ce

/** Supplies the authorization the transport sends with every call; null while signed out. */
fun interface AuthDelegate {
    fun getAuthorization(): String?
}
