/*
 * A DeviceController that passes both operations through unchanged to the given DeviceControl.
 */
package device.control.receiver

import device.connect.DeviceControl
import device.connect.DeviceController

class DeviceControlProxy(val receiver: DeviceControl) : DeviceController() {
    override fun sendCommand(command: String, isSync: Boolean) {
        receiver.sendCommand(command, isSync)
    }

    override fun getStateProperties(key: String) = receiver.getStateProperties(key)
}
