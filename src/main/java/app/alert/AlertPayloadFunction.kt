/*
 * Maps a value inside an RxJava stream in one of three ways, chosen by id. It can keep the
 * non-internal alerts from a list of payload pairs and convert each one through the delegate. It
 * can log a failed initialization and fall back to the delegate's direct initialization. Or it can
 * build a Single for one alert that runs the scheduler's asset-active check and then its cancel
 * check. The input is typed Any and cast in each branch, so the caller must pass the type the
 * chosen id expects, or a ClassCastException is thrown.
 */
package app.alert

import app.logging.Logger
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Type
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class AlertPayloadFunction(delegate: NuguAlertDelegate, id : Int) : Function<Any, Any> {
    val delegate : NuguAlertDelegate
    // selects the mapping: 0 filters alerts, 1 recovers from a failed init, others check an alert
    val id : Int

    init {
        this.delegate = delegate
        this.id = id
    }

    @Throws(Throwable::class)
    override fun apply(t : Any) : Any {
        var res : Any? = null

        when (this.id) {
            0 -> {
                // Unchecked cast. For input [(INTERNAL alert, x), (alarm, y)] the result is
                // [(delegate.withResourceType(alarm), y)], and the second value is carried through
                // untouched.
                val alerts : List<Pair<AlertPayload, Any?>> = (t as List<Pair<AlertPayload, Any?>>)
                val res1 : List<Pair<Any?, Any?>> = alerts
                    .filter({ p: Pair<AlertPayload, Any?> -> p.first.alertType != Type.INTERNAL })
                    .map({ p: Pair<AlertPayload, Any?> -> Pair(delegate.withResourceType(p.first), p.second) })
                res = res1;
            }

            1 -> {
                Logger.instance.error("NuguAlertDelegate", "[initialize] call NEED_INITIALIZE, but fail. call direct initializeInternal", t as Throwable?);
                res = delegate.initializeInternal()
            }

            else -> {
                val alert : AlertPayload = (t as AlertPayload?)!!

                val singleActive : Single<Boolean>
                // A null or non-positive duration counts as 0, so the scheduler is not asked and a
                // constant true stands in.
                if ((alert.assetRequiredInMilliseconds ?: 0L) > 0L) {
                    singleActive = delegate.alertScheduler.checkAlertActive(alert)
                } else {
                    singleActive = Single.just(true)
                }

                val singleCancel : Single<Boolean>
                if ((alert.alertConfirmedInMilliseconds ?: 0L) > 0L) {
                    singleCancel = delegate.alertScheduler.cancelAlert(alert)
                } else {
                    singleCancel = Single.just(true)
                }

                // continue with the cancel check once the asset check has emitted
                res = singleActive.flatMap(Function<Boolean, Single<Boolean>> { singleCancel });
            }

        }

        // The flatMap ignores the Boolean from the asset check and emits singleCancel's value once
        // singleActive succeeds; if singleActive fails, the cancel step never runs.
        return res!!
    }
}
