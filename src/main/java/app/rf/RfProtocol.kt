/*
 * Describes GATT characteristics by UUID, name and service UUID, in three kinds. Read kinds carry
 * no commands, write kinds add optional mic command strings, and control kinds add search, audio
 * and mic-error command strings. Every kind holds a characteristic that starts as null and is
 * filled through setCharacteristic or bind. A description can therefore be built first and bound
 * to a characteristic afterwards. Only the write kind exposes its bound characteristic back.
 */
package app.rf

import android.bluetooth.BluetoothGattCharacteristic

sealed class RfProtocol {
    abstract val uuid: String
    abstract val name: String
    abstract val serviceUuid: String
    /**
     * Accepts null, which clears any characteristic bound earlier.
     */
    abstract fun setCharacteristic(characteristic: BluetoothGattCharacteristic?)

    fun uuid(): String = uuid

    fun name(): String = name

    /** Holds [characteristic] as this protocol's characteristic. */
    fun bind(characteristic: BluetoothGattCharacteristic) = setCharacteristic(characteristic)

    /**
     * Because characteristic is a constructor property of a data class, binding one changes equals
     * and hashCode. A bound instance no longer matches an unbound copy, and its hash shifts if it
     * sits in a hash set or map key.
     */
    data class ReadRfProtocol(
        override val uuid: String,
        override val name: String,
        override val serviceUuid: String,
        private var characteristic: BluetoothGattCharacteristic? = null
    ) : RfProtocol() {
        override fun setCharacteristic(characteristic: BluetoothGattCharacteristic?) {
            this.characteristic = characteristic
        }
    }

    data class WriteRfProtocol(
        override val uuid: String,
        override val name: String,
        override val serviceUuid: String,
        private var characteristic: BluetoothGattCharacteristic? = null,
        val micOpenCommand: String? = null,
        val micConfigCommand: String? = null,
        val micCloseCommand: String? = null
    ) : RfProtocol() {
        override fun setCharacteristic(characteristic: BluetoothGattCharacteristic?) {
            this.characteristic = characteristic
        }

        /** The characteristic mic commands are written to, once discovery has set it. */
        fun getCharacteristic(): BluetoothGattCharacteristic? = characteristic
    }

    /**
     * audioStartCommand and audioEndCommand are required, while every other command may be null.
     */
    data class ControlRfProtocol(
        override val uuid: String,
        override val name: String,
        override val serviceUuid: String,
        private var characteristic: BluetoothGattCharacteristic? = null,
        val searchCommand: String? = null,
        val audioStartCommand: String,
        val audioSyncCommand: String? = null,
        val audioEndCommand: String,
        val micConfigCommand: String? = null,
        val micOpenErrorCommand: String? = null
    ) : RfProtocol() {
        override fun setCharacteristic(characteristic: BluetoothGattCharacteristic?) {
            this.characteristic = characteristic
        }
    }
}
