/*
 * Groups payloads by alertType and stores each group's size and the set of all tokens on the
 * delegate, replacing earlier values. For example, types A, A, B give {A=2, B=1}; duplicate tokens
 * collapse, and an empty list stores an empty map and set.
 */
package app.alert

import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Type

internal class AlertCountUpdater constructor(
    private val delegate: NuguAlertDelegate
) : (List<AlertPayload>) -> Unit {
    override fun invoke(payloadList: List<AlertPayload>) {
        val typeCountMap = mutableMapOf<Type, MutableList<AlertPayload>>()
        payloadList.forEach {
            val alertType = it.alertType
            typeCountMap.getOrPut(alertType) { mutableListOf() }.add(it)
        }

        delegate.typeCountMap = typeCountMap.mapValues { it.value.size }
        delegate.pendingTokens = payloadList.map { it.token }.toSet()
    }
}
