package app.stb.devicesync

/** The box's network state (AVAILABLE or not), under the name the network filter reads it by. */
typealias NuguPlayState = state.NetworkState
