package t0

import app.dispatch2.TaskCallback
import app.functional.AnySource
import app.functional.asSource
import io.reactivex.rxjava3.functions.Function

/** The shrunk name of the task callback (kind 10: the alert model's sync; kind 11: the SDK model's keyword), as a stream step. */
fun d_2(target: Any?, kind: Int): Function<Any, AnySource> = TaskCallback(target, kind).asSource()
