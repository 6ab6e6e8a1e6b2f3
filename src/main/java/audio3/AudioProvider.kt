package audio3

import app.stream.AudioInputStream
import hb.PcmAudioFormat

/**
 * A source of microphone audio shared by several consumers: each consumer acquires the stream and
 * releases it when done.
 */
interface AudioProvider {
    fun getFormat(): PcmAudioFormat

    /** Opens (or shares) the stream for [consumer]; each acquire is paired with [releaseStream]. */
    fun acquireStream(consumer: Any): AudioInputStream

    fun releaseStream(consumer: Any)
}
