/*
 * Carries the device control receiver and the log tag that the relay uses.
 */
package device.connect

class DeviceConnectConfig(val deviceControlReceiver: DeviceControl) {
    val logTag = "DeviceConnectClient"
}
