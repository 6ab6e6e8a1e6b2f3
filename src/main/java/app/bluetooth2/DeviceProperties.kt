package app.bluetooth2

import device.connect.DeviceController

/** A property of the box's state, null when the box has none under [key]. */
fun DeviceController.getProperty(key: String): String? = getStateProperties(key)
