/*
 * Serves as an RxJava mapping step chosen by id. With 0 it takes a triple whose first element is
 * an alert with its optional snooze. It then returns a Single<Boolean> that removes or disables a
 * one-time alert once its schedule time and any snooze time have both passed, and emits true when
 * nothing needs doing. Any other id runs the same asset-active-then-cancel check as
 * AlertPayloadFunction. Beyond logging, only the first element of the triple is used.
 */
package app.alert

import alert.ontime.AlertAndSnooze
import app.logging.Logger
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Type
import kotlin.collections.listOf
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class DisableAlertFunction(delegate: NuguAlertDelegate, id : Int) : Function<Any, Any> {
    val delegate : NuguAlertDelegate
    // 0 disables an outdated one-time alert, any other value checks an alert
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
                // Unchecked cast followed by !!, so a null input throws a NullPointerException.
                val event : Triple<AlertAndSnooze, Map<String?, AlertPayload?>, Any?> = (t as Triple<AlertAndSnooze, Map<String?, AlertPayload?>, Any?>?)!!
                val alertAndSnooze : AlertAndSnooze = event.first
                Logger.instance.debug("NuguAlertDelegate", "[getAllActiveAlertAndSnoozes] flatMapSingle: " + alertAndSnooze + " " + event.second, null);

                Logger.instance.debug("NuguAlertDelegate", "[disableOneTimeAlertOverScheduleTime] alertPayload (" + alertAndSnooze.alertPayload.scheduleTimestamp + "), snooze (" + (if (alertAndSnooze.snooze != null) alertAndSnooze.snooze!!.timestamp else null) + "), current: " + System.currentTimeMillis(), null);
                val a : AlertPayload = alertAndSnooze.alertPayload
                // One-time means repeat is null. With a current time of 10000, a scheduleTimestamp
                // of 9000 is past due, while 11000 falls through to true.
                if (a.repeat == null && a.scheduleTimestamp < System.currentTimeMillis()) {
                    // A snooze still in the future keeps the alert: a snooze at 12000 against a
                    // current time of 10000 goes to the branch that returns true. The clock is
                    // read again for each comparison.
                    if (alertAndSnooze.snooze == null || alertAndSnooze.snooze!!.timestamp < System.currentTimeMillis()) {
                        when (a.alertType) {
                            // Timers and sleep alerts are removed through fetchAlertIds with their
                            // single token rather than disabled, and whatever it emits is replaced
                            // by true.
                            Type.TIMER, Type.SLEEP -> {
                                Logger.instance.info("NuguAlertDelegate", "[disableOneTimeAlertOverScheduleTime] remove timer or sleep (" + a + ")", null);
                                // finish with true once the removal has completed
                                res = delegate.fetchAlertIds(listOf(a.token)).flatMap(Function<Any, Single<Boolean>> { Single.just(true) })
                            }

                            else -> {
                                // Other types are disabled with setEnabled(token, false) only
                                // while still active; an already inactive alert yields true
                                // without calling the delegate.
                                if (a.activation) {
                                    Logger.instance.info("NuguAlertDelegate", "[disableOneTimeAlertOverScheduleTime] disable (" + a + ")", null);
                                    res = delegate.setEnabled(a.token, false)
                                } else {
                                    Logger.instance.info("NuguAlertDelegate", "[disableOneTimeAlertOverScheduleTime] already disabled (" + a + "). do nothing.", null);
                                    res = Single.just(true)
                                }
                            }

                        }
                    } else {
                        res = Single.just(true)
                    }
                } else {
                    res = Single.just(true)
                }
            }

            else -> {
                val alert : AlertPayload = (t as AlertPayload?)!!

                val singleActive : Single<Boolean>
                // As in AlertPayloadFunction, a null or non-positive duration skips the scheduler
                // call.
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
                res = singleActive.flatMap(Function<Boolean, Single<Boolean>> { singleCancel })
            }
        }

        return res!!
    }
}
