/*
 * Creates GattDecodingStream instances that read audio through the GATT service delegate, and
 * reports an AudioFormat2 built from the constructor's rate, channel and format values. The
 * service is bound once at construction, and every stream shares the one packet source and
 * decoder.
 */
package gatt.audio

import android.content.Context
import app.rf.GattEventListener
import app.rf.GattServiceDelegate
import audio3.AudioFormat2
import codec.Codec
import app.audio4.ByteInput
import app.audio4.ChannelFactory

class GattStreamFactory(
    context: Context,
    gattDecoder: Codec,
    sampleRate: Int,
    channelConfig: Int,
    audioFormat: Int,
    private val gattServiceDelegate: GattServiceDelegate
): ChannelFactory, GattEventListener {
    private var decoder = gattDecoder
    private var buffer = AudioFormat2(sampleRate, channelConfig, audioFormat)
    private val packetSource = object: GattDecodingStream.PacketSource {
        // When opening the mic fails, a reconnect is requested and false is returned, so the
        // stream stays inactive and its reads return 0.
        override fun hasData(): Boolean = gattServiceDelegate.openMic().also { alive ->
            if (!alive) gattServiceDelegate.reconnect()
        }

        // A null result makes the stream keep polling while it is active.
        override fun nextPacket(): ByteArray? = gattServiceDelegate.getPayload()

        override fun close() {
            gattServiceDelegate.closeMic()
        }
    }

    init {
        gattServiceDelegate.bindService(context, null)
    }

    override fun getFormat() = buffer

    override fun create(): ByteInput =
        GattDecodingStream(decoder, packetSource)

    companion object {
        private val TAG = GattStreamFactory::class.simpleName
    }
}
