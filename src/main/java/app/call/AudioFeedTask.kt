/*
 * Sets the owner's PCM sink to an Opus source over the given bytes and length, then starts it.
 */
package app.call

import io.reactivex.rxjava3.functions.Action

class AudioFeedTask(val owner: TtsPlayer, val rawData: ByteArray, val length: Int) : Action {
    override fun run() {
        val sink = owner.audioSink
        sink.setDataSource(OpusDataSource(rawData), length)
        owner.audioSink.play()
    }
}
