/*
 * Serves as an RxJava mapping step for one alert and dialog id, chosen by id. With 0 it wraps a
 * Boolean in a Single that publishes the alert and dialog pair to the delegate's alertPublisher
 * when the value is false, and then emits that value. With any other id it takes a pair whose
 * second element is an epoch time, stamps every asset of the alert with it and asks the scheduler
 * to replace the alert, emitting true when that finishes.
 */
package app.alert

import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Asset
import java.util.concurrent.Callable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable

class Aligner(delegate: NuguAlertDelegate, alert: AlertPayload, dialogId: String, id : Int) : Function<Any, Any> {
    val delegate : NuguAlertDelegate
    val alert: AlertPayload
    val dialogId : String
    // 0 publishes the alert, any other value replaces its assets
    val id : Int

    init {
        this.delegate = delegate
        this.alert = alert
        this.dialogId = dialogId
        this.id = id
    }

    @Throws(Throwable::class)
    override fun apply(t : Any) : Any {
        var res : Any? = null

        when (this.id) {
            0 -> {
                val isActive : Boolean? = t as Boolean?
                val source : Callable<Any> = object : Callable<Any>{
                    @Throws(Exception::class)
                    override fun call() : Any?
                    {
                        // This runs at subscription, not when apply is called, because the work
                        // sits inside the Callable given to SingleFromCallable. Only an explicit
                        // false publishes.
                        if (isActive == false) {
                            delegate.alertPublisher.onNext(Pair(alert, dialogId))
                        }

                        return isActive
                    }
                }
                res = SingleFromCallable(source)
            }

            else -> {
                val event : Pair<*, *> = (t as Pair<*, *>?)!!
                // Number accepts both Int and Long inputs. For example, a second element of 5000
                // becomes 5000L.
                val currentEpochMillis : Long = (event.second as Number?)!!.toLong()
                // With two assets and a time of 5000 the map is {a1→5000, a2→5000}; equal assets
                // collapse into one key.
                val assets : Map<Asset, Long> = alert.assetWithDefault
                    .map({ a: Asset -> Pair(a, currentEpochMillis) })
                    .toMap()

                val single = delegate.alertScheduler.replaceAlert(alert, assets, dialogId)
                // The scheduler's emitted value is discarded and replaced by true.
                res = single.map(Function<Any, Boolean> { true })
            }

        }

        return res!!
    }
}
