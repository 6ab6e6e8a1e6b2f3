package v0

import app.functional.AnySource
import app.functional.asSource
import app.obtaro.DispatchingCallback
import io.reactivex.rxjava3.functions.Function

/** The shrunk name of the dispatching callback (kind 9: the alert model's sync), as a stream step. */
fun e_2(target: Any?, kind: Int): Function<Any, AnySource> = DispatchingCallback(target, kind).asSource()
