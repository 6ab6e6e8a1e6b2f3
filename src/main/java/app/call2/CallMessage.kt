/*
 * Gives CallMessageType's call-end messages second names; each val holds the enum constant itself,
 * so CallMessage.X and its CallMessageType target compare equal.
 */
package app.call2

/** The call's end messages under the names the box's call commands read them by. */
object CallMessage {
    val NONE = CallMessageType.MSG_NONE
    /**
     * The alias names differ from the enum's: MTC_BUSY holds MSG_MT_BUSY and MOC_BUSY holds
     * MSG_MO_BUSY.
     */
    val MTC_BUSY = CallMessageType.MSG_MT_BUSY
    val MOC_BUSY = CallMessageType.MSG_MO_BUSY
    val MISSED_CALL = CallMessageType.MSG_MISSED_CALL
    val NETWORK_DROP = CallMessageType.MSG_NETWORK_DROP
    /**
     * OEM_CALL_USE is CallMessageType.OEM_CALL, not a separate value.
     */
    val OEM_CALL_USE = CallMessageType.OEM_CALL
    val INACTIVE = CallMessageType.TEMP_UNABLE_INACT
    val LOG_OUT = CallMessageType.TEMP_UNABLE_LOGOUT
    val POWER_OFF = CallMessageType.TEMP_UNABLE_POWEROFF
    val APP_DELETED = CallMessageType.TEMP_UNABLE_APPDELETED
    /**
     * The MOM_ aliases keep their targets' prefix but change the suffix; for example, MOM_ON_CALL
     * is MOM_BUSY.
     */
    val MOM_CANCELED = CallMessageType.MOM_CANCEL
    val MOM_HANG_UP_END = CallMessageType.MOM_HANGUP
    val VT_REJECT = CallMessageType.VT_REJECTED
    val MEDIA_FAULT = CallMessageType.MEDIA_FAULT
    val MOM_ON_CALL = CallMessageType.MOM_BUSY
    val MOM_INACTIVE = CallMessageType.MOM_INACT
    val MOM_NO_ROAMING = CallMessageType.MOM_ROAMING
    val MOM_3G_DATA_USE = CallMessageType.MOM_3G
    val AMBIGUOUS_NUMBER = CallMessageType.AMBIGUOUS
    val UNALLOCATED_NUMBER = CallMessageType.UNALLOCATED_NUM
    val UNSUPPORTED_NUMBER = CallMessageType.UNSUPPORTED_NUM
    val NO_FEEDBACK = CallMessageType.NO_FEEDBACK
    val MISSED_CALL_BUSY = CallMessageType.MISSED_CALL_BUSY
    val MISSED_CALL_FORBIDDEN = CallMessageType.MISSED_CALL_FORBIDDEN
    val OUT_OF_SERVICE_DND = CallMessageType.OUT_OF_SERVICE_DND
}
