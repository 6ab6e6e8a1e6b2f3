package app.state

import app.call.CallController
import app.call.CallStateInfo
import io.reactivex.rxjava3.functions.Function

/**
 * The call controller's end-of-call state mapper: a call state that a hang-up of this device
 * ended, as a [CallStateInfo]. Its body is kind [kind] (18) of the merged-lambda dispatcher that
 * holds it.
 */
class EndCallStateMapper(owner: CallController, kind: Int) : Function<Any, CallStateInfo> {
    private val body = app.obtaro.DispatchingCallback(owner, kind)

    override fun apply(state: Any): CallStateInfo = body.apply(state) as CallStateInfo
}
