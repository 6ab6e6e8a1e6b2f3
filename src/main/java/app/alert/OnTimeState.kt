package app.alert

/**
 * Where the alert store's initialization stands: nothing asked yet, initialization wanted, or
 * stopped for good.
 */
enum class OnTimeState {
    IDLE,
    NEED_INITIALIZE,
    END
}
