/*
 * Error step for a Completable chain: the input is cast to a Throwable, the session is rejected,
 * and the same error is then emitted again so subscribers still see the failure.
 */
package app.call2

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableError

/**
 * 오류가 나면 세션을 거절한 뒤 같은 오류를 다시 전달
 */
class ErrorRecoveryFunction(private val owner: CallManager2, private val id: String?, private val type: Int): Function<Any, Any> {
    override fun apply(t: Any): Any {

        val exception = t as Throwable

        // With type 0 a null id throws at once; any other type rejects a null id as an empty
        // string.
        return if(type==0)
            owner.rejectCall(id!!).andThen(CompletableError(exception))
        else
            owner.rejectCall(id?:"").andThen(CompletableError(exception))
    }
}
