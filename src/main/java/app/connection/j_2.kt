package app.connection

/**
 * An OAuth failure reported to the login callbacks: [a] the cause, [b] the server's error code,
 * [c] its description, [d] the HTTP status.
 */
open class j_2(
    @JvmField val a: Throwable,
    @JvmField val b: String? = null,
    @JvmField val c: String? = null,
    @JvmField val d: String? = null,
) {
    override fun toString(): String = "OAuthError(error=$b, description=$c, code=$d, cause=$a)"
}
