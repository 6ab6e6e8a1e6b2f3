/*
 * Closed set of alert events: an idle singleton, a start carrying an on-time alert, and an asset
 * download carrying payloads.
 */
package app.alert

import alert.ontime.OnTimeAlertEvent
import com.skt.nugu.agent.alert.agent.payload.AlertPayload

sealed class AlertEvent {
    object AlertEventIdle : AlertEvent()
    data class StartAlert(val onTimeAlert: OnTimeAlertEvent) : AlertEvent()
    data class AssetDownload(val payloadList: List<AlertPayload>) : AlertEvent()
}
