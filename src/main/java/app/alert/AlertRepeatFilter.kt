/*
 * Narrows a list of other alerts and their start times to those sharing at least one weekday with
 * alert, and drops any entry carrying alert's own token.
 */
package app.alert

import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import io.reactivex.rxjava3.functions.Function

class AlertRepeatFilter(
    val alert: AlertPayload,
    val owner: NuguAlertDelegate,
    val timestamp: Long
): Function<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(raw: Any?): Any? {
        // Days come from the repeat rule when one exists. A one-off local alert uses its
        // timestamp's day, and a one-off remote alert uses the days of all its start times. raw
        // must be a List of such pairs, or the cast fails.
        return (raw as List<Pair<AlertPayload, Map<*, Long>>>)
            .filter { (payload, _) -> payload.token != alert.token }
            .filter { (payload, entries) ->
                val localDays = alert.repeat?.let { rep -> owner.getRepeatDays(rep) }
                    ?: setOf(owner.toDaysOfWeek(timestamp))
                val remoteDays = payload.repeat?.let { rep -> owner.getRepeatDays(rep) }
                    ?: entries.values.map { start -> owner.toDaysOfWeek(start) }.toSet()
                localDays.any { remoteDays.contains(it) }
            }
    }
}
