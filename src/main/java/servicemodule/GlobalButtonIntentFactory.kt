package servicemodule

/** Hands out the service's global-button intent stream (kind 2) under the name the service graph uses. */
typealias GlobalButtonIntentFactory = app.device.BluetoothAdapterProvider
