/*
 * Builds microphone inputs for a ChannelFactory. getFormat translates the Android encoding and
 * channel constants held here into an AudioFormat2. create reads the audio source type from
 * preferences on every call and opens a new RecordAudioSource with the stored parameters and
 * threading flag.
 */
package audio2

import android.media.AudioFormat
import app.prefs.PreferenceManager
import audio3.AudioFormat2
import app.audio4.ByteInput
import app.audio4.ChannelFactory
import timber.log.Timber

class AudioSourceFactoryConfig(
    private val sampleRate: Int = 16000, // in Hertz
    private val channelConfig: Int = AudioFormat.CHANNEL_IN_MONO,
    private val audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT,
    private val bufferSize: Int = sampleRate * 2 * 10,
    private val preferenceManager: PreferenceManager,
    private val threaded: Boolean
) : ChannelFactory {
    override fun getFormat(): AudioFormat2 = AudioFormat2(
        sampleRate,
        when (audioFormat) {
            AudioFormat.ENCODING_DEFAULT,
            AudioFormat.ENCODING_PCM_16BIT -> 16
            AudioFormat.ENCODING_PCM_8BIT -> 8
            AudioFormat.ENCODING_PCM_FLOAT -> 32
            AudioFormat.ENCODING_IEC61937 -> 16
            else -> {
                Timber.d("[getBitsPerSample] unsupported audioFormat: $audioFormat")
                -1
            }
        },
        when (channelConfig) {
            AudioFormat.CHANNEL_IN_STEREO -> 2
            AudioFormat.CHANNEL_IN_MONO -> 1
            else -> {
                Timber.d("[getBitsPerSample] unsupported channel: $channelConfig")
                -1
            }
        }
    )

    override fun create(): ByteInput {
        val audioSource = preferenceManager.audioSourceType
        Timber.d("createAudioSource, audioSource = $audioSource")
        return RecordAudioSource(audioSource, sampleRate, channelConfig, audioFormat, bufferSize, threaded)
    }
}
