package recovery

import app.debug.MappingFunction
import app.functional.AnySource
import app.functional.asSource
import io.reactivex.rxjava3.functions.Function

/** The alert agent's delivery-recovery step under the name it uses: the dispatcher that holds its body. */
fun RecoveryFunction(owner: Any, argument: Any, kind: Int): Function<Any, AnySource> =
    MappingFunction(owner, argument, kind).asSource()
