package app.display

import alert.ontime.AlertAndSnooze
import alert.register.AlertDataStore
import alert.register.AlertRepositoryImpl
import alert.scheduler.AlertWithAssets
import alert.scheduler.AlertWithAssetsAndSnooze
import alert.scheduler.SafeAlertDao
import com.skt.nugu.agent.alert.agent.payload.AlertPayload

// The alert scheduler's members under the names its save and removal steps (BackgroundCallTask) call.

/** The stored alarms, as the removal step cleans up after them. */
val AlertRepositoryImpl.alarmStore: SafeAlertDao get() = alarmDao

/** The alarm register, as the removal step tells it of the alarms that go. */
val AlertRepositoryImpl.alarmObserver: AlertDataStore get() = alertRegister

/** The alarm register, as the save step sets a wake-up time on it. */
val AlertRepositoryImpl.wakeupManager: AlertDataStore get() = alertRegister

/** An alarm about to be removed, with its snooze. */
fun AlertRepositoryImpl.toAlarm(alarm: AlertWithAssetsAndSnooze): AlertAndSnooze = toSnoozeAlert(alarm)

/**
 * Registers the wake-up times of [alarm]'s assets after the first (the save step set that one) and
 * hands back the alarm as its payload.
 */
fun AlertRepositoryImpl.scheduleAlarm(alarm: AlertWithAssets): AlertPayload {
    alarm.assetList.map { it.wakeupTime }.drop(1).distinct().forEach { wakeupManager.setWakeupTime(it) }
    return toAlertPayloadWithAssets(alarm)
}

/** Drops the stored directives of the alarms [tokens] names; their rows are removed next. */
fun SafeAlertDao.updateTokens(tokens: List<String>) {
    tokens.forEach { deleteDirective(it).blockingGet() }
}

/** Cancels the snooze alarm of each alarm in [alarms] that has one. */
fun AlertDataStore.onAlarmsChanged(alarms: List<AlertAndSnooze>) {
    alarms.forEach { alarm ->
        alarm.snooze?.let { setAlertTime(alarm.alertPayload.token, it.timestamp) }
    }
}

/** Sets the alarm for [wakeupTime]: the register's removeAlert is what sets an alarm for a wake-up time. */
fun AlertDataStore.setWakeupTime(wakeupTime: Long) = removeAlert(wakeupTime)
