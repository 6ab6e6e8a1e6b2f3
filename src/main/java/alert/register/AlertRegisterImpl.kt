/*
 * Schedules alert wakeups with the system AlarmManager, or emits a wakeup time that is already due
 * straight away on a PublishSubject. Each storing method first checks alertPermission and throws
 * AlertException for the exact-alarm permission when it is missing. If permitted, it either emits
 * or builds a package-scoped broadcast PendingIntent, whose action marks the event type and whose
 * request code is the hash of the id. The Observable getters expose these subjects read-only, and
 * the consumers in this package push into the same subjects. Cancelling rebuilds a PendingIntent
 * with the same action and request code and passes it to AlarmManager.cancel.
 */
package alert.register

import ha.AlertException
import ha.AndroidPermission
import alert.permission.AlertPermission
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.alert.payload.DateFormats
import app.device.session.DispatchRunnable
import app.logging.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.disposables.CompositeDisposable

private const val TAG = "NuguAlertRegister"
private const val EXTRA_KEY_UNIQUE_ID = "EXTRA_KEY_UNIQUE_ID"
private const val EXTRA_KEY_WAKEUP_TIME = "EXTRA_KEY_WAKEUP_TIME"

class AlertRegisterImpl(
    val context: Context,
    val alertPermission: AlertPermission
) : AlertDataStore {
    /**
     * Fetched once at construction; every schedule and cancel below goes through this instance.
     */
    val alarmManager: AlarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager


    /**
     * PublishSubjects do not replay, so a value emitted before anyone subscribes, such as an
     * already-due wakeup, never reaches later subscribers.
     */
    val alarmOnTimeSubject = PublishSubject.create<Long>()
    val assetRequireOnTimeSubject = PublishSubject.create<Pair<String, Long>>()

    /**
     * AlertConfirmedTimeConsumer also feeds this subject, and SnoozeTimeConsumer also feeds
     * cancelSnooze.
     */
    val alertConfirmedOnTimeSubject = PublishSubject.create<Pair<String, Long>>()
    val cancelSnooze = PublishSubject.create<Pair<String, Long>>()
    val alertSnoozeOnTimeSubject = PublishSubject.create<Pair<String, Long>>()

    /**
     * hide() lets callers subscribe but not cast back to the subject and emit. This stream carries
     * the due (id, time) pairs of saveAlarm.
     */
    override fun getScheduledAlerts(): Observable<Pair<String, Long>> {
        return assetRequireOnTimeSubject.hide()
    }

    /**
     * Streams the due pairs of storeAlertDuration plus those forwarded by
     * AlertConfirmedTimeConsumer.
     */
    override fun getActiveAlerts(): Observable<Pair<String, Long>> {
        return alertConfirmedOnTimeSubject.hide()
    }

    /**
     * Streams the due pairs of storeAlertTime plus those forwarded by SnoozeTimeConsumer.
     */
    override fun getPendingAlerts(): Observable<Pair<String, Long>> {
        return cancelSnooze.hide()
    }

    /**
     * Streams the due wakeup times of removeAlert.
     */
    override fun getNextAlertTime(): Observable<Long> {
        return alarmOnTimeSubject.hide()
    }

    /**
     * True when alertPermission reports available; the same check guards every storing method.
     */
    override fun isActive(): Boolean {
        return alertPermission.isAvailable()
    }

    /**
     * Nothing runs until the Completable is subscribed, and each new subscription runs
     * DispatchRunnable kind 6 again.
     */
    override fun getScheduler(): Completable {
        return Completable.fromAction(DispatchRunnable(this, 6))
    }

    val disposable = CompositeDisposable()

    /** The broadcast subscriptions that initialize (DispatchRunnable kind 6) clears and fills. */
    val compositeDisposable get() = disposable

    /**
     * Example: with now at 1,000 ms, a wakeupTime of 1,000 emits (id, 1000) on
     * assetRequireOnTimeSubject at once, while 1,001 sets an exact RTC_WAKEUP alarm allowed to
     * fire while idle. Permission is checked first, so a missing permission throws even for a due
     * time.
     */
    override fun saveAlarm(uniqueId: String, wakeupTime: Long) {
        if (alertPermission.isAvailable()) {
            if (wakeupTime <= System.currentTimeMillis()) {
                Logger.i(TAG, "[registerAssetRequired] invoke now", null)
                assetRequireOnTimeSubject.onNext(Pair(uniqueId, wakeupTime))
            } else {
                val intent = Intent().apply {
                    setPackage(context.packageName)
                    action =
                        "aria.intent.action.ALARM_REQUIRE_ASSET"

                    // Id and time ride as extras. They take no part in PendingIntent matching,
                    // which compares action, package and request code.
                    putExtra(EXTRA_KEY_UNIQUE_ID, uniqueId)
                    putExtra(EXTRA_KEY_WAKEUP_TIME, wakeupTime)
                }

                // The request code is uniqueId.hashCode(), so a later call for the same id and
                // action targets the same PendingIntent. FLAG_CANCEL_CURRENT replaces the old one
                // so the new extras are delivered, and on API 26 and up the intent is also
                // immutable.
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, wakeupTime,
                    PendingIntent.getBroadcast(
                        context, uniqueId.hashCode(),
                        intent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        else
                            PendingIntent.FLAG_CANCEL_CURRENT
                    )
                )


                Logger.i(
                    TAG,
                    "[registerAssetRequired] (" +
                            "$uniqueId" +
                            ") (" +
                            "${DateFormats.formatIsoDate(wakeupTime)}" +
                            ")",
                    null
                )
            }
        } else {
            throw AlertException(AndroidPermission.SCHEDULE_EXACT_ALARM)
        }
    }

    /**
     * Takes the same Long that removeAlert scheduled. Long.hashCode() of that value yields the
     * same request code, and the action and package also match, so cancel matches without the
     * extras, which matching ignores.
     */
    override fun deleteAlert(uniqueId: Long) {
        Logger.i(TAG, "[unregister] ${DateFormats.formatIsoDate(uniqueId)}", null)
        Logger.i(
            TAG,
            "[unregister] ${DateFormats.formatIsoDate(uniqueId)} : " +
                    "aria.intent.action.ALARM_ON_TIME",
            null
        )

        val intent = Intent().apply {
            setPackage(context.packageName)
            action =
                "aria.intent.action.ALARM_ON_TIME"
        }

        val pendingIntent = PendingIntent.getBroadcast(
            context, uniqueId.hashCode(),
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_CANCEL_CURRENT
        )
        alarmManager.cancel(pendingIntent)
    }

    /**
     * Cancels the snooze alarm for uniqueId. wakeupTime only fills an extra, so any value matches
     * the alarm that storeAlertTime set for that id.
     */
    override fun setAlertTime(uniqueId: String, wakeupTime: Long) {
        Logger.i(TAG, "[cancelSnooze] $uniqueId", null)

        alarmManager.cancel(createSnoozeIntent(uniqueId, wakeupTime))
    }


    /**
     * Due times emit on cancelSnooze. Future ones use setAlarmClock, which the system treats as a
     * user-visible alarm clock, and the same PendingIntent serves as both the fired intent and the
     * show intent.
     */
    override fun storeAlertTime(uniqueId: String, wakeupTime: Long) {
        if (alertPermission.isAvailable()) {
            if (wakeupTime <= System.currentTimeMillis()) {
                Logger.i(TAG, "[registerSnooze] invoke now", null)
                cancelSnooze.onNext(Pair(uniqueId, wakeupTime))
            } else {
                val intent = createSnoozeIntent(uniqueId, wakeupTime)
                alarmManager.setAlarmClock(
                    AlarmManager.AlarmClockInfo(wakeupTime, intent),
                    intent
                )


                Logger.i(
                    TAG,
                    "[registerSnooze] (" +
                            "$uniqueId" +
                            ") (" +
                            "${DateFormats.formatIsoDate(wakeupTime)}" +
                            ")",
                    null
                )
            }
        } else {
            throw AlertException(AndroidPermission.SCHEDULE_EXACT_ALARM)
        }
    }

    /**
     * Follows the same flow as saveAlarm but uses the REQUIRE_CONFIRMED action and sends due times
     * to alertConfirmedOnTimeSubject. The different action keeps its PendingIntent apart from
     * saveAlarm's even for an equal id.
     */
    override fun storeAlertDuration(uniqueId: String, wakeupTime: Long) {
        if (alertPermission.isAvailable()) {
            if (wakeupTime <= System.currentTimeMillis()) {
                Logger.i(TAG, "[registerAlertConfirmedRequired] invoke now", null)
                alertConfirmedOnTimeSubject.onNext(Pair(uniqueId, wakeupTime))
            } else {
                val intent = Intent().apply {
                    setPackage(context.packageName)
                    action =
                        "aria.intent.action.ALARM_REQUIRE_CONFIRMED"

                    putExtra(EXTRA_KEY_UNIQUE_ID, uniqueId)
                    putExtra(EXTRA_KEY_WAKEUP_TIME, wakeupTime)
                }

                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, wakeupTime,
                    PendingIntent.getBroadcast(
                        context, uniqueId.hashCode(),
                        intent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        else
                            PendingIntent.FLAG_CANCEL_CURRENT
                    )
                )


                Logger.i(
                    TAG,
                    "[registerAlertConfirmedRequired] (" +
                            "$uniqueId" +
                            ") (" +
                            "${DateFormats.formatIsoDate(wakeupTime)}" +
                            ")",
                    null
                )
            }
        } else {
            throw AlertException(AndroidPermission.SCHEDULE_EXACT_ALARM)
        }
    }


    /**
     * Keyed by the time itself: the request code is wakeupTime.hashCode(), and EXTRA_KEY_UNIQUE_ID
     * holds a Long here rather than the String the other methods store, so a receiver of this
     * action must read it as a Long.
     */
    override fun removeAlert(wakeupTime: Long) {
        if (alertPermission.isAvailable()) {
            if (wakeupTime <= System.currentTimeMillis()) {
                Logger.i(TAG, "[register] invoke now", null)
                alarmOnTimeSubject.onNext(wakeupTime)
            } else {
                val intent = Intent().apply {
                    setPackage(context.packageName)
                    action =
                        "aria.intent.action.ALARM_ON_TIME"

                    putExtra(EXTRA_KEY_UNIQUE_ID, wakeupTime)
                }
                val pendingIntent = PendingIntent.getBroadcast(
                    context, wakeupTime.hashCode(),
                    intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    else
                        PendingIntent.FLAG_CANCEL_CURRENT
                )
                alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(wakeupTime, pendingIntent),
                    pendingIntent
                )

                Logger.i(
                    TAG,
                    "[register] (" +
                            "${DateFormats.formatIsoDate(wakeupTime)}" +
                            ")",
                    null
                )
            }
        } else {
            throw AlertException(AndroidPermission.SCHEDULE_EXACT_ALARM)
        }
    }


    /**
     * Shared by storeAlertTime and setAlertTime, so scheduling and cancelling build an identical
     * action, package and request code. A repeat call cancels the prior PendingIntent because of
     * FLAG_CANCEL_CURRENT.
     */
    fun createSnoozeIntent(uniqueId: String, wakeupTime: Long): PendingIntent {
        val intent = Intent().apply {
            setPackage(context.packageName)
            action =
                "aria.intent.action.ALARM_SNOOZE"
            putExtra(EXTRA_KEY_UNIQUE_ID, uniqueId)
            putExtra(EXTRA_KEY_WAKEUP_TIME, wakeupTime)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context, uniqueId.hashCode(),
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_CANCEL_CURRENT
        )
        return pendingIntent
    }

}
