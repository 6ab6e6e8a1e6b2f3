package recovery

import app.functional.AnySource
import app.functional.asSource
import app.obtaro.DispatchingCallback
import io.reactivex.rxjava3.functions.Function

/** The init model's recovery after a token-migration failure: kind 10 of the dispatching callback. */
fun ModelErrorHandler(model: Any, kind: Int): Function<Any, AnySource> = DispatchingCallback(model, kind).asSource()
