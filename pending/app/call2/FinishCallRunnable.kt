package app.call2

/**
 * endSession
 */
class FinishCallRunnable(private val owner: CallManager2, private val finishType: CallEndReason, private val transactionId: String):
    zg.a_2 {
    override fun run() {
        // Ends the session with the reason and id from FinishCallFlow's request pair.
        owner.sipCoreInterface.endSession(finishType, transactionId)
    }
}
