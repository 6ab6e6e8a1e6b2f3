package selectors

import app.functional.AnySource
import app.functional.asSource
import app.obtaro.DispatchingCallback
import io.reactivex.rxjava3.functions.Function

/** The alert agent's focus-release step under the name it uses: the dispatcher that holds its body. */
fun CapturedFunction(target: Any?, kind: Int): Function<Any, AnySource> =
    DispatchingCallback(target, kind).asSource()
