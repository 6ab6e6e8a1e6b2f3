package initdeps

/** The Bluetooth agent listener's factory, under the name the service builds the init model's dependency with. */
typealias InitDependencyFactory = app.bluetooth2.BluetoothAgentListenerFactory
