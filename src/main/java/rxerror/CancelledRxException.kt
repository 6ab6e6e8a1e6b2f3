package rxerror

/** A stream cancelled on purpose; the app's Rx error handler drops it. */
class CancelledRxException(message: String? = null) : RuntimeException(message)
