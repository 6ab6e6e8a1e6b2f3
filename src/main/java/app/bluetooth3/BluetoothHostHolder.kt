package app.bluetooth3

/** The Bluetooth streaming state's source, under the name the state functions read it by. */
typealias BluetoothHostHolder = BluetoothStreamingProvider

/** The Bluetooth streaming state's source that the coordinator holds for pending requests. */
typealias PendingRequestHolder = BluetoothStreamingProvider
