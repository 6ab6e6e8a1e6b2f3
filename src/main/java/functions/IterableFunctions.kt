package functions

import app.dispatch2.FunctionCatalog
import io.reactivex.rxjava3.functions.Function

/** The alert agent's iterable step under the name it uses (FunctionCatalog kind 11). */
@Suppress("UNCHECKED_CAST")
object IterableFunctions {
    /** Hands the list on as the iterable to flatten. */
    @JvmField
    val FLATTEN = FunctionCatalog.iterableCast as Function<Any, Iterable<Any>>
}
