package audio3

import hb.PcmAudioFormat

/**
 * Encodes the recognizer's PCM before it is streamed to the server: one session from init to
 * release, fed chunk by chunk.
 */
interface AudioEncoder {
    /** MIME type of the encoded stream, e.g. "audio/speex". */
    fun getMimeType(): String

    fun getCodecName(): String

    /** Opens a session for PCM in the given format; false when it can't be encoded or one is open. */
    fun init(audioFormat: PcmAudioFormat): Boolean

    /** What the encoder still holds, or null. */
    fun flush(): ByteArray?

    /** Encodes size bytes of input from offset; null when nothing came out or no session is open. */
    fun encode(input: ByteArray, offset: Int, size: Int): ByteArray?

    fun release()
}
