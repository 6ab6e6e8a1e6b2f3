package app.storage

/**
 * Token timing of the stored credentials: how long after issue a token is refreshed ahead of its
 * expiry.
 */
object StorageHelper {
    /** Seconds before expiry at which a token is refreshed. */
    private const val REFRESH_MARGIN_SECONDS = 100L

    /**
     * Seconds from issue until the forced refresh of a token living [expiresIn] seconds: the
     * lifetime less the refresh margin, never negative.
     */
    @JvmStatic
    fun delayedTime(expiresIn: Long): Long = (expiresIn - REFRESH_MARGIN_SECONDS).coerceAtLeast(0L)
}
