package app.call2

/**
 * What the call SDK needs from the app to reach the call API server: the value given as the
 * server address and the request headers (CallManager2 answers from CallInfoProvider).
 */
interface CallRequest {
    fun getToken(): String

    fun getHeader(): HashMap<String, String>
}
