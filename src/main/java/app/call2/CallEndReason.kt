package app.call2

/**
 * Why this side ends a call; NuguCallManager turns each into the SDK's hang-up reason.
 */
enum class CallEndReason {
    NORMAL_CLOSE,
    NO_ANSWER,
    DECLINE,
    OEMCALL,
    MEDIA_FAULT,
    MEDIA_TO,
    INTERNAL,
    DEVICE_SHUTDOWN
}
