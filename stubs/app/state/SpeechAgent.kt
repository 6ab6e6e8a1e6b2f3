// Stand-in for the assistant SDK's user agent (app.state.SpeechAgent; the SDK is not served by any
// registry): the SDK and client versions the client reports.
package app.state

/** The versions the SDK container sets once it is built, and the user agent made from them. */
class SpeechAgent {
    companion object {
        @Volatile
        @JvmStatic
        var version: String = "1.0"

        @Volatile
        @JvmStatic
        var platformVersion: String = "1.0"

        /** The user agent text: the SDK version and the client's. */
        fun userAgent(): String = "OpenSDK/$version (Android) Client/$platformVersion"
    }
}
