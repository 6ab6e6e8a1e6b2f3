/*
 * Supplies the alert player with sound URIs and with the Completable to run before an alert goes
 * off. Both URI lookups return fixed packaged asset URIs whatever resource they are given, and the
 * asset lookup returns null. buildDownload picks its work by alert type: a sleep alert runs an
 * alert-model action when subscribed, and a routine action alert with no delivery payload reports
 * lost connectivity through local TTS. Every other case completes at once, and cancelling also
 * completes immediately.
 */
package app.lanledex.callbacks

import android.content.Context
import android.net.ConnectivityManager
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Asset
import com.skt.nugu.agent.alert.agent.payload.InternalResource
import com.skt.nugu.agent.alert.agent.payload.Type
import java.net.URI
import app.alert.AlertUriProvider
import app.alert.action.AlertModelAction
import app.audio3.StatusCode
import app.alert.payload.Optional
import timber.log.Timber
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction

class AlertAssetProvider(
    val alertModel: NuguServiceAlertModel
) : AlertUriProvider {

    override fun resolveUri(resource: InternalResource): URI =
        URI("asset:///alarm_ringtone.ogg")

    override fun buildDownload(payload: AlertPayload, asset: Asset, deliveryAsset: Optional<AlertDeliveryPayload>): Completable =
        when (payload.alertType) {
            Type.SLEEP -> {
                Timber.i("[onTimeAlert] sleep", *emptyArray<Any>())
                val model = alertModel
                // CompletableFromAction defers AlertModelAction until subscription, so only
                // building the Completable changes nothing.
                CompletableFromAction(AlertModelAction(model, 3))
            }
            Type.ACTION -> {
                // Only a routine alert without a delivery payload checks connectivity; every other
                // ACTION alert returns Completable.complete().
                if (payload.playServiceId == "nugu.builtin.routine" && !deliveryAsset.isPresent()) {
                    val context: Context = alertModel.context
                    // A thrown exception, a missing service or a missing active network all count
                    // as no connection, because getOrDefault turns a failure into false.
                    val hasConnection = runCatching {
                        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; a result
                        // that is not a ConnectivityManager becomes null through as?.
                        val manager = context.getSystemService("connectivity") as? ConnectivityManager
                        manager?.activeNetworkInfo?.isConnected == true
                    }.getOrDefault(false)

                    if (!hasConnection) {
                        val ttsManager = alertModel.localTTSManager
                        // With no connection, the value returned by the play call becomes the
                        // result of this branch, so the lost-connection prompt takes the place of
                        // the download.
                        ttsManager.play(StatusCode.NUGU_SCHEDULE_ROUTINE_LOST_CONNECTION.toResourceId())
                    } else {
                        CompletableEmpty.INSTANCE
                    }
                } else {
                    CompletableEmpty.INSTANCE
                }
            }
            else -> CompletableEmpty.INSTANCE
        }

    override fun getBaseUri(): URI = URI("asset:///alarm_beep.ogg")

    override fun buildCancel(payload: AlertPayload): Completable = Completable.complete()

    override fun resolveAssetUri(resource: InternalResource, asset: Asset): URI? = null
}
