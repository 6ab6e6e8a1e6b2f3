/*
 * Maps four system broadcasts onto the alert reschedule subject as matching BroadcastAction
 * values: exact-alarm permission change, time zone change, time change and this package being
 * replaced. Subscribers of that subject learn which of these happened. Any other action, or a null
 * intent, only produces the log line.
 */
package com.skt.aidev.nugustb.receiver

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject
import app.events2.AlertRescheduleStateSubject
import app.events2.BroadcastAction
import timber.log.Timber

class SystemBroadcastReceiver(
) : DaggerBroadcastReceiver() {

    @Inject
    lateinit var alertRescheduleStateSubject: AlertRescheduleStateSubject

    override fun onReceive(context: Context?, intent: Intent?) {
        // The super call performs Dagger injection of alertRescheduleStateSubject, so it must
        // precede every publishState call below.
        super.onReceive(context, intent)
        Timber.tag("SystemBroadcastReceiver").i("onReceive action = ${intent?.action}")
        when (intent?.action) {
            AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED -> {
                alertRescheduleStateSubject.publishState(BroadcastAction.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED)
            }
            Intent.ACTION_TIMEZONE_CHANGED -> {
                alertRescheduleStateSubject.publishState(BroadcastAction.TIMEZONE_CHANGED)
            }
            Intent.ACTION_TIME_CHANGED -> {
                alertRescheduleStateSubject.publishState(BroadcastAction.TIME_CHANGED)
            }
            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                alertRescheduleStateSubject.publishState(BroadcastAction.MY_PACKAGE_REPLACED)
            }
        }
    }
}
