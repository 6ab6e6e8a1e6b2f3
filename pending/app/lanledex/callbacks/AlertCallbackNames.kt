package app.lanledex.callbacks

import app.audio3.Player2
import io.reactivex.rxjava3.core.Completable

// Names the alert callbacks read, handed on to the members that do that work.

/** Plays the local prompt [resourceId]; completes when it ends (as the OTP screens' startCommand). */
fun Player2.play(resourceId: Int): Completable = getStreamFlow(resourceId)

/** The alert model's alert manager, which a change of user clears. */
val com.skt.aidev.nugustb.service.model.NuguServiceAlertModel.alarmManager: app.alert.AlertManager get() = alertDelegate

/** Removes every stored alert by its token (fetchAlertIds removes the alerts with the given tokens). */
fun app.alert.AlertManager.deleteAllAlarms(): Completable =
    getAlerts().flatMap { alerts -> fetchAlertIds(alerts.map { it.token }) }.ignoreElement()
