package app.renlania

import app.clientmanager.AgentAccessor
import app.clientmanager.NuguClient
import dialog.ActiveCall

// The client under the names the overlay's key handling (RcuKeyReceiver) calls.

/** Closes the RTT guide's dialog: its speech and the dialog stop, as resetSession does. */
fun NuguClient.dismiss() = resetSession()

/** The speech output (the TTS agent), or null when the client has none. */
fun AgentAccessor.getActiveCall(): ActiveCall? = speechAgent()
