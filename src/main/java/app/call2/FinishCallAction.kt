/*
 * Logs the end reason and pushes it, paired with an ASR request for the call id, onto the owner's
 * finishCallSignal.
 */
package app.call2
import timber.log.Timber
import io.reactivex.rxjava3.functions.Action

/**
 * 전화거는 과정을 종료하는 동작
 */
class FinishCallAction(private val type: CallEndReason, private val callId: String?, private val owner: CallManager2): Action {
    override fun run() {
        Timber.i("[finishCall] $type ($callId)")

        owner.finishCallSignal.onNext(Pair(type, owner.buildAsrRequest(callId)))
    }
}
