package nugu.proxy

import app.asr.AsrAgent
import app.asr.EndPointDetectorParam
import app.clientmanager.AgentAccessor
import app.clientmanager.NuguClient
import dialog.ActiveCall

// The client calls of the sessions that other apps bind, under the names and argument forms
// that the session uses, each handed to the client member that does that work.

/** A text request as text input ([ActiveCall.InputType.TEXT]) for [playServiceId]. */
fun NuguClient.requestText(text: String, playServiceId: String?, callback: ActiveCall.DialogStateCallback?): String? =
    requestText(text, ActiveCall.InputType.TEXT, playServiceId, callback)

/** Starts recognition with [param], as a tap starts it. */
fun NuguClient.startListening(param: EndPointDetectorParam) = startWakeup(param, AsrAgent.Initiator.TAP)

/** Stops the recognition under way. */
fun NuguClient.cancelRecognition() = startRecognition()

/** The speech (TTS) agent, or null when the client has none. */
fun AgentAccessor.getTtsAgent(): ActiveCall? = speechAgent()
