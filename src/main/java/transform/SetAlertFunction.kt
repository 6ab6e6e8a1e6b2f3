package transform

import app.alarm.StepFunction
import app.functional.AnySource
import app.functional.asSource
import io.reactivex.rxjava3.functions.Function

/** The alert agent's SetAlert step under the name it uses: the dispatcher that holds its body. */
fun SetAlertFunction(owner: Any, payload: Any, extra: Any, kind: Int): Function<Any, AnySource> =
    StepFunction(owner, payload, extra, kind).asSource()
