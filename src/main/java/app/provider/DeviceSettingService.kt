package app.provider

/**
 * The settings server's utterance API, as [DeviceSettingClient] creates it from Retrofit. The app
 * builds the client for the setting API bundle but calls no endpoint of it.
 */
interface DeviceSettingService
