package app.call2

/**
 * Message shown on the call screen when a call ends or fails (CallStateModel.message); MSG_NONE when
 * there is nothing to show.
 */
enum class CallMessageType {
    MSG_NONE,
    AMBIGUOUS,
    CONF_USERS_UNAVAILABLE,
    MEDIA_FAULT,
    MSG_MISSED_CALL,
    MISSED_CALL_BUSY,
    MISSED_CALL_FORBIDDEN,
    MOM_3G,
    MOM_BUSY,
    MOM_CANCEL,
    MOM_HANGUP,
    MOM_INACT,
    MOM_ROAMING,
    MSG_MO_BUSY,
    MSG_MT_BUSY,
    MSG_NETWORK_DROP,
    NO_FEEDBACK,
    OEM_CALL,
    MSG_OUT_OF_SERVICE,
    OUT_OF_SERVICE_DND,
    TEMP_UNABLE_APPDELETED,
    TEMP_UNABLE_INACT,
    TEMP_UNABLE_LOGOUT,
    TEMP_UNABLE_POWEROFF,
    UNALLOCATED_NUM,
    UNSUPPORTED_NUM,
    VT_REJECTED
}
