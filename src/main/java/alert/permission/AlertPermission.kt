package alert.permission

import android.app.AlarmManager
import android.content.Context
import android.os.Build

/**
 * Tells whether alerts may be scheduled: from Android 12 on the app needs the exact-alarm
 * permission (SCHEDULE_EXACT_ALARM), which the user can withdraw; before that it always may.
 */
class AlertPermission(private val context: Context) {
    fun isAvailable(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true
        }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        return alarmManager.canScheduleExactAlarms()
    }

    /** Whether the system's alarm setting lets this app schedule alerts ([isAvailable]). */
    fun isAlertEnabled(): Boolean = isAvailable()
}
