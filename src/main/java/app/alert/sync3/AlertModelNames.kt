package app.alert.sync3

import app.clientmanager.AgentAccessor
import app.clientmanager.NuguClient
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import external.broadcast.ExternalBroadcaster

// Names the power-off step (MultiTaskRunnable kind 3) reads on the alert model and the client.

/** The client the alert model drives. */
val NuguServiceAlertModel.client: NuguClient get() = clientManager

/** The sender of broadcasts to the TV app. */
val NuguServiceAlertModel.externalBroadcastSender: ExternalBroadcaster get() = alertSource

/** The model's JSON converter. */
val NuguServiceAlertModel.gson: com.google.gson.Gson get() = dataStore

/** The audio player agent, or null when the client has none. */
val AgentAccessor.player: playback.PlaybackHandler? get() = audioPlayer

/** The speech (TTS) agent, or null when the client has none. */
val AgentAccessor.activeCall: dialog.ActiveCall? get() = speechAgent()

/** Stops the speech agent; [cancelAll] true drops the dialog that it speaks for as well. */
fun dialog.ActiveCall.pause(cancelAll: Boolean) = stop(cancelAll)

/** Stops listening (the client's tryStopListening, with no AISTB check); [stopWakeup] is handed to the recognizer. */
fun NuguClient.stop(stopWakeup: Boolean) = setTtsEnabled(false, stopWakeup)
