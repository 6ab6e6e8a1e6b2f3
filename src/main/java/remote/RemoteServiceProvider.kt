package remote

/**
 * The settings server's utterance client under the name that the Btv API factory (kind 1) builds
 * it by: the setting API bundle takes it as its utterance API.
 */
typealias RemoteServiceProvider = app.provider.DeviceSettingClient
