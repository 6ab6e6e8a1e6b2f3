package app.connection

/**
 * The server's answer to a device authorization request: [a] the device code, [b] the user code,
 * [c] the verification URI, [d] its lifetime in seconds, [e] the polling interval in seconds.
 */
data class d_2(
    @JvmField val a: String,
    @JvmField val b: String,
    @JvmField val c: String,
    @JvmField val d: Long,
    @JvmField val e: Long,
)
