package t0

import io.reactivex.rxjava3.functions.Function

/** The shrunk build's stateless list steps (t0.f); [y] hands a list on as the Iterable it already is. */
object f {
    @JvmField
    val y = Function<Any, Iterable<Any?>> { list ->
        @Suppress("UNCHECKED_CAST")
        list as Iterable<Any?>
    }
}
