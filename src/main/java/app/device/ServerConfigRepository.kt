package app.device

/** The call settings (stored preferences, release base URL, config headers), as their provider names them. */
typealias ServerConfigRepository = DeviceInfoProvider
