@file:Suppress("UNCHECKED_CAST")

package app.dispatch2

import io.reactivex.rxjava3.functions.Function

/**
 * The step the repository names when it reads the alarms found for a set of wake-up times; it is
 * the [LambdaDispatcher] of the kind that holds its body.
 */
object WakeupAlarmMapper {
    /** The found alarms, passed on as the list (kind 19). */
    @JvmField
    val MAP_ALARMS = LambdaDispatcher.handlerNineteen as Function<List<*>, List<*>>
}
