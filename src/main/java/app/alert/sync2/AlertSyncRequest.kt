package app.alert.sync2

import app.prefs.PreferenceManager

/**
 * Whether the alarms are to be synced with the account server: the needSync setting, which the
 * alert model's sync streams watch (a true value starts a sync, whose end sets it back to false).
 * The alert model sets it as the signed-in user changes.
 */
class AlertSyncRequest(private val preferenceManager: PreferenceManager) {
    /** Signed out: [running] false leaves nothing to sync. */
    fun setRunning(running: Boolean) {
        preferenceManager.needSyncAlert = running
    }

    /** Another user signed in and the old alarms are gone: [connectable] true asks for a sync. */
    fun onInternetConnectableChanged(connectable: Boolean) {
        preferenceManager.needSyncAlert = connectable
    }

    /** A user signed in: [completed] true asks for a sync of that user's alarms. */
    fun setCompleted(completed: Boolean) {
        preferenceManager.needSyncAlert = completed
    }
}
