package servicemodule

/** Hands out the service's clear signal (kind 1) under the name the service graph uses. */
typealias ClearSignalFactory = app.device.AppBroadcastProvider
