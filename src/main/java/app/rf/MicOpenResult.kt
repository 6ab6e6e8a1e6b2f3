package app.rf

/**
 * Outcome of a mic open request; only an error carries data, an error code string.
 */
sealed class MicOpenResult {
    object Opened : MicOpenResult()
    object Closed : MicOpenResult()
    object Unknown : MicOpenResult()
    data class MicOpenError(val errorCode: String) : MicOpenResult()
}
