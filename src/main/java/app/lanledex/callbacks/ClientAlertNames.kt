package app.lanledex.callbacks

import app.clientmanager.NuguClient
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import io.reactivex.rxjava3.core.Single

/**
 * The alarms the client's Alerts agent holds, which an alarm sync merges with the server backup;
 * empty when the client has no Alerts agent.
 */
fun NuguClient.observeUserId(): Single<List<AlertPayload>> {
    val agent = sdkClient().nuguClient.g.a("Alerts") as? NuguAlertAgent
    return agent?.alertDelegate?.getActiveAlerts() ?: Single.just(emptyList())
}
