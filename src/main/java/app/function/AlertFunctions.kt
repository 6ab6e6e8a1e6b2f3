package app.function

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/** The alert delegate's result steps under the names it uses. */
object AlertFunctions {
    /** The ids that a removal answers, as its result: true once any alert was removed. */
    @JvmField
    val REMOVE_RESULT = Function<List<String>, Single<Boolean>> { Single.just(it.isNotEmpty()) }
}
