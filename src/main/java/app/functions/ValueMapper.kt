package app.functions

import io.reactivex.rxjava3.functions.Function

/**
 * Maps each item of a state stream to the item paired with a value captured when the step was
 * built ([value] may be null and is handed on as it is). [kind] is the merged-lambda number its
 * caller gives (19); every kind does the same pairing.
 */
class ValueMapper(private val value: Any?, private val kind: Int) : Function<Any, Pair<Any, Any?>> {
    override fun apply(item: Any): Pair<Any, Any?> = Pair(item, value)
}
