/*
 * Maps a tick to a Single that runs disconnect handling and then emits true while the client is
 * disconnected. The handling depends on the reason group found for the transport error. Only the
 * REFRESH_TOKEN group first refreshes the auth token; every other group starts from an empty
 * Completable. When the client is already connected, the Single emits false and nothing else is
 * chained.
 */
package app.device.session

import transport.TransportError
import app.functional.ThrowingFunction
import app.logging.Logger
import app.alarm.SwitchOperator
import com.skt.aidev.nugustb.nugusdk.client.model.DisconnectChangedReasonGroup
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

class DisconnectRetryFunction(val controller: SessionController, val delayMillis: Long, val reason: TransportError.TransportErrorType) : ThrowingFunction<Any, Any> {

    /** For a reason read as the connection listener's [app.connection.ConnectionObserver.Reason] (a TransportErrorType). */
    constructor(controller: SessionController, delayMillis: Long, reason: app.connection.ConnectionObserver.Reason) :
        this(controller, delayMillis, reason as TransportError.TransportErrorType)

    override fun apply(tick: Any): Any {
        return if (!controller.clientManager.isConnected) {
            // The log shows the controller's retry count minus one; the count itself is read and
            // not changed here.
            Logger.i("disconnectProcess start. delayed time $delayMillis ${TimeUnit.MILLISECONDS.name}, retryDeviceGatewayCount: ${controller.retryDeviceGatewayCount - 1}")
            val group = DisconnectChangedReasonGroup.findByChangedReason(reason)
            Logger.i("DisconnectChangedReasonGroup $group")
            when (group) {
                DisconnectChangedReasonGroup.REFRESH_TOKEN -> "disconnectProcess REFRESH_TOKEN".also { Logger.d(it) }
                    .run { controller.authManager.refreshToken() }
                else             -> Completable.complete()
            }
                .run {
                    // Whatever the reason group, the result then runs a SwitchOperator built with
                    // this controller and kind 4, and only after that emits true.
                    andThen(SwitchOperator(controller, 4))

                }
                .andThen(Single.just(true))
        } else
            Single.just(false)
    }
}
