package app.call2

import ih.j0_2
import app.functional.g_2

/**
 * Signal state handlers owned by [CallManager2]; [kind] selects which one runs.
 */
class CallEventHandler(
    val owner: CallManager2,
    val kind: Int
) : g_2<Any, Any> {

    override fun a_6(value: Any): Any {
        when (kind) {
            0 -> {
                val info = value as SipSignalInfo
                // Disconnected and incoming states go through owner.endCall() or owner.stop(),
                // still carrying the same info; other states are passed on unchanged.
                return when (info.state) {
                    SignalState.CALL_DISCONNECTED -> owner.endCall()
                        .F { info }.x()
                    SignalState.CALL_INCOMING -> owner.stop()
                        .F { info }.x()
                    else -> j0_2(info)
                }
            }
            else -> {
                val signalState = value as SignalState
                jj.a_2.d.a("[registerCompletable] $signalState")
                // Only REGISTERFAIL triggers the reset; every other state is passed on as it came.
                return if (signalState == SignalState.REGISTERFAIL) {
                    // Resets the SIP core before passing the state on.
                    val resetCompletable = eh.i_2 { owner.sipCoreInterface.reset() }
                        .z(vg.a_2.a())
                        .s(owner.sipEventScheduler)
                        .p { jj.a_2.d.a("[resetCompletable]") }
                    resetCompletable.F { signalState }.x()
                } else {
                    j0_2(signalState)
                }
            }
        }
    }
}
