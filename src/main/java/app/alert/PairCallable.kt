/*
 * Publishes the alert paired with its dialog id to the delegate's alertPublisher each time it is
 * called, then returns the stored result unchanged, which may be null. A source that is subscribed
 * twice therefore publishes twice.
 */
package app.alert

import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import java.util.concurrent.Callable
import kotlin.Pair

class PairCallable(delegate: NuguAlertDelegate, alert: AlertPayload, dialogId: String, result: Boolean?) : Callable<Any> {
    val delegate : NuguAlertDelegate
    val alert: AlertPayload
    val dialogId : String
    val result: Boolean?

    init {
        this.delegate = delegate
        this.alert = alert
        this.dialogId = dialogId
        this.result = result
    }

    @Throws(Exception::class)
    override fun call() : Any? {
        this.delegate.alertPublisher.onNext(Pair(alert, dialogId))
        return this.result
    }
}
