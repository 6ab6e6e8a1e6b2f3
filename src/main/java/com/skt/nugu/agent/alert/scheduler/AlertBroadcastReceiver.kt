/*
 * Turns alarm broadcasts into events on shared RxJava subjects, so alert code can react to them
 * outside the receiver. onReceive maps each known action to one subject and pushes the alert's id,
 * the wakeup time where the action carries one, and the elapsedRealtime at which the broadcast
 * arrived. The subjects live in a single lazily built EventSubjects held by the companion, so
 * every receiver instance feeds the same streams. The companion also offers two time checks: one
 * rejects a broadcast received too long ago, and the other rejects an alert whose wakeup time lies
 * too far in the past.
 */
package com.skt.nugu.agent.alert.scheduler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import app.alert.payload.DateFormats
import app.logging.Logger
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

internal class AlertBroadcastReceiver : BroadcastReceiver() {
    /**
     * Because these are BehaviorSubjects, each one keeps its latest item and hands it to any later
     * subscriber. An event published before a subscription is therefore not lost, though only the
     * most recent item per subject is kept.
     */
    internal class EventSubjects {
        val onTimeSubject = BehaviorSubject.create<Pair<Long, Long>>()  // uniqueId, invokeTime(elapsedRealtime)
        val requireAssetSubject = BehaviorSubject.create<Triple<String, Long, Long>>()   // uniqueId, wakeupTime, invokeTime(elapsedRealtime)
        val requireConfirmedSubject = BehaviorSubject.create<Triple<String, Long, Long>>()   // uniqueId, wakeupTime, invokeTime(elapsedRealtime)
        val snoozeSubject = BehaviorSubject.create<Triple<String, Long, Long>>()   // uniqueId, wakeupTime, invokeTime(elapsedRealtime)
        /**
         * Carries the same uniqueId, wakeupTime and invoke-time triple as the three subjects
         * above.
         */
        val preOnTimeSubject = BehaviorSubject.create<Triple<String, Long, Long>>()

        // The names the alert register's initialize subscribes under.
        val alertOnTime get() = onTimeSubject
        val assetOnTime get() = requireAssetSubject
        val alertConfirmed get() = requireConfirmedSubject
        val snoozeOnTime get() = snoozeSubject
        val preOnTime get() = preOnTimeSubject
    }

    companion object {
        /**
         * Built on the first read of state and then kept for the process, so all receiver
         * instances share it.
         */
        private val stateHolder = lazy { EventSubjects() }
        val state get() = stateHolder.value

        /** The subjects under the name the alert register reads them by. */
        val broadcastPublisher get() = state

        /** This companion under its shrunk name; b and c are its invoked-time and wakeup-time checks. */
        val a get() = this

        fun b(invokedTime: Long, uniqueId: String) = isInvokedTimeValid(invokedTime, uniqueId)

        fun c(wakeupTime: Long, uniqueId: String) = isWakeupTimeValid(wakeupTime, uniqueId)

        /** The pre-alert checks: the broadcast's invoke time and its alert (wakeup) time. */
        fun isAlertTimeValid(invokedTime: Long, uniqueId: String) = isInvokedTimeValid(invokedTime, uniqueId)

        fun isPreAlertTimeValid(wakeupTime: Long, uniqueId: String) = isWakeupTimeValid(wakeupTime, uniqueId)

        /**
         * True when at most one minute has passed on the elapsedRealtime clock since invokedTime.
         * For example, invoked at 100000 and checked at 160000 gives 60000, which is valid;
         * checked at 160001 it is not. apply logs a warning on false and still returns the
         * Boolean.
         */
        internal fun isInvokedTimeValid(invokedTime: Long, uniqueId: String) = (SystemClock.elapsedRealtime() - invokedTime <= TimeUnit.MINUTES.toMillis(1)).apply {
            if(!this)
                Logger.instance.warn("AlertBroadcastReceiver", "[$uniqueId] isInvokedTimeValidate false ignore past alert. invokedTime: $invokedTime, SystemClock.elapsedRealtime: ${SystemClock.elapsedRealtime()}", null)
        }

        /**
         * Compares against wall-clock time with three minutes of slack. At now 1000000 the cutoff
         * is 820000, so a wakeupTime of 820000 passes and 819999 fails. A missing wakeup extra,
         * read as -1, always fails.
         */
        fun isWakeupTimeValid(wakeupTime: Long, uniqueId: String) =
            (wakeupTime >= System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(3)).apply {
            if (!this)
                Logger.instance.warn(
                    "AlertBroadcastReceiver",
                    "[$uniqueId] isWakeupTimeValidate false ignore past alert. wakeupTime: ${DateFormats.formatIsoDate(wakeupTime)}, CurrentTime: ${DateFormats.formatIsoDate(System.currentTimeMillis())}",
                    null
                )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Logger.instance.log("AlertBroadcastReceiver", "[onReceive] ${intent.action}", null)

        // Only these five actions publish; any other action is logged above and then dropped. A
        // missing string id becomes an empty string, and a missing wakeup time becomes -1.
        when (intent.action) {
            "aria.intent.action.ALARM_ON_TIME" -> intent.getLongExtra("EXTRA_KEY_UNIQUE_ID", -1).also { uniqueId ->
                state.onTimeSubject.onNext(uniqueId to SystemClock.elapsedRealtime())
            }
            "aria.intent.action.ALARM_PRE_ON_TIME" -> state.preOnTimeSubject.onNext(Triple(intent.getStringExtra(
                "EXTRA_KEY_UNIQUE_ID") ?: "", intent.getLongExtra("EXTRA_KEY_WAKEUP_TIME", -1), SystemClock.elapsedRealtime()))
            "aria.intent.action.ALARM_REQUIRE_ASSET" -> state.requireAssetSubject.onNext(Triple(intent.getStringExtra(
                "EXTRA_KEY_UNIQUE_ID") ?: "", intent.getLongExtra("EXTRA_KEY_WAKEUP_TIME", -1), SystemClock.elapsedRealtime()))
            "aria.intent.action.ALARM_REQUIRE_CONFIRMED" -> state.requireConfirmedSubject.onNext(Triple(intent.getStringExtra(
                "EXTRA_KEY_UNIQUE_ID") ?: "", intent.getLongExtra("EXTRA_KEY_WAKEUP_TIME", -1), SystemClock.elapsedRealtime()))
            "aria.intent.action.ALARM_SNOOZE" -> state.snoozeSubject.onNext(Triple(intent.getStringExtra(
                "EXTRA_KEY_UNIQUE_ID") ?: "", intent.getLongExtra("EXTRA_KEY_WAKEUP_TIME", -1), SystemClock.elapsedRealtime()))
            else -> {}
        }
    }
}
