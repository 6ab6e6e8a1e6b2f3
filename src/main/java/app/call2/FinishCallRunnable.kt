/*
 * Action that asks the SIP core to end the call with the given end reason and transaction id.
 */
package app.call2

import io.reactivex.rxjava3.functions.Action

/**
 * endSession
 */
class FinishCallRunnable(private val owner: CallManager2, private val finishType: CallEndReason, private val transactionId: String):
    Action {
    override fun run() {
        owner.sipCoreInterface.endCall(finishType, transactionId)
    }
}
