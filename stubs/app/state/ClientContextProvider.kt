// Stand-in for the assistant SDK's client context type (app.state.ClientContextProvider; the SDK is not
// served by any registry): the platform the client reports itself on.
package app.state

/** Reports the client's platform in the context. */
interface ClientContextProvider {
    /** The platform, as the context names it. */
    enum class Platform(val value: String) {
        ANDROID("Android")
    }
}
