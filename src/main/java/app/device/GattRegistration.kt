package app.device

import app.rf.GattCallback
import app.rf.GattEventListener

/** Hands the GATT handler's events (the voice packets) to [streamFactory]'s audio stream. */
fun GattCallback.registerStreamFactory(streamFactory: GattEventListener) = setEventListener(streamFactory)
