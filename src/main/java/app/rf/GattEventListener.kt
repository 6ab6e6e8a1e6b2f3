package app.rf

/**
 * Marks a party that a GATT callback handler may be told about through its setEventListener.
 */
interface GattEventListener
