/*
 * Bundles a response list with its timestamp and supplies both as one pair.
 */
package app.screen

import kotlin.Pair
import io.reactivex.rxjava3.functions.Supplier

class ResponseWithTime(
    val response: List<Any?>,
    val timestamp: Long,
) : Supplier<Pair<List<Any?>, Long>> {
    override fun get() = response to timestamp
}
