package app.call2

/**
 * Why a call ended or could not be made, as the SDK's disconnect feedback reports it; CallManager2
 * maps each to the CallMessageType shown to the user.
 */
enum class CallFailureReason {
    NONE,
    AMBIGUOUS,
    CONF_USERS_UNAVAILABLE,
    MEDIA_FAULT,
    MISSED_CALL,
    MISSED_CALL_BUSY,
    MISSED_CALL_FORBIDDEN,
    MOM_3G,
    MOM_BUSY,
    MOM_CANCEL,
    MOM_HANGUP,
    MOM_INACT,
    MOM_ROAMING,
    MO_BUSY,
    MT_BUSY,
    NETWORK_DROP,
    NO_FEEDBACK,
    OEM_CALL,
    OUT_OF_SERVICE,
    OUT_OF_SERVICE_DND,
    TEMP_UNABLE_APPDELETED,
    TEMP_UNABLE_INACT,
    TEMP_UNABLE_LOGOUT,
    TEMP_UNABLE_POWEROFF,
    UNALLOCATED_NUM,
    UNSUPPORTED_NUM,
    VT_REJECTED
}
