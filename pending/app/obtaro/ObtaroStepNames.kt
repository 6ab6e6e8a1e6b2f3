package app.obtaro

import app.call2.NuguCallClient
import app.clientmanager.ClientManagerImpl

// Names the obtaro dispatchers' lines read, handed on to the members that do that work.

/** When the wake-up-word setting's stream is disposed, wake-up listening drops back to plain listening. */
fun ClientManagerImpl.handleDispose() = detachWakeupListening()

/** Hands the call stack a request trace (CallManager2.buildAsrRequest) as the peer number, as registration does. */
fun NuguCallClient.send(request: String) = setPeerNumber(request)
