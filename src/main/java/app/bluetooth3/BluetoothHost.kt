/*
 * Holds a host's name and power state, plus an optional profile list that defaults to null.
 */
package app.bluetooth3

data class BluetoothHost (
    val name: String,
    val state: BluetoothListener.PowerState,
    val profiles: List<BluetoothProfile>? = null,
)
