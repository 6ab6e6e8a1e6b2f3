package state

/**
 * Whether the box has a connected network, as tracked by [app.events2.NetworkStateSubject].
 */
enum class NetworkState {
    AVAILABLE,
    UNAVAILABLE
}
