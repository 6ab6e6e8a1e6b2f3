package app.nio

/**
 * The layout of an encoded audio stream, read by the PCM player to pick its decoder (by MIME
 * type) and to size its decoder, track and input buffers.
 */
interface StreamFormat {
    fun getMimeType(): String

    fun getSampleRate(): Int

    fun getChannelCount(): Int

    /** Samples per channel in one encoded frame. */
    fun getFrameSize(): Int

    /** Largest frame, in samples per channel, the decoder may be handed. */
    fun getMaxFrameSize(): Int

    /** Encoded bits per second. */
    fun getBitrate(): Int
}
