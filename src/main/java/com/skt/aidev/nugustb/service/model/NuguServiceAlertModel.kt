package com.skt.aidev.nugustb.service.model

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

    // The names that the service and the callbacks read these by
    val alertDelegate: AlertManager get() = soundPlayer
    val alertRescheduleStateSubject: AlertRescheduleStateSubject get() = alertScheduler
    val localTTSManager: Player2 get() = timer
    val serviceEventStream: LazyLiveDataHolder<Pair<String, Int>> get() = toastMessage

    /** The alarm sync switch (the need-sync preference), as the user-change steps read it. */
    val alertController: AlarmSyncSwitch get() = AlarmSyncSwitch(preferenceManager)

    fun alertController(): AlarmSyncSwitch = alertController
}
