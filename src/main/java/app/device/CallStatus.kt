package app.device

/**
 * The device location read from the stored preferences, under the name that the remote-config
 * factory (kind 0) builds it by for the client's location provider.
 */
typealias CallStatus = LocationProvider
