package app.net

/** The config request headers, as the call settings' provider names them. */
typealias HeaderProvider = network.retrofit.ConfigRepository
