package app.alert4

import alert.ontime.OnTimeAlertEvent
import app.alert.PlaybackStatus
import app.logging.Logger
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import common.toJsonString
import exception.DeliveryAssetNotExistException
import exception.EventConsumedException
import io.reactivex.rxjava3.core.Single
import recovery.RecoveryFunction
import transform.Transforms

/**
 * The error step of an alert's delivery ([NuguAlertAgent.deliverAlert]'s), under the name the alert
 * dispatchers call it by: a delivery that the delegate consumed is only logged; a missing asset or
 * another error is reported with AlertFailed (another error also stops playback). Unless the player
 * is in ERROR, the alert is then looked up again and recovered; the result is false otherwise and on
 * any recovery error.
 */
fun NuguAlertAgent.Companion.handleStreamError(agent: NuguAlertAgent, onTimeAlert: OnTimeAlertEvent, e: Throwable): Single<Boolean> {
    val payload = onTimeAlert.payload
    when (e) {
        is EventConsumedException ->
            Logger.i("NuguAlertAgent", "[observeStreams] delegate consumed play. EventConsumedException ${e.message}")
        is DeliveryAssetNotExistException -> {
            Logger.i("NuguAlertAgent", "[observeStreams] DeliveryAssetNotExistException ${e.message}")
            agent.sendEvent(
                "AlertFailed",
                onTimeAlert.dialogId,
                NuguAlertAgent.AlertFailedEvent(payload.playServiceId, payload.token, "ASSET_NOT_EXIST").toJsonString()
            )
        }
        else -> {
            Logger.e("NuguAlertAgent", "", e)
            agent.sendEvent(
                "AlertFailed",
                onTimeAlert.dialogId,
                NuguAlertAgent.AlertFailedEvent(payload.playServiceId, payload.token, "UNKNOWN_ERROR").toJsonString()
            )
            agent.alertDelegate.stop()
        }
    }
    return if (agent.alertDelegate.status != PlaybackStatus.ERROR) {
        agent.alertDelegate.getAlertById(payload.token)
            .flatMap(RecoveryFunction(agent, onTimeAlert, 3))
            .flatMap(Transforms.DELIVERY_RESULT)
            .onErrorReturnItem(false)
    } else {
        Single.just(false)
    }
}
