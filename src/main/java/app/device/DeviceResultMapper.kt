package app.device

/**
 * The migration's device step under the name the login task gives it: DispatchingCallback kind 4
 * stores the location of the device settings that the settings server returned.
 */
typealias DeviceResultMapper = app.alarm.DispatchingCallback
