package t0

import app.dispatch2.CallbackTask
import io.reactivex.rxjava3.functions.Function

/** The shrunk name of the callback task (kind 2: the SDK model's trigger engine and keyword resource), as a mapping step. */
@Suppress("UNCHECKED_CAST")
fun j_2(first: Any?, second: Any?, kind: Int): Function<Any, Any> = CallbackTask(first, second, kind) as Function<Any, Any>
