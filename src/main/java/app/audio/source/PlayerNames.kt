package app.audio.source

import app.player2.PcmPlayer
import app.player2.PlayerCallback

/** Adds a listener of the player's states. */
fun PcmPlayer.addStatusListener(callback: PlayerCallback) = addListener(callback)

/** The position of the playback, in milliseconds. */
val PcmPlayer.playbackPositionMs: Long get() = getCurrentPosition()
