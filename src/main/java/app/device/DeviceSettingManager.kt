package app.device

/** The token migration's collaborators (settings API, preferences, gson), under the name the device-location step reads them by. */
typealias DeviceSettingManager = app.migration2.MigrationDependencies
