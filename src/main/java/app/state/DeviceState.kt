package app.state

/** The network's state, under the name the session's filters compare it by. */
typealias DeviceState = state.NetworkState
