package binding

import app.alert4.DispatchCallback
import app.functional.AnySource
import app.functional.asSource
import io.reactivex.rxjava3.functions.Function

/** The alert agent's play-state step under the name it uses: the dispatcher that holds its body. */
fun AgentBoundSingleFunction(agent: Any, captured: Any, kind: Int): Function<Any, AnySource> =
    DispatchCallback(agent, captured, kind).asSource()
