package alert.register

import app.logging.Logger

/**
 * Told by the alert repository when storing an alarm fails: the alarm row itself
 * ([onAlarmFailed]) or the rows that go with it, its assets or its snooze
 * ([onAlarmAssetsFailed]). Each names the alarm by its token; the failed write has already
 * been rolled back by its transaction.
 */
interface AlarmFailureListener {
    fun onAlarmFailed(token: String)

    fun onAlarmAssetsFailed(token: String)

    /** The repository's own listener until another is set: records each failure in the log. */
    object LogFailures : AlarmFailureListener {
        override fun onAlarmFailed(token: String) {
            Logger.w("NuguAlertScheduler", "[insertAlarm] failed to store alarm ($token)", null)
        }

        override fun onAlarmAssetsFailed(token: String) {
            Logger.w("NuguAlertScheduler", "[insertSnooze] failed to store the alarm's rows ($token)", null)
        }
    }
}
