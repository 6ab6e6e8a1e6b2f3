/*
 * Hands out a new SipAudioSource over the shared sipCore on each create call and reports the fixed
 * AudioFormat2(16000, 16, 1).
 */
package app.audio.source

import app.call2.SipCoreInterface
import audio3.AudioFormat2
import app.audio4.ByteInput
import app.audio4.ChannelFactory

class SipAudioSourceFactory(
    private val sipCore: SipCoreInterface
) : ChannelFactory {
    override fun getFormat(): AudioFormat2 {
        return AudioFormat2(16000, 16, 1)
    }

    override fun create(): ByteInput {
        return SipAudioSource(sipCore)
    }
}
