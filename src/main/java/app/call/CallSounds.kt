package app.call

import app.audio3.Player2
import app.audio3.SoundEffect
import app.audio3.SoundPlayer
import app.audio3.StatusCode
import app.player2.PcmPlayer
import app.source.DataSource2

// The call's players under the call forms that the call code uses.

/** Plays [effect] on the default stream and runs [onEnd] once it has finished. */
fun SoundPlayer.playAndNotify(effect: SoundEffect, onEnd: () -> Unit) = playAndNotify(effect, onEnd)

/** Plays the local prompt of [statusCode] with no listener. */
fun Player2.play(statusCode: StatusCode): Boolean = play(statusCode, null)

/** Readies the sink to play [dataSource] on the stream [audioStreamType]. */
fun PcmPlayer.setDataSource(dataSource: DataSource2, audioStreamType: Int) = prepare(dataSource, audioStreamType)

/** Starts the sink on what it was readied with. */
fun PcmPlayer.play() = start()
