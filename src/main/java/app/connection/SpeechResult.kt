package app.connection

/** An OAuth failure as the device authorization callback receives it (its onFailure). */
open class SpeechResult(cause: Throwable) : j_2(cause)
