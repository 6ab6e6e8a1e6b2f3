package app.device.session

import app.clientmanager.NuguClient
import app.dux.DuxActivityForegroundObserver

/** Whether the wake word is on; setting it turns the wake word on or off. */
var NuguClient.wakeupEnabled: Boolean
    get() = isWakeupActive()
    set(value) = setWakeupEnabled(value)

/** Whether the result screen is in the foreground. */
val DuxActivityForegroundObserver.nuguForeground: Boolean get() = isDuxStarted()
