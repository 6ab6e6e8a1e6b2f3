package functions

import app.dispatch2.ActionFunction
import io.reactivex.rxjava3.functions.Function

/** The alert agent's lock fallback under the name it uses (ActionFunction kind 17). */
@Suppress("UNCHECKED_CAST")
object LockFunctions {
    /** A failure to take the lock is logged and handling goes on as if it were taken. */
    @JvmField
    val LOCK_ERROR_RESULT = ActionFunction.actionSeventeen as Function<Throwable, Boolean>
}
