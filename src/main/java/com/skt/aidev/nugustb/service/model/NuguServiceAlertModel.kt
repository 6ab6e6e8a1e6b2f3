package com.skt.aidev.nugustb.service.model

import alert.permission.AlertPermission
import android.content.Context
import app.alert.AlertManager
import app.alert.sync2.AlertSyncState
import app.audio3.Player2
import app.clientmanager.NuguClient
import app.events2.AlertRescheduleStateSubject
import app.prefs.PreferenceManager
import com.google.gson.Gson
import external.broadcast.ExternalBroadcaster
import events.EventPublisher
import events.LazyLiveDataHolder

/**
 * The service model behind the alarms: NuguService adds it to its lifecycle and runs the alert
 * initialization, the alarm sync with the server and the reschedule requests on what it holds.
 * AlertModelProvider fills every field once, right after the model is made.
 */
class NuguServiceAlertModel : NuguServiceBaseModel() {
    lateinit var context: Context

    lateinit var preferenceManager: PreferenceManager

    lateinit var parser: AlertSyncState

    lateinit var soundPlayer: AlertManager

    lateinit var clientManager: NuguClient

    lateinit var timer: Player2

    lateinit var alertSource: ExternalBroadcaster

    lateinit var dataStore: Gson

    lateinit var alertScheduler: AlertRescheduleStateSubject

    /** The toasts (text, length) that the alert callbacks ask the service to show. */
    val toastMessage = EventPublisher<Pair<String, Int>>()

    /** The system's alarm setting for this app, which the reschedule requests wait on. */
    fun getSettings(): AlertPermission = AlertPermission(context)

    /** The alert delegate in its part of scheduler: it reloads and reschedules the stored alerts. */
    fun getAlertScheduler(): AlertManager = alertDelegate

    /** The signed-in user's settings (its user id is empty for an anonymous login). */
    fun session(): PreferenceManager = preferenceManager

    // The names that the service and the callbacks read these by
    val alertDelegate: AlertManager get() = soundPlayer
    val alertRescheduleStateSubject: AlertRescheduleStateSubject get() = alertScheduler
    val localTTSManager: Player2 get() = timer
    val serviceEventStream: LazyLiveDataHolder<Pair<String, Int>> get() = toastMessage

    /** The alarm sync request that the callbacks set as the signed-in user changes. */
    val alertController: app.alert.sync2.AlertSyncRequest get() = app.alert.sync2.AlertSyncRequest(preferenceManager)

    /** The same sync request, as the login step calls for it. */
    fun alertController(): app.alert.sync2.AlertSyncRequest = alertController
}
