package servicemodule

/** The service's clear signal and global-button stream under the name the service graph uses. */
typealias ServiceClearModule = app.device.GlobalButtonEvents
