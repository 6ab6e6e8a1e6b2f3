package app.audio2

import app.channel.ChannelManager

/** Adds the handler that hands channel focus to the box's audio focus. */
fun ChannelManager.addResultHandler(handler: ChannelManager.ResultHandler) = addHandler(handler)

/** Whether an external player (Bluetooth) holds the focus. */
val AudioFocusInteractorProvider.BtvAudioFocusInteractorImpl.isBluetoothAcquired: Boolean
    get() = externalPlayerActive
