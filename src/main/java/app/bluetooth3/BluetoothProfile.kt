/*
 * Pairs a profile name with an enabled flag that may be null.
 */
package app.bluetooth3

data class BluetoothProfile (
    val name: String,
    val enabled: Boolean?,
)
