package app.alert.sync3

/**
 * The token migration's login listener: the migration logs in with the client-credentials grant,
 * which is the anonymous login, so its result is stored as [AnonymousLoginCallback] stores it.
 */
typealias MigrationLoginListener = AnonymousLoginCallback

/** The device-code login's listener under the name the step that runs it uses. */
typealias DeviceCodeLoginListener = DeviceCodeLoginCallback
