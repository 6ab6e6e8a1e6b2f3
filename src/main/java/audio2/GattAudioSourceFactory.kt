/*
 * Adapts a GattStreamFactory to ChannelFactory. The format comes straight from the factory, and
 * each stream it creates is wrapped in a ListeningAudioSource so the shared listener sees its
 * data.
 */
package audio2

import audio3.AudioFormat2
import app.audio4.ByteInput
import app.audio4.ChannelFactory
import gatt.audio.GattStreamFactory

class GattAudioSourceFactory(
    private val factory: GattStreamFactory,
) : ChannelFactory {
    override fun getFormat(): AudioFormat2 {
        return factory.getFormat()
    }

    override fun create(): ByteInput {
        return ListeningAudioSource(factory.create())
    }
}
