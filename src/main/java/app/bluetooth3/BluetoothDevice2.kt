/*
 * Holds a remote device's name, address and streaming state as a value, with a toString listing
 * all three.
 */
package app.bluetooth3

data class BluetoothDevice2 (
    val name: String,
    val address: String,
    val streaming: BluetoothListener.StreamingState,
) {
    override fun toString(): String =
        "BluetoothDevice(name=$name, address=$address, streaming=$streaming)"
}
