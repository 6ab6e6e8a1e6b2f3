package app.audio2

import app.channel.ChannelManager

/** Adds the handler that hands channel focus to the box's audio focus. */
fun ChannelManager.addResultHandler(handler: ChannelManager.ResultHandler) = addHandler(handler)

/** Whether an external player (Bluetooth) holds the focus. */
val AudioFocusInteractorProvider.BtvAudioFocusInteractorImpl.isBluetoothAcquired: Boolean
    get() = externalPlayerActive

/** The stream that media plays on: the controller's current stream. */
fun app.audio3.AudioController.getMediaStream(): Int = getCurrentStream()
