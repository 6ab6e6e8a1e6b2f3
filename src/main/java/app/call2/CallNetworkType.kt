package app.call2

/**
 * Network of the current call session: none, in-network VoIP, or the phone network (IMS).
 */
enum class CallNetworkType {
    NONE,
    VOIP,
    IMS
}
