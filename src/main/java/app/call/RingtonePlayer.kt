package app.call

import java.net.URI

/**
 * Plays the call ringtone and ringback for CallController (implemented by TtsPlayer): start a
 * source, feed it encoded audio, lower and restore its volume while the assistant has the dialog
 * focus, and stop it.
 */
interface RingtonePlayer {
    fun play(source: URI, streamType: Int)

    fun write(chunk: ByteArray)

    fun lowerVolume()

    fun restoreVolume()

    fun stop()
}
