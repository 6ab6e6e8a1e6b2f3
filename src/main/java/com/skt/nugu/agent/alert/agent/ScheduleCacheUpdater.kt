/*
 * Rebuilds the agent's cached alarm context from a scheduler emission. It keeps only the payload
 * from each pair and uses the optional string's value, then sets cacheStale and logs the new
 * cache.
 */
package com.skt.nugu.agent.alert.agent

import app.logging.Logger
import app.alert.payload.Optional
import com.skt.nugu.agent.alert.agent.payload.AlertPayload

class ScheduleCacheUpdater(private val agent: NuguAlertAgent) : (Pair<List<Pair<AlertPayload, *>>, Optional<String>>) -> Unit {
    override fun invoke(it: Pair<List<Pair<AlertPayload, *>>, Optional<String>>) {
        // Only the first element of each inner pair is used; the second element is dropped.
        agent.cachedContext = agent.buildAlarmContext(it.first.map {
            it.first
        }, it.second.value)
        agent.cacheStale = true

        Logger.i(
            "NuguAlertAgent",
            "[observeScheduler] make new cache ${agent.cachedContext}",
            null
        )
    }
}
