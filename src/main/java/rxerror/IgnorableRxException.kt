package rxerror

/** An error that a stream may end with and that the app's Rx error handler only logs. */
class IgnorableRxException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
