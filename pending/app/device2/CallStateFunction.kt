package app.device2

import app.call2.CallMessageType
import app.call2.CallStateModel
import app.call2.CallState

/**
 * Maps each call state to one hardware call command sent to the device controller; states not
 * listed send nothing.
 */
class CallStateFunction(private val handler: StbCoordinator) : (CallStateModel) -> Unit {
    override fun invoke(model: CallStateModel) {
        when (model.callState) {
            // Dialing and ringing send the same out command.
            CallState.DIALING,
            CallState.RINGING -> {
                handler.deviceController.sendCommand("{\"domain\":\"hardware\",\"sub_domain\":\"call\",\"command\":\"out\",\"value\":{\"properties\":[]}}")
            }

            CallState.CONNECTED -> {
                handler.deviceController.sendCommand("{\"domain\":\"hardware\",\"sub_domain\":\"call\",\"command\":\"set\",\"value\":{\"properties\":[]}}")
            }

            CallState.INCOMING -> {
                handler.deviceController.sendCommand("{\"domain\":\"hardware\",\"sub_domain\":\"call\",\"command\":\"interrupt\",\"value\":{\"properties\":[]}}")
            }

            CallState.IDLE -> {
                // An idle call with no message is a normal finish; any other message is sent as a
                // cancel carrying a reason.
                when (model.message) {
                    CallMessageType.MSG_NONE -> {
                        handler.deviceController.sendCommand("{\"domain\":\"hardware\",\"sub_domain\":\"call\",\"command\":\"finish\",\"value\":{\"properties\":[]}}")
                    }
                    else -> {
                        // NONE never reaches this branch because the outer when handles it first.
                        // Messages without an entry fall back to out_of_service.
                        val reason = when (model.message) {
                            CallMessageType.MSG_NONE -> "none"
                            CallMessageType.MSG_MT_BUSY -> "mt_busy"
                            CallMessageType.MSG_MO_BUSY -> "mo_busy"
                            CallMessageType.MSG_MISSED_CALL -> "missed_call"
                            CallMessageType.MSG_NETWORK_DROP -> "network_drop"
                            CallMessageType.OEM_CALL -> "oem_call"
                            CallMessageType.TEMP_UNABLE_INACT -> "inactive"
                            CallMessageType.TEMP_UNABLE_LOGOUT -> "logout"
                            CallMessageType.TEMP_UNABLE_POWEROFF -> "power_off"
                            CallMessageType.TEMP_UNABLE_APPDELETED -> "app_deleted"
                            CallMessageType.MOM_CANCEL -> "mom_cancel"
                            CallMessageType.MOM_HANGUP -> "mom_hangup"
                            CallMessageType.VT_REJECTED -> "vt_reject"
                            CallMessageType.MEDIA_FAULT -> "media_fault"
                            CallMessageType.MOM_BUSY -> "mom_busy"
                            CallMessageType.MOM_INACT -> "mom_inact"
                            CallMessageType.MOM_ROAMING -> "mom_roaming"
                            CallMessageType.MOM_3G -> "mom_3g"
                            CallMessageType.AMBIGUOUS -> "ambiguous"
                            CallMessageType.UNALLOCATED_NUM -> "unallocated_num"
                            CallMessageType.UNSUPPORTED_NUM -> "unsupported_num"
                            CallMessageType.NO_FEEDBACK -> "no_feedback"
                            CallMessageType.MISSED_CALL_BUSY -> "missed_call_busy"
                            CallMessageType.MISSED_CALL_FORBIDDEN -> "missed_call_forbidden"
                            CallMessageType.OUT_OF_SERVICE_DND -> "out_of_service_dnd"
                            else -> "out_of_service"
                        }
                        // The reason fills the call_message property, e.g. MSG_MISSED_CALL gives
                        // properties [{"call_message":"missed_call"}].
                        val message = String.format("{\"domain\":\"hardware\",\"sub_domain\":\"call\",\"command\":\"cancel\",\"value\":{\"properties\":[{\"call_message\":\"%s\"}]}}", reason)
                        handler.deviceController.sendCommand(message)
                    }
                }
            }

            else -> {}
        }
    }
}
