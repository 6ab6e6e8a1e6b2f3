package app.storage

/**
 * Timing of the forced token refresh, in seconds: how far ahead of expiry the refresh is due and
 * the range its retry interval is clamped to.
 */
object TokenTimeUtils {
    /** Shortest wait between two forced refresh attempts. */
    const val MIN_RETRY_INTERVAL = 60L

    /** Longest wait between two forced refresh attempts. */
    const val MAX_RETRY_INTERVAL = 3600L

    /**
     * Seconds before the expiry of a token living [expiresIn] seconds at which its refresh is due:
     * the stored credentials' refresh margin, never more than the lifetime itself.
     */
    @JvmStatic
    fun refreshMargin(expiresIn: Long): Long = expiresIn - StorageHelper.delayedTime(expiresIn)
}
