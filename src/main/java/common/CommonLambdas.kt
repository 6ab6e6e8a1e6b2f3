package common

import io.reactivex.rxjava3.functions.BiFunction

/** Small functions that several streams share. */
object CommonLambdas {
    /** Pairs two values, in the order given. */
    @JvmField
    val pairOf = BiFunction<Any?, Any?, Pair<Any?, Any?>> { first, second -> first to second }
}
