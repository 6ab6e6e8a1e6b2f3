package app.call2

/**
 * Destination of an in-network call: one device, or every device, app or speaker of a user.
 */
enum class CallRoute {
    DEVICE_TO_DEVICE,
    NID_TO_NID_ALL_DEVICE,
    NID_TO_NID_APP,
    NID_TO_NID_SPK
}
