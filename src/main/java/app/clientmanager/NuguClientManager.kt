package app.clientmanager

/** The client surface under the name the OTP screen's provider casts to. */
typealias NuguClientManager = NuguClient
