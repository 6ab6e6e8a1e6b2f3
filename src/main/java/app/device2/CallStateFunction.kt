/*
 * Maps call state changes to hardware call commands for the device controller. Dialing and ringing
 * share the out command, connected sends set, and incoming sends interrupt, each with an empty
 * properties list. An idle call is split by its message: with no message it is a normal finish,
 * and otherwise it is a cancel whose single property carries a reason code. States that are not
 * listed send nothing.
 */
package app.device2

import app.call2.CallMessage
import app.call2.CallStateModel
import app.call2.CallStatus

class CallStateFunction(private val handler: StbCoordinator) : (CallStateModel) -> Unit {
    override fun invoke(model: CallStateModel) {
        when (model.callState) {
            // DIALING and RINGING both produce the same out command, so the device cannot tell
            // them apart.
            CallStatus.DIALING,
            CallStatus.RINGING -> {
                handler.getDeviceController().send("{\"domain\":\"hardware\",\"sub_domain\":\"call\",\"command\":\"out\",\"value\":{\"properties\":[]}}")
            }

            CallStatus.CONNECTED -> {
                handler.getDeviceController().send("{\"domain\":\"hardware\",\"sub_domain\":\"call\",\"command\":\"set\",\"value\":{\"properties\":[]}}")
            }

            CallStatus.INCOMING -> {
                handler.getDeviceController().send("{\"domain\":\"hardware\",\"sub_domain\":\"call\",\"command\":\"interrupt\",\"value\":{\"properties\":[]}}")
            }

            CallStatus.IDLE -> {
                // NONE is checked here, before the reason table, so an idle call with no message
                // sends finish rather than cancel.
                when (model.message) {
                    CallMessage.NONE -> {
                        handler.getDeviceController().send("{\"domain\":\"hardware\",\"sub_domain\":\"call\",\"command\":\"finish\",\"value\":{\"properties\":[]}}")
                    }
                    else -> {
                        // Each message maps to a fixed reason code that does not always match the
                        // enum name. For example, MTC_BUSY becomes mt_busy and MOM_ON_CALL becomes
                        // mom_busy. Any message not listed falls back to out_of_service.
                        val reason = when (model.message) {
                            CallMessage.NONE -> "none"
                            CallMessage.MTC_BUSY -> "mt_busy"
                            CallMessage.MOC_BUSY -> "mo_busy"
                            CallMessage.MISSED_CALL -> "missed_call"
                            CallMessage.NETWORK_DROP -> "network_drop"
                            CallMessage.OEM_CALL_USE -> "oem_call"
                            CallMessage.INACTIVE -> "inactive"
                            CallMessage.LOG_OUT -> "logout"
                            CallMessage.POWER_OFF -> "power_off"
                            CallMessage.APP_DELETED -> "app_deleted"
                            CallMessage.MOM_CANCELED -> "mom_cancel"
                            CallMessage.MOM_HANG_UP_END -> "mom_hangup"
                            CallMessage.VT_REJECT -> "vt_reject"
                            CallMessage.MEDIA_FAULT -> "media_fault"
                            CallMessage.MOM_ON_CALL -> "mom_busy"
                            CallMessage.MOM_INACTIVE -> "mom_inact"
                            CallMessage.MOM_NO_ROAMING -> "mom_roaming"
                            CallMessage.MOM_3G_DATA_USE -> "mom_3g"
                            CallMessage.AMBIGUOUS_NUMBER -> "ambiguous"
                            CallMessage.UNALLOCATED_NUMBER -> "unallocated_num"
                            CallMessage.UNSUPPORTED_NUMBER -> "unsupported_num"
                            CallMessage.NO_FEEDBACK -> "no_feedback"
                            CallMessage.MISSED_CALL_BUSY -> "missed_call_busy"
                            CallMessage.MISSED_CALL_FORBIDDEN -> "missed_call_forbidden"
                            CallMessage.OUT_OF_SERVICE_DND -> "out_of_service_dnd"
                            else -> "out_of_service"
                        }
                        // The reason fills the %s in the call_message property, so MISSED_CALL
                        // gives a cancel command whose one property has call_message set to
                        // missed_call. None of the reason strings contain quotes, so no escaping
                        // is needed.
                        val message = String.format("{\"domain\":\"hardware\",\"sub_domain\":\"call\",\"command\":\"cancel\",\"value\":{\"properties\":[{\"call_message\":\"%s\"}]}}", reason)
                        handler.getDeviceController().send(message)
                    }
                }
            }

            else -> {}
        }
    }
}
