package app.device.session

import app.audio3.AudioController

/**
 * Routes the call's audio through the speakerphone (on) or back off it, as the call's
 * communication-mode step reads it; restoring the mode switches the speaker off again.
 */
fun AudioController.setMicrophoneRoute(on: Boolean) = setSpeakerOn(on)
