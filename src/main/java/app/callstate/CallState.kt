package app.callstate

/** The PCM sink's player state under the name the TTS mute mapper reads (IDLE and ENDED unmute). */
typealias CallState = app.player2.PlayerStatus
