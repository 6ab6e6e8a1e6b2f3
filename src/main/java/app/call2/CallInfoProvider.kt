package app.call2

/**
 * Account and session details the call code reads: this device's id and phone number, the call
 * session id and headers for the call API server, and the value sent as the app version when the
 * SDK is initialized.
 */
interface CallInfoProvider {
    fun getDeviceId(): String

    fun getMdn(): String

    fun getSessionId(): String

    fun getHeaders(): HashMap<String, String>

    fun getPeerNumber(): String
}
