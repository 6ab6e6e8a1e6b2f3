package app.gatt

/** The voice remote's GATT event handler, under the name the device module's providers take it by. */
typealias GattController = app.rf.GattCallback
