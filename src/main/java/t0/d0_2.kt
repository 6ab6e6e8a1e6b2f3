package t0

import app.dispatch2.ActionDispatcher
import app.functional.AnySource
import app.functional.asSource
import io.reactivex.rxjava3.functions.Function

/** The shrunk name of the action dispatcher (kind 13: the alert model's reschedule; kind 14: the SDK model's states), as a stream step. */
fun d0_2(target: Any?, kind: Int): Function<Any, AnySource> = ActionDispatcher(target, kind).asSource()
