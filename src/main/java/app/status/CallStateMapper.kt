package app.status

import app.call.CallController
import app.call.CallStateInfo
import app.call2.CallMessageType
import app.call2.CallStateModel
import io.reactivex.rxjava3.functions.Function

/**
 * Maps each call state of the session, as it comes, to the [CallStateInfo] that the call screen
 * and agent read: the state as the call agent names it, with the state's disconnect message, as
 * reported by the network (not by a hang-up of this device). [kind] names this mapper among the
 * controller's.
 */
class CallStateMapper(private val owner: CallController, private val kind: Int) : Function<CallStateModel, CallStateInfo> {
    override fun apply(model: CallStateModel): CallStateInfo = with(owner) {
        CallStateInfo(
            model.callState.toCallStatus(),
            model.enableRetry,
            model.message.message(),
            false,
            model.message == CallMessageType.MSG_NONE,
            model.peerName,
            model.sessionId
        )
    }
}
