package app.mode

/**
 * The assistant's service mode. Only the device-type switch tables (app.device.DeviceTypeSwitchMaps)
 * use it, sizing their lookup by its two constants; no code reads a constant by name.
 */
enum class ServiceMode {
    NORMAL,
    DEDICATED
}
