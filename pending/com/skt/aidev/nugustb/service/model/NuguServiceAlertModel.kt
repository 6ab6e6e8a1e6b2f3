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
}
