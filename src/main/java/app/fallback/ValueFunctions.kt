package app.fallback

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/** Value steps of the sign-in under the name the login task uses. */
object ValueFunctions {
    /** The first value waited for, passed on as the step's result (the wait ends with it). */
    @JvmField
    val DEFAULT = Function<Any, SingleSource<Any>> { Single.just(it) }
}
