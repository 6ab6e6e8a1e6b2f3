package search

import app.audio3.AudioController

/** The stream that plays now. */
fun AudioController.getStreamType(): Int = getCurrentStream()

/** The volume of [streamType]. */
fun AudioController.getVolumeLevel(streamType: Int): Int = getStreamVolume(streamType)
