// Stand-in name from the assistant SDK's client builder (app.bluetooth3.AudioFocusInteractorFactory; the SDK
// is not served by any registry): the app component hands the Bluetooth streaming provider in its place.
package app.bluetooth3

typealias AudioFocusInteractorFactory = BluetoothStreamingProvider
