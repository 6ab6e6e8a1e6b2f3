package app.alarm

import app.alert.AlertManager
import app.alert.sync2.AlarmListHolder
import app.migration2.MigrationDependencies
import app.prefs.PreferenceManager
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import io.reactivex.rxjava3.core.Single

// Names the alarm dispatchers' lines read, handed on to the members that do that work.

/** The migration's preferences, where the device-location step stores the location. */
val MigrationDependencies.devicePreferences: PreferenceManager get() = preferences

/** The alert manager the alarm list holder delegates to. */
val AlarmListHolder.alertManager: AlertManager get() = alertDelegate

/** Asks the alert manager for the ids of the alerts with these tokens (AlertManager.fetchAlertIds). */
fun AlertManager.syncTokens(tokens: List<String>): Single<List<String>> = fetchAlertIds(tokens)

/** A copy of the alert with its activation set to [isEnabled]. */
fun AlertPayload.copy(isEnabled: Boolean): AlertPayload = copy(activation = isEnabled)
