/*
 * Lists device status codes and maps each one to a local TTS resource id through a shared,
 * reassignable table that starts out empty.
 */
package app.audio3

enum class StatusCode {
    UNKNOWN,

    HELLO_INITIALIZE_FIRST,
    READY_FOR_SERVICE,
    READY_FOR_WIFI_SETTING,
    APP_CONNECTED,

    APMODE_ENABLED,
    APMODE_ENABLED_RETRY,
    APMODE_WAIT_CONNECT,
    APMODE_CANCELED_RETRY,

    BT_ON,
    BT_ON_READY_TO_CONNECT,
    BT_NOT_CONNECTED,
    BT_CONNECTION_FAIL,
    BT_PAIRING_MODE,
    BT_CONNECTED,
    BT_DISCONNECTED,
    BT_OFF,
    AI700_BT_CONNECT,
    AI700_BT_DISCONNECT,

    WIFI_CONNECTION_FAILED_RETRY,
    WIFI_CONNECTION_FAILED_CHECK_SETTING,
    WIFI_CONNECTION_FAILED_INVALID_AUTH_INFO,
    WIFI_DISCONNECTED_BTV,
    WIFI_SCAN_FAIL,
    WIFI_SCAN_FAIL_TIMEOUT,

    SERVICE_NOT_CONNECTED_INVALID_VERSION,
    SERVICE_NOT_CONNECTED_CHANGE_SETTING,
    SERVICE_ERROR_TRY_AGAIN,
    NETWORK_DELAYED_TRY_AGAIN,

    USER_AUTH_FAILED,
    DEVICE_AUTH_FAILED,
    NUGU_APP_NOT_CONNECTED,
    NUGU_CALL_FAILED_CONNECT,
    NUGU_SCHEDULE_ROUTINE_LOST_CONNECTION;

    /**
     * Both fields are shared by every code and start empty, so every lookup misses until map is
     * assigned.
     */
    companion object {
        @JvmField
        var map = emptyMap<StatusCode, MappingResource>()

        @JvmField
        var unknowns: List<MappingResource> = emptyList()

        /** The resources of one status as the init model fills [map] with them. */
        fun UiStatus(localTtsResource: Int, stringRes: Int) = MappingResource(localTtsResource, stringRes)
    }

    /**
     * Returns the localTtsResource of this code's map entry, or 0 when the code has no entry or
     * the lookup throws; for example, BT_ON gives 0 while map is still empty.
     */
    fun toResourceId(): Int {
        return try {
            map[this]?.localTtsResource ?: 0
        } catch (th: Throwable) {
            0
        }
    }

    /**
     * Pairs a TTS resource id with a string resource id for one status.
     */
    data class MappingResource(val localTtsResource: Int, val stringRes: Int)
    data class StatusResource(val code: StatusCode, val rawResId: Int, val stringResId: Int)
}
