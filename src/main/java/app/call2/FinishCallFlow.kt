/*
 * Builds the Completable that ends a call. With type 0 the input is ignored and the owner resets.
 * Otherwise the input pairs a registration state with an end reason and id, and the state picks
 * the step.
 */
package app.call2
import timber.log.Timber
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction

/**
 * type 0 : 상태를 받아 reset 수행
 * 그 외 : 종료 요청 시 상태에 따라 통화 종료, 등록 해제 또는 세션 취소를 수행
 */
class FinishCallFlow(private val owner: CallManager2, private val type: Int):
    Function<Any, Any> {
    override fun apply(t: Any): Any {
        if(type==0)
        {
            val registrationState = t as RegistrationState
            return owner.reset()
        }
        else
        {
            val (registrationState, reasonAndId) = t as Pair<RegistrationState?, Pair<CallEndReason, String>>

            Timber.i(
                "Finish call requested ($registrationState)"
            )

            return when (registrationState) {
                // An established call is ended only after waitUntilOngoing completes, and the
                // whole chain subscribes on the owner's worker scheduler.
                RegistrationState.CALL_ESTABLISHED -> {
                    val (reason, id) = reasonAndId

                    val endCall = owner.waitUntilOngoing()

                    return endCall.andThen(CompletableFromAction(FinishCallRunnable(owner, reason, id)))
                        .subscribeOn(owner.workerScheduler)
                }
                // Registered but not in a call means unregister; any other state, null included,
                // asks the SIP core to reject the session with the given reason and id.
                RegistrationState.REGISTERED -> owner.unregister()
                else -> CompletableFromAction(SessionTaskAction(owner, reasonAndId, 0))
            }
        }
    }
}
